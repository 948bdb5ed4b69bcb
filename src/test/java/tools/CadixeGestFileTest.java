/*
 * Checks how CadixeGestFile reads CSS files, an XML document cut short and the default model from
 * an editor folder apart from the working folder. The last two tests create EditorSettings and
 * close its splash, start a thread through answer that presses OK on any option pane the read
 * raises, and load the properties file before reading the XML. The class extends EditorTestBase
 * for answer and for its @After, which restores the editor folder that the last test moves.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.text.StyleConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ihm.EditorTestBase;
import style.StyleCollection;
import style.StyleSheet;
import tree.AnnotationTree;

/** Reading the model, its DTD and its style sheets. */
public class CadixeGestFileTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cssFileKeepsItsFirstRule() throws Exception {
        File css = tmp.newFile("first.css");
        // Two rules on one line with nothing between them; both are expected to come through with
        // their own colours.
        Files.writeString(css.toPath(), "sentence{color:#ff0000;font-size:12}abstract{color:#0000ff;font-size:12}");
        String text = new CadixeGestFile().getFileToString(css);
        StyleSheet sheet = new StyleSheet("first");
        // applyStyle takes the sheet itself as the one the rules are added to.
        sheet.applyStyle(sheet, text);
        assertNotNull(sheet.get("sentence"));
        assertEquals(Color.RED, StyleConstants.getForeground(sheet.get("sentence").getAttributes()));
        assertEquals(Color.BLUE, StyleConstants.getForeground(sheet.get("abstract").getAttributes()));
    }

    /** Sizes with a decimal point and colour codes that begin with zeros come through as written. */
    @Test
    public void cssNumbersAreKeptAsWritten() throws Exception {
        File css = tmp.newFile("numbers.css");
        // The decimal point and the leading zeros of the colour codes are the parts that must
        // survive the read unchanged.
        String rule = "sentence{line-spacing:1.5;color:#00ff00;font-size:12}";
        Files.writeString(css.toPath(), rule);
        assertEquals(rule, new CadixeGestFile().getFileToString(css));
    }

    /** A file cut short keeps its complete elements, and reading it ends. */
    @Test(timeout = 30000)
    public void damagedFileIsReadUpToItsEnd() throws Exception {
        File xml = tmp.newFile("cut.xml");
        // The document stops inside the second sentence's text, with neither that sentence nor the
        // root closed.
        Files.writeString(xml.toPath(), "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE annotated-Document SYSTEM \"formats/annotated.dtd\">\n"
            + "<!--StyleSheet STYLE \"styles/annotated.css\"-->\n"
            + "<annotated-Document><sentence id=\"1\">one</sentence><sentence id=\"2\">tw");
        new EditorSettings(new String[0]).closeSplash();
        // An option pane may open on the damaged document; this thread presses OK so the read on
        // the test thread can go on, and its message is not checked.
        answer("OK");
        CadixeGestFile gest = new CadixeGestFile();
        gest.readProperties("resources/cadixe.properties");
        AnnotationTree tree = gest.readXmlFile(xml.getPath(), new AnnotationTree(), new StyleCollection(), true);
        tag.Annotation root = (tag.Annotation)tree.getRacine().getInfo();
        // Only the complete first sentence, over "one" at 0..3, is expected to remain, and it is
        // the tree's root.
        assertEquals("sentence 0-3", root.getNameTag() + " " + root.getDebut() + "-" + root.getFin());
    }

    /** The model's DTD is read from the editor's folder, wherever the program was started. */
    @Test
    public void modelIsReadWithTheWorkingDirectoryElsewhere() throws Exception {
        Path home = tmp.newFolder("home").toPath();
        Path formats = Files.createDirectories(home.resolve("formats/styles"));
        copy("resources", home);
        // The copied DTD is renamed and the model below points to moved.dtd, which exists only
        // under home, so a DTD read from the working folder would show in the DTD name checked
        // later.
        Files.copy(Path.of("formats/annotated.dtd"), home.resolve("formats/moved.dtd"));
        for (String css : new String[] {"annotated.css", "contrast.css"})
            Files.copy(Path.of("formats/styles", css), formats.resolve(css));
        Files.writeString(home.resolve("formats/annotated.model"),
            Files.readString(Path.of("formats/annotated.model")).replace("formats/annotated.dtd", "formats/moved.dtd"));
        // closeWindows sets CADIXE_PATH back to its earlier value after the test.
        EditorSettings.CADIXE_PATH = home.toString();
        new EditorSettings(new String[0]).closeSplash();

        AtomicReference<String> error = answer("OK");
        CadixeGestFile gest = new CadixeGestFile();
        gest.readProperties(home.resolve("resources/cadixe.properties").toString());
        // The model is given by a relative path; its DTD is expected to be found under
        // CADIXE_PATH, not under the working folder.
        AnnotationTree tree = gest.readXmlFile("formats/annotated.model", new AnnotationTree(), new StyleCollection(), true);
        // Null means no option pane had been answered by this point: answer sets the message only
        // when a pane shows, or when its 10 s wait runs out.
        assertNull(error.get());
        assertEquals("annotated-Document", gest.getCadixeDTD().getRootElement());
        assertEquals(home.resolve("formats/moved.dtd").toString(), gest.getCadixeDTD().getDtdName());
        // Two styles, from the two sheets copied into formats/styles.
        assertEquals(2, gest.getStyleCollection().size());
        assertEquals("annotated-Document", ((tag.Annotation)tree.getRacine().getInfo()).getNameTag());
    }

    /**
     * Copies each entry of the working folder's dir to the same name under to, replacing anything
     * already there.
     */
    private static void copy(String dir, Path to) throws Exception {
        Files.createDirectories(to.resolve(dir));
        for (File f : new File(dir).listFiles())
            Files.copy(f.toPath(), to.resolve(dir).resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
    }
}
