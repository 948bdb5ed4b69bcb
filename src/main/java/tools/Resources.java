package tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * Strings of the program, read from the files &lt;family&gt;.properties ("ui", "err", "xml",
 * "cadixe") of its resources folder: PREF_PATH/resources when the -pref option set PREF_PATH,
 * else CADIXE_PATH/resources.
 */
public class Resources
{
	/**
	 * Returns the string key of the bundle family, read anew from its file, so that a changed
	 * file shows. Throws MissingResourceException when the bundle file or the key is missing.
	 */
	public static String getString(String family, String key)
	{
		String dir = EditorSettings.PREF_PATH.equals("") ? EditorSettings.CADIXE_PATH : EditorSettings.PREF_PATH;
		File file = new File(new File(dir, EditorSettings.getSharedInstance().getDirResources()), family + ".properties");
		PropertyResourceBundle bundle;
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
		return bundle.getString(key);
	}
}
