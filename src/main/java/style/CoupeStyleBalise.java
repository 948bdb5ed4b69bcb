/*
 * Adds no members to StyleSheet; since it has only the implicit constructor, each instance is
 * named "default".
 */
package style;

public class CoupeStyleBalise extends StyleSheet {

}
