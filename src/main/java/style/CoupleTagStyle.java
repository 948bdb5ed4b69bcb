/*
 * Pairs a tag with a style and an int number; the two-argument constructor sets the number to 0.
 */
package style;

import java.util.Vector;

import org.xml.sax.Attributes;

import tag.Tag;

import tools.CadixeConstants;

public class CoupleTagStyle implements Comparable, CadixeConstants {
    
    public Tag tag;
    
    public Style style;
    
    public int number; 
    
    protected String xmlName;
    
    public CoupleTagStyle() {
    }
    
    public CoupleTagStyle(Tag t, Style st) {
        this(t, st, 0);
    }
    
    public CoupleTagStyle(Tag t, Style st, int nb) {
        tag = t;
        style = st;
        number = nb;
    }
    
    /**
     * Treats every pair as equal, so a stable sort such as Collections.sort leaves pairs in their
     * existing order.
     */
    public int compareTo(Object o) {
        return 0;
    }
    
    public void lectXML(Attributes attributes, Vector construct) {
        
    }
    
    public void lectXML2(Attributes attributes, Vector construct) {
    }
    
    /**
     * Joins the tag name and the style text with no separator. The no-argument constructor leaves
     * both null, so calling this on such an instance throws NullPointerException.
     */
    public String toString() {
        return new StringBuffer(String.valueOf(tag.getName())).append(
                style.toString()).toString();
    }
}
