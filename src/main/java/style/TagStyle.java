/*
 * Pairs an inherited style with a local style and an attribute index string; StyleSheet stores one
 * per tag name and reads back the local style.
 */
package style;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import tools.CadixeConstants;

import xml.XMLSerialisable;

public class TagStyle implements XMLSerialisable, CadixeConstants{
  
  protected String xmlName;
  
  protected Style inheritedStyle;
  
  protected Style localStyle;
  
  protected String indiceAtt;
  
  
  /**
   * Both styles start from Style's defaults, and the index stays null.
   */
  public TagStyle() {
    inheritedStyle = new Style();
    localStyle = new Style();
  }
  
  /**
   * Stores the given styles themselves, not copies.
   */
  public TagStyle(Style hStyle, Style lStyle, String att) {
    inheritedStyle = hStyle;
    localStyle = lStyle;
    indiceAtt = att;
  }
  
  public String getXMLName(int type) {
    return null;
  }
  
  public void WriteXML(PrintWriter out){
    
  }
  
  public void lectXML(Attributes attributes,Vector construct){
    
  }
  public void lectXML2(Attributes attributes,Vector construct){
    
  }
  
  public Style getLocalStyle(){
    return localStyle;
  }
  
  public Style getinheritedStyle(){
    return inheritedStyle;
  }
  
  
}
