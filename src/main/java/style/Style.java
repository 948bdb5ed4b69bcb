/*
 * Wraps a Swing SimpleAttributeSet that describes how text is drawn (font, size, colours, bold,
 * italic, underline and related flags), plus border entries under the string keys below. A style
 * starts from fixed defaults or from a given set. parseCSS and lectXML2 each replace the whole set
 * with one built from CSS-like text, through CadixeParserCSS and CSSParser respectively, and
 * callers read the result through getAttributes.
 */
package style;

import java.awt.Color;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.xml.sax.Attributes;

import shape.CadixeRectangle;

import tools.CadixeConstants;

import xml.XMLSerialisable;

public class Style implements XMLSerialisable, CadixeConstants {
  
  /**
   * Keys for border entries that are not StyleConstants attributes: the values are a
   * CadixeRectangle for the shape, a Color for the colour, and raw strings for the style and
   * width.
   */
  public static final String BORDERSHAPE = "border-shape";
  public static final String BORDERCOLOR = "border-color";
  public static final String BORDERSTYLE = "border-style";
  public static final String BORDERWIDTH = "border-width";

  protected String xmlName;

  protected SimpleAttributeSet _styleAttr;
  
  /**
   * Drops the first character, normally "#", and reads the rest as a hex RGB value: "#ff0000"
   * gives 0xFF0000, opaque red. Without a leading "#", the first digit is lost, and non-hex text
   * throws NumberFormatException.
   */
  private static Color htmlcolor2javacolor(String s){
    return new Color(Integer.parseInt(s.substring(1), 16));
  }
  
  
  public Style() {
    this._styleAttr = new SimpleAttributeSet();
    StyleConstants.setForeground(_styleAttr, Color.black);
    StyleConstants.setBackground(_styleAttr, Color.white);
    StyleConstants.setFontFamily(_styleAttr, "Monospaced");
    StyleConstants.setFontSize(_styleAttr, 12);
    StyleConstants.setUnderline(_styleAttr, false);
    StyleConstants.setBold(_styleAttr, false);
    StyleConstants.setItalic(_styleAttr, false);
    StyleConstants.setSuperscript(_styleAttr, false);
    StyleConstants.setSubscript(_styleAttr, false);
    StyleConstants.setStrikeThrough(_styleAttr, false);
  }
  
  /**
   * Keeps the given set itself, so later changes made through either reference show in both.
   */
  public Style(SimpleAttributeSet styleAttr) {
    this._styleAttr = styleAttr;
  }
  
  public SimpleAttributeSet getAttributes() {
    return _styleAttr;
  }
  
  public void setAttributes(SimpleAttributeSet styleAttr) {
    this._styleAttr = styleAttr;
  }
  
  public String getXMLName(int type) {
    return null;
  }
  
  /**
   * Builds a new set rather than editing the current one, so any attribute not set here, including
   * the default superscript, subscript and strike-through entries, is absent afterwards. Font size
   * must be a plain integer: "14px" throws NumberFormatException. Bold and italic need the exact
   * words "bold" and "italic".
   */
  public void parseCSS(String strToParse){
    
    SimpleAttributeSet attr = new SimpleAttributeSet();
    
    CadixeParserCSS parser = new CadixeParserCSS(strToParse);
    
    String font = parser.getfontfamily();
    
    int taille = Integer.parseInt(parser.getfontsize());
    
    Color fore = htmlcolor2javacolor(parser.getcolor());
    
    Color back = htmlcolor2javacolor(parser.getbackgroundcolor());
    
    Color borderColor = htmlcolor2javacolor(parser.getbordercolor());
    
    boolean under = parser.getunderline();
    
    boolean bold = (parser.getfontweight().equals("bold"))?true:false;
    
    boolean italic = (parser.getfontstyle().equals("italic"))?true:false;
    
    
    
    
    String shape = parser.getbordershape();
    
    String borderstyle=parser.getborderstyle();
    
    String borderwidth=parser.getborderwidth();
    
    float linespacing = parser.getlinespacing();
    
    
    StyleConstants.setFontFamily(       attr, font          );
    StyleConstants.setBackground(       attr, back          );
    StyleConstants.setForeground(       attr, fore          );
    StyleConstants.setFontSize(         attr, taille        );
    StyleConstants.setUnderline(        attr, under         );
    StyleConstants.setBold(             attr, bold          );
    StyleConstants.setItalic(           attr, italic        );
    
    attr.addAttribute(BORDERCOLOR, borderColor);
    
    // Border style and width go in as text, which is empty when the rule has none.
    attr.addAttribute(BORDERSTYLE, borderstyle);
    
    attr.addAttribute(BORDERWIDTH, borderwidth);
    
    // Any other shape value leaves BORDERSHAPE unset.
    if (shape.equalsIgnoreCase("rectangle")) attr.addAttribute(BORDERSHAPE, new CadixeRectangle());
    
    this.setAttributes(attr);
  }
  
  
  public void WriteXML(PrintWriter out){
    
  }
  
  public void lectXML(Attributes attributes, Vector construct){
    
  }
  
  /**
   * Reads the "CSS" attribute. If it is absent, getValue returns null and the parser throws
   * NullPointerException. The shape is stored under BORDERSHAPE, as in parseCSS.
   */
  public void lectXML2(Attributes attributes){
    
    SimpleAttributeSet attr = new SimpleAttributeSet();
    
    // CSSParser does not trim, so the text must have no spaces around names and values; a space
    // after ":" in "color: #000000" makes the colour conversion throw.
    CSSParser parser = new CSSParser(attributes.getValue("CSS"));
    
    String font = parser.getfontfamily();
    
    // Without a font-size, CSSParser supplies "12", whereas CadixeParserCSS, used by parseCSS,
    // supplies "15".
    int taille = Integer.parseInt(parser.getfontsize());
    
    Color fore = htmlcolor2javacolor(parser.getcolor());
    
    Color back = htmlcolor2javacolor(parser.getbackground());
    
    Color borderColor = htmlcolor2javacolor(parser.getBorderColor());
    
    boolean under = parser.getunderline();
    
    boolean bold = (parser.getfontweight().equals("bold"))?true:false;
    
    boolean italic = (parser.getfontstyle().equals("italic"))?true:false;
    
    boolean superscript=parser.getsuperscript();
    
    boolean subscript=parser.getsubscript();
    
    boolean strikethrough=parser.getlinethrough();
    
    String shape = parser.getShape();
    
    StyleConstants.setFontFamily(       attr, font          );
    StyleConstants.setBackground(       attr, back          );
    StyleConstants.setForeground(       attr, fore          );
    StyleConstants.setFontSize(         attr, taille        );
    StyleConstants.setUnderline(        attr, under         );
    StyleConstants.setBold(             attr, bold          );
    StyleConstants.setItalic(           attr, italic        );
    // Unlike parseCSS, this path also sets superscript, subscript and strike-through from the
    // rule.
    StyleConstants.setSuperscript(      attr, superscript   );
    StyleConstants.setSubscript(        attr, subscript     );
    StyleConstants.setStrikeThrough(    attr, strikethrough );
    
    // Same text as BORDERCOLOR, so both parsing paths store the colour under one key.
    attr.addAttribute("border-color", borderColor);
    
    if (shape.equalsIgnoreCase("rectangle")) attr.addAttribute(BORDERSHAPE, new CadixeRectangle());
    
    
    this.setAttributes(attr);
  }
  
  public void lectXML2(Attributes attributes, Vector construct){
    
  }
  
}
