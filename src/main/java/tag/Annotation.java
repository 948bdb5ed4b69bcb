/*
 * Represents one DTD tag applied to a span of text, held as a start and end offset, with one value
 * for each attribute the tag's DTD declares. Most methods compare spans: containment, partial
 * overlap through recouvre, disjoint siblings, and parent checks that ask the DTD tree and throw
 * when positions and DTD disagree. addText, removeText and updatePos keep the span in step with
 * edits to the text, and beginTagForXmlCode and endTagForXmlCode write its XML tags. The attribute
 * values are aligned by index with the tag's DTD attribute list, and beginTagForXmlCode, setValue
 * and cloneAnnotation all depend on that.
 */
package tag;

import dtd.CadixeDTD;
import dtd.CadixeDTDAttribute;
import dtd.DTDTree;

import java.io.IOException;
import java.util.Vector;

public class Annotation{
   protected Tag            _tag;
   /**
    * _debut and _fin bound the span. IsMe counts both ends as inside, while getTaille returns
    * their difference, so a span whose start equals its end is empty.
    */
   protected int            _debut;
   protected int            _fin;
   protected CadixeDTD      _cadixeDTD;
   /**
    * Holds one AttributValue for each DTD attribute of _tag, in the same order, so index i here
    * matches index i of _tag.getDTDAttributes().
    */
   protected Vector         _vAttributValues;
   /**
    * Holds the DTD root element's name. addText and removeText compare a tag name with it,
    * ignoring case.
    */
   protected String         _root;

   /**
    * Leaves _tag and the values list null, so any method that reads them throws
    * NullPointerException until they are set.
    */
   public Annotation(){}

   public Annotation(Tag tag, int debut, int fin){
      _tag = tag;
      _debut = debut;
      _fin = fin;
      Vector listattr = _tag.getDTDAttributes();
      _vAttributValues = new Vector(0,0);
      _cadixeDTD = tag.getDTD();
      _root = _cadixeDTD.getRootElement();

      // Every attribute starts checked and holds the DTD's value, so beginTagForXmlCode writes all
      // of them until setValue unchecks one.
      for (int i = 0 ; i < listattr.size() ; i++){
         CadixeDTDAttribute attributeTag = (CadixeDTDAttribute)listattr.get(i);
         _vAttributValues.add(new AttributValue(attributeTag.getNameAttribut(),attributeTag.getValueAttribut(),true));
      }
   }

   public String toString(){
      return new String (_tag.toString()  + " debut:" + _debut + " fin:" + _fin);
   }

   public Tag getTag(){
      return _tag;
   }

   // renvoie le nom de la balise
   public String getNameTag(){
      return(_tag.getName());
   }

   public int  getDebut(){
      return _debut;
   }

   public int getFin(){
      return _fin;
   }

   // Send true if the Position debutorend correspond au debut ou a la fin of an annotation
   public boolean getTagAtDebutOrEnd(int debutorend){
      if((debutorend == _debut)||(debutorend == _fin)){
         return true;
      }else{
         return false;
      }
   }

   /**
    * True when the range debut-fin covers the whole annotation, ends included; 10-20 is inside
    * 5-20 but not inside 12-20.
    */
   public boolean Inside(int debut, int fin){
      if(((debut <= _debut) && (fin >= _fin))){
         return true;
      }else{
         return false;
      }
   }

   /* send true if the intervals(debut-debue) recovers(totaly or partialy) the interval of  the annotation*/
   public boolean recouvre(int debut, int fin){
      // Rules out four cases: the range covers the annotation, lies within it, starts at or after
      // its end, or ends at or before its start. What is left is a partial overlap. With
      // annotation 10-20, range 5-15 gives true, while 12-18 and 20-30 give false.
      boolean result = ((debut <= _debut) && (fin >= _fin))||
                       ((debut >= _debut) && (fin <= _fin))||
                       ((debut >= _fin) && (fin >= _fin))||
                       ((debut <= _debut) && (fin <= _debut));
      return !result;
   }

