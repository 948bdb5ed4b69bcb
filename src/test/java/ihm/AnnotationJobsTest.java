package ihm;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import tag.Annotation;
import tag.AttributAnnotation;
import tree.AnnotationTree;

/** Jobs on the annotations of a document: deleting text, copy and paste. */
public class AnnotationJobsTest extends EditorTestBase {

    static final String TEXT = "Intro. A binds B here. End.";

    /** TEXT with a sentence (7-22) holding a genic interaction (9-16). */
    private void annotatedDocument() throws Exception {
        start();
        newDocument(TEXT);
        tag("sentence", 7, 22);
        tag("genic-interaction", 9, 16);
    }

    private AttributAnnotation attribute(String name) {
        for (Object a : frame._editListAtt._attributs)
            if (((AttributAnnotation)a)._nameAttr.equals(name))
                return (AttributAnnotation)a;
        throw new AssertionError("no attribute " + name);
    }

    /** From before the sentence into it, then from inside it past its end. */
    @Test
    public void deletingTextAcrossAnEdgeKeepsTheAnnotationOnWhatIsLeftOfItsText() throws Exception {
        annotatedDocument();
        onEdt(() -> frame.getCurrentEditor().removeText(3, 7)); // "Intinds B here. End."
        onEdt(() -> frame.getCurrentEditor().removeText(13, 5)); // "Intinds B herd."
        assertEquals(List.of("annotated-Document 0-15", "sentence 3-13", "genic-interaction 3-9"), annotations());
    }

    @Test
    public void pastedSentenceKeepsTheIdTypedForIt() throws Exception {
        start();
        newDocument(TEXT);
        tag("sentence", 7, 22);
        onEdt(() -> attribute("id")._txtValueAttr.setText("s1"));
        onEdt(() -> frame.getCurrentEditor().selectText(7, 22));
        act(frame._actions._copy, "Copy");
        onEdt(() -> frame.getCurrentEditor().setCaretPosition(27));
        act(frame._actions._paste, "Paste");
        Annotation pasted = onEdt(() -> {
            AnnotationTree tree = frame.getCurrentDocument().getAnnotationTree();
            return (Annotation)tree.getNodeEqualsPos(tree, tree.getRacine(), 27, 42, null).getInfo();
        });
        assertEquals("s1", pasted.get("id").getValue());
    }
}
