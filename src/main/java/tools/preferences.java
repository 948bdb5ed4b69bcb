/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package tools;

public class preferences{
}
