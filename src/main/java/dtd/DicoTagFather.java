package dtd;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tag.Tag;

/**
 * Holds a tag, one vector, and a table whose keys are father tags.
 */
public class DicoTagFather
{
   public Tag _tag;

   public Vector _vFather;
   
   public Hashtable _hash;
   
   public DicoTagFather (Tag t)
   {
       _tag = t;
       _vFather = new Vector(10,10);
       _hash = new Hashtable();
   }

   public Tag getTag()
   {
       return _tag;
   }

   public Vector getVector()
   {
       return _vFather;
   }

   /**
    * Only when no key in the table matches fatherTag: adds childTag to the single shared vector
    * and maps fatherTag to it. Every key maps to that same vector.
    */
   public void addFather(CadixeDTD dtd, Tag fatherTag, Tag childTag)
   {
       if (!existFather(fatherTag))
       {
          _vFather.add(childTag);
          _hash.put(fatherTag,_vFather);
      }
   }

   /**
    * Walks the table's keys, the father tags, and compares names without case.
    */
   public boolean existFather(Tag t)
   {
      Enumeration e = _hash.keys();
      Tag tag;
      while (e.hasMoreElements())
      {
         tag = (Tag) e.nextElement();
         if (tag.getName().equalsIgnoreCase(t.getName()))
            return true;
      }
      return false;
   }

   /**
    * Like existFather, but on the values of the table passed in; the parameter hides the field of
    * the same name.
    */
   public boolean existChild(Hashtable _hash, Tag t)
   {
      Enumeration e = _hash.elements();
      Tag tag;
      while (e.hasMoreElements())
      {
         tag = (Tag) e.nextElement();
         if (tag.getName().equalsIgnoreCase(t.getName()))
            return true;
      }
      return false;
   }
}
