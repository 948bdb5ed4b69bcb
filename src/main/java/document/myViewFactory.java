/*
 * A Swing ViewFactory that returns null for every element.
 */
package document;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class myViewFactory implements ViewFactory
{
   public View create(Element element)
   {
      return null;
   }
}
