package splash;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Splash screen: the image in an undecorated window centred on the screen, with a status line.
 */
public class EditorSplashScreen extends JWindow
{
	protected JLabel _status;

	public EditorSplashScreen(ImageIcon image)
	{
		getContentPane().add(new JLabel(image), BorderLayout.CENTER);
		_status = new JLabel(" ");
		getContentPane().add(_status, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void showStatus(String text)
	{
		_status.setText(text);
		_status.paintImmediately(_status.getBounds());
	}

	public void close()
	{
		setVisible(false);
		dispose();
	}
}
