/*
 * Starts the editor with no option, with -h, with an unknown option, and through XMLEditor.main,
 * then checks what each start shows: the menu bar, the tag buttons of the default model, the two
 * styles and no open option pane. Every frame built here is the shared instance, so the @After
 * closeWindows of the base class disposes it.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.Test;

/** The start through XMLEditAnot, as Main runs it. */
public class StartTest extends EditorTestBase {

    @Test
    public void startShowsMenusTagsAndBothStyles() throws Exception {
        start();
        assertTrue(frame.isShowing());
        // The menu bar is read on the event thread, as Swing components should be.
        List<String> menus = onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
                names.add(frame.getJMenuBar().getMenu(i).getText());
            return names;
        });
        assertEquals(List.of("File", "Edit", "Tag", "Documents", "Config", "Tools", "Help"), menus);
        List<String> tags = onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (Object b : frame._editListTag._buttons)
                names.add(((JButton)b).getText());
            return names;
        });
        // The four buttons come from the default model, in the order its tags were read.
        assertEquals(List.of("annotated-Document", "abstract", "sentence", "genic-interaction"), tags);
        assertEquals(2, frame._editToolBarStyle._vectStyle.size());
        assertEquals("annotated", frame._editToolBarStyle._vectStyle.get(0));
        assertEquals("contrast", frame._editToolBarStyle._vectStyle.get(1));
        assertFalse(frame._bNoModel);
        assertNull(showingDialogPart(JOptionPane.class));
    }

    @Test
    public void helpAndUnknownOptionsPrintTheUsageAndStillStart() throws Exception {
        // System.err is swapped for a buffer so the usage text can be read; the finally block puts
        // it back even when an assertion fails, so later tests print as usual.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            start("-h");
            assertTrue(frame.isShowing());
            assertTrue(out.toString().contains("-pref <repertoire>"));
            // The windows are closed by hand between the two starts so that the second one builds
            // its own frame, and reset empties the buffer so the second check sees only the second
            // start's output.
            closeWindows();
            out.reset();
            start("-bogus");
            assertTrue(frame.isShowing());
            assertTrue(out.toString().contains("Unknown argument: -bogus"));
            assertTrue(out.toString().contains("-pref <repertoire>"));
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void xmlEditorMainOpensTheSameEditor() throws Exception {
        XMLEditor.main(new String[0]);
        // main returns nothing, so the frame is fetched as start does.
        frame = CadixeFrame.getSharedInstance();
        assertTrue(frame.isShowing());
        assertEquals(4, frame._editListTag._buttons.size());
    }
}
