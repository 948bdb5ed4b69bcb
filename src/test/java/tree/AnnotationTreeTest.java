package tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dtd.CadixeDTD;
import tag.Annotation;

/** Walks of the annotation tree of the default model's DTD. */
public class AnnotationTreeTest {

    private CadixeDTD dtd;
    private AnnotationTree tree;
    private Node root;

    @Before
    public void setUp() throws Exception {
        dtd = new CadixeDTD();
        dtd.parseDTD(new File("formats/annotated.dtd"));
        tree = new AnnotationTree();
        root = insert("annotated-Document", 0, 100);
    }

    private Node node(String tag, int start, int end) {
        return new Node(new Annotation(dtd.getListTag().getTagByName(tag), start, end));
    }

    private Node insert(String tag, int start, int end) {
        Node n = node(tag, start, end);
        tree.insertNode(tree, n);
        return n;
    }

    private static List<String> names(Vector nodes) {
        List<String> list = new ArrayList<>();
        for (Object n : nodes) {
            Annotation a = (Annotation)((Node)n).getInfo();
            list.add(a.getNameTag() + " " + a.getDebut() + "-" + a.getFin());
        }
        return list;
    }

    /** A node that partly overlaps one in the tree is not found, has no successor, is not deleted. */
    @Test(timeout = 10000)
    public void walksStopAtANodeThatOverlapsPartly() {
        insert("sentence", 10, 20);
        Node across = node("sentence", 15, 25);
        assertNull(tree.findNode(across));
        assertNull(tree.successor(tree, across));
        tree.deleteNode(tree, across);
        assertEquals(List.of("annotated-Document 0-100", "sentence 10-20"),
            names(tree.getAllNode(tree, tree.getRacine(), new Vector())));
    }

    /** Deleting the root leaves its children in the tree, the first one as the new root. */
    @Test
    public void deletingTheRootKeepsItsChildren() {
        Node s = insert("sentence", 10, 20);
        tree.deleteNode(tree, root);
        assertSame(s, tree.getRacine());
    }

    /** The node holding the selection comes with each of its children inside it. */
    @Test
    public void searchNodeInPositionGivesEveryChildInTheSelection() {
        insert("sentence", 0, 10);
        insert("sentence", 20, 30);
        insert("sentence", 40, 50);
        assertEquals(List.of("annotated-Document 0-100", "sentence 20-30", "sentence 40-50"),
            names(tree.searchNodeInPosition(tree, root, 15, 55)));
    }

    /** A partial copy cuts an annotation at the end of the selection, and not beyond its own end. */
    @Test
    public void partialCopyKeepsTheEndOfAnAnnotationInside() {
        Node inside = insert("sentence", 20, 30);
        Vector v = new Vector(List.of(root, inside));
        AnnotationTree copy = tree.createUnderTree(new AnnotationTree(), v, 10, 50, true);
        assertEquals(List.of("annotated-Document 0-40", "sentence 10-20"),
            names(copy.getAllNode(copy, copy.getRacine(), new Vector())));
    }
}
