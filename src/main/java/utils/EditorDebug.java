package utils;

import tools.EditorSettings;

/**
 * Debug output, printed while the Editor.debug setting is on. Before the settings are loaded it
 * prints too, as the setting is on by default.
 */
public class EditorDebug
{
	public static boolean isOn()
	{
		EditorSettings settings = EditorSettings.getSharedInstance();
		return settings == null || settings.getProperties() == null || settings.isDebugOn();
	}

	public static void msg(String text)
	{
		if (isOn())
			System.out.println(text);
	}

	public static void exception(Throwable t)
	{
		if (isOn())
			t.printStackTrace();
	}
}
