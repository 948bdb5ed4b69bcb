package dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The children each element's content model allows, as DTDTree records them. */
public class DTDTreeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void childrenAreTheNamesOfTheContentModelEachOnce() throws Exception {
        File f = tmp.newFile("t.dtd");
        Files.writeString(f.toPath(),
            "<!ELEMENT r (a, (b | a)*)>\n<!ELEMENT a (#PCDATA)>\n<!ELEMENT b (#PCDATA | a)*>\n");
        CadixeDTD dtd = new CadixeDTD();
        dtd.parseDTD(f);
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
}
