/*
 * Parses one CSS-like rule into a larger set of style properties than CSSParser does, trimming
 * each name and value and leaving every property it does not recognise at its default. The
 * constructor runs Parse once; after that, each getter returns the stored text, or a flag or float
 * for decorations and line spacing. Style.parseCSS reads the font, colour, border and line-spacing
 * values and converts some of them, which is why those defaults must stay parseable.
 */
package style;

import javax.swing.text.html.CSS;

/**
 * Inherits from Swing's CSS class, but the parsing below uses none of its members.
 */
public class CadixeParserCSS extends CSS {
  
  protected String _strToParse;
  
  /**
   * Same family as the one the default Style constructor sets.
   */
  protected String fontfamily = "Monospaced";
  protected String fontname = "";
  protected String fontstyle = "";
  protected String fontvariant = "";
  protected String fontweight = "";
  /**
   * Default size when font-size is absent; Style.parseCSS passes it to Integer.parseInt, so it
   * must stay a plain integer string. It differs from CSSParser's default of 12.
   */
  protected String fontsize = "15";
  /**
   * Colour defaults are "#" plus six hex digits because Style.parseCSS converts color,
   * background-color and border-color by dropping the first character and parsing the rest as hex;
   * an empty default would throw there.
   */
  protected String color = "#000000";
  protected String backgroundcolor = "#ffffff";
  protected String backgroundimage = "";
  protected String backgroundrepeat = "";
  protected String backgroundattachment = "";
  protected String backgroundposition = "";
  protected String wordspacing = "";
  protected String letterspacing = "";
  protected String textalign = "";
  protected String texttransform = "";
  protected String textindent = "";
  protected String lineheight = "";
  protected String margintop = "";
  protected String marginright = "";
  /**
   * Stays 0 unless a line-spacing declaration is present.
   */
  protected float linespacing = 0;
  protected String marginbottom = "";
  protected String marginleft = "";
  protected String paddingtop = "";
  protected String paddingright = "";
  protected String paddingbottom = "";
  protected String paddingleft = "";
  protected String bordertopwidth = "";
  protected String borderrightwidth = "";
  protected String borderbottomwidth = "";
  protected String borderleftwidth = "";
  protected String borderstyle = "";
  protected String borderwidth = "";
  protected String bordercolor = "#000000";
  protected String bordershape = "";
  protected String liststyleposition = "";
  protected String liststyleimage = "";
  protected String liststyletype = "";
  
  protected boolean superscript = false;
  protected boolean subscript = false;
  protected boolean underline = false;
  protected boolean linethrough = false;
  
  protected int heightLine = 60;
  
 
  
  public CadixeParserCSS (String strToParse) {
    _strToParse = strToParse;
    this.Parse();
  }
  
  /**
   * Works like CSSParser.Parse with two differences: names and values are trimmed, and each
   * declaration is split only at its first ":". The text after "{" is read up to "}", or to the
   * end if there is none, as in the "{color:#ff0000" strings that StyleSheet.applyStyle passes;
   * split keeps a leading empty string there, so tab0[1] is the body.
   */
  public void Parse(){
    
    String[] tab0 = this._strToParse.split("\\{");
    String[] tab1 = tab0[1].split("\\}");
    String[] tab = tab1[0].split(";");
    
    for (int i=0; i<tab.length; i++){
      // Limit 2 keeps any later colons inside the value: "font-family: a:b" gives ["font-family",
      // "a:b"] rather than three parts.
      String[] tmp = tab[i].split(":", 2);
      
      // Trimming lets "color : #ff0000 " match. A blank declaration, such as the one left after ";
      // " at the end of a body, trims to [""] and matches no name.
      for (int j = 0; j < tmp.length; j++) {
        tmp[j] = tmp[j].trim();
      }
      
      // Only the first matching name is applied per declaration. A name repeated in the rule keeps
      // its last value, and a known name with no ":" throws ArrayIndexOutOfBoundsException on
      // tmp[1].
      if (tmp[0].equals("font-family")) this.fontfamily = tmp[1];
      else if (tmp[0].equals("font-name")) this.fontname = tmp[1];
      else if (tmp[0].equals("font-style")) this.fontstyle = tmp[1];
      else if (tmp[0].equals("font-variant")) this.fontvariant = tmp[1];
      else if (tmp[0].equals("font-weight")) this.fontweight = tmp[1];
      else if (tmp[0].equals("font-size")) this.fontsize = tmp[1];
      else if (tmp[0].equals("color")) this.color = tmp[1];
      else if (tmp[0].equals("background-color")) this.backgroundcolor = tmp[1];
      else if (tmp[0].equals("background-image")) this.backgroundimage = tmp[1];
      else if (tmp[0].equals("background-repeat")) this.backgroundrepeat = tmp[1];
      else if (tmp[0].equals("background-attachment")) this.backgroundattachment = tmp[1];
      else if (tmp[0].equals("background-position")) this.backgroundposition = tmp[1];
      else if (tmp[0].equals("word-spacing")) this.wordspacing = tmp[1];
      else if (tmp[0].equals("letter-spacing")) this.letterspacing = tmp[1];
      else if (tmp[0].equals("text-transform")) this.texttransform = tmp[1];
      else if (tmp[0].equals("text-align")) this.textalign = tmp[1];
      else if (tmp[0].equals("text-indent")) this.textindent = tmp[1];
      else if (tmp[0].equals("line-height")) this.lineheight = tmp[1];
      else if (tmp[0].equals("margin-top")) this.margintop = tmp[1];
      else if (tmp[0].equals("margin-right")) this.marginright = tmp[1];
      else if (tmp[0].equals("margin-bottom")) this.marginbottom = tmp[1];
      else if (tmp[0].equals("margin-left")) this.marginleft = tmp[1];
      else if (tmp[0].equals("padding-top")) this.paddingtop = tmp[1];
      else if (tmp[0].equals("padding-right")) this.paddingright = tmp[1];
      else if (tmp[0].equals("padding-bottom")) this.paddingbottom = tmp[1];
      else if (tmp[0].equals("padding-left")) this.paddingleft = tmp[1];
      else if (tmp[0].equals("border-top-width")) this.bordertopwidth = tmp[1];
      else if (tmp[0].equals("border-right-width")) this.borderrightwidth = tmp[1];
      else if (tmp[0].equals("border-bottom-width")) this.borderbottomwidth = tmp[1];
      else if (tmp[0].equals("border-left-width")) this.borderleftwidth = tmp[1];
      else if (tmp[0].equals("border-style")) this.borderstyle = tmp[1];
      else if (tmp[0].equals("border-width")) this.borderwidth = tmp[1];
      else if (tmp[0].equals("border-color")) this.bordercolor = tmp[1];
      else if (tmp[0].equals("list-style-position")) this.liststyleposition = tmp[1];
      else if (tmp[0].equals("list-style-image")) this.liststyleimage = tmp[1];
      else if (tmp[0].equals("list-style-type")) this.liststyletype = tmp[1];
      else if (tmp[0].equals("border-shape")) this.bordershape = tmp[1];
      else if (tmp[0].equals("text-decoration")) {
        // Flags only turn on, and values are matched exactly, so "underline line-through" sets
        // neither.
        if (tmp[1].equals("underline")) this.underline = true;
        if (tmp[1].equals("line-through")) this.linethrough = true;
      } else if (tmp[0].equals("vertical-align")) {
        // Because of else-if, one declaration sets at most one of superscript and subscript,
        // though two declarations can set both.
        if (tmp[1].equals("sup")) this.superscript = true;
        else if (tmp[1].equals("sub")) this.subscript = true;
      } else if (tmp[0].equals("line-spacing")) {
        // Throws NumberFormatException for text that is not a float, such as "1.5em"; "1.5" gives
        // 1.5f.
        this.linespacing = Float.parseFloat(tmp[1]);
      }
    }
  }
  
  
  public String getfontfamily(){
    return this.fontfamily;
	}
  
