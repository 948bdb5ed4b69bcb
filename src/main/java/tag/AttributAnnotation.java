/*
 * Builds the Swing editor row for one attribute of an annotation: a label, a value control (a text
 * field or a combo box) and a checkbox, each placed in panels supplied by the caller. Every edit
 * in the control is copied into _valueAttr and into the annotation's entry for this attribute
 * name, and a new thread asks the frame to repaint that annotation's line in the XML view. The
 * checkbox is shown only when the suppress-attributes preference is on. It switches the attribute
 * in or out through setCheckAttribut, which greys the control and clears the stored value when the
 * attribute is out. _iConstruct records which control was built, so later calls touch the right
 * one.
 */
package tag;

import ihm.CadixeFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tools.CadixeConstants;
import tools.Resources;

/******************************************************************************
 * Class AttributAnnotation
 *
 *Management of annotation attributes in Cadixe
 ******************************************************************************/
public class AttributAnnotation implements CadixeConstants {

	public String _nameAttr; // name of an annotation attribute
	public String _valueAttr; // value of an annotation attribute
	/**
	 * The code tests only 1 and 2: 1 paints the label red when no value is set, and 2 makes the
	 * text field read-only.
	 */
	public int _iClause; // clause of an annotation attribute (required, implied, fixed)
	public JTextField _txtValueAttr; // field where the value of an attribute of type CDATA can be entered
	public CadixeFrame _master;
	public Annotation _annot;// annotation in question
	public JComboBox _cbListAttr; // scrolling list of values for NMTOKEN type or for enumeration types
	public JCheckBox _checkAtt = new JCheckBox();// checkBox for add or delete an attribute
	public JLabel _labelName;// name of the attribute element
	/**
	 * setCheckAttribut reads this to decide whether to enable or disable the text field or the
	 * combo box.
	 */
	public int _iConstruct; // construct of the current attribute (1: textfield, 2: combobox)

	/**
	 * Builds the editor of an attribute whose value is entered in a text field
	 */
	public AttributAnnotation(CadixeFrame master, Annotation annot, String nameAttr, String valueAttr, int clause,
			JPanel pName, JPanel pValue, JPanel pChkAttribut, boolean bChkAttribut) {
		int _checkAttWidth = _checkAtt.getWidth();

		_nameAttr = new String(nameAttr);
		_master = master;
		_iClause = clause;
		_annot = annot;
		if (valueAttr != null) {
			_valueAttr = new String(valueAttr);
		}
		_labelName = new JLabel(_nameAttr);
		_txtValueAttr = new JTextField(valueAttr);

		// The field gets one column per 12 pixels of the attribute list's width; a 600-pixel list
		// gives 50 columns.
		resizeTextFieldValue();
		_iConstruct = 1;
		if (clause == 2) {
			_txtValueAttr.setEditable(false);
			_labelName.setBackground(Color.BLACK);
		} else if (clause == 1) {
			// An empty required value stays red until the field gains focus, so the user can see
			// it still needs input.
			if (_valueAttr == null || _valueAttr.equals("")) {
				_txtValueAttr.setForeground(Color.RED);
				_labelName.setForeground(Color.RED);
				// Typing turns the text black; leaving the field turns it red again if it is
				// still empty or holds the "EnterValue" prompt text.
				FocusListener textfocus = new FocusListener() {

					@Override
					public void focusGained(FocusEvent e) {
						_txtValueAttr.setForeground(Color.BLACK);

					}

					@Override
					public void focusLost(FocusEvent e) {
						String text = _txtValueAttr.getText();
						if (text.equals("") || text.equals(Resources.getString("ui", "EnterValue"))) {
							_txtValueAttr.setForeground(Color.RED);
						}

					}
				};
				_txtValueAttr.addFocusListener(textfocus);
			} else {
				_txtValueAttr.setText(_valueAttr);
			}

		} else {
			// The text is set before the document listener is added further down, so the starting
			// value does not write back to the annotation or start a repaint.
			_txtValueAttr.setText(_valueAttr);
		}

		// Creating a Listener on JTextField _txtValueAttr
		DocumentListener myListener = new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {

				// Each event copies the whole field text, not just the change, so the annotation
				// always holds what is on screen.
				_valueAttr = new String(_txtValueAttr.getText());
				_annot.get(_nameAttr)._value = _valueAttr;
				// The repaint runs on a new thread for each event, so the listener returns without
				// waiting for the XML view.
				new Thread() {
					public void run() {

						_master.repaintLineInXMLView(annot);

					}
				}.start();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				_valueAttr = new String(_txtValueAttr.getText());
				_annot.get(_nameAttr)._value = _valueAttr;
				new Thread() {
					public void run() {

						_master.repaintLineInXMLView(annot);

					}
				}.start();

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				_valueAttr = new String(_txtValueAttr.getText());
				_annot.get(_nameAttr)._value = _valueAttr;
				new Thread() {
					public void run() {

						_master.repaintLineInXMLView(annot);
					}
				}.start();
			}

		};

