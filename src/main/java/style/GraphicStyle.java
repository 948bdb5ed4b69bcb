package style;

public class GraphicStyle {
	
	private Font Font;
	
	private String Forme;
	
	
	/**
	 * Returns null until setFontDialog has been called.
	 */
	public Font getFontDialog() {
		return Font;
	}
	public void setFontDialog(Font fontDialog) {
		Font = fontDialog;
	}

}
