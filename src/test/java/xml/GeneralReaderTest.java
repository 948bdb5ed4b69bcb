package xml;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import style.StyleSheet;

/** Objects built from the elements of an XML file. */
public class GeneralReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An element no prototype knows is passed over, and the element around it is still built. */
    @Test
    public void unknownElementLeavesItsParentBuilt() throws Exception {
        File f = tmp.newFile("sheet.xml");
        Files.writeString(f.toPath(), "<EnsembleStyle><note/></EnsembleStyle>");
        GeneralReader reader = new GeneralReader();
        reader.AddSerialisable(new StyleSheet());
        reader.lect(new FileReader(f));
        assertTrue(reader.getResultat() instanceof StyleSheet);
    }
}