		_txtValueAttr.getDocument().addDocumentListener(myListener);
		CheckAttributAction chkAttributAction = new CheckAttributAction();
		_checkAtt.addActionListener(chkAttributAction);
		// This must come after the control exists, because setCheckAttribut enables or disables it
		// and reads its value.
		chkAttributAction.updateCheckAtt(bChkAttribut);
		pChkAttribut.add(_checkAtt, BorderLayout.EAST);
		pName.add(_labelName, BorderLayout.CENTER);
		pValue.add(_txtValueAttr, BorderLayout.WEST);

	}

	/**
	 * Builds the editor of an attribute whose value is chosen in a list
	 */
	public AttributAnnotation(CadixeFrame master, Annotation annot, String nameAttr, String valueAttr, int clause,
			Vector vListAttr, JPanel pName, JPanel pValue, JPanel pChkAttribut, boolean bChkAttribut) {
		int _checkAttWidth = _checkAtt.getPreferredSize().width;

		_nameAttr = new String(nameAttr);
		_master = master;
		_iClause = clause;
		_annot = annot;
		_labelName = new JLabel(_nameAttr);
		_iConstruct = 2;
		int _labelNameWidth = _labelName.getPreferredSize().width;
		if (valueAttr != null) {
			_valueAttr = new String(valueAttr);

		}

		_cbListAttr = new JComboBox(vListAttr);
		_cbListAttr.setMaximumRowCount(25); // define the number of rows maximum
		// The combo box takes the width left beside the label and the checkbox; a 400-pixel list
		// with an 80-pixel label and a 20-pixel checkbox leaves 300.
		int widthCbListAttr = _master.getEditListAttribut().getWidth() - _labelNameWidth - _checkAttWidth;
		_cbListAttr.setSize(widthCbListAttr, _cbListAttr.getHeight());

		String selected = null;

		if (clause == 1) {
			_labelName.setForeground(Color.RED);
		}
		if (_valueAttr != null && !_valueAttr.equals("")) {
			for (int i = 0; i < vListAttr.size(); i++) {
				selected = (String) vListAttr.get(i);
				if (selected.equals(_valueAttr)) {
					break;
				}
			}
			if (selected != null) {
				_cbListAttr.setSelectedItem(selected);
			}
		} else {
			// With no value, the first list entry is shown.
			_cbListAttr.setSelectedItem((String) vListAttr.get(0));
		}

		ActionListener listact = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				_valueAttr = new String((String) _cbListAttr.getSelectedItem());
				// The "required" and "implied" entries are placeholders, so choosing either stores
				// an empty value in the annotation.
				if (_valueAttr.equals(Resources.getString("ui", "required"))) {
					_annot.get(_nameAttr)._value = new String("");
				} else if (_valueAttr.equalsIgnoreCase(Resources.getString("ui", "implied"))) {
					_annot.get(_nameAttr)._value = new String("");
				} else {
					_annot.get(_nameAttr)._value = _valueAttr;
				}
				new Thread() {
					public void run() {

						_master.repaintLineInXMLView(annot);
					}
				}.start();
			}
		};
		_cbListAttr.addActionListener(listact);
		CheckAttributAction chkAttributAction = new CheckAttributAction();
		_checkAtt.addActionListener(chkAttributAction);
		chkAttributAction.updateCheckAtt(bChkAttribut);
		pChkAttribut.add(_checkAtt);
		pName.add(_labelName);
		pValue.add(_cbListAttr);
	}

	public int getClause() {
		return _iClause;
	}

	public String getValue() {
		return _valueAttr;
	}

	public void setCheckAttribut(boolean bChkAttribut) {

		boolean _bChkAttribut = bChkAttribut;
		try {
			// When the suppress preference is off, the attribute is treated as always included,
			// whatever the caller passed.
			if (!_master.getPreferences().getSuppressAtt()) {
				_bChkAttribut = true;

			}
			if (!_bChkAttribut) {

				if (_iConstruct == 1) {
					_txtValueAttr.setEnabled(false);
					_txtValueAttr.setBackground(Color.LIGHT_GRAY);
				} else if (_iConstruct == 2) {
					_cbListAttr.setEnabled(false);
					_cbListAttr.setBackground(Color.LIGHT_GRAY);
				}
				// A required attribute keeps its label enabled only while the include-required
				// preference is on.
				if (_iClause != 1) {
					_labelName.setEnabled(false);
				} else if (_iClause == 1 && !_master.getPreferences().getIncludeRequireAtt()) {
					_labelName.setEnabled(false);

				}
				// An excluded attribute is flagged off and its stored value emptied, but the
				// control keeps its text, so checking the box again restores it.
				_annot.get(_nameAttr)._chkAttribut = false;
				_annot.get(_nameAttr)._value = new String("");
			} else {

				if (_iConstruct == 1) {
					_txtValueAttr.setEnabled(true);
					_txtValueAttr.setBackground(Color.WHITE);
					// Re-including copies the current control value back, because exclusion
					// emptied it.
					_annot.get(_nameAttr)._value = _txtValueAttr.getText();
				} else if (_iConstruct == 2) {
					_cbListAttr.setEnabled(true);
					_cbListAttr.setBackground(Color.WHITE);
					// Placeholder entries map to an empty value, as in the combo box listener.
					if (((String) _cbListAttr.getSelectedItem()).equalsIgnoreCase(Resources.getString("ui", "implied"))
							|| ((String) _cbListAttr.getSelectedItem())
									.equalsIgnoreCase(Resources.getString("ui", "required"))) {
						_annot.get(_nameAttr)._value = new String("");
					} else {
						_annot.get(_nameAttr)._value = (String) _cbListAttr.getSelectedItem();
					}
				}
				_labelName.setEnabled(true);
				_annot.get(_nameAttr)._chkAttribut = true;

			}

		} catch (Exception e) {
			// Any exception here is only printed to standard output and not rethrown.
			System.out.println(" Erreur dans traitement de la checkBox au Niveau des attributs");
		}
	}

	protected class CheckAttributAction implements ActionListener {
		public void updateCheckAtt(boolean bChkAttribut) {
			// When the preference is off, the checkbox is hidden and the initial state is not
			// applied through setCheckAttribut.
			if (_master.getPreferences().getSuppressAtt()) {
				_checkAtt.setSelected(bChkAttribut);
				setCheckAttribut(bChkAttribut);
			} else {
				_checkAtt.setVisible(false);
			}

		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			if (_checkAtt.isSelected()) {
				setCheckAttribut(true);
			} else {
				setCheckAttribut(false);
			}
			// A toggle can add or drop a whole attribute, so the entire XML view is rebuilt rather
			// than one line.
			new Thread() {
				public void run() {
					_master.updateXMLView();
				}
			}.start();

		}
	}

	public int getConstruct() {
		return _iConstruct;
	}

	public void resizeTextFieldValue() {
		// Call this after the attribute list is resized, so the field's width follows it.
		_txtValueAttr.setColumns((_master.getEditListAttribut().getWidth()) / 12);
	}

	public void resizeComboBoxValue() {
		// Space left beside the label and the checkbox, as in the constructor.
		_cbListAttr.setSize(_master.getEditListAttribut().getWidth() - _labelName.getWidth() - _checkAtt.getWidth(),
				_cbListAttr.getHeight());

	}
}
