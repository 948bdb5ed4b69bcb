package document;

import java.beans.PropertyChangeSupport;
import java.io.File;

import org.w3c.dom.DocumentType;

import tools.CadixeConstants;

import utils.CadixeException;

/**
   Provides file-specific data for XML documents: the File object
   and the Doctype for the file.
*/

public class XMLFile implements CadixeConstants
{
   // store DocumentType object for DTD if any and File object.
   protected DocumentType         _docType = null;
   /**
    * Null until the constructor runs; the constructor stores whatever File it is given, null
    * included.
    */
   protected File _file = null;

   // if file edited but not saved
   protected boolean _dirty = false;

   // if new file not yet saved
   protected boolean _new = false;

   // Property change support
   protected PropertyChangeSupport _propchange;

   /**
      Create a new XML file,

      @param f A File
   */
   public XMLFile(File f) throws CadixeException
   {
      _file = f;

      // This object is the source of every property change event fired through this support.
      _propchange = new PropertyChangeSupport(this);

   }//constructor


   /**
      Sets isNew flag.
   */
   public void setNew(boolean tf)
   {
      _new = tf;
   }


   /**
      @return if new file not yet saved
   */
   public boolean isNew()
   { return _new; }


   /**
      @return DTD document type declaration for instance of file
   */
   public DocumentType getDoctype()
   { return _docType; }

}//XMLFile
