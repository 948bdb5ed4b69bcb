/*
 * Runs the Edit, Tag, Documents and Window jobs on documents opened through the base class. The
 * jobs covered are copy, cut and paste with or without annotations, tag deletion, zoom and
 * spacing, style switching, the Documents menu, tiling and cascading. Selections and caret
 * positions are set directly on the editor on the event thread. Jobs run through act, or through
 * their accelerator keys in the press helper. Results are read as editor text and as "name
 * start-end" annotation lists, and warnings are answered with OK so their text can be checked.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import tools.EditorActions;

/** Edit, Tag and Documents menu jobs on the current document. */
public class EditJobsTest extends EditorTestBase {

    /**
     * Offsets: the sentence is 7-22, the interaction 9-16 and the text length 27.
     */
    static final String TEXT = "Intro. A binds B here. End.";

    /** TEXT with a sentence (7-22) holding a genic interaction (9-16). */
    private void annotatedDocument() throws Exception {
        newDocument(TEXT);
        tag("sentence", 7, 22);
        tag("genic-interaction", 9, 16);
    }

    private String text() throws Exception {
        return onEdt(() -> frame.getCurrentEditor().getDocument());
    }

    private void select(int start, int end) throws Exception {
        onEdt(() -> frame.getCurrentEditor().selectText(start, end));
    }

    private void caret(int offset) throws Exception {
        onEdt(() -> frame.getCurrentEditor().setCaretPosition(offset));
    }

    @Test
    public void copiedSentencePastesWithItsAnnotationAtRootLevel() throws Exception {
        start();
        annotatedDocument();
        // Pasting the 15-character sentence at the end (27) makes the text 42 long. The copy
        // brings its inner interaction, shifted by 20 from 9-16 to 29-36, and sits directly under
        // the root.
        select(7, 22);
        act(frame._actions._copy, "Copy");
        caret(27);
        act(frame._actions._paste, "Paste");
        assertEquals(TEXT + "A binds B here.", text());
        assertEquals(List.of("annotated-Document 0-42", "sentence 7-22", "genic-interaction 9-16",
            "sentence 27-42", "genic-interaction 29-36"), annotations());
    }

