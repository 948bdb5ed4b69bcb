package ihm;

import dtd.CadixeDTDAttribute;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tag.Annotation;
import tag.AttributAnnotation;
import tag.Tag;

import tools.CadixeConstants;
import tools.Resources;

/**
 * Panneau des attributs (en haut a droite) : une ligne par attribut de la balise de
 * l'annotation courante, avec sa case a cocher, son nom et sa valeur.
 */
public class EditListAttribut extends JScrollPane implements CadixeConstants
{
	protected CadixeFrame _master;
	protected JPanel _panelRows;
	protected Vector _attributs = new Vector(); // les AttributAnnotation affiches

	public EditListAttribut(CadixeFrame master)
	{
		_master = master;
		_panelRows = new JPanel(new GridLayout(0, 1));
		JPanel north = new JPanel(new BorderLayout());
		north.add(_panelRows, BorderLayout.NORTH);
		setViewportView(north);
	}

	/**
	 * One row per attribute of the tag, built from the annotation's current value, its clause
	 * and its check state; an enumeration with an empty value is led by the required or
	 * implied word. The rows are then shown.
	 */
	public void initListAttribut(Tag tag, Annotation annot)
	{
		_panelRows.removeAll();
		_attributs.clear();
		Vector listAttr = tag.getDTDAttributes();
		for (int i = 0; i < listAttr.size(); i++) {
			CadixeDTDAttribute attr = (CadixeDTDAttribute)listAttr.get(i);
			String name = attr.getNameAttribut();
			Annotation.AttributValue attrValue = annot.get(name);
			String value = (attrValue == null || attrValue.getValue() == null) ? "" : attrValue.getValue();
			boolean bChk = attrValue != null && attrValue.getCocheAtt();
			JPanel pChk = new JPanel(new BorderLayout());
			JPanel pName = new JPanel(new BorderLayout());
			JPanel pValue = new JPanel(new BorderLayout());
			if (attr.getEnum()) {
				Vector values = new Vector(attr.getListValue());
				if (value.equals(""))
					values.add(0, Resources.getString(UI, attr.getType() == 1 ? "required" : "implied"));
				_attributs.add(new AttributAnnotation(_master, annot, name, value, attr.getType(), values, pName, pValue, pChk, bChk));
			}
			else
				_attributs.add(new AttributAnnotation(_master, annot, name, value, attr.getType(), pName, pValue, pChk, bChk));
			JPanel row = new JPanel(new BorderLayout(5, 0));
			JPanel checkName = new JPanel(new BorderLayout());
			checkName.add(pChk, BorderLayout.WEST);
			checkName.add(pName, BorderLayout.CENTER);
			row.add(checkName, BorderLayout.WEST);
			row.add(pValue, BorderLayout.CENTER);
			_panelRows.add(row);
		}
		getViewport().setVisible(true);
		revalidate();
		repaint();
	}

	public void resizeFieldAttribut()
	{
		for (int i = 0; i < _attributs.size(); i++) {
			AttributAnnotation attr = (AttributAnnotation)_attributs.get(i);
			if (attr.getConstruct() == 1)
				attr.resizeTextFieldValue();
			else
				attr.resizeComboBoxValue();
		}
	}
}
