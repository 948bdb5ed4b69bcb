/*
 * Draws a tag's border outline with the stroke and color that BorderShape reads from the tag's
 * style.
 */
package shape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import tag.Tag;

public class CadixeRectangle extends Rectangle implements InterfaceShape {
	

	public CadixeRectangle() {
		super();
	}
	

	public void paintShape(Graphics g,  int x, int y, int width, int height, Tag tag)
	{
		Graphics2D g2 = (Graphics2D)g;
		
		BorderShape bShape = new BorderShape(tag);
		g2.setStroke( bShape.getBorderStyle() );
		
		g2.setColor(bShape.getBorderColor());
		
		// drawRect covers width+1 pixels, so width 10 becomes 9 and the outline ends at x+9,
		// inside the box.
		g2.drawRect(x,y, width-1, height-1);
	}
}