   public boolean recouvre(int d1, int f1, int d2, int f2){
      // Same test, with d2-f2 standing in for the annotation's span, so this object's own
      // positions are not read.
      boolean result = ((d1 <= d2) && (f1 >= f2))||
                       ((d1 >= d2) && (f1 <= f2))||
                       ((d1 >= f2) && (f1 >= f2))||
                       ((d1 <= d2) && (f1 <= d2));
      return !result;
   }

   public boolean IsMe(int caret){
      // Both ends count, so for 10-20 carets 10 and 20 are inside.
      if ((_debut <= caret) && (caret <= _fin)){
         return true;
      }else{
         return false;
      }
   }

   public boolean IsMe(int debut, int fin){
      return ((debut >= _debut) && (fin <= _fin));
   }

   public int getTaille(){
      return(_fin-_debut);
   }



   public boolean isChild(Annotation annot1, Annotation annot2)throws IOException{
      String tagName1 = annot1.getNameTag();
      String tagName2 = annot2.getNameTag();
      // The answer comes from the DTD tree of annot2's tag, through its isFather with annot1's tag
      // first; isFather below makes the same call.
      DTDTree _dtd = annot2.getTag().getDTD().getDTDtree();
      return(_dtd.isFather(annot1.getTag(),annot2.getTag()));
   }

   public boolean isFather(Annotation annot1, Annotation annot2)throws IOException{
      String tagName1 = annot1.getNameTag();
      String tagName2 = annot2.getNameTag();
      DTDTree _dtd = annot2.getTag().getDTD().getDTDtree();
      return(_dtd.isFather(annot1.getTag(),annot2.getTag()));
   }

  // Send true if equals and   false else
   public boolean isAnnotEqualsWithName(Annotation annot1,Annotation annot2){
      boolean bComp = false;
      String tagName1 = annot1.getNameTag();
      String tagName2 = annot2.getNameTag();

      int debut1 = annot1.getDebut();
      int debut2 = annot2.getDebut();

      int fin1 = annot1.getFin();
      int fin2 = annot2.getFin();

      // Equal only when names match exactly, case included, and both ends match.
      if(tagName1.equals(tagName2)){
	         if((debut1==debut2) && (fin1==fin2))
	            bComp = true;
	         else if((debut1!=debut2) || (fin1!=fin2))
	            bComp = false;
      }else
         bComp = false;
	   return bComp;
   }

   // Send true if equals and   false else
   public boolean isAnnotEqualsWithName(Annotation annot1,String nameAnnot){
      String tagName1 = annot1.getNameTag();
      if(tagName1.equals(nameAnnot)){
         if (tagName1.equals(nameAnnot)){
            return true;
         }else
            return false;
      }else
         return false;
   }

   // Send true if equals and   false else
   public boolean isAnnotEquals(Annotation annot1,Annotation annot2){
      int debut1 = annot1.getDebut();
      int debut2 = annot2.getDebut();
      int fin1 = annot1.getFin();
      int fin2 = annot2.getFin();

      // Only positions are compared; two different tags over the same span are equal here.
      boolean bEquals  = ((debut1==debut2)&&(fin1==fin2));
      if((debut1==debut2) && (fin1==fin2)){
         return true;
      }else
         return false;
   }

   public boolean isBrother(Annotation annot1,Annotation annot2){
      boolean bBrother = false;
      int debut1 = annot1.getDebut();
      int debut2 = annot2.getDebut();
      int fin1 = annot1.getFin();
      int fin2 = annot2.getFin();

      // Nested or disjoint spans pass this test, and the next line keeps only the disjoint ones.
      // 10-20 and 20-30 touch at 20 and count as brothers, while 10-20 with 12-18 (nested) or
      // 15-30 (overlapping) give false.
      if(!recouvre(debut1,fin1,debut2,fin2)){
         if (fin2<=debut1 || debut2>=fin1){
            return true;
         }else
            return false;
      }else
         return false;
   }


