/*
 * Checks which document the panels, the recent-frames list and the focus follow when a document
 * comes to the front. This happens through the Documents menu, tiling, loading or closing the
 * front one. loadDoc writes docN.xml with N sentences into the temporary folder and loads it, so
 * the XML view's row count minus the root row tells which document the panels show. choose clicks
 * the Documents menu item whose text equals a frame's title.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import document.CadixeDocuments;
import document.CadixeTextEditor;

/** Which document the panels and the recent list follow when another one comes to the front. */
public class DocumentSwitchTest extends EditorTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Loads docN.xml, a file of N sentences, and gives its frame. */
    private JInternalFrame loadDoc(int sentences) throws Exception {
        // Each sentence gets id sN and the text "Sentence N." followed by a space. Because the
        // file name depends only on N, loading the same N twice reopens the same file.
        StringBuilder body = new StringBuilder();
        for (int i = 1; i <= sentences; i++)
            body.append("<sentence id=\"s").append(i).append("\">Sentence ").append(i).append(".</sentence> ");
        File file = new File(tmp.getRoot(), "doc" + sentences + ".xml");
        Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<!DOCTYPE annotated-Document SYSTEM \"formats/annotated.dtd\">\n"
            + "<annotated-Document version=\"1.0\">" + body + "</annotated-Document>");
        load(file);
        return onEdt(() -> frame.getCurrentDocument().getInternalFrame());
    }

    /** The Documents menu item of the frame, clicked. */
    private void choose(JInternalFrame chosen) throws Exception {
        onEdt(() -> {
            // Every item whose text matches the frame's title is clicked; items that are null, as
            // separators are, are skipped.
            for (int i = 0; i < frame._menu._documentMenu.getItemCount(); i++) {
                JMenuItem item = frame._menu._documentMenu.getItem(i);
                if (item != null && item.getText().equals(chosen.getTitle()))
                    item.doClick();
            }
        });
    }

    /** The sentence rows of the XML view. */
    private int sentenceRows() throws Exception {
        // An empty task on the event thread returns only after the events queued before it have
        // run, so the count read next reflects the switch.
        onEdt(() -> {}); // the events the change queued
        // One is subtracted for the root row, so doc3 gives 3.
        return onEdt(() -> frame._cadixeXMLView._model.getRowCount() - 1);
    }

    /** Loads doc1 to doc4, then chooses doc3 from the Documents menu while doc4 is in front. */
    private void fourDocumentsAndTheThirdChosen() throws Exception {
        start();
        // Loading in order leaves doc4 in front when doc3 is chosen.
        loadDoc(1);
        loadDoc(2);
        JInternalFrame doc3 = loadDoc(3);
        loadDoc(4);
        choose(doc3);
    }

    /** Waits until the focus is in the given frame. */
    private static void waitForFocusIn(JInternalFrame f) throws Exception {
        waitFor(() -> SwingUtilities.isDescendingFrom(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), f));
    }

    @Test
    public void choosingADocumentSwapsItWithTheFrontOneInTheRecentList() throws Exception {
        fourDocumentsAndTheThirdChosen();
        // Choosing doc3 puts it first and moves doc4, the former front, into its place. doc2 and
        // doc1 keep their positions.
        assertEquals(List.of("doc3.xml", "doc4.xml", "doc2.xml", "doc1.xml"), onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (Object f : frame._frameRecentlyOpen)
                titles.add(((JInternalFrame)f).getTitle());
            return titles;
        }));
    }

    @Test
    public void choosingADocumentGivesTheFocusToItsEditorAndNotToThePreviousOne() throws Exception {
        start();
        loadDoc(1);
        JInternalFrame doc2 = loadDoc(2);
        JInternalFrame doc3 = loadDoc(3);
        // Flushing the queue first lets the loads' focus requests finish before the listener is
        // added, so only the switch to doc2 can trigger it.
        onEdt(() -> {}); // the focus the loads asked for
        List<String> previous = new ArrayList<>();
        onEdt(() -> find(doc3, JTextPane.class).addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                previous.add(doc3.getTitle());
            }
        }));
        choose(doc2);
        waitForFocusIn(doc2);
        // The listener on doc3's text pane must not have fired, meaning focus went to doc2 without
        // passing through doc3. The panels show doc2's 2 sentences.
        assertEquals(List.of(), previous);
        assertEquals(2, sentenceRows());
    }

    @Test
    public void tilingAfterAChoiceLeavesEachWindowDrawingItsOwnAnnotations() throws Exception {
        fourDocumentsAndTheThirdChosen();
        act(frame._actions._windowTileHorizontalAction, "Horizontal tile");
        waitForFocusIn(onEdt(() -> frame.getCurrentDocument().getInternalFrame()));
        // Reflection reads each editor's private _annotTree. After tiling, this must be the very
        // tree object of its own document.
        Field drawn = CadixeTextEditor.class.getDeclaredField("_annotTree"); // the tree its views paint
        drawn.setAccessible(true);
        for (Object doc : frame._documents)
            assertSame(((CadixeDocuments)doc).getAnnotationTree(), drawn.get(((CadixeDocuments)doc).getEditor()));
    }

    @Test
    public void loadingAnOpenFileShowsItInThePanels() throws Exception {
        start();
        loadDoc(1);
        loadDoc(2);
        // Loading doc1 again while doc2 is in front must switch the panels to doc1's single
        // sentence row.
        loadDoc(1);
        assertEquals(1, sentenceRows());
    }

    @Test
    public void choosingADocumentWhenOneTileHidesAllShowsIt() throws Exception {
        start();
        JInternalFrame doc1 = loadDoc(1);
        loadDoc(2);
        // One tile leaves only the front frame visible, and closing it leaves doc1 hidden.
        // Choosing doc1 must make it current and leave bOpenWindowByMenu false.
        act(frame._actions._windowOneTileAction, "One tile");
        act(frame._actions._closeDoc, "Close");
        choose(doc1);
        assertTrue(onEdt(() -> frame.getCurrentDocument().getInternalFrame() == doc1 && !frame.bOpenWindowByMenu));
    }

    @Test
    public void closingTheFrontDocumentShowsTheNextOneInThePanels() throws Exception {
        start();
        loadDoc(3);
        loadDoc(2);
        // Closing doc2, the front document, must leave the panels showing doc3's 3 sentence rows.
        act(frame._actions._closeDoc, "Close");
        assertEquals(3, sentenceRows());
    }
}
