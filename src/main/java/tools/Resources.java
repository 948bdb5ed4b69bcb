package tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * Strings of the program, read from the files &lt;family&gt;.properties ("ui", "err", "xml",
 * "cadixe") of its resources folder: PREF_PATH/resources when the -pref option set PREF_PATH,
 * else CADIXE_PATH/resources.
 */
public class Resources
{
	/** Bundles already read, by file path */
	protected static Hashtable _bundles = new Hashtable();

	/**
	 * Returns the string key of the bundle family. Throws MissingResourceException when the
	 * bundle file or the key is missing.
	 */
	public static String getString(String family, String key)
	{
		String dir = EditorSettings.PREF_PATH.equals("") ? EditorSettings.CADIXE_PATH : EditorSettings.PREF_PATH;
		File file = new File(new File(dir, EditorSettings.getSharedInstance().getDirResources()), family + ".properties");
		PropertyResourceBundle bundle = (PropertyResourceBundle)_bundles.get(file.getAbsolutePath());
		if (bundle == null) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					bundle = new PropertyResourceBundle(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new MissingResourceException("Can't read " + file.getAbsolutePath(), family, key);
			}
			_bundles.put(file.getAbsolutePath(), bundle);
		}
		return bundle.getString(key);
	}
}