   public boolean isLesserThan(Annotation annot1, Annotation annot2){
      int debut = annot1.getDebut();
      int fin = annot2.getFin();
      // True when annot2 ends at or before annot1 starts, so annot2 lies wholly before annot1.
      if(fin<=debut){
         return true;
      }else
         return false;
   }

   public boolean isLesserThan(Annotation annot1, int pos){
      int debut = annot1.getDebut();
      // Strict: a pos equal to annot1's start gives false.
      if(pos <debut){
         return true;
      }else
         return false;
   }

   public boolean isAnnotChild(Annotation annot1, Annotation annot2)throws IOException,Exception{
      boolean bChild = false;
      int debut1 = annot1.getDebut();
      int debut2 = annot2.getDebut();
      int fin1 = annot1.getFin();
      int fin2 = annot2.getFin();

      // annot2 must lie within annot1, ends included. A nested span is never a partial overlap, so
      // the DTD then decides. If the DTD rejects the pair, an Exception is thrown instead of
      // returning false, e.g. annot1 0-50 and annot2 10-20 with a DTD that does not allow it.
      bChild = ((debut2>=debut1) && (fin2<=fin1));
      if(bChild){
         if(!recouvre(debut1,fin1,debut2,fin2)){
            if(isChild(annot1,annot2))
               return bChild;
            else throw new Exception("Erreur l'annotation n'est pas pere alors quelle devrait l'etre");
         }else
            return false;
      }else
         return false;
   }

   public boolean isAnnotFather(Annotation annot1, Annotation annot2)throws IOException,Exception{
      boolean bFather = false;
      int debut1 = annot1.getDebut();
      int debut2 = annot2.getDebut();
      int fin1 = annot1.getFin();
      int fin2 = annot2.getFin();

      // Mirror of isAnnotChild: annot1 must lie within annot2, and the DTD is asked with annot2's
      // tag first.
      bFather = ((debut2<=debut1) && (fin2>=fin1));
      if(bFather){
         if(!recouvre(debut1,fin1,debut2,fin2)){
            if(isFather(annot2,annot1))
               return bFather;
            else
               throw new Exception("Erreur l'annotation n'est pas pere alors quelle devrait l'etre");
         }else
            return false;
      }else
         return false;
   }

   public boolean isPosInclude(Annotation annot1, int debut, int fin){
      int debut1 = annot1.getDebut();
      int fin1 = annot1.getFin();

      // True when annot1 covers debut-fin, ends included.
      if((debut1<=debut)&&(fin1>=fin)){
         if((debut1<=debut)&&(fin1>=fin)){
            return true;
         }else
            return false;
      }else
         return false;
   }

   public boolean isNodeIncludInPos(Annotation annot1, int debut, int fin){
      int debut1 = annot1.getDebut();
      int fin1 = annot1.getFin();

      // True when annot1 lies within debut-fin, ends included.
      if((debut1>=debut)&&(fin1<=fin)){
         if((debut1>=debut)&&(fin1<=fin)){
            return true;
         }else
            return false;
      }else
         return false;
   }

   public boolean isPosIncludeInNode(Annotation annot1, int pos){
      // Tests pos against this annotation's own bounds, both ends inclusive.
      if((pos>=_debut)&&(pos<=_fin)){
         if((pos>=_debut)&&(pos<=_fin)){
            return true;
         }else
            return false;
      }else
         return false;
   }

   public boolean isEquals(Annotation annot1, int pos1, int pos2){
      int debut = annot1.getDebut();
      int fin = annot1.getFin();

      if((debut==pos1)&&(fin==pos2)){
         if((debut==pos1)&&(fin==pos2)){
            return true;
         }else
            return false;
      }else
         return false;
   }

