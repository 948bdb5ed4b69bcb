/*
 * Interface declaring no methods or constants.
 */
package xml;

public interface ValidateXML {

}
