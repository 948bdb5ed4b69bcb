/*
 * Maps tag names to TagStyle entries under a sheet name, and fills a sheet from text made of
 * repeated "tag{declarations}" blocks. get returns only the local style of an entry.
 */
package style;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

import xml.XMLSerialisable;

public class StyleSheet implements XMLSerialisable {
  protected String _styleName;
  protected Hashtable _dicoTagNameStyle;
  
  
  
  protected String _tagName;
  
  protected String _indice;
  
  public StyleSheet(String styleName) {
    _styleName = new String(styleName);
    _dicoTagNameStyle = new Hashtable();
  }
  
  public StyleSheet() {
    _styleName = new String("default");
    _dicoTagNameStyle = new Hashtable();
  }
  
  
  public void AddStyle(String tagName, Style hStyle, Style lStyle, String indiceAttr) {
    // A call with any null argument is ignored, and a tag name already present is replaced.
    if (tagName != null && hStyle != null && lStyle != null) _dicoTagNameStyle.put(tagName, new TagStyle(hStyle, lStyle, indiceAttr));
    
  }
  
  public void setTagName(String s) {
    this._tagName = s;
  }
  
  public void setindice(String s) {
    this._indice = s;
  }
  
  public void setHash(Hashtable h) {
    this._dicoTagNameStyle = h;
  }
  
  public Hashtable getHash() {
    return this._dicoTagNameStyle;
  }

  
  
  /**
   * Returns null both for an unknown tag and for an entry whose local style is null.
   */
  public Style get(String baliseName) {
    Style tagStyle = null;
    if (_dicoTagNameStyle.containsKey(baliseName)) tagStyle = ((TagStyle) _dicoTagNameStyle.get(baliseName)).getLocalStyle();
    
    if (tagStyle != null) return ((TagStyle) _dicoTagNameStyle.get(baliseName)).getLocalStyle();
    return null;
    
  }
  
  
  
  
  
  /**
   * Adds entries to stSheet, not to this sheet, and returns it. For
   * "p{color:#ff0000}h1{font-size:20}", the first pass gives tag "p" and "{color:#ff0000", then
   * continues with "h1{font-size:20}". Tag names are not trimmed, so spaces between blocks become
   * part of the next name. Any leftover text lacking "{" or "}", even a trailing newline, makes
   * substring throw StringIndexOutOfBoundsException.
   */
  public StyleSheet applyStyle(StyleSheet stSheet, String strStyle) {
    if (strStyle != null) {
      int indexOfOpenAccolad;
      int indexOfClosAccolad;
      String tagName;
      String attrStyle;
      Style locStyle;
      Style heritStyle;
      String _indiceAttr = "";
      while (strStyle.length() != 0 && strStyle != null) {
        indexOfOpenAccolad = strStyle.indexOf("{");
        indexOfClosAccolad = strStyle.indexOf("}");
        tagName = strStyle.substring(0, indexOfOpenAccolad);
        attrStyle = strStyle.substring(indexOfOpenAccolad, indexOfClosAccolad);
        locStyle = new Style();
        // Each entry gets a default inherited style and an empty index string.
        heritStyle = new Style();
        locStyle.parseCSS(attrStyle);
        stSheet.AddStyle(tagName, heritStyle, locStyle, _indiceAttr);
        strStyle = strStyle.substring(indexOfClosAccolad + 1, strStyle.length());
      }
    }
    return stSheet;
  }
  
  
  public String getXMLName(int type) {
    // Type 2 names a single style; every other value names the whole set.
    if (type == 2) return "Style";
    return "EnsembleStyle";
  }
  
  public String getStyleName() {
    return _styleName;
  }
  
  public void lectXML(Attributes attributes, Vector construct) {
    
  }
  
  public void lectXML2(Attributes attributes, Vector construct) {
    
  }
  
  public void setStyleName(String str) {
    this._styleName = str;
  }
  
  public void WriteXML(PrintWriter out) {
    
  }
  public void WriteXML2(PrintWriter out) {
    
  }
  
  
}