   public boolean isDebutNodeIncludeInInt(Annotation annot, int pos1, int pos2){
      int debut = annot.getDebut();

      // True when annot's start lies in pos1-pos2, ends included.
      if((debut<pos1)||(debut>pos2))
         return false;

      if((debut<pos1)||(debut>pos2))
         return false;

      return true;
   }
   /*
      Adding a text
      Offset: Place where we insert the text
   */
   public void addText(Annotation annot, int offset,int taille){
      // For the root tag, compared ignoring case, only the end grows, so the root keeps its start
      // and spans the new text. Otherwise, with 10-20 and 3 characters inserted: at 10 or before
      // it gives 13-23, at 15 or 20 it gives 10-23, and at 21 it leaves the span unchanged.
      if(annot.getNameTag().equalsIgnoreCase(_root)){
         _fin = _fin + taille;
      }else{
        if(offset <= _debut){
          _debut = _debut + taille;
          _fin = _fin + taille;

        }else if ( (offset > _debut)&&(offset <= _fin)){
          _fin = _fin + taille;
        }
      }
    }

    /*
      Removing a text
      Offset: Place where we remove the text
   */
   public void removeText(Annotation annot, int offset,int taille){
      // The root only shrinks its end by the whole removal, with none of the limits applied below.
      if(annot.getNameTag().equalsIgnoreCase(_root)){
        _fin = _fin - taille;
      }else{
        // A removal starting before _debut moves the start back by the removed part before it,
        // and the end by the whole removal, never below the start. One starting in
        // [_debut, _fin) shortens the end, never below the offset. With 10-20, removing 5-15
        // gives 5-10, and removing 15-25 gives 10-15.
        if(offset < _debut){
          _debut = _debut - Math.min(taille, _debut - offset);
          _fin = Math.max(_debut, _fin - taille);

        }else if ( (offset >= _debut)&&(offset < _fin)){
          _fin = Math.max(offset, _fin - taille);
        }
      }
    }

   public boolean isEmptyAnnot(Annotation annot){
   		int debut = annot.getDebut();
   		int fin = annot.getFin();

   		// Empty means start equals end, which is the same as getTaille returning 0.
   		if( debut == fin ) return true;
   		else return false;
   }

	// Shifts the annotation by offset
	public void updatePos(Annotation annot, int offset){
	  // offset may be negative to move the span back; no limit is applied.
	  _debut = _debut + offset;
      _fin = _fin + offset;
	}

   // return the begin tag in xml for the file towards the page
   public String beginTagForXmlCode(){
      Vector listattr = _tag.getDTDAttributes();
      String stringReturn = new String("<" + _tag.getName());

      // Walks the DTD attributes and the values list by the same index, so the values list must be
      // at least as long. A checked attribute is always written through toString(true), even when
      // empty. An unchecked one is considered only when its DTD type is 1, and toString() then
      // writes nothing for a null or empty value. For tag p with checked attribute a set to x&y,
      // the result is <p a="x&amp;y">.
      for ( int i=0; i < listattr.size(); i++ ){
         CadixeDTDAttribute attr = (CadixeDTDAttribute)listattr.get(i);
         if ((((AttributValue)_vAttributValues.get(i))._chkAttribut)||
         	 (attr.getType()==1)){
	         if (((AttributValue)_vAttributValues.get(i))._chkAttribut){
	            stringReturn = stringReturn + ((AttributValue)_vAttributValues.get(i)).toString(true);
	         }else{
	            stringReturn = stringReturn + ((AttributValue)_vAttributValues.get(i)).toString();
	         }
         }
      }
      stringReturn = stringReturn + ">";
      return stringReturn;
   }

   // return the end tag in xml for the file towards the page
   public String endTagForXmlCode(){
      return new String("</"+_tag.getName()+">");
   }

