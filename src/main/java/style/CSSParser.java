/*
 * Reads one CSS-like rule such as "p{color:#ff0000;font-size:14}" into a fixed set of text style
 * values, and keeps the defaults below for any property the rule does not name. The constructor
 * parses at once, so each getter reflects the string passed in. Names and values are compared
 * exactly as split, with no trimming.
 */
package style;

public class CSSParser {
	
	String _Css_str;
	
	String fontfamily	=	"Monospaced";
	String fontsize		=	"12";
	String color		= 	"#000000";
	String background	= 	"#ffffff";
	String fontstyle	= 	"";
	String fontweight	= 	"";
	String shape		= 	"";
	String borderColor  =   "#000000";
	
	boolean superscript=false;
	boolean subscript=false;
	boolean underline=false;
	boolean linethrough=false;
	
	
	public CSSParser(String Css_str){
		this._Css_str=Css_str;
		this.Parse();
	}
	
	/**
	 * Takes the text after the first "{" up to the next "}", splits it on ";", then splits each
	 * declaration on ":"; for "color:#ff0000", tmp is ["color", "#ff0000"]. A string with no "{"
	 * throws ArrayIndexOutOfBoundsException at tab0[1], and so does a known name with no ":" at
	 * tmp[1]. Unknown names are skipped, and a repeated name keeps its last value.
	 */
	public void Parse(){
		
		
		String[] tab0=_Css_str.split("\\{");
		String[] tab1=tab0[1].split("\\}");
		
		String[] tab=tab1[0].split(";");
		
		for (int i=0; i<tab.length;i++){
			
			String[] tmp=tab[i].split(":");
			
			if (tmp[0].equals("font-family"))
				fontfamily=tmp[1];
			
			else if (tmp[0].equals("font-size"))
				fontsize=tmp[1];
			
			else if (tmp[0].equals("color"))
				color=tmp[1];	
			
			else if (tmp[0].equals("background-color"))
				background=tmp[1];
			
			else if (tmp[0].equals("font-style"))
				fontstyle=tmp[1];
			
			else if (tmp[0].equals("font-weight"))
				fontweight=tmp[1];
			
			else if (tmp[0].equals("shape"))
				shape=tmp[1];
			
			else if (tmp[0].equals("border-color"))
				borderColor=tmp[1];
			
			else if (tmp[0].equals("text-decoration")){
				// Flags are only ever set to true, so separate declarations can turn on both
				// underline and line-through.
				if (tmp[1].equals("underline")) underline=true;
				if (tmp[1].equals("line-through")) linethrough=true;
			}	
			else if (tmp[0].equals("vertical-align")){
					if (tmp[1].equals("sup"))  superscript=true;
					else if (tmp[1].equals("sub")) subscript=true;		
			}
		}
	}
		
	
	public String getfontfamily(){
		return this.fontfamily;
	}
	
	public String getcolor(){
		return this.color;
	 }
	
	public String getfontsize(){
		return this.fontsize;
	}
	
	public String getbackground(){
		return this.background;
	}
	
	public String getfontstyle(){
		return this.fontstyle;
	}
	
	public String getfontweight(){
		return this.fontweight;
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
	
	public String getShape(){
		return this.shape;
	}
	
	public String getBorderColor(){
	    return this.borderColor;
	}
}
