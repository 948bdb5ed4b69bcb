package ihm;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** Jobs whose result rests on the annotation tree's own walks. */
public class TreeJobsTest extends EditorTestBase {

    /** The copied sentence's root gives way to the sentence it lands in; what it held is kept. */
    @Test
    public void sentencePastedInASentenceKeepsWhatItHeld() throws Exception {
        start();
        newDocument("Intro. A binds B here. End.");
        tag("sentence", 7, 22);
        tag("genic-interaction", 9, 16);
        onEdt(() -> frame.getCurrentEditor().selectText(7, 22));
        act(frame._actions._copy, "Copy");
        onEdt(() -> frame.getCurrentEditor().setCaretPosition(20));
        act(frame._actions._paste, "Paste");
        assertEquals(List.of("annotated-Document 0-42", "sentence 7-37", "genic-interaction 9-16",
            "genic-interaction 22-29"), annotations());
    }
}
