/*
 * Exercises the menu jobs new, load, save, save as, close and quit. It fires the editor's actions
 * and answers the dialogs they raise with base-class helpers, setting each answer before the
 * action that asks. It then checks the frames, titles, Documents menu entries, annotation tree,
 * XML view rows and the files written to a JUnit temporary folder. annotatedDocument builds the
 * same annotations that BODY spells out, so a saved file can be compared with BODY and loaded
 * back. Quit and the window close box run inside exitStatus, which traps System.exit through a
 * temporary security manager.
 */
package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.GapContent;
import javax.swing.text.StyleContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import document.CadixeDefaultDocument;
import style.StyleCollection;
import style.StyleSheet;
import tag.Annotation;
import tag.AttributAnnotation;
import tag.Tag;
import tree.AnnotationTree;
import tree.Node;

/** Document jobs from the menus, and Save that Load can read. */
public class DocumentJobsTest extends EditorTestBase {

    /**
     * Offsets: "Intro. " is 0-7, the sentence "A binds B here." is 7-22 and " End." is 22-27.
     * "binds B" is 9-16. BODY is the XML that any save of that annotated text must end with.
     */
    static final String TEXT = "Intro. A binds B here. End.";
    static final String BODY = "<annotated-Document version=\"1.0\">Intro. <sentence id=\"s1\">A "
        + "<genic-interaction type=\"binding\" certainty=\"certain\">binds B</genic-interaction>"
        + " here.</sentence> End.</annotated-Document>";

    /**
     * A fresh folder is made for each test and removed afterwards. This is why the close test can
     * expect it to hold no files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Thrown instead of ending the JVM when the program calls System.exit. */
    static class ExitTrapped extends SecurityException {
        /**
         * Extends SecurityException, the exception checkExit is declared to throw. The program's
         * System.exit call therefore ends in this exception instead of stopping the JVM.
         */
        ExitTrapped() {
            super("exit");
        }
    }

    /** The annotated document of BODY: a sentence (id s1) holding a genic interaction. */
    private void annotatedDocument() throws Exception {
        // Each attribute is set right after its tag, while the attribute panel still shows the
        // annotation that was just made.
        newDocument(TEXT);
        tag("sentence", 7, 22);
        setAttribute("id", "s1");
        tag("genic-interaction", 9, 16);
        setAttribute("type", "binding");
        setAttribute("certainty", "certain");
    }

    /** Fills in the attribute panel row of the annotation just made. */
    private void setAttribute(String name, String value) throws Exception {
        onEdt(() -> {
            // Attributes with a text field get the value typed in. Those whose _txtValueAttr is
            // null take it as the selected item of their combo box. Every row with a matching name
            // is set.
            for (Object o : frame._editListAtt._attributs) {
                AttributAnnotation a = (AttributAnnotation)o;
                if (a._nameAttr.equals(name)) {
                    if (a._txtValueAttr != null)
                        a._txtValueAttr.setText(value);
                    else
                        a._cbListAttr.setSelectedItem(value);
                }
            }
        });
    }

    private File saveAs(File chosen) throws Exception {
        // The file is chosen before the action runs so the Save As chooser picks it up. The method
        // returns chosen unchanged even though the written file may carry an added .xml, as the
        // abstract1 test shows.
        chooseFile(chosen);
        act(frame._actions._saveAsDocument, "Save As...");
        waitNoDialog();
        return chosen;
    }

