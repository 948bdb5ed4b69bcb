package shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import tag.Tag;

/**
 * The border values are read from the tag's style on every call, with nothing cached.
 */
public class BorderShape extends BasicStroke
{
	
		protected Tag _tag ;
		
		public BorderShape(Tag tag)
		{
			_tag = tag;
		}
			
		/**
		 * A missing "border-color" gives black.
		 */
		public Color getBorderColor()
		{
			Color borderColor = (Color) ( _tag.getStyle().getAttributes().getAttribute("border-color") ) ;
		
			if ( borderColor !=null )
			{
				return borderColor;
			}
			else
			{
				return Color.BLACK;
			}
			
		}
			
		/**
		 * A missing or empty width gives 1. Any other text is parsed as a float, for example "2.5" gives
		 * 2.5f.
		 */
		public float getBorderWidth()
		{
			String strBorderWidth =  (String)(this._tag.getStyle().getAttributes().getAttribute("border-width") ) ;
			
			float fbWidth;
			if( strBorderWidth != null && !"".equals(strBorderWidth))
				fbWidth = new Float(strBorderWidth).floatValue();
			else
				fbWidth = 1;
			return fbWidth;
		}
		
		/**
		 * Matching ignores case. "dashed" draws 10 on and 10 off with mitred joins. "dotted" draws
		 * 3 on and 3 off with round joins. Any other value, or none, is solid.
		 */
		public Stroke getBorderStyle()
		{
			String borderStyle =(String)this._tag.getStyle().getAttributes().getAttribute("border-style");
			
			Stroke styleLine=null;
			if ("dashed".equalsIgnoreCase(borderStyle))
			{
				styleLine = new BasicStroke(getBorderWidth(), 
						BasicStroke.CAP_BUTT, 
						BasicStroke.JOIN_MITER, 
						10, 
						new float[] {10,10},0);
			}
			else if ("dotted".equalsIgnoreCase(borderStyle))
			{
				styleLine = new BasicStroke(getBorderWidth(), 
						BasicStroke.CAP_BUTT, 
						BasicStroke.JOIN_ROUND, 
						10, 
						new float[] {3,3},0);
			}
			else
			{
				styleLine = new BasicStroke( getBorderWidth() );
			}
			
			return styleLine;
		}
}
