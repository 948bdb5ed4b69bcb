package dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The children each element's content model allows, as DTDTree records them. */
public class DTDTreeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The DTD of the given declarations, written to a file of its own and parsed. */
    private CadixeDTD parse(String declarations) throws Exception {
        File f = tmp.newFile();
        Files.writeString(f.toPath(), declarations);
        CadixeDTD dtd = new CadixeDTD();
        dtd.parseDTD(f);
        return dtd;
    }

    @Test
    public void childrenAreTheNamesOfTheContentModelEachOnce() throws Exception {
        CadixeDTD dtd = parse(
            "<!ELEMENT r (a, (b | a)*)>\n<!ELEMENT a (#PCDATA)>\n<!ELEMENT b (#PCDATA | a)*>\n");
        DTDTree tree = dtd.getDTDtree();
        assertEquals("r", dtd.getRootElement());
        assertEquals(List.of("a", "b"), tree.getHashTagChild("r"));
        assertEquals(List.of("a"), tree.getHashTagChild("b"));
        assertNull(tree.getHashTagChild("a"));
    }

    /** abstract and the root may both hold a sentence: both are among sentence's fathers. */
    @Test
    public void aTagWithTwoFathersRecordsBoth() throws Exception {
        CadixeDTD dtd = new CadixeDTD();
        dtd.parseDTD(new File("formats/annotated.dtd"));
        DTDTree tree = dtd.getDTDtree();
        assertEquals(List.of("annotated-Document", "abstract"), tree.getHashTagFather("sentence"));
        assertEquals(List.of("annotated-Document"), tree.getHashTagFather("abstract"));
    }

    /** A tag that may hold itself: a tag out of its reach is searched for and not found. */
    @Test
    public void isChildEndsOnARecursiveDTD() throws Exception {
        CadixeDTD dtd = parse(
            "<!ELEMENT r (s | t)*>\n<!ELEMENT s (#PCDATA | s)*>\n<!ELEMENT t (#PCDATA)>\n");
        DTDTree tree = dtd.getDTDtree();
        assertTrue(tree.isChild(tree.getTag("r"), tree.getTag("s")));
        assertFalse(tree.isChild(tree.getTag("s"), tree.getTag("t")));
    }

    /** A file that does not parse gives the parser's error, not a null pointer. */
    @Test
    public void initTreeOfABadFileGivesTheParseError() throws Exception {
        File f = tmp.newFile("bad.dtd");
        Files.writeString(f.toPath(), "<!ELEMENT r (a,>\n");
        assertThrows(IOException.class, () -> new DTDTree(new CadixeDTD()).initTree(f));
    }

    /** A second father goes into the table beside the first. */
    @Test
    public void dicoTagFatherTakesASecondFather() throws Exception {
        CadixeDTD dtd = new CadixeDTD();
        dtd.parseDTD(new File("formats/annotated.dtd"));
        DicoTagFather dico = new DicoTagFather(dtd.getListTag().getTagByName("sentence"));
        dico.addFather(dtd, dtd.getListTag().getTagByName("abstract"), dico.getTag());
        dico.addFather(dtd, dtd.getListTag().getTagByName("annotated-Document"), dico.getTag());
        assertEquals(2, dico._hash.size());
        assertTrue(dico.existFather(dtd.getListTag().getTagByName("abstract")));
    }
}
