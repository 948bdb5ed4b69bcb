package ihm;

import javax.swing.JOptionPane;

/**
 * Option pane of the editor: its callers use JOptionPane's static dialogs through it.
 */
public class EditorOptionPane extends JOptionPane
{
}
