/*
 * Checks the -pref option over two starts of the editor: the first start fills the given folder
 * with a copy of the resources, and the second reads the edited preferences back from it.
 * closeWindows between them disposes the first editor's windows and resets both settings paths, so
 * the second start begins afresh.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** -pref DIR: the resources are copied into DIR/resources and the preferences come from there. */
public class PrefTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void preferencesComeFromTheCopyInThePreferencesFolder() throws Exception {
        File dir = new File(tmp.getRoot(), "prefs");
        // The prefs folder does not exist yet; the start is expected to create DIR/resources
        // holding both property files.
        start("-pref", dir.getPath());
        Path props = dir.toPath().resolve("resources/cadixe.properties");
        assertTrue(Files.exists(props));
        assertTrue(Files.exists(dir.toPath().resolve("resources/ui.properties")));
        assertEquals("3", frame.getPreferences().getNumberWindowsOpened());
        closeWindows();

        // The pattern "toolBar=.*" replaces the whole toolbar line, since . stops at the line's
        // end, leaving New Document as its only entry.
        Files.writeString(props, Files.readString(props)
            .replace("numberWindowsOpened=3", "numberWindowsOpened=2")
            .replaceAll("toolBar=.*", "toolBar=New Document"));
        start("-pref", dir.getPath());
        assertEquals("2", frame.getPreferences().getNumberWindowsOpened());
        // the button and the separator that ends its group
        assertEquals(2, frame._toolBar.getComponentCount());
    }
}
