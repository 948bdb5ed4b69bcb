/*
 * Builds annotations from tags of formats/annotated.dtd, parsed anew on each call to tag, and
 * checks two lookups of the annotation tree and the start tag written for XML.
 */
package tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

import dtd.CadixeDTD;
import tree.AnnotationTree;
import tree.Node;

/** Annotations of the default DTD, as the annotation tree and the XML writer use them. */
public class AnnotationTest {

    private static Tag tag(String name) throws Exception {
        CadixeDTD dtd = new CadixeDTD();
        dtd.parseDTD(new File("formats/annotated.dtd"));
        return dtd.getListTag().getTagByName(name);
    }

    /**
     * Inserts a sentence over 7..22 into the given tree and returns its node for the tests to look
     * up or compare with a range.
     */
    private static Node sentence(AnnotationTree tree) throws Exception {
        Node node = new Node(new Annotation(tag("sentence"), 7, 22));
        tree.insertNode(tree, node);
        return node;
    }

    @Test
    public void treeFindsANodeByANameBuiltAtRunTime() throws Exception {
        AnnotationTree tree = new AnnotationTree();
        Node node = sentence(tree);
        // Built at run time, the name is a different String object from the tag's own, so the
        // lookup is expected to compare by content rather than by reference.
        String name = new StringBuilder("sent").append("ence").toString();
        assertSame(node, tree.getNodeEqualsToName(tree, tree.getRacine(), 7, 22, name, null));
    }

    @Test
    public void aStartAfterTheRangeIsNotInIt() throws Exception {
        AnnotationTree tree = new AnnotationTree();
        // The sentence starts at 7, after the range 0..5, so it is expected to fall outside it.
        assertFalse(tree.isDebutNodeIncludeInInt(sentence(tree), 0, 5));
    }

    /** A value typed in the attribute field, as its listener stores it. */
    @Test
    public void startTagWritesQuotesLessThanAndAmpersandAsEntities() throws Exception {
        Annotation annot = new Annotation(tag("sentence"), 0, 5);
        annot.get("id")._value = "a\"b<c&d";
        // Each of the three characters is written as its entity: the quote as &quot;, < as &lt;
        // and & as &amp;.
        assertEquals("<sentence id=\"a&quot;b&lt;c&amp;d\">", annot.beginTagForXmlCode());
    }
}
