/*
 * Class with no fields and no methods.
 */
package xml;

public class XMLTree {
}
