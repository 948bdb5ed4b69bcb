/*
 * Shared constants that implementing classes inherit without qualification: resource bundle names,
 * action property keys, menu resource keys and three integer position codes.
 */
package tools;

/**
 * <b>CadixeConstants.java</b><br>
 * Interface permettant de r?cup?rer les constantes utilis?es dans l'impl?mentation
 */
public interface CadixeConstants
{
	/**
	 * Bundle names passed as the first argument to Resources.getString, as CadixeMenu does with UI
	 * for every menu label.
	 */
	public static final String UI = "ui";
	public static final String ERR = "err";
	public static final String XML = "xml";
	public static final String FILE = "file";
	public static final String PREF = "cadixe";
	public static final String STYLE = "style";
	
	/**
	 * These strings equal the Swing Action keys Action.NAME, Action.SMALL_ICON and
	 * Action.SHORT_DESCRIPTION, so they can be used with putValue and getValue on any Action.
	 */
	public static final String ACTION_NAME="Name";
	public static final String ACTION_SMALL_ICON="SmallIcon";
	public static final String ACTION_SHORT_DESCRIPTION="ShortDescription";

	public static final String ACTION_MENU_ICON="menu.icon";
	public static final String ACTION_MENU_ACCELERATOR="menu.accelerator";
	
	public static final int INTO=0;
	public static final int BEFORE=1;
	public static final int AFTER=2;
}
