/*
 * Shows the program title and its small icon in a dialog owned by the main frame and centred over
 * it; run makes the dialog visible.
 */
package ihm;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import tools.EditorSettings;

/**
 * Fenetre "A propos" : le titre du programme et son icone.
 */
public class CadixeAbout extends JDialog
{
	public CadixeAbout(CadixeFrame frame)
	{
		super(frame, EditorSettings.getSharedInstance().getFrameTitle());
		JLabel title = new JLabel(EditorSettings.getSharedInstance().getFrameTitle(),
			EditorSettings.getSharedInstance().getAppIconSmall(), SwingConstants.CENTER);
		title.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		getContentPane().add(title, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack sizes the dialog to the label first, because setLocationRelativeTo centres it using
		// its current size.
		pack();
		setLocationRelativeTo(frame);
	}

	public void run()
	{
		setVisible(true);
	}
}