    /** The key the Edit menu shows beside the action, pressed in the document's text. */
    private void press(Action action) throws Exception {
        onEdt(() -> {
            // Takes the action's ACCELERATOR_KEY and sends a KEY_PRESSED with its key code and
            // modifiers to the text pane. redispatchEvent delivers it without going back through
            // the focus manager's key dispatchers, so the pane's own bindings decide what runs.
            Component text = frame.getCurrentEditor().getViewport().getView();
            KeyStroke key = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(text, new KeyEvent(text,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), key.getModifiers(), key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
        });
    }

    @Test
    public void editMenuKeysInTheDocumentRunTheMenuActions() throws Exception {
        start();
        annotatedDocument();
        select(7, 22);
        press(frame._actions._copy);
        caret(27);
        press(frame._actions._paste);
        assertEquals(List.of("annotated-Document 0-42", "sentence 7-22", "genic-interaction 9-16",
            "sentence 27-42", "genic-interaction 29-36"), annotations());

        // The selection 3-10 starts in "Intro." outside the sentence and ends inside the
        // interaction, so it crosses tag boundaries. The Cut key gives the same warning as the
        // menu.
        select(3, 10);
        var warning = answer("OK");
        press(frame._actions._cut);
        waitNoDialog();
        assertEquals("Cannot cut: the selection spans several tags.", warning.get());
    }

    @Test
    public void pasteWhereTheDtdForbidsTheCopiedTagIsRefused() throws Exception {
        start();
        annotatedDocument();
        select(7, 22);
        act(frame._actions._copy, "Copy");
        // Offset 12 is inside "binds", within the interaction, where the DTD does not allow a
        // sentence. The paste is refused and the text is left unchanged.
        caret(12);
        var warning = answer("OK");
        act(frame._actions._paste, "Paste");
        waitNoDialog();
        assertEquals("Cannot paste here: the DTD does not allow these tags at this place.", warning.get());
        assertEquals(TEXT, text());
    }

    @Test
    public void copyAndCutRefuseASelectionAcrossTwoTags() throws Exception {
        start();
        annotatedDocument();
        // The copy is refused, and since nothing else was copied in this test Paste stays
        // disabled.
        select(3, 10);
        var warning = answer("OK");
        act(frame._actions._copy, "Copy");
        waitNoDialog();
        assertEquals("Cannot copy: the selection spans several tags.", warning.get());
        assertFalse(frame._actions._paste.isEnabled());

        select(3, 10);
        warning = answer("OK");
        act(frame._actions._cut, "Cut");
        waitNoDialog();
        assertEquals("Cannot cut: the selection spans several tags.", warning.get());
        assertEquals(TEXT, text());
    }

    @Test
    public void cutRemovesTheTextAndItsAnnotations() throws Exception {
        start();
        annotatedDocument();
        // Cutting 7-22 leaves "Intro.  End." (12 characters, two spaces) and removes both
        // annotations, leaving the root at 0-12. The clipboard content enables Paste.
        select(7, 22);
        act(frame._actions._cut, "Cut");
        assertEquals("Intro.  End.", text());
        assertEquals(List.of("annotated-Document 0-12"), annotations());
        assertTrue(frame._actions._paste.isEnabled());
    }

    @Test
    public void pasteAsTextInsertsTheTextAlone() throws Exception {
        start();
        annotatedDocument();
        select(7, 22);
        act(frame._actions._copy, "Copy");
        caret(27);
        // The text is the same as after a normal paste, but the inserted range 27-42 gains no
        // annotation.
        act(frame._actions._pasteAsText, "Paste as Text");
        assertEquals(TEXT + "A binds B here.", text());
        assertEquals(List.of("annotated-Document 0-42", "sentence 7-22", "genic-interaction 9-16"), annotations());
    }

    @Test
    public void deleteCurrentTagKeepsTheTextAndRefusesTheRoot() throws Exception {
        start();
        annotatedDocument();
        // Offset 19 is in " here.", inside the sentence but outside the interaction, so the
        // sentence is the current tag. Deleting it keeps the text and the interaction. At offset 2
        // the current tag is the root, which is refused.
        caret(19);
        act(frame._actions._deleteCurrentTag, "Delete Current Tag");
        assertEquals(TEXT, text());
        assertEquals(List.of("annotated-Document 0-27", "genic-interaction 9-16"), annotations());

        caret(2);
        var warning = answer("OK");
        act(frame._actions._deleteCurrentTag, "Delete Current Tag");
        waitNoDialog();
        assertEquals("The root tag cannot be deleted.", warning.get());
        assertEquals(List.of("annotated-Document 0-27", "genic-interaction 9-16"), annotations());
    }

    @Test
    public void deleteGroupTagRemovesEveryAnnotationInTheSelectionOnceConfirmed() throws Exception {
        start();
        annotatedDocument();
        // After Yes, every annotation in 7-22 is removed, the sentence and the interaction alike,
        // while the text stays.
        select(7, 22);
        var question = answer("Yes");
        act(frame._actions._deleteTreeTags, "Delete Group Tag");
        waitNoDialog();
        assertEquals("Delete all the tags inside the selection?", question.get());
        assertEquals(TEXT, text());
        assertEquals(List.of("annotated-Document 0-27"), annotations());
    }

    @Test
    public void zoomAndSpacingSetTheCurrentDocumentFactors() throws Exception {
        start();
        newDocument(TEXT);
        // The factors are stored as document properties: 150% gives 1.5 and spacing 14 gives 14.
        // The auto choice sets 10.
        act(frame._actions._zoom150, "150%");
        act(frame._actions._spacing14, "14");
        assertEquals(1.5, onEdt(() -> frame.getCurrentEditor().getStyledDocument().getProperty("ZOOM_FACTOR")));
        assertEquals(14, onEdt(() -> frame.getCurrentEditor().getStyledDocument().getProperty("SPACING_FACTOR")));
        act(frame._actions._spacingAuto, "auto");
        assertEquals(10, onEdt(() -> frame.getCurrentEditor().getStyledDocument().getProperty("SPACING_FACTOR")));
    }

    @Test
    public void contrastStyleRecoloursTheTagsOfTheDocument() throws Exception {
        start();
        annotatedDocument();
        // Offset 19 lies inside the sentence, whose background changes when the style combo
        // switches to contrast.
        assertEquals(new Color(0xffffcc), onEdt(() -> StyleConstants.getBackground(
            frame.getCurrentEditor().getStyledDocument().getCharacterElement(19).getAttributes())));
        onEdt(() -> frame._editToolBarStyle._comboStyle.setSelectedItem("contrast"));
        assertEquals(new Color(0x000080), onEdt(() -> StyleConstants.getBackground(
            frame.getCurrentEditor().getStyledDocument().getCharacterElement(19).getAttributes())));
    }

    private List<JInternalFrame> openFrames(int count) throws Exception {
        List<JInternalFrame> frames = new ArrayList<>();
        for (int i = 0; i < count; i++)
            frames.add(newDocument("Document " + i).getInternalFrame());
        return frames;
    }

    @Test
    public void documentsMenuListsEachDocumentAndBringsTheChosenOneToTheFront() throws Exception {
        start();
        List<JInternalFrame> frames = openFrames(2);
        List<JMenuItem> items = onEdt(() -> {
            List<JMenuItem> found = new ArrayList<>();
            for (int i = 0; i < frame._menu._documentMenu.getItemCount(); i++) {
                JMenuItem item = frame._menu._documentMenu.getItem(i);
                if (item != null && item.getText().startsWith("Untitled"))
                    found.add(item);
            }
            return found;
        });
        assertEquals(2, items.size());
        // Menu items follow the opening order. Clicking the first selects its frame, puts it first
        // in getAllFrames and makes it the current document.
        assertEquals(frames.get(0).getTitle(), items.get(0).getText());
        assertEquals(frames.get(1).getTitle(), items.get(1).getText());

        onEdt(() -> items.get(0).doClick());
        assertTrue(frames.get(0).isSelected());
        assertEquals(frames.get(0), onEdt(() -> frame._desktop.getAllFrames()[0]));
        assertEquals(frames.get(0), onEdt(() -> frame.getCurrentDocument().getInternalFrame()));
    }

    @Test
    public void tilesShowAtMostThePreferredNumberOfFrames() throws Exception {
        start();
        // n is the preferred number of open windows from the preferences. With one frame, both
        // tile actions are disabled; with n+1 frames they are enabled.
        int n = Integer.parseInt(frame.getPreferences().getNumberWindowsOpened());
        List<JInternalFrame> recent = openFrames(1);
        assertFalse(frame._actions._windowTileHorizontalAction.isEnabled());
        assertFalse(frame._actions._windowTileVerticalAction.isEnabled());
        recent.addAll(openFrames(n));
        // After reversing, index 0 is the newest frame and index n the oldest, the one left out of
        // the tiles.
        Collections.reverse(recent); // newest first
        assertTrue(frame._actions._windowTileHorizontalAction.isEnabled());
        assertTrue(frame._actions._windowTileVerticalAction.isEnabled());
        int width = frame._desktop.getWidth();
        int height = frame._desktop.getHeight();

        act(frame._actions._windowTileHorizontalAction, "Tile horizontal");
        // Horizontal tiles stack n full-width strips of height/n using integer division. For
        // example, height 600 and n 4 give strips of 150 at y 0, 150, 300 and 450.
        for (int i = 0; i < n; i++)
            assertEquals(new Rectangle(0, i * (height / n), width, height / n), recent.get(i).getBounds());
        assertFalse(recent.get(n).isVisible());

        act(frame._actions._windowTileVerticalAction, "Tile vertical");
        // Vertical tiles place n full-height columns of width/n side by side; the oldest frame
        // again stays hidden.
        for (int i = 0; i < n; i++)
            assertEquals(new Rectangle(i * (width / n), 0, width / n, height), recent.get(i).getBounds());
        assertFalse(recent.get(n).isVisible());

        JInternalFrame selected = frame._desktop.getSelectedFrame();
        // One tile gives the selected frame the whole desktop and hides every other frame.
        act(frame._actions._windowOneTileAction, "One tile");
        assertEquals(new Rectangle(0, 0, width, height), selected.getBounds());
        for (JInternalFrame f : recent)
            assertEquals(f == selected, f.isVisible());
    }

    @Test
    public void cascadeStaggersTheFrames() throws Exception {
        start();
        openFrames(2);
        JInternalFrame[] frames = onEdt(() -> frame._desktop.getAllFrames());
        // The cascade action is built directly on the editor's actions and run with a null event.
        onEdt(() -> new EditorActions.WindowCascadeAction(frame._actions).actionPerformed(null));
        // The size is 75% of the desktop, truncated by the int cast. Frames are staggered in steps
        // of 25 in getAllFrames order from before the cascade, so the first is at (25,25) and the
        // second at (50,50).
        int width = (int)(frame._desktop.getWidth() * 0.75);
        int height = (int)(frame._desktop.getHeight() * 0.75);
        assertEquals(new Rectangle(25, 25, width, height), frames[0].getBounds());
        assertEquals(new Rectangle(50, 50, width, height), frames[1].getBounds());
    }
}