    private List<String> documentItems() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < frame._menu._documentMenu.getItemCount(); i++) {
                JMenuItem item = frame._menu._documentMenu.getItem(i);
                // Keeps only document entries, those titled "Untitled N" or ending in ".xml", and
                // skips the other menu items. getItem returns null for separators, hence the null
                // check.
                if (item != null && item.getText().matches("Untitled \\d+|.*\\.xml"))
                    titles.add(item.getText());
            }
            return titles;
        });
    }

    private static String modified(String title) {
        // The confirmation text shown when closing or quitting with a modified document; the tests
        // compare the captured question to it.
        return "The document " + title + " has been modified. Save it?";
    }

    private int frames() throws Exception {
        return onEdt(() -> frame._desktop.getAllFrames().length);
    }

    private String title() throws Exception {
        return onEdt(() -> frame.getCurrentDocument().getTitle());
    }

    interface Job {
        void run() throws Exception;
    }

    /** Runs the job and gives the status the program called System.exit with, or null. */
    private Integer exitStatus(Job job) throws Exception {
        // The status list is filled by checkExit, and only its first entry is reported.
        List<Integer> status = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            // The empty checkPermission grants every other permission while this manager is
            // installed, so the job runs normally until it exits.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int code) {
                status.add(code);
                throw new ExitTrapped();
            }
        });
        // When the exit happens inside a job run on the event thread, ExitTrapped comes back
        // wrapped in an InvocationTargetException. Only that cause is swallowed; any other failure
        // is rethrown.
        try {
            job.run();
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof ExitTrapped))
                throw e;
        } finally {
            // The manager is removed in finally so that a failing job does not leave exits trapped
            // for later tests.
            System.setSecurityManager(null);
        }
        // Null means the job never called System.exit, as when Cancel stops the quit.
        return status.isEmpty() ? null : status.get(0);
    }

    @Test
    public void newDocumentOpensUntitledFrameRootedAtTheDtdRoot() throws Exception {
        start();
        act(frame._actions._newDocument, "New Document");
        // One frame titled "Untitled N" opens. Its tree holds only the root, spanning 0-0 over the
        // empty text, and its XML row shows the root with version 1.0.
        assertEquals(1, frames());
        assertTrue(title().matches("Untitled \\d+"));
        assertEquals(List.of("annotated-Document 0-0"), annotations());
        assertEquals("<annotated-Document version=\"1.0\">", onEdt(() -> frame._cadixeXMLView._model.getValueAt(0, 0)));
    }

    @Test
    public void newDocumentWithoutModelWarnsAndAddsNoFrame() throws Exception {
        start();
        // With _bNoModel set, New Document only warns, which the OK answer closes. No frame is
        // added.
        frame._bNoModel = true;
        var message = answer("OK");
        act(frame._actions._newDocument, "New Document");
        waitNoDialog();
        assertTrue(String.valueOf(message.get()).startsWith("No document can be created"));
        assertEquals(0, frames());
    }

    @Test
    public void loadingAMissingFileLeavesNewDocumentWorking() throws Exception {
        start();
        // Loading a missing file must leave _bNoModel false, so New Document still opens a frame
        // afterwards.
        load(new File(tmp.getRoot(), "missing.xml"));
        assertFalse(frame._bNoModel);
        act(frame._actions._newDocument, "New Document");
        assertTrue(title().matches("Untitled \\d+"));
    }

    @Test
    public void typingAndDeletingMoveTheAnnotationEndAndMarkTheDocumentModified() throws Exception {
        start();
        newDocument(TEXT);
        Annotation sentence = tag("sentence", 7, 22);
        // Saving first clears the modified state, so the Close questions below come only from the
        // edits that follow.
        saveAs(new File(tmp.getRoot(), "typing.xml")); // saved: only the edits below modify it

        // One character inserted at 9, inside the sentence 7-22, moves its end to 23. The XML
        // view's text column shows "A Xbinds B here.".
        onEdt(() -> frame.getCurrentEditor().insertText(9, "X"));
        assertEquals(23, sentence.getFin());
        assertEquals("A Xbinds B here.", onEdt(() -> frame._cadixeXMLView._model.getValueAt(1, 1)));
        var question = answer("Cancel");
        act(frame._actions._closeDoc, "Close");
        assertEquals(modified("typing.xml"), question.get());

        // Removing 6 characters at 9 deletes "Xbinds", so the sentence 7-23 becomes 7-17. Its text
        // is "A  B here." with two spaces.
        act(frame._actions._saveDocument, "Save");
        onEdt(() -> frame.getCurrentEditor().removeText(9, 6));
        assertEquals(7, sentence.getDebut());
        assertEquals(17, sentence.getFin());
        assertEquals("A  B here.", onEdt(() -> frame._cadixeXMLView._model.getValueAt(1, 1)));
        question = answer("Cancel");
        act(frame._actions._closeDoc, "Close");
        assertEquals(modified("typing.xml"), question.get());
        assertEquals(1, frames());
    }

    @Test
    public void aDocumentBuiltWithoutAFrameMovesTheTreeItWasGiven() throws Exception {
        start();
        // The document is built on its own GapContent, StyleContext and fresh AnnotationTree, with
        // no frame or editor around it. The same edits still shift the annotation inserted into
        // that tree. start() is called only to look up the sentence tag in the frame's tag list.
        AnnotationTree tree = new AnnotationTree();
        CadixeDefaultDocument doc = new CadixeDefaultDocument(new GapContent(), new StyleContext(), tree);
        doc.insertString(0, TEXT, null);
        Annotation sentence = new Annotation((Tag)frame.getListTags().getTagByName("sentence"), 7, 22);
        tree.insertNode(tree, new Node(sentence));
        doc.insertString(9, "X", null);
        assertEquals(23, sentence.getFin());
        doc.remove(9, 6);
        assertEquals(7, sentence.getDebut());
        assertEquals(17, sentence.getFin());
    }

    @Test
    public void saveAsWritesNameDotXmlWithHeaderTagsAndAttributes() throws Exception {
        start();
        annotatedDocument();
        // The name is chosen without an extension, so the file written is abstract1.xml and no
        // file named abstract1 appears.
        saveAs(new File(tmp.getRoot(), "abstract1"));

        File written = new File(tmp.getRoot(), "abstract1.xml");
        assertFalse(new File(tmp.getRoot(), "abstract1").exists());
        String xml = Files.readString(written.toPath());
        String dtd = frame.getCadixeDTD().getDtdName();
        // The header holds the XML declaration and the DOCTYPE with the DTD name. It then has a
        // date comment starting with today's day_month_year_ followed by digits and underscores,
        // and one StyleSheet comment per style. (?s) lets ".*" run across the newlines.
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\"?>\n<!DOCTYPE annotated-Document SYSTEM \"" + dtd + "\">\n"));
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d_M_yyyy_"));
        assertTrue(xml, xml.matches("(?s).*<!-- date " + today + "[0-9_]+ -->\n"
            + "<!--StyleSheet STYLE \"styles/annotated.css\"-->\n"
            + "<!--StyleSheet STYLE \"styles/contrast.css\"-->\n.*"));
        assertTrue(xml, xml.endsWith(BODY));
        // Both the frame title and the Documents menu take the new file name.
        assertEquals("abstract1.xml", title());
        assertEquals(List.of("abstract1.xml"), documentItems());
    }

    @Test
    public void saveAsOntoAnExistingFileAsksAndNoKeepsIt() throws Exception {
        start();
        File existing = tmp.newFile("kept.xml");
        Files.writeString(existing.toPath(), "old");
        annotatedDocument();
        String untitled = title();
        // Answering No keeps the old content and the untitled title. A null answer is likewise not
        // taken as a yes, and the file still reads "old".
        var question = answer("No");
        saveAs(existing);
        assertEquals("The file " + existing.getAbsolutePath() + " already exists. Overwrite it?", question.get());
        assertEquals("old", Files.readString(existing.toPath()));
        assertEquals(untitled, title());

        answer(null);
        saveAs(existing);
        assertEquals("old", Files.readString(existing.toPath()));
    }

    @Test
    public void saveOnANewDocumentGoesThroughSaveAs() throws Exception {
        start();
        annotatedDocument();
        File file = new File(tmp.getRoot(), "first.xml");
        // A document that was never saved has no file, so Save falls back to the Save As chooser.
        chooseFile(file);
        act(frame._actions._saveDocument, "Save");
        waitNoDialog();
        assertTrue(Files.readString(file.toPath()).endsWith(BODY));
        assertEquals("first.xml", title());
    }

    @Test
    public void saveWritesTheFileTheDocumentWasLoadedFrom() throws Exception {
        start();
        annotatedDocument();
        // The file goes in a subfolder. The last assertion checks that Save writes back there and
        // that no loaded.xml appears in the working directory.
        File file = saveAs(new File(tmp.newFolder("elsewhere"), "loaded.xml"));
        act(frame._actions._closeDoc, "Close");
        load(file);

        onEdt(() -> frame.getCurrentEditor().insertText(0, "New. "));
        act(frame._actions._saveDocument, "Save");
        // "New. " inserted at 0 lies before the sentence, inside the root, in the saved file.
        assertTrue(Files.readString(file.toPath()).contains(">New. Intro. <sentence"));
        assertFalse(new File(System.getProperty("user.dir"), "loaded.xml").exists());
    }

    @Test
    public void loadReopensSavedTextTagsAttributesAndStyles() throws Exception {
        start();
        annotatedDocument();
        File file = saveAs(new File(tmp.getRoot(), "round.xml"));
        act(frame._actions._closeDoc, "Close");
        assertEquals(0, frames());

        // The reload restores the text, the ranges, the attribute values in the XML rows and the
        // style sheets in the order of the header comments.
        load(file);
        assertEquals(1, frames());
        assertEquals("round.xml", title());
        assertEquals(TEXT, onEdt(() -> frame.getCurrentEditor().getDocument()));
        assertEquals(List.of("annotated-Document 0-27", "sentence 7-22", "genic-interaction 9-16"), annotations());
        assertEquals(List.of("<annotated-Document version=\"1.0\">", "<sentence id=\"s1\">",
            "<genic-interaction type=\"binding\" certainty=\"certain\">"), onEdt(() -> {
                List<Object> tags = new ArrayList<>();
                for (int row = 0; row < frame._cadixeXMLView._model.getRowCount(); row++)
                    tags.add(frame._cadixeXMLView._model.getValueAt(row, 0));
                return tags;
            }));
        assertEquals(List.of("annotated", "contrast"), onEdt(() -> {
            List<String> names = new ArrayList<>();
            StyleCollection styles = frame.getCurrentDocument().getStyleCollection();
            for (int i = 0; i < styles.size(); i++)
                names.add(((StyleSheet)styles.get(i)).getStyleName());
            return names;
        }));

        // Loading a file that is already open adds no frame, leaving 2 with the new document.
        // Instead the existing frame is selected and comes first in getAllFrames.
        JInternalFrame loaded = onEdt(() -> frame.getCurrentDocument().getInternalFrame());
        act(frame._actions._newDocument, "New Document");
        load(file);
        assertEquals(2, frames());
        assertTrue(onEdt(() -> loaded.isSelected() && frame._desktop.getAllFrames()[0] == loaded));
    }

    @Test
    public void loadKeepsSentencesInsideTheirAbstract() throws Exception {
        start();
        // Offsets: "Abstract: " is 0-10, "First." 10-16 and "Second." 17-24. The abstract
        // therefore spans 0-24 like the root, with both sentences nested in it, and saving again
        // reproduces the body exactly.
        String body = "<annotated-Document version=\"1.0\"><abstract source=\"pubmed\">Abstract: "
            + "<sentence id=\"a1\">First.</sentence> <sentence id=\"a2\">Second.</sentence></abstract></annotated-Document>";
        File file = tmp.newFile("abstract.xml");
        Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<!DOCTYPE annotated-Document SYSTEM \""
            + frame.getCadixeDTD().getDtdName() + "\">\n" + body);
        load(file);
        assertEquals(List.of("annotated-Document 0-24", "abstract 0-24", "sentence 10-16", "sentence 17-24"), annotations());
        assertTrue(Files.readString(saveAs(new File(tmp.getRoot(), "again.xml")).toPath()).endsWith(body));
    }

    @Test
    public void closeAsksForAModifiedDocumentCancelKeepsItNoClosesIt() throws Exception {
        start();
        newDocument(TEXT);
        String untitled = title();
        // Cancel keeps both the frame and its menu entry. No closes without saving, so the frame
        // and entry go and the temporary folder stays empty.
        var question = answer("Cancel");
        act(frame._actions._closeDoc, "Close");
        assertEquals(modified(untitled), question.get());
        assertEquals(1, frames());
        assertEquals(List.of(untitled), documentItems());

        answer("No");
        act(frame._actions._closeDoc, "Close");
        waitNoDialog();
        assertEquals(0, frames());
        assertEquals(List.of(), documentItems());
        assertEquals(0, tmp.getRoot().list().length);
    }

    @Test
    public void closeWhoseSaveFailsKeepsTheDocument() throws Exception {
        start();
        newDocument(TEXT);
        File file = saveAs(new File(tmp.getRoot(), "gone.xml"));
        onEdt(() -> frame.getCurrentEditor().insertText(0, "New. "));
        // The saved file is replaced by a directory of the same name, so writing it fails.
        file.delete();
        file.mkdir();
        var question = answer("Yes");
        // The close is queued with invokeLater so the test can answer two dialogs in turn: Yes to
        // save, then OK to the error. The frame stays open.
        SwingUtilities.invokeLater(() -> frame._actions._closeDoc.actionPerformed(new ActionEvent(frame, 0, "Close")));
        waitFor(() -> question.get() != null);
        var error = answer("OK");
        waitFor(() -> error.get() != null);
        waitNoDialog();
        assertTrue(error.get(), error.get().startsWith("The document could not be saved."));
        assertEquals(1, frames());
    }

    @Test
    public void quitClosesEveryDocumentThenEndsTheProgram() throws Exception {
        start();
        // The first document is edited and the second one left new. The question captured is the
        // edited document's, and quit then exits with status 0 after closing every frame.
        newDocument(TEXT);
        String edited = title();
        act(frame._actions._newDocument, "New Document");
        var question = answer("No");
        assertEquals(Integer.valueOf(0), exitStatus(() -> act(frame._actions._quit, "Quit")));
        assertEquals(modified(edited), question.get());
        assertEquals(0, frames());
    }

    @Test
    public void closeBoxQuitsAndCancelKeepsTheProgramRunning() throws Exception {
        start();
        newDocument(TEXT);
        String edited = title();
        // Sends WINDOW_CLOSING to the main frame as the close box would. Cancel gives no exit
        // status and leaves the window showing; No exits with 0 and closes the document.
        Job closeBox = () -> onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        var question = answer("Cancel");
        assertEquals(null, exitStatus(closeBox));
        assertEquals(modified(edited), question.get());
        assertTrue(frame.isShowing());
        assertEquals(1, frames());

        answer("No");
        assertEquals(Integer.valueOf(0), exitStatus(closeBox));
        assertEquals(0, frames());
    }
}
