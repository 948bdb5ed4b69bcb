/*
 * Builds two tables keyed by tag name from a DTD file: the direct children of each element and the
 * recorded ancestors of each element, then answers containment questions from them. Names are
 * resolved to Tag objects through the owning CadixeDTD's tag list, so that list must be filled
 * before initTree runs. isChild searches the child table recursively; isFather reads the ancestor
 * table directly.
 */
package dtd;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDElement;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import tag.Tag;

public class DTDTree
{
    /**
     * Element name to a Vector of child names; an element without children has no key.
     */
    Hashtable _hashTagChild;
    /**
     * Element name to a Vector of ancestor names; the root maps to an empty Vector.
     */
    Hashtable _hashTagFather;
    CadixeDTD _cadixeDtd;

    public DTDTree(CadixeDTD dtd)
    {
        _cadixeDtd = dtd;
        _hashTagChild = new Hashtable();
        _hashTagFather = new Hashtable();
    }

    public void initTree(File f) throws IOException
    {
      String root = null;
      DTD dtd = null;
      Vector v = null;
      try
      {
        DTDParser parser = new DTDParser(f);
        dtd = parser.parse(true);
        root = new String (dtd.rootElement.name);
        Vector vFather = new Vector();
        Tag t = getTag(root);
        String nameTagRoot = t.getName();
        // Keys use the spelling stored in the Tag, which getTag finds without regard to case.
        _hashTagFather.put(nameTagRoot, vFather);
        v= dtd.items;
      }
      catch (Exception e)
      {
         e.getMessage();
         throw e;
      }

      // Elements are visited as fathers in declaration order, and that order decides which
      // ancestors get recorded.
      for (int i = 0; i < v.size(); i++)
      {
         if (v.get(i).getClass().getName().equals("com.wutka.dtd.DTDElement"))
         {
            DTDElement element = (DTDElement)v.get(i);

           DTDParser parser = new DTDParser(f);
           Vector vChild = parser.getChildren (element.name);
           Tag t = getTag(element.name);
           String nameTag = t.getName();
           for (int j = 0; j< vChild.size();j++)
           {
              Vector vTagFather = new Vector();
              Vector vTagChild = new Vector();
              Tag t2 = getTag(vChild.get(j).toString());
              String nameTagChild = t2.getName();
              // The first child of a father creates its list; later children are appended to it.
              if (!exist(nameTag, _hashTagChild))
              {
                 vTagChild.add(nameTagChild);
                 _hashTagChild.put(nameTag, vTagChild);
              }
              else
              {
                 ((Vector) _hashTagChild.get(nameTag)).add(nameTagChild);
              }

              // Ancestors are recorded the first time a child is seen, and only when its father
              // already has an ancestor list. They are the father plus the father's ancestors.
              // Example: with root r, child a gets [r], and a's child b gets [a, r]. A father met
              // later is added to the child's list.
              if (!exist(nameTagChild, _hashTagFather))
              {
                 vTagFather.add(nameTag);

                 // the child also inherits all the ancestors of its father
                 Vector v2 = getHashTagFather(nameTag);
                 // Without a father list the child is skipped here; for example, with r containing
                 // a, a containing b, b containing c, and b declared before a, visiting b leaves c
                 // unrecorded.
                 if (v2 != null)
                 {
                      for (int k = 0; k< v2.size();k++)
                      {
                         if (!vTagFather.contains(v2.get(k)))
                            vTagFather.add(v2.get(k));
                      }
                 _hashTagFather.put(nameTagChild, vTagFather);
                 }
              }
              else
              {
                 ((Vector) _hashTagFather.get(nameTagChild)).add(nameTag);
              }
           }
         }
      }
   }

   /**
    * Returns the direct children of the named tag, or null when it has none or the name differs
    * from the key's spelling.
    */
   public Vector getHashTagChild(String nameTag)
   {
       return (Vector) _hashTagChild.get(nameTag);
   }

   public Vector getHashTagFather(String nameTag)
   {
       return (Vector) _hashTagFather.get(nameTag);
   }

   /**
    * True when t1's name is anywhere in t2's ancestor list, so any recorded ancestor counts, not
    * only the direct parent; names compare without case.
    */
   public boolean isFather(Tag t1, Tag t2)
   {
      boolean bFind = false;
      Vector v = getHashTagFather(t2.getName());

      if (v != null)
      {
         for (int i = 0; i < v.size(); i++)
         {
            String nameFather = (String) v.get(i);
            if (t1.getName().equalsIgnoreCase(nameFather))
            {
               bFind = true;
               return true;
            }
         }
         return false;
      }
      else
         return false;
   }

   /**
    * True when t2 is a child or a deeper descendant of t1 in the child table.
    */
   public boolean isChild(Tag t1, Tag t2)
   {
      return isChild(t1, t2, new Vector());
   }

   /**
    * vSeen holds the names already searched, so a tag that may contain itself, directly or
    * through others, is searched once.
    */
   private boolean isChild(Tag t1, Tag t2, Vector vSeen)
   {
      vSeen.add(t1.getName());
      Vector v  = getHashTagChild(t1.getName());
      boolean bFind = false;

      if (v!= null)
      {
         for (int i = 0; i < v.size(); i++)
         {
            String nameChild = (String) v.get(i);
            // Direct children are checked first, so a match one level down is found without
            // recursing.
            if (t2.getName().equalsIgnoreCase(nameChild))
            {
               bFind = true;
               return true;
            }
         }
         if (!bFind)
         {
            // look for t2 among the descendants of each child
            for (int i = 0; i < v.size(); i++)
            {
               String nameChild = (String) v.get(i);
               // Each child name is turned back into a Tag through the DTD's tag list before the
               // recursive search.
               Tag t = _cadixeDtd.getListTag().getTagByName(nameChild);
               {
               if (!vSeen.contains(nameChild) && isChild(t, t2, vSeen))
               {
                  bFind = true;
                  return true;
               }
               }
            }
            return false;
         }
         else
            return false;
      }
      else
         return false;
   }

   /**
    * Linear case-insensitive search of the tag list; returns the first match, or null when none
    * matches.
    */
   public Tag getTag(String nameTag)
   {
      Vector v = _cadixeDtd.getListTag();

      for (int i = 0; i < v.size(); i++)
      {
         String s = ((Tag) v.get(i)).getName();
         if (s.equalsIgnoreCase(nameTag))
            return (Tag) v.get(i);
      }
      return null;
   }

   /**
    * Exact, case-sensitive key test, unlike getTag.
    */
   public boolean exist(String nameTag, Hashtable h)
   {
      return h.containsKey(nameTag);
   }
}
