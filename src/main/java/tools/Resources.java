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
	/** Bundles read, by file path, with the modification time and length they were read at */
	protected static Hashtable _bundles = new Hashtable();

	/**
	 * Returns the string key of the bundle family. A file is read again only when it changed,
	 * so that a changed file shows. Throws MissingResourceException when the bundle file or the
	 * key is missing.
	 */
	public static String getString(String family, String key)
	{
		String dir = EditorSettings.PREF_PATH.equals("") ? EditorSettings.CADIXE_PATH : EditorSettings.PREF_PATH;
		File file = new File(new File(dir, EditorSettings.getSharedInstance().getDirResources()), family + ".properties");
		String stamp = file.lastModified() + "/" + file.length();
		Object[] read = (Object[])_bundles.get(file.getAbsolutePath());
		if (read == null || !read[0].equals(stamp)) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					read = new Object[] {stamp, new PropertyResourceBundle(in)};
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new MissingResourceException("Can't read " + file.getAbsolutePath(), family, key);
			}
			_bundles.put(file.getAbsolutePath(), read);
		}
		return ((PropertyResourceBundle)read[1]).getString(key);
	}
}
