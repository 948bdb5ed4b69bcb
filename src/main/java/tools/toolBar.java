/*
 * Declares a class whose only member is a public constructor that does nothing.
 */
package tools;

public class toolBar{
	
	public toolBar(){
	}
}
