/*
 * Choosing a section in the list clears the CadixeEditOption panel and rebuilds it with that
 * section's options. Selecting the first section before pack gives the panel content, so the
 * dialog is sized around real options.
 */
package ihm;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Fenetre des preferences : la liste des sections a gauche, les options de la section choisie
 * (CadixeEditOption) a droite.
 */
public class CadixePreferences extends JDialog
{
	/** Sections, in the order of CadixeEditOption.InitPanelAtt */
	protected static final String[] SECTIONS = {"Default paths", "Editor", "Annotation", "XML zone", "Attributes", "Tags", "Toolbar"};
	/**
	 * Panel number for each entry of SECTIONS, by position: the Toolbar entry maps to 7, so panel
	 * 6 is never offered.
	 */
	protected static final int[] SECTION_INDEX = {0, 1, 2, 3, 4, 5, 7};

	protected CadixeEditOption _editOption;
	protected JList _listSections;

	public CadixePreferences(CadixeFrame frame)
	{
		super(frame, "Preferences");
		_editOption = new CadixeEditOption(this);
		_listSections = new JList(SECTIONS);
		_listSections.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_listSections.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips adjusting events and the -1 index of a cleared selection, so the panel is
				// rebuilt once per settled choice.
				if (!e.getValueIsAdjusting() && _listSections.getSelectedIndex() != -1) {
					_editOption.clearPanel();
					_editOption.InitPanelAtt(SECTION_INDEX[_listSections.getSelectedIndex()]);
					_editOption.revalidate();
					_editOption.repaint();
				}
			}
		});
		getContentPane().add(new JScrollPane(_listSections), BorderLayout.WEST);
		getContentPane().add(_editOption, BorderLayout.CENTER);
		// This fires the listener, which fills the option panel before pack measures it.
		_listSections.setSelectedIndex(0);
		pack();
		setLocationRelativeTo(frame);
	}
}
