/*
 * Declares a public class with no fields, constructors or methods, so it holds no state and offers
 * only the default constructor.
 */
package icons;

public class ImageLoader
{
}