  public String getfontsize(){
    return this.fontsize;
	}
  
  public String getfontname(){
    return this.fontname;
	}
  
  public String getfontvariant(){
    return this.fontvariant;
	}
  
  public String getfontweight(){
    return this.fontweight;
	}
  
  public String getfontstyle(){
    return this.fontstyle;
	}
  
  
  public String getcolor(){
    return this.color;
	}
  
  
  
  public String getbackgroundcolor(){
    return this.backgroundcolor;
	}
  
  public String getbackgroundimage(){
    return this.backgroundimage;
	}
  
  public String getbackgroundrepeat(){
    return this.backgroundrepeat;
	}
  
  public String getbackgroundattachment(){
    return this.backgroundattachment;
	}
  
  public String getbackgroundposition(){
    return this.backgroundposition;
	}
  
  
  
  public String getwordspacing(){
    return this.wordspacing;
	}
  
  public String getletterspacing(){
    return this.letterspacing;
	}
  
  public String gettexttransform(){
    return this.texttransform;
	}
  
  public String gettextalign(){
    return this.textalign;
	}
  
  public String gettextindent(){
    return this.textindent;
	}
  
  public String getlineheight(){
    return this.lineheight;
	}
  
  public float getlinespacing(){
    return this.linespacing;
	}
  
  
  public String getmargintop(){
    return this.margintop;
	}
  
  public String getmarginright(){
    return this.marginright;
	}
  
  public String getmarginbottom(){
    return this.marginbottom;
	}
  
  public String getmarginleft(){
    return this.marginleft;
	}
  
  
  
  public String getpaddingtop(){
    return this.paddingtop;
	}
  
  public String getpaddingright(){
    return this.paddingright;
	}
  
  public String getpaddingbottom(){
    return this.paddingbottom;
	}
  
  public String getpaddingleft(){
    return this.paddingleft;
	}
  
  
  
  public String getbordertopwidth(){
    return this.bordertopwidth;
	}
  
  public String getborderrightwidth(){
    return this.borderrightwidth;
	}
  
  public String getborderbottomwidth(){
    return this.borderbottomwidth;
	}
  
  public String getborderleftwidth(){
    return this.borderleftwidth;
	}
  
  public String getborderstyle(){
    return this.borderstyle;
	}
  
  public String getbordercolor(){
    return this.bordercolor;
	}
  
  public String getborderwidth(){
    return this.borderwidth;
	}
  
  
  
  public String getliststyleposition(){
    return this.liststyleposition;
	}
  
  public String getliststyleimage(){
    return this.liststyleimage;
	}
  
  public String getliststyletype(){
    return this.liststyletype;
	}
  
  
  
  /**
   * Style.parseCSS adds a rectangle border only when this equals "rectangle", ignoring case.
   */
  public String getbordershape(){
    return this.bordershape;
	}
  
  public boolean getsuperscript(){
    return this.superscript;
	}
  
  public boolean getsubscript(){
    return this.subscript;
	}
  
  public boolean getunderline(){
    return this.underline;
	}
  
  public boolean getlinethrough(){
    return this.linethrough;
	}
  
  
	
}
