package utils;

import javax.swing.JOptionPane;

/**
 * Error dialogs of the editor.
 */
public class CadixeError
{
	public CadixeError()
	{
	}

	public static void msg(String text, String title)
	{
		JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows text followed by the message of the throwable.
	 */
	public static void exception(Throwable t, String text)
	{
		msg(text + "\n" + t.getMessage(), text);
	}
}
