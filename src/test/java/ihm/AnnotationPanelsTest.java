/*
 * Drives the annotation panels the way a user would, always on the event thread through onEdt. It
 * creates a document with the New Document action and inserts text into it. It then sets a
 * selection or caret and sends a synthetic mouse release or click to the text pane, and clicks tag
 * buttons. Assertions read the character attributes of the styled document, the rows of the XML
 * view's table model, the entries of the attribute panel and which tag buttons are enabled or
 * visible. Attribute edits are checked with waitFor, which polls the XML view row rather than
 * reading it once.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import tag.AttributAnnotation;

/** The annotation panels: tag list, attribute panel and XML view, driven as a user does. */
public class AnnotationPanelsTest extends EditorTestBase {

    /**
     * Offsets used below: "RecA" is 0-4, "binds" 5-10 and "LexA" 11-15, so the first sentence with
     * its period is 0-16. After the space at 16, "The" is 17-20 and "dog" 21-24, and the whole
     * text ends at 32.
     */
    static final String TEXT = "RecA binds LexA. The dog sleeps."; // sentences 0-16 and 17-32

    /** Starts the editor, opens a new document and types the two sentences. */
    private void newDocumentWithText() throws Exception {
        start();
        // Fires the New Document action's actionPerformed directly with a null event rather than
        // going through a menu item.
        onEdt(() -> ((javax.swing.Action)frame._actions._newDocument).actionPerformed(null));
        onEdt(() -> frame.getCurrentEditor().insertText(0, TEXT));
    }

    private JTextPane pane() {
        return (JTextPane)frame.getCurrentEditor().getViewport().getView();
    }

    /**
     * Builds a left-button event with no modifiers, a click count of 1 and no popup trigger.
     * dispatchEvent delivers it straight to the component, so its mouse listeners run before this
     * method returns.
     */
    private static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** Selects start..end and releases the mouse there, as a drag in the editor ends. */
    private void select(int start, int end) throws Exception {
        // The selection is set first so that the listeners see it when the release arrives. The
        // point (1,1) only gives the event a location inside the pane.
        onEdt(() -> {
            frame.getCurrentEditor().selectText(start, end);
            mouse(pane(), MouseEvent.MOUSE_RELEASED, 1, 1);
        });
    }

    /** Puts the caret at pos and clicks there. */
    private void caret(int pos) throws Exception {
        // Moving the caret and then clicking lets the panels react to the new caret position, as a
        // user's click would.
        onEdt(() -> {
            frame.getCurrentEditor().setCaretPosition(pos);
            mouse(pane(), MouseEvent.MOUSE_CLICKED, 1, 1);
        });
    }

    private void tag(String name) throws Exception {
        // doClick fires the button's action as a press by the user would, so the tag is applied to
        // the current selection.
        onEdt(() -> button(name).doClick());
    }

    /**
     * Linear search of the tag list by label. A name that no button carries fails the test with an
     * AssertionError instead of returning null.
     */
    private JButton button(String name) {
        for (Object b : frame._editListTag._buttons)
            if (((JButton)b).getText().equals(name))
                return (JButton)b;
        throw new AssertionError("no tag " + name);
    }

