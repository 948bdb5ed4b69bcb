package tools;

/**
 * Resource bundle family names, Action property keys and insertion positions shared by the editor.
 */
public interface EditorConstants {
	   /**
	    * The resource bundle family for GUI related strings.
	    */
	   public static final String UI  = "ui";
	   /**
	    * The resource bundle family for error messages.
	    */
	   public static final String ERR = "err";
	   /**
	    * The resource bundle family for general strings associated with 
	    * XML or SGML, such as a DTD or tag name.
	    */
	   public static final String XML = "xml";
	   /**
	    * The resource bundle family for strings associated with 
	    * files, such as a filename.
	    */
	   public static final String FILE  = "file";

	   // -- constants that clients may refer to/rely upon --
	   public static final String ACTION_NAME = "Name";
	   /**
	    * These strings equal the values of Swing's Action.SMALL_ICON and Action.SHORT_DESCRIPTION,
	    * so either can be used as the key.
	    */
	   public static final String ACTION_SMALL_ICON = "SmallIcon";
	   public static final String ACTION_SHORT_DESCRIPTION = "ShortDescription";
	   public static final String ACTION_MENU_ICON = "menu.icon";
	   public static final String ACTION_MENU_ACCELERATOR = "menu.accelerator";

	   // Insertion positions
	   public static final int INTO = 0;
	   /**
	    * INTO, BEFORE and AFTER must keep distinct values, because positions are compared by
	    * value.
	    */
	   public static final int BEFORE = 1;
	   public static final int AFTER = 2;

}
