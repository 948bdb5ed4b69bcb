package tag;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

import style.Style;
import style.StyleSheet;

import xml.XMLSerialisable;

/*
 * Handling the different tags
 */
public class ListTags extends Vector implements XMLSerialisable {

	/**
	 * Constructor
	 */
	public ListTags() {
		// Starts with room for 10 tags and grows by 10 at a time.
		super(10, 10);
	}

	/**
	 * Provides tag access by its name
	 */
	public Tag getTagByName(String name) {
		// Linear search returning the first tag with that name, or null if none matches. Every
		// element must be a Tag.
		int taille = size();
		for (int i = 0; i < taille; i++) {
			if (((Tag) get(i)).getName().equals(name)) {
				return (Tag) get(i);
			}
		}
		return null;
	}

	/**
	 * Gives each tag its style from the style sheet, or a default style
	 */
	public void AddStyle(StyleSheet styleSheet) {
		int taille = size();
		for (int i = 0; i < taille; i++) {
			Tag t = (Tag) get(i);
			Style st = styleSheet.get(t.getName());
			// Tags without an entry in the sheet get a fresh default style, so no tag is left
			// without one.
			if (st == null) {
				st = new Style();
			}
			t.setStyle(st);
		}
	}

	/**
	 * Not implemented, returns null
	 * 
	 * @param type The type of the node
	 */
	public String getXMLName(int type) {
		return null;
	}

	/**
	 * Not implemented
	 */
	public void WriteXML(PrintWriter out) {

	}

	/**
	 * Not implemented
	 */
	public void lectXML(Attributes attributes, Vector construct) {

	}

	/**
	 * Not implemented
	 */
	public void lectXML2(Attributes attributes, Vector construct) {

	}

}
