/*
 * Opens the About window and the preferences dialog from a started frame, finds them among the
 * showing windows and drives them on the event thread through onEdt. The tests check the About
 * title and its disposal on close. They check that each of the seven preference sections fills the
 * field panel with a distinct first component, and that Cancel hides the dialog. They also check
 * that browsing for the documents folder opens one chooser whose choice fills the field.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The About window and the preferences dialog, opened from the frame. */
public class AboutPreferencesTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * First showing window of the given type; null when none is showing.
     */
    private static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
                return type.cast(w);
        return null;
    }

    @Test
    public void aboutShowsTheFrameTitleAndClosesForGood() throws Exception {
        start();
        onEdt(() -> frame._actions._aboutAction.actionPerformed(null));
        CadixeAbout about = onEdt(() -> showing(CadixeAbout.class));
        assertNotNull(about);
        assertSame(frame, about.getOwner());
        assertEquals("Cadixe", frame.getTitle());
        assertEquals(frame.getTitle(), about.getTitle());
        // WINDOW_CLOSING runs the DISPOSE_ON_CLOSE operation, so afterwards the dialog is no
        // longer displayable.
        onEdt(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
        assertFalse(onEdt(() -> about.isDisplayable()));
    }

    @Test
    public void preferencesShowEachSectionAndCancelHides() throws Exception {
        start();
        onEdt(() -> frame.editPref());
        CadixePreferences prefs = onEdt(() -> showing(CadixePreferences.class));
        assertNotNull(prefs);
        Set<Component> firstFields = new HashSet<>();
        int sections = onEdt(() -> prefs._listSections.getModel().getSize());
        assertEquals(7, sections);
        for (int i = 0; i < sections; i++) {
            int index = i;
            // Selecting runs the list listener, which rebuilds _panelField before it is read in
            // the same event-thread task.
            JPanel field = onEdt(() -> {
                prefs._listSections.setSelectedIndex(index);
                return prefs._editOption._panelField;
            });
            assertEquals(1, field.getComponentCount());
            JPanel section = (JPanel)field.getComponent(0);
            assertTrue(section.getComponentCount() > 0);
            firstFields.add(section.getComponent(0));
        }
        // Distinct first components show that every section built its own fields rather than
        // showing one again.
        assertEquals(sections, firstFields.size());
        onEdt(() -> clickButton(prefs, "Cancel"));
        assertFalse(onEdt(() -> prefs.isVisible()));
    }

    @Test
    public void browseForTheDocumentsFolderOpensOneChooserThatTakesAFolder() throws Exception {
        start();
        onEdt(() -> frame.editPref());
        CadixePreferences prefs = onEdt(() -> showing(CadixePreferences.class));
        // Section 0 is already selected, so selecting 1 and then 0 forces a change and rebuilds
        // the Default paths section.
        onEdt(() -> prefs._listSections.setSelectedIndex(1));
        onEdt(() -> prefs._listSections.setSelectedIndex(0));
        File folder = tmp.newFolder("docs");
        // invokeLater rather than onEdt, because the chooser's modal dialog holds this click until
        // it closes; waitFor polls until it shows.
        SwingUtilities.invokeLater(() -> prefs._editOption.bBrowseDoc.doClick());
        waitFor(() -> showingDialogPart(JFileChooser.class) != null);
        onEdt(() -> {
            JFileChooser chooser = showingDialogPart(JFileChooser.class);
            chooser.setSelectedFile(folder);
            ((BasicFileChooserUI)chooser.getUI()).getDefaultButton(chooser).doClick();
        });
        waitFor(() -> prefs._editOption._defaultFolderDocField.getText().equals(folder.getAbsolutePath()));
        // No chooser is left showing once the first is approved, so only one was opened.
        assertNull(onEdt(() -> showingDialogPart(JFileChooser.class)));
    }
}
