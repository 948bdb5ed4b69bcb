package ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertEquals(List.of("annotated-Document", "abstract", "sentence", "genic-interaction"), tags);
        assertEquals(2, frame._editToolBarStyle._vectStyle.size());
        assertEquals("annotated", frame._editToolBarStyle._vectStyle.get(0));
        assertEquals("contrast", frame._editToolBarStyle._vectStyle.get(1));
        assertFalse(frame._bNoModel);
        assertNull(showingDialogPart(JOptionPane.class));
    }
}
