package ihm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;

import document.CadixeDocuments;
import tag.Annotation;
import tools.EditorSettings;
import tree.AnnotationTree;
import tree.Node;

/**
 * Starts the editor as Main does (XMLEditAnot with the given options) and helps tests drive it:
 * run code on the event thread, wait for a condition, answer the modal dialogs it raises from
 * another thread. The working directory is target/classes, which holds resources/ and formats/.
 */
public abstract class EditorTestBase {

    protected CadixeFrame frame;

    /** The editor's folder before the test, which a test may move elsewhere. */
    private final String editorDir = EditorSettings.CADIXE_PATH;

    protected CadixeFrame start(String... args) throws Exception {
        XMLEditAnot editor = new XMLEditAnot(args);
        editor.run();
        frame = CadixeFrame.getSharedInstance();
        onEdt(() -> {});
        return frame;
    }

    @After
    public void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        EditorSettings.PREF_PATH = "";
        EditorSettings.CADIXE_PATH = editorDir;
    }

    protected static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    protected static <T> T onEdt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /**
     * Waits up to 10 s for the condition, checked on the event thread. A condition that throws is
     * tried again until the time is up: the attribute panel rebuilds the XML view from a thread of
     * its own, so a check may read the table while it is empty.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                if (onEdt(condition))
                    return;
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
            }
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            Thread.sleep(50);
        }
    }

    /**
     * The first visible modal dialog holding a component of the given type, or null. Dialogs
     * shown inside the desktop (JOptionPane.showInternal...Dialog) count too.
     */
    protected static <T extends Component> T showingDialogPart(Class<T> type) {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                T part = find((Container)w, type);
                if (part != null)
                    return part;
            }
        for (Window w : Window.getWindows())
            if (w instanceof JFrame && w.isShowing()) {
                T part = findInInternalFrame((Container)w, type);
                if (part != null)
                    return part;
            }
        return null;
    }

    private static <T extends Component> T findInInternalFrame(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (child instanceof JInternalFrame) {
                if (child.isShowing()) {
                    T found = find((Container)child, type);
                    if (found != null)
                        return found;
                }
            }
            else if (child instanceof Container) {
                T found = findInInternalFrame((Container)child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    protected static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container)child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Starts a thread that waits for the next option pane and presses its button with the given
     * text, or closes it as Escape does when the text is null. get() on the result gives the
     * message it showed.
     */
    protected static AtomicReference<String> answer(String button) {
        AtomicReference<String> message = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                waitFor(() -> showingDialogPart(JOptionPane.class) != null);
                onEdt(() -> {
                    JOptionPane pane = showingDialogPart(JOptionPane.class);
                    message.set(String.valueOf(pane.getMessage()));
                    if (button == null)
                        pane.getActionMap().get("close").actionPerformed(new ActionEvent(pane, 0, null));
                    else
                        clickButton(pane, button);
                });
            } catch (Exception e) {
                message.set("no dialog: " + e);
            }
        });
        t.setDaemon(true);
        t.start();
        return message;
    }

    protected static void clickButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText())) {
                ((AbstractButton)child).doClick();
                return;
            }
            if (child instanceof Container)
                clickButton((Container)child, text);
        }
    }

    /** Starts a thread that waits for the next file chooser and approves the given file. */
    protected static void chooseFile(File file) {
        Thread t = new Thread(() -> {
            try {
                waitFor(() -> showingDialogPart(JFileChooser.class) != null);
                onEdt(() -> {
                    JFileChooser chooser = showingDialogPart(JFileChooser.class);
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** File > Load Document of the given file. */
    protected void load(File file) throws Exception {
        chooseFile(file);
        act(frame._actions._loadDocument, "Load Document...");
        waitNoDialog();
    }

    /** Runs a menu or toolbar action on the event thread as a click on it does. */
    protected void act(Action action, String command) throws Exception {
        onEdt(() -> action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** File > New Document, then the text typed into it. */
    protected CadixeDocuments newDocument(String text) throws Exception {
        act(frame._actions._newDocument, "New Document");
        onEdt(() -> frame.getCurrentEditor().insertText(0, text));
        return onEdt(() -> frame.getCurrentDocument());
    }

    /** Selects start..end in the current document and clicks the tag's button in the tag list. */
    protected Annotation tag(String name, int start, int end) throws Exception {
        return onEdt(() -> {
            frame.getCurrentEditor().selectText(start, end);
            frame.repaintAllPanel(start, end); // as the mouse release after a selection does
            for (Object b : frame._editListTag._buttons)
                if (((JButton)b).getText().equals(name))
                    ((JButton)b).doClick();
            return (Annotation)frame.getCurrentNode().getInfo();
        });
    }

    /** The annotations of the current document, root first, as "name start-end". */
    protected List<String> annotations() throws Exception {
        return onEdt(() -> {
            List<String> list = new ArrayList<>();
            AnnotationTree tree = frame.getCurrentDocument().getAnnotationTree();
            for (Object n : tree.getAllNode(tree, tree.getRacine(), new Vector())) {
                Annotation a = (Annotation)((Node)n).getInfo();
                list.add(a.getNameTag() + " " + a.getDebut() + "-" + a.getFin());
            }
            return list;
        });
    }

    /** Waits until no modal dialog shows any more. */
    protected static void waitNoDialog() throws Exception {
        waitFor(() -> showingDialogPart(JOptionPane.class) == null && showingDialogPart(JFileChooser.class) == null);
    }
}
