/*
 * Reads a style from a CSS attribute as the XML loader would, attaches it to a tag, and paints the
 * tag's border shape into a small image whose pixels are then checked.
 */
package style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

import shape.InterfaceShape;
import tag.Tag;

/** A style read from XML, drawn as CadixeTextEditor draws a tag's border shape. */
public class StyleTest {

    @Test
    public void rectangleReadFromXmlIsDrawnWithTheDefaultBorder() throws Exception {
        AttributesImpl attributes = new AttributesImpl();
        // Only the shape and the border colour are given, so the border's width comes from the
        // defaults.
        attributes.addAttribute("", "CSS", "CSS", "CDATA", "sentence{shape:rectangle;border-color:#ff0000}");
        Style style = new Style();
        style.lectXML2(attributes);
        Tag tag = new Tag("sentence", false, null);
        tag.setStyle(style);

        Object shape = tag.getStyle().getAttributes().getAttribute("border-shape");
        assertTrue(shape instanceof InterfaceShape);
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        ((InterfaceShape)shape.getClass().getDeclaredConstructor().newInstance()).paintShape(g, 0, 0, 20, 10, tag);
        // Pixel (0,5) lies on the left edge of the 20x10 rectangle and must be red; the pixel
        // beside it keeps the image's black start colour, which shows a border one pixel wide.
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 5));
        assertEquals(0, image.getRGB(1, 5) & 0xffffff);
    }
}
