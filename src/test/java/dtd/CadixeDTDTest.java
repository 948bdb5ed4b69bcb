/*
 * Checks that CadixeDTD.parseDTD throws to its caller for two unusable DTDs. One declares two
 * elements, so no root is found; it also shows a dialog naming the file. The other has a cut-off
 * content model and fails with an IOException.
 */
package dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ihm.EditorTestBase;
import tools.EditorSettings;

/** A DTD that cannot be used is reported, and its error reaches the caller. */
public class CadixeDTDTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parseErrorsReachTheCaller() throws Exception {
        // Creates the settings with no arguments and closes the splash screen they open.
        new EditorSettings(new String[0]).closeSplash();
        File noRoot = tmp.newFile("two.dtd");
        Files.writeString(noRoot.toPath(), "<!ELEMENT r (#PCDATA)>\n<!ELEMENT q (#PCDATA)>\n");
        // The dialog shown while parsing is answered OK; shown receives its text for the path
        // check below.
        AtomicReference<String> shown = answer("OK");
        Exception e = assertThrows(Exception.class, () -> new CadixeDTD().parseDTD(noRoot));
        assertEquals("root element of the dtd can't be determined", e.getMessage());
        assertTrue(shown.get().contains(noRoot.getPath()));

        File bad = tmp.newFile("bad.dtd");
        Files.writeString(bad.toPath(), "<!ELEMENT r (a,>\n");
        answer("OK");
        assertTrue(assertThrows(Exception.class, () -> new CadixeDTD().parseDTD(bad))
            instanceof java.io.IOException);
    }
}
