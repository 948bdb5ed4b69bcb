/*
 * Declares an empty class that only implements CadixeConstants.
 */
package tools;

public class EditorFileActions implements CadixeConstants{
}
