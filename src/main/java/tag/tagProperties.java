/*
 * Declares an empty class with no fields or methods.
 */
package tag;

public class tagProperties {
}