   /*
   * Copy a certain part of an annotation
   * Input parameters: start and end of the part to be copied
   */
   public Annotation cloneAnnotation(int start,int end){
       //calcul du debut & la fin de l'annotation a l'interrieur du copier-coller
       int startClone=start;
       // The clone keeps the same tag and takes start and end as given, with no clipping to this
       // span.
       int endClone=end;

       //on recuperer la tag
       Tag tagClone= this.getTag();

       //on creer la nouvelle annotation
       Annotation annotClone=new Annotation(tagClone,startClone,endClone);

       //on recopie les valeurs des attributs
       for (int i = 0; i < _vAttributValues.size(); i++){
          // The clone's constructor filled its list with DTD defaults. Each entry is replaced at
          // the same index by a new AttributValue with this annotation's name, value and checked
          // flag, so the two annotations share no value objects.
          AttributValue value = (AttributValue)_vAttributValues.get(i);
          annotClone._vAttributValues.set(i, annotClone.new AttributValue(value._name, value._value, value._chkAttribut));
       }

       return annotClone;
   }



   //used for alter the value of an attribute
   public void setValue(String name, String value){
   	  // Only the first attribute with that name changes; an unknown name leaves everything as it
   	  // was.
   	  for ( int j=0; j < _vAttributValues.size(); j++ ){
	         if (((AttributValue)_vAttributValues.get(j))._name.equals(name)){
		         Vector listattr = getTag().getDTDAttributes();
		         // Reads the DTD attribute at the same index j, which relies on the alignment of
		         // the two lists.
		         CadixeDTDAttribute attr = (CadixeDTDAttribute)listattr.get(j);
		         boolean bChkAttribut;
		         // A null value, or an empty one on a DTD type 1 attribute, is unchecked, so
		         // beginTagForXmlCode omits it. An empty value on any other type stays checked and
		         // is written as name="".
		         if ((value==null)||((value.equals(""))&&(attr.getType()==1))){
	    	        bChkAttribut=false;
		         }else{
		        	bChkAttribut=true;
		         }

			 ((AttributValue)_vAttributValues.get(j))._value = (value==null) ? null : new String(value);
		     ((AttributValue)_vAttributValues.get(j))._chkAttribut = bChkAttribut;
		     return;
		         }
	      }
   }

   // recupere rapidement l'AttributValue d'apres son nom
   public AttributValue get(String name){
   	// Linear search that returns the first match, or null when no attribute has that name.
   	for ( int j=0; j < _vAttributValues.size(); j++ ){
	         if (((AttributValue)_vAttributValues.get(j))._name.equals(name))
	         	return (AttributValue)_vAttributValues.get(j);
   	}
	return null;
   }



   /**
    * An inner, non-static class, so each instance needs an enclosing Annotation, as in
    * annotClone.new AttributValue.
    */
   public class AttributValue{
      public boolean _chkAttribut;
      public String  _name;
      public String _value;

      public boolean getCocheAtt(){
         return _chkAttribut;
      }

      public String getName(){
         return _name;
      }

      public String getValue(){
         return _value;
      }

      public AttributValue(String name, String value, boolean bChkAttribut){
         // A null name or value leaves that field null, and toString() then writes nothing.
         if (name!=null)
            _name = new String(name);
         if (value!=null){
            _value = new String(value);
	     }

         _chkAttribut = bChkAttribut;
      }

      public void setValue(String value){
   
         // value must not be null, since new String with a null argument throws
         // NullPointerException.
         _value = new String(value);
      }

      public String toString(){
	      // An empty string means the attribute is left out of the start tag.
	      if ((_name==null)||(_value==null)||(_value.equals("")))
	         return "";
	      else 
         	 return new String(" " + _name + "=\"" + escape(_value)+"\"");
      }

      public String toString(boolean bIsRequired){
	      // Always written, even when empty; a null value is written empty.
	      return new String(" " + _name + "=\"" + ((_value==null) ? "" : escape(_value))+"\"");
      }

      // &, < and " written as entities, so the value stays inside its quotes
      private String escape(String value){
	      return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
      }
   }
}
