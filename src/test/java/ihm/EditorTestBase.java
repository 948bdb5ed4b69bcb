package ihm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;

import tools.EditorSettings;

/**
 * Starts the editor as Main does (XMLEditAnot with the given options) and helps tests drive it:
 * run code on the event thread, wait for a condition, answer the modal dialogs it raises from
 * another thread. The working directory is target/classes, which holds resources/ and formats/.
 */
public abstract class EditorTestBase {

    protected CadixeFrame frame;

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

    /** Waits up to 10 s for the condition, checked on the event thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in time");
            Thread.sleep(50);
        }
    }

    /** The first visible modal dialog holding a component of the given type, or null. */
    protected static <T extends Component> T showingDialogPart(Class<T> type) {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()) {
                T part = find((Container)w, type);
                if (part != null)
                    return part;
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
     * text. get() on the result gives the message it showed.
     */
    protected static AtomicReference<String> answer(String button) {
        AtomicReference<String> message = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                waitFor(() -> showingDialogPart(JOptionPane.class) != null);
                onEdt(() -> {
                    JOptionPane pane = showingDialogPart(JOptionPane.class);
                    message.set(String.valueOf(pane.getMessage()));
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

    /** Waits until no modal dialog shows any more. */
    protected static void waitNoDialog() throws Exception {
        waitFor(() -> showingDialogPart(JOptionPane.class) == null && showingDialogPart(JFileChooser.class) == null);
    }
}
