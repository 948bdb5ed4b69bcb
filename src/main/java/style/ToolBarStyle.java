/*
 * Empty class with no fields or methods.
 */
package style;

public class ToolBarStyle {
	
}
