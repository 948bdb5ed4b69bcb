/*
 * JAXP document builder factory that keeps parser attributes in a hashtable handed to every
 * DocumentBuilderImpl it makes. setAttribute checks a value by building a trial builder and drops
 * the value if that fails. getAttribute builds a builder and asks its DOMParser for the name,
 * first as a property, then as a feature.
 */
package org.apache.xerces.jaxp;

import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.SAXException;



public class DocumentBuilderFactoryImpl extends DocumentBuilderFactory {
	
	private Hashtable attributes;

	public  DocumentBuilder newDocumentBuilder()
			throws ParserConfigurationException {
		try {
			// The attributes may still be null here if none were ever set.
			return new DocumentBuilderImpl(this,attributes);
		} catch (SAXException e) {
			throw new ParserConfigurationException (e.getMessage());
		}
	}


	public void setAttribute(String name, Object value)
		throws IllegalArgumentException {

		if (attributes == null ) attributes = new Hashtable();
		attributes.put(name,value);
		try {
			new DocumentBuilderImpl(this,attributes);
		} catch (Exception e) {
			// Removing the name keeps a refused value out of later builders.
			attributes.remove(name);
			throw new IllegalArgumentException(e.getMessage());
		}
	}


	public Object getAttribute(String name) throws IllegalArgumentException {
		DOMParser parser = null;
		try {
			parser = new DocumentBuilderImpl(this,attributes).getDOMParser();
			return parser.getProperty(name);
		} catch (SAXException e) {
			try {
				// Reached when the name isn't a known property. A feature comes back as a Boolean,
				// and if that lookup fails too, the property error's message is reported.
				return new Boolean(parser.getFeature(name));
			} catch (SAXException e2) {
				throw new IllegalArgumentException (e.getMessage());
			}
		}
	}


	/**
	 * A feature is an attribute with a Boolean value: setAttribute tests it, and a refused one
	 * is reported as ParserConfigurationException.
	 */
	public void setFeature(String name, boolean value)
		throws ParserConfigurationException {
		try {
			setAttribute(name, Boolean.valueOf(value));
		} catch (IllegalArgumentException e) {
			throw new ParserConfigurationException(e.getMessage());
		}
	}

	public boolean getFeature(String name) throws ParserConfigurationException {
		try {
			return ((Boolean)getAttribute(name)).booleanValue();
		} catch (IllegalArgumentException e) {
			throw new ParserConfigurationException(e.getMessage());
		}
	}

}
