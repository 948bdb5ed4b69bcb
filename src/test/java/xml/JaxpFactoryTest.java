package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/** DocumentBuilderFactory.newInstance() builds DOM documents through the project's factory. */
public class JaxpFactoryTest {

    @Test
    public void factoryParsesAFileIntoADom() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        assertTrue(factory instanceof org.apache.xerces.jaxp.DocumentBuilderFactoryImpl);
        // The model names its DTD relative to the editor's folder, not to formats/: it parses
        // only when the feature is really set.
        String loadDtd = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
        factory.setFeature(loadDtd, false);
        assertFalse(factory.getFeature(loadDtd));
        Document doc = factory.newDocumentBuilder().parse(new File("formats/annotated.model"));
        assertEquals("annotated-Document", doc.getDocumentElement().getTagName());
    }
}
