/*
 * SAX handler that rebuilds an object graph from XML using registered prototype objects. Callers
 * register prototypes with AddSerialisable, may choose the reading mode with setType, then call
 * lect. Each start tag pushes a copy of its attributes and an empty child stack; each end tag pops
 * both, finds the prototype whose getXMLName(type) equals the local name, creates a fresh instance
 * through its no-arg constructor, and fills it from the attributes and the collected children. The
 * new object goes onto the parent's child stack, or becomes the result when no enclosing element
 * remains, and getResultat returns it.
 */
package xml;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.Stack;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import utils.EditorDebug;

public class GeneralReader extends DefaultHandler {

    private final static String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
    /**
     * Registered prototypes, searched in insertion order; startDocument does not clear them, so
     * registrations last across parses.
     */
    private Vector _vectObject;
    /**
     * One Stack per open element, collecting the objects built for its already closed children;
     * attribute below is its parallel stack.
     */
    private Stack construct;
    private Stack attribute;
    /**
     * Chooses the name asked of getXMLName and the fill method: lectXML2 when 2, lectXML for any
     * other value.
     */
    protected int type;

    private XMLSerialisable resultat;

    public GeneralReader() {
        EditorDebug.msg("Dans General reader :: Constructeur");
        _vectObject = new Vector();
        construct = new Stack();
        attribute = new Stack();
    }

    public XMLSerialisable getResultat() {
        return resultat;
    }


    public void startDocument() {
        EditorDebug.msg(" Dans Start Document :: ");
        resultat = null;
        construct = new Stack();
        attribute = new Stack();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        EditorDebug.msg(new StringBuffer(" Dans Start Element :: Element lu == ").append(localName).toString());
        EditorDebug.msg(new StringBuffer(" Dans Start Element :: lgeur Attributes Element lu == ").append(attributes.getLength()).toString());

        // Copied because a SAX parser may reuse the Attributes object once this callback returns.
        AttributesImpl at = new AttributesImpl(attributes);
        attribute.push(at);

        Stack tmp = new Stack();

        construct.push(tmp);

    }

    public void endElement(String namespaceURI, String localName, String qName) {
        try {
            EditorDebug.msg(new StringBuffer(" Dans end Element :: ").append(localName.toString()).toString());
            EditorDebug.msg(new StringBuffer(" Dans end Element :: Appel de la fonction search ").append(localName.toString()).toString());
            // Recuperer les attributes
            Attributes attr = (Attributes) attribute.pop();
            // Recuperer l'objet
            Stack s = (Stack) construct.pop();
            // recevoir l'objet
            XMLSerialisable ser = search(localName);
            EditorDebug.msg(new StringBuffer(" Dans end Element :: Recup\u00e9ration du constructeur par d\u00e9fault ").append(localName.toString()).toString());
            // An element matching no prototype makes ser null; the exception is caught and logged
            // below, after its entries were popped, so the enclosing element still gets its own.
            Constructor c = findDefault(ser.getClass());
            // If the prototype class has no public no-arg constructor, findDefault gives null and
            // this call throws, caught below.
            Object cob = c.newInstance(null);
            EditorDebug.msg(new StringBuffer(" Dans end Element ::  Objet cob == ").append(cob).toString());
            XMLSerialisable nouveaux = (XMLSerialisable) cob;
            EditorDebug.msg(" Dans end Element ::  creation d'une nouvelle isnatance = ");
            // recuperer objet fils
            Vector args = new Vector();
            // Children were pushed in document order, so popping reverses them: for children A
            // then B, args holds B then A.
            while (!s.empty())
                args.add(s.pop());

            EditorDebug.msg(" Dans end Element :: Lance la lecture ");
            // le type de lecture 2 utilise lectXML2
            if (type == 2)
                nouveaux.lectXML2(attr, args);
            else
                nouveaux.lectXML(attr, args);

            EditorDebug.msg(new StringBuffer("Dans end Element ::").append(nouveaux.toString()).toString());

            // recursivite:remise de l'objet dans la pile
            if (construct.empty()) {
                // An empty stack after the pops means this was the outermost element.
                resultat = nouveaux;
            }
            else {
                // Pop and push back to add the new object to the parent's collected children.
                Stack tmp = (Stack) construct.pop();
                tmp.push(nouveaux);
                //remise dans la pile
                construct.push(tmp);
            }
        }
        catch (Exception e) {
            // Any failure is only logged; this element's object then never reaches its parent's
            // children.
            EditorDebug.msg(e.getMessage());
        }
    }

    public Constructor findDefault(Class c) {
        // recherche du constructeur par défault
        java.lang.reflect.Constructor[] listeconstruc = c.getConstructors();
        // Takes the first public constructor with no parameters, in the order getConstructors
        // gives them; null if there is none.
        for (int i = 0; i < listeconstruc.length; i++) {
            if (listeconstruc[i].getParameterTypes().length == 0) {
                // trouve le constructeur par défault
                EditorDebug.msg(new StringBuffer(" Dans find constructeur ::").append(listeconstruc[i]).toString());
                return listeconstruc[i];
            }
        }
        return null;
    }

    /**
     * Methode qui attend une chaine en parametre et retourne l'objet correspondant
     */

    public XMLSerialisable search(String s) {
        EditorDebug.msg(new StringBuffer("_vectObject  ==  ").append(_vectObject).append(" Size = ").append(_vectObject.size()).toString());
        // The first prototype whose name for the current type matches wins, so later duplicates
        // are never chosen; no match gives null.
        for (int i = 0; i < _vectObject.size(); i++) {
            XMLSerialisable ser = ((XMLSerialisable) _vectObject.get(i));
            String xmlname = ser.getXMLName(type);
            EditorDebug.msg(new StringBuffer("xmlname ==  ").append(xmlname).toString());
            EditorDebug.msg(new StringBuffer("$$$$$$$$$$ chaine recherche == ").append(s).toString());
            if (xmlname.equals(s)) {
                return ser;
            }
        }
        return null;
    }

    public void AddSerialisable(XMLSerialisable serialisable) {
        _vectObject.add(serialisable);
    }


    /**
     * The parser is loaded by class name; any error is logged and swallowed, so a failed parse
     * leaves getResultat null.
     */
    public void lect(FileReader f) throws Exception {
        try {
            SAXParser parser = (SAXParser) Class.forName(DEFAULT_PARSER_NAME).newInstance();
            parser.setContentHandler(this);

            InputSource ips = new InputSource(f);
            parser.parse(new InputSource(f));


        }
        catch (Exception e) {
            EditorDebug.msg(e.toString());
        }
    }

    /**
     * Positionne le type de lecture
     */
    public void setType(int t) {
        type = t;
    }

    /**
     * Retourne le type de lecture
     */
    public int getType() {
        return type;
    }


    /**
     * Parses the file named by the first argument with a reader holding no prototypes, so every
     * end tag fails its lookup and is logged.
     */
    public static void main(String[] args) {
        try {
            SAXParser parser = null;
            parser = (SAXParser) Class.forName(DEFAULT_PARSER_NAME).newInstance();
            GeneralReader reader = new GeneralReader();
            parser.setContentHandler(reader);
            parser.parse(new InputSource(new FileReader(args[0])));
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
