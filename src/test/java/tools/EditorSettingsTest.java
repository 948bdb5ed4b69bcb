/*
 * Checks that EditorSettings sets the static CADIXE_PATH to the folder holding the jar named on
 * java.class.path. It covers an absolute jar path, and a path resolved against the current
 * CADIXE_PATH. The test changes a system property and a static field, so both are saved when the
 * test object is built and restored after each test.
 */
package tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Where the editor takes its folder from when it runs from its jar. */
public class EditorSettingsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final String classPath = System.getProperty("java.class.path");
    private final String workingDir = EditorSettings.CADIXE_PATH;

    @After
    public void restore() {
        System.setProperty("java.class.path", classPath);
        EditorSettings.CADIXE_PATH = workingDir;
    }

    @Test
    public void editorFolderIsTheJarsFolder() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "resources").mkdir();
        new File(home, "formats").mkdir();
        Files.copy(Path.of("resources/ui.properties"), home.toPath().resolve("resources/ui.properties"));

        // started from elsewhere with the jar's absolute path
        System.setProperty("java.class.path", new File(home, "CADIXE.jar").getPath());
        new EditorSettings(new String[0]).closeSplash();
        assertEquals(home.getPath(), EditorSettings.CADIXE_PATH);

        // started with a path relative to the working directory
        EditorSettings.CADIXE_PATH = tmp.getRoot().getPath();
        // CADIXE_PATH is set to the temporary root first, so the relative "home/CADIXE.jar"
        // resolves to the same home folder as before.
        System.setProperty("java.class.path", "home" + File.separator + "CADIXE.jar");
        new EditorSettings(new String[0]).closeSplash();
        assertEquals(home.getPath(), new File(EditorSettings.CADIXE_PATH).getCanonicalPath());
    }
}