    /**
     * The flag chooses the filter: true keeps the visible buttons, false keeps the enabled ones.
     * The last test uses the visible form after turning hide mode on.
     */
    private List<String> tags(boolean visible) throws Exception {
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (Object b : frame._editListTag._buttons)
                if (visible ? ((JButton)b).isVisible() : ((JButton)b).isEnabled())
                    names.add(((JButton)b).getText());
            return names;
        });
    }

    /** The tag column of row i; call on the event thread. */
    private String row(int i) {
        // String.valueOf turns a null cell into "null" rather than throwing. This lets the waitFor
        // predicates below call equals and contains on the result directly.
        return String.valueOf(frame._cadixeXMLView._model.getValueAt(i, 0));
    }

    private AttributAnnotation attribute(String name) {
        // Same lookup as the tag buttons, keyed on the attribute name. It fails the test if the
        // panel has no row with that name.
        for (Object a : frame._editListAtt._attributs)
            if (((AttributAnnotation)a)._nameAttr.equals(name))
                return (AttributAnnotation)a;
        throw new AssertionError("no attribute " + name);
    }

    private List<String> attributeNames() throws Exception {
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (Object a : frame._editListAtt._attributs)
                names.add(((AttributAnnotation)a)._nameAttr);
            return names;
        });
    }

    private AttributeSet attributesAt(int pos) throws Exception {
        // Reads the attributes of the leaf character element holding pos. The background and
        // foreground the tests check come from this set.
        return onEdt(() -> frame.getCurrentEditor().getStyledDocument().getCharacterElement(pos).getAttributes());
    }

    @Test
    public void annotatingASelectionStylesItAndShowsItInThePanels() throws Exception {
        newDocumentWithText();
        select(5, 10);
        tag("sentence");
        // Offset 7 lies inside "binds" (5-10), so it must carry the expected sentence background
        // on black text. Offset 12 lies in "LexA", outside the selection, and must not carry it.
        assertEquals(new Color(0xffffcc), StyleConstants.getBackground(attributesAt(7)));
        assertEquals(Color.BLACK, StyleConstants.getForeground(attributesAt(7)));
        assertFalse(new Color(0xffffcc).equals(StyleConstants.getBackground(attributesAt(12))));
        // Row 0 is the root element and row 1 the new sentence with an empty id. Column 1 of row 1
        // holds the tagged text, and the attribute panel lists only id.
        assertTrue(onEdt(() -> row(0)).startsWith("<annotated-Document"));
        assertEquals("<sentence id=\"\">", onEdt(() -> row(1)));
        assertEquals("binds", onEdt(() -> frame._cadixeXMLView._model.getValueAt(1, 1)));
        assertEquals(List.of("id"), attributeNames());
    }

    @Test
    public void editedAttributesShowInTheXmlView() throws Exception {
        newDocumentWithText();
        select(0, 16);
        tag("sentence");
        // Setting the field's text is enough to change the XML row; the test polls until row 1
        // shows the new id.
        onEdt(() -> attribute("id")._txtValueAttr.setText("s1"));
        waitFor(() -> row(1).equals("<sentence id=\"s1\">"));

        select(5, 10);
        tag("genic-interaction");
        // A genic interaction offers type then certainty. Type is picked from a combo box rather
        // than typed.
        assertEquals(List.of("type", "certainty"), attributeNames());
        onEdt(() -> attribute("type")._cbListAttr.setSelectedItem("binding"));
        waitFor(() -> row(2).contains("type=\"binding\""));

        // Clicking the attribute's check box drops type from the tag, which leaves certainty with
        // its empty value.
        onEdt(() -> attribute("type")._checkAtt.doClick());
        waitFor(() -> !row(2).contains("type="));
        assertEquals("<genic-interaction certainty=\"\">", onEdt(() -> row(2)));
    }

    @Test
    public void clickingAnXmlRowSelectsItsText() throws Exception {
        newDocumentWithText();
        select(17, 32);
        tag("sentence");
        // Each entry is {row, expected selection start, expected selection end}. Row 0 is the root
        // over the whole text (0-32), and row 1 is the sentence 17-32.
        for (int[] rowRange : new int[][] {{0, 0, TEXT.length()}, {1, 17, 32}}) {
            int[] selection = onEdt(() -> {
                // The click lands at the centre of the row's first cell, taken from getCellRect
                // with spacing included, so it hits that row whatever the row height.
                Rectangle r = frame._cadixeXMLView._table.getCellRect(rowRange[0], 0, true);
                mouse(frame._cadixeXMLView._table, MouseEvent.MOUSE_CLICKED, r.x + r.width / 2, r.y + r.height / 2);
                return new int[] {frame.getCurrentEditor().getDebSelect(), frame.getCurrentEditor().getFinSelect()};
            });
            assertEquals(rowRange[1], selection[0]);
            assertEquals(rowRange[2], selection[1]);
        }
    }

    @Test
    public void caretInAnAnnotationShowsItsRowAttributesAndChildTags() throws Exception {
        newDocumentWithText();
        select(0, 16);
        tag("sentence");
        select(17, 32);
        tag("sentence");
        select(5, 10);
        tag("genic-interaction");
        // The rows are the root, sentence 0-16, interaction 5-10 and sentence 17-32, so row 3 is
        // the second sentence. Offset 21 is in "dog", inside that sentence, so its row is selected
        // and its id row shows start 17. Only genic-interaction stays enabled as a child tag.
        caret(21);
        assertEquals(3, (int)onEdt(() -> frame._cadixeXMLView._table.getSelectedRow()));
        assertEquals(List.of("id"), attributeNames());
        assertEquals(17, (int)onEdt(() -> attribute("id")._annot.getDebut()));
        assertEquals(List.of("genic-interaction"), tags(false));
    }

    @Test
    public void tagsTheDtdRefusesCannotBeChosen() throws Exception {
        newDocumentWithText();
        // The selection 20-24 is " dog", which lies only in the root, and it enables abstract and
        // sentence. Selection 6-8 lies inside the interaction 5-10, and there no tag is enabled.
        select(20, 24);
        assertEquals(List.of("abstract", "sentence"), tags(false));
        select(0, 16);
        tag("sentence");
        select(5, 10);
        tag("genic-interaction");
        select(6, 8);
        assertEquals(List.of(), tags(false));

        // In hide mode the refused buttons are hidden instead of disabled. Filtering on visibility
        // therefore yields the same lists, here for the selection and for a caret at 7 inside the
        // interaction.
        onEdt(() -> frame._editListTag.setHideMode(true));
        select(20, 24);
        assertEquals(List.of("abstract", "sentence"), tags(true));
        caret(7);
        assertEquals(List.of(), tags(true));
    }
}
