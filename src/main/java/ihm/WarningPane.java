/*
 * Scroll pane around an empty text pane, with the horizontal scrollbar always shown and the
 * vertical one only when needed.
 */
package ihm;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class WarningPane extends JScrollPane {

    public WarningPane() {
	
	super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	
	setViewportView(new JTextPane());

    }
}
