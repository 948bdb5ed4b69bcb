package dtd;

import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDName;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * DTD parser that also tells which elements may stand directly inside an element.
 */
public class DTDParser extends com.wutka.dtd.DTDParser
{
   public DTDParser(File f) throws IOException
   {
      super(f);
   }

   /**
    * Parses the DTD and returns the names of the elements that the content model of elementName
    * allows directly inside it, #PCDATA aside, each once, in the order of the model.
    */
   public Vector getChildren(String elementName) throws IOException
   {
      Vector children = new Vector();
      DTDElement element = (DTDElement) parse(true).elements.get(elementName);
      if (element != null)
         addNames(element.content, children);
      return children;
   }

   private void addNames(DTDItem item, Vector names)
   {
      if (item instanceof DTDName)
      {
         if (!names.contains(((DTDName) item).value))
            names.add(((DTDName) item).value);
      }
      else if (item instanceof DTDContainer)
      {
         DTDItem[] items = ((DTDContainer) item).getItems();
         for (int i = 0; i < items.length; i++)
            addNames(items[i], names);
      }
   }
}
