/*
 * Holds a value of this package's empty Font type, which is read and replaced through the getter
 * and setter.
 */
package style;

public class GraphicStyle {
	
	private Font fontDialog;
	
	private String Forme;
	
	
	public Font getFontDialog() {
		return fontDialog;
	}
	public void setFontDialog(Font fontDialog) {
		this.fontDialog = fontDialog;
	}

}
