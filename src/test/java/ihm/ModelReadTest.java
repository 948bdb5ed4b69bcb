package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.EditorSettings;

/**
 * The default model read at start from the editor's folder, with the working folder elsewhere:
 * the editor's folder holds a copy of resources/ and formats/ and a jar with the shipped
 * preferences, which the start unpacks when it misses the model.
 */
public class ModelReadTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The editor's folder, with the given default model and 2 tiled windows in its preferences. */
    private Path editorFolder(String model) throws Exception {
        Path home = tmp.getRoot().toPath();
        for (String dir : new String[] {"resources", "formats", "formats/styles"}) {
            Files.createDirectories(home.resolve(dir));
            for (File f : new File(dir).listFiles())
                if (f.isFile())
                    Files.copy(f.toPath(), home.resolve(dir).resolve(f.getName()));
        }
        Files.move(home.resolve("formats/annotated.model"), home.resolve("formats/own.model"));
        Path props = home.resolve("resources/cadixe.properties");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(home.resolve("CADIXE.jar")))) {
            jar.putNextEntry(new JarEntry("resources/cadixe.properties"));
            jar.write(Files.readAllBytes(props));
        }
        Files.writeString(props, Files.readString(props)
            .replace("formats/annotated.model", model).replace("numberWindowsOpened=3", "numberWindowsOpened=2"));
        EditorSettings.CADIXE_PATH = home.toString();
        return props;
    }

    @Test
    public void modelInTheEditorFolderIsReadAndThePreferencesKept() throws Exception {
        Path props = editorFolder("formats/own.model");
        start();
        assertFalse(frame._bNoModel);
        assertEquals(4, frame._editListTag._buttons.size());
        assertTrue(Files.readString(props).contains("numberWindowsOpened=2"));
    }

    @Test
    public void missingModelStartsTheEditorAndNewDocumentWarns() throws Exception {
        editorFolder("formats/missing.model");
        start();
        assertTrue(frame.isShowing());
        assertTrue(frame._bNoModel);
        assertTrue(onEdt(() -> frame._toolBar.getComponentCount() > 0 && frame._editToolBarStyle.isShowing()));
        var message = answer("OK");
        act(frame._actions._newDocument, "New Document");
        waitNoDialog();
        assertTrue(String.valueOf(message.get()).startsWith("No document can be created"));
        assertEquals(0, onEdt(() -> frame._desktop.getAllFrames().length).intValue());
    }
}
