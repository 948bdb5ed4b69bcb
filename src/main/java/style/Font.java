/*
 * Empty class; inside package style, the name Font means this type rather than java.awt.Font.
 */
package style;

public class Font {
}
