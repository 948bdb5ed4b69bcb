package utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import tools.CadixeConstants;
import tools.EditorSettings;
import tools.Resources;

/**
 * Outils communs de l'editeur : actions, menus, fichiers et archive du programme.
 */
public class EditorUtils implements CadixeConstants
{
	protected static ImageIcon _emptyIcon;

	/**
	 * NAME of the action is the string key of the bundle family. Its tooltip (key.tooltip) and
	 * its menu accelerator (key.accelerator, a KeyStroke such as "ctrl S") are set when the
	 * bundle has them.
	 */
	public static void loadActionResources(Action action, String family, String key)
	{
		action.putValue(Action.NAME, Resources.getString(family, key));
		try {
			action.putValue(Action.SHORT_DESCRIPTION, Resources.getString(family, key + ".tooltip"));
		} catch (MissingResourceException e) {}
		try {
			action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(Resources.getString(family, key + ".accelerator")));
		} catch (MissingResourceException e) {}
	}

	/**
	 * Adds the action to the menu as a plain (0), check (1) or radio (2) item.
	 */
	public static JMenuItem addActionToMenu(Action action, JMenu menu, int kind)
	{
		JMenuItem item;
		if (kind == 1)
			item = new JCheckBoxMenuItem(action);
		else if (kind == 2)
			item = new JRadioButtonMenuItem(action);
		else
			item = new JMenuItem(action);
		if (item.getIcon() == null)
			item.setIcon(getEmptyIcon());
		return menu.add(item);
	}

	public static AbstractButton addActionToToolBar(Action action, JToolBar toolbar)
	{
		return toolbar.add(action);
	}

	/**
	 * A blank 16x16 icon, so that menu items line up.
	 */
	public static ImageIcon getEmptyIcon()
	{
		if (_emptyIcon == null)
			_emptyIcon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		return _emptyIcon;
	}

	/**
	 * Leading "./" are passed over: "./" followed by an absolute path, as EditorSettings builds
	 * from the class path, is absolute.
	 */
	public static boolean isRelatifFile(String path)
	{
		while (path.startsWith("." + File.separator))
			path = path.substring(2);
		return !new File(path).isAbsolute();
	}

	/**
	 * The File for path, resolved against dir when path is relative.
	 */
	public static File createNewFile(String path, String dir)
	{
		if (isRelatifFile(path))
			return new File(dir, path);
		return new File(path);
	}

	/**
	 * Copies the folder from, with its sub-folders, into to.
	 */
	public static void copyDir(File from, File to) throws IOException
	{
		to.mkdirs();
		File[] files = from.listFiles();
		for (int i = 0; i < files.length; i++) {
			File dest = new File(to, files[i].getName());
			if (files[i].isDirectory())
				copyDir(files[i], dest);
			else
				copy(new FileInputStream(files[i]), dest);
		}
	}

	/**
	 * Copies each entry under folder/ of the jar CADIXE_PATH/jarName into CADIXE_PATH. Returns
	 * false when there is no such jar.
	 */
	public static boolean readJarFile(String jarName, String folder)
	{
		File jar = new File(EditorSettings.CADIXE_PATH, jarName);
		if (!jar.exists())
			return false;
		try {
			JarFile jarFile = new JarFile(jar);
			try {
				Enumeration entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = (JarEntry)entries.nextElement();
					if (!entry.getName().startsWith(folder + "/"))
						continue;
					File dest = new File(EditorSettings.CADIXE_PATH, entry.getName());
					if (entry.isDirectory())
						dest.mkdirs();
					else {
						dest.getParentFile().mkdirs();
						copy(jarFile.getInputStream(entry), dest);
					}
				}
			} finally {
				jarFile.close();
			}
			return true;
		} catch (IOException e) {
			EditorDebug.exception(e);
			return false;
		}
	}

	protected static void copy(InputStream in, File dest) throws IOException
	{
		OutputStream out = new FileOutputStream(dest);
		try {
			in.transferTo(out);
		} finally {
			in.close();
			out.close();
		}
	}
}
