package xml;

import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/** Interface devant &ecirc;tre impl&eacute;ment&eacute;e par toutes les classes
 *  pouvant &ecirc;tre &eacute;crites ou lues dans un fichier XML
 *
 */
public interface XMLSerialisable {

    /** Rend le nom XML. Il sera devant les balises <></> et fera partie de l'attribut name
     */
    String getXMLName(int type);

    /** Ecriture dans le flux writer d'un noeud XML representant l'objet
     */
    void WriteXML(PrintWriter writer);

    /** Initialisation a partir d'un object Attributes rempli par les donn&eacute;es XML
     */
    void lectXML(Attributes attributes, Vector args);

    /** Initialisation a partir d'un object Attributes rempli par les donn&eacute;es XML
     */
    void lectXML2(Attributes attributes, Vector args);

}
