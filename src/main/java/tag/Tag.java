package tag;

import dtd.CadixeDTD;
import dtd.CadixeDTDAttribute;

import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

import style.Style;

/*
 * Define a tag
 */
public class Tag {

	protected Vector _attr; // List of attributes of the tag (Vector of CadixeDTDAttribute).
	protected String _name = null;// nom de la balise
	protected CadixeDTD _dtd;
	protected boolean _empty;// whether the tag is empty
	protected Style _styleTag;// style of the tag

	public Tag(String Name, boolean empty, CadixeDTD dtd) {
		// A null name is kept as null.
		if (Name != null) {
			_name = new String(Name);
		}
		_empty = empty;
		_styleTag = new Style();
		_attr = new Vector(10, 10);
		_dtd = dtd;
	}

	/**
	 * Leaves every field null; set a style before getAttribut or setAttribut, and do not add
	 * attributes.
	 */
	public Tag() {

	}

	/**
	 * Give back the attributes list of the tag
	 */
	public Vector getDTDAttributes() {
		// Returns the tag's own vector, so changes to it change the tag.
		return _attr;
	}

	/**
	 * Add a new DTDAttribute
	 */
	public void addDTDAttribut(CadixeDTDAttribute attr) {
		_attr.add(attr);
	}

	/**
	 * Return the name of the tag
	 */
	public String getName() {
		return _name;
	}

	public boolean isTagEmpty() {
		return _empty;
	}

	public CadixeDTD getDTD() {
		return _dtd;
	}

	public void AddStyle(String nameStyle, Style st) {

	}

	/**
	 * Sets the style of the tag
	 */
	public void setStyle(Style style) {
		_styleTag = style;
	}

	/**
	 * Retourne le style associe a la balise
	 */
	public Style getStyle() {
		return _styleTag;
	}

	/**
	 * Retourne l'attribut associe a la balise (utile lorsqu'il n'y a pas de style
	 * connu)
	 */
	public SimpleAttributeSet getAttribut() {
		return _styleTag.getAttributes();
	}

	/**
	 * Sets the attribute associated with the tag (useful when there is no known
	 * style)
	 */
	public void setAttribut(SimpleAttributeSet attr) {
		_styleTag.setAttributes(attr);
	}

}
