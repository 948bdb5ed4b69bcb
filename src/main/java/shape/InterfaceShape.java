/*
 * Contract for painting a tag's shape inside a given box.
 */
package shape;

import java.awt.Graphics;

import tag.Tag;

public interface InterfaceShape {
	
	public void  paintShape(Graphics g,  int x, int y, int width, int height, Tag tag);
}
