package tree;

import java.io.PrintWriter;

/**
 * Nodes are linked first-child/next-sibling: children points to the first child, brother to the
 * next node on the same level.
 */
public class Tree implements InterfaceTree {
    /** racine de thisTree */
    protected Node racine;

    /** taille de thisTree */
    protected int size;

    /** variable qui indique si l'on supprime un noeud seul
     ou accompagné de ses enfants */
    private static boolean _bDeleteChild = false;

    public Tree() {
        racine = null;
    }

    /** Constructeur d'un arbre dont le parametre est le noeud qui definira sa racine.
     *
     */
    public Tree(Node n) {
        racine = n;
    }

    /** Cette fonction retourne le père d'un noeud
     * @return Le père du noeud
     * s'il n'existe pas, retourne null
     * @param n Le noeud à partir duquel on recherche son père
     */
    public Node getFather(Node n) {
        // Walks down from the root, moving right through brothers while n lies further on and
        // descending when n lies inside; p is the last node descended into, so the root's father
        // is null.
        Node x, p;
        x = racine;
        p = null;
        while (x != null) {
            if (isEqualsWithName(x, n))
                return p;
            else {
                if (isBrother(x, n))
                    x = x.brother;
                else {
                    if (isChildren(x, n)) {
                        p = x;
                        x = x.children;
                        continue;
                    } else
                        break;
                }
            }
        }
        return p;
    }

    /** Retourne la racine de l arbre
     *  @return un element de racine
     */
    public Node getRacine() {
        return racine;
    }

    /** Modifie la racine
     * @param n le nouveau noeud racine
     */
    public void setRacine(Node n) {
        racine = n;
    }

    /** Sans effet dans cette classe
     *  @param n le noeud concerne
     */
    public void setFather(Node n) {
    }

    /** Cette fonction permet de supprimer un noeud seul
     *  ou accompagné de ses enfants
     * @param b
     * 	true => seulement le noeud
     * 	false => le noeud et ses enfants
     */
    public void setDeleteChild(boolean b) {
        // _bDeleteChild is static, so this setting is shared by every Tree instance.
        _bDeleteChild = b;
    }

    /** Retourne un noeud si l element existe dans l arbre
     * 	null et sinon
     * ATTENTION si le noeud appartient a l arbre il doit
     * rester insecable et donc ne doit pas participer a
     * d autre annotation qui s y superpose partiellement.
     * @param n le noeud recherche
     */
    public Node findNode(Node n) {
        // Uses the same descent as getFather but returns the node stored in the tree, not the
        // argument.
        Node x = racine;
        while (x != null) {
            if (isEqualsWithName(x, n))
                return x;
            else if (isBrother(x, n))
                x = x.brother;
            else if (isChildren(x, n))
                x = x.children;
            else
                break;
        }
        return null;

    }

    /** Insere un element dans l arbre genere l arbre complet si necessaire
     * 	en se basant sur le noeud suivant 0 sinon
     * ATTENTION il faut s assurer que le noeud insere reste insecable
     * @param tree l'arbre dans lequel l'element doit etre insere
     * @param newNode le noeud a inserer
     */
    public void insertNode(Tree tree, Node newNode) {
        // From the root: if newNode covers the current node it goes over it; if it falls inside,
        // descend into children; if it comes before, it goes in front; if after, move right.
        // bChildren/bBrother record the last link followed.
        boolean bInsert = false;
        boolean bBrother = false;
        boolean bChildren = false;
        int maxKey = 0;

        Node _nodePrecedent = null;
        Node _nodeCourant = racine;
        while (_nodeCourant != null) { // nous n'avons pas encore atteint la fin de larbre
            if (isFather(_nodeCourant, newNode)) { // newNode est le pere du courant
                insertOver(_nodePrecedent, _nodeCourant, newNode);
                break;
            }
            else if (isChildren(_nodeCourant, newNode)) { // newNode est dans un fils ou un fils + ses freres
                bChildren = true;
                bBrother = false;
                _nodePrecedent = _nodeCourant;
                _nodeCourant = _nodeCourant.children;
                continue;
            }
            else if (isBrother(_nodeCourant, newNode) && isLesserThan(_nodeCourant, newNode)) { // newNode est avant le noeud courant dans le champs brother
                bChildren = false;
                bBrother = true;
                insertFront(_nodePrecedent, _nodeCourant, newNode, bChildren, bBrother);
                break;
            }
            else if (isBrother(_nodeCourant, newNode) && !isLesserThan(_nodeCourant, newNode)) { // le possible noeud précédent devient le courant
                bChildren = false;
                bBrother = true;
                _nodePrecedent = _nodeCourant;
                _nodeCourant = _nodeCourant.brother;
            }
            else {
                break;
            }
        }
        /**
         * si la future racine est nulle
         */
        if (tree.getRacine() == null) {
            // An empty target tree takes newNode as its root with key 0 and returns before
            // renumbering.
            tree.setRacine(newNode);
            tree.getRacine().setKey(0);
            return;
        }
        else {
            // _nodeCourant is null only when the walk ran off a chain; the flags say whether to
            // append as last brother or as first child.
            if (_nodeCourant == null && bBrother) {
                _nodePrecedent.brother = newNode;
            }
            else if (_nodeCourant == null && bChildren) {
                _nodePrecedent.children = newNode;
            }

        }
        // Keys are renumbered over the whole tree after every insertion.
        initKey(tree, tree.getRacine(), 0);
    }

    /** Insere newNode au dessus de current, prev etant le noeud qui le precede
     */
    public void insertOver(Node prev, Node current, Node newNode) {
        // newNode takes current's place under prev, through prev's brother or children link, and
        // the displaced chain becomes newNode's children. If newNode already has children, that
        // chain is put back through insertNode instead.
        if (prev != null) { // prev peut etre null
            if (isBrother(prev, newNode)) {	// le precedent est l'arbre est le frere de droot
                Node temp = prev.brother;  	// de notre insertion donc notre newNode.brother = droot
                prev.brother = newNode; 	// et l'arbre maintenant pointe vers newNode
                if (newNode.children == null)// pour le root d'une branche positionne au dessus de newnode
                    newNode.children = temp;// il dois etre positionne dessus si il n'en a pas
                else {
                    // il reste donc a vérifier involontaires doublons dans l'arbere
                    insertNode(this, temp);
                }
            }
            else {
                Node temp = prev.children;
                prev.children = newNode;
                if (newNode.children == null)
                    newNode.children = temp;
                else {
                    // il reste donc a vérifier involontaires doublons dans l'arbre
                    insertNode(this, temp);
                }
            }
            // When current's next brother also lies after newNode, the chain moves up to newNode
            // and current ends the chain under it.
            if (isBrother(current.brother, newNode)) {
                newNode.brother = current.brother;
                current.brother = null;
            }
        }
        else {
            // With no predecessor current was the root: newNode becomes the root with current as
            // its first child.
            newNode.children = current;
            if (isBrother(current.brother, newNode)) {
                newNode.brother = current.brother;
                current.brother = null;
            }
            racine = newNode;
        }

    }

    /** Insere newNode devant current, prev etant le noeud qui le precede
     */
    public void insertFront(Node prev, Node current, Node newNode, boolean bChildren, boolean bBrother) {
        // newNode is linked ahead of current in its chain; a brother chain newNode already has
        // makes the displaced chain go back through insertNode. bChildren and bBrother are not
        // read.
        if (prev != null) { // prev peut etre null
            // Tells whether current hangs from prev's children link or from its brother link.
            if (isEquals(current, prev.children)) {	// le precedent est l'arbre est le frere de droot
                Node temp = prev.children;  	// de notre insertion donc notre newNode.brother = droot
                prev.children = newNode; 	// et l'arbre maintenant pointe vers newNode
                if (newNode.brother == null)// pour le root d'une branche positionne au dessus de newnode
                    newNode.brother = temp;// il dois etre positionne dessus si il n'en a pas
                else {
                    // il reste donc a vérifier involontaires doublons dans l'arbere
                    insertNode(this, temp);
                }
            }
            else {
                Node temp = prev.brother;
                prev.brother = newNode;
                if (newNode.brother == null)
                    newNode.brother = temp;
                else {
                    // il reste donc a vérifier involontaires doublons dans l'arbre 
                    insertNode(this, temp);
                }
            }
        }
        else {
            // With no predecessor newNode becomes the root and the old root its brother.
            newNode.brother = current;
            racine = newNode;
        }

    }

    /** Initialise les clés des nœuds de l'arbre
     * @param tree
     * @param n
     * @param cpt
     * @return le dernier numero attribue
     */
    public int initKey(Tree tree, Node n, int cpt) {
        // Preorder numbering (node, then children, then brothers) that skips the root and returns
        // the last number given. With root R, child A, A's child A1 and A's brother B: A=1, A1=2,
        // B=3.
        Node x = n;
        if (x != null) { // la racine est exclue de la numerotation
            // Any node equal to the root by name is skipped as well.
            if (!isEqualsWithName(x, tree.getRacine())) {
                cpt++;
                x.setKey(cpt);
            }
            cpt = initKey(tree, x.children, cpt);
            cpt = initKey(tree, x.brother, cpt);
        }
        return cpt;
    }

    /** Retourn le noeud minimal dans un arbre
     * 	de genre tas (root dans cet arbre)
     * @param n le noeud de depart
     */
    public Node minimum(Tree tree, Node n) {
        // Follows only first-child links; n must not be null.
        Node x = n;
        while (x.children != null) {
            x = x.children;
        }
        return x;
    }

    /** Retourne le frere suivant de n dans l arbre.
     * 	null si n n'a pas de frere
     * @param tree arbre
     * @param n noeud
     */
    public Node successor(Tree tree, Node n) {
        // Returns the next brother of the matching node held in this tree.
        Node x;
        x = racine;
        while (x != null) {
            if (isEqualsWithName(x, n)) {
                return x.brother;
            }
            else if (isBrother(x, n))
                x = x.brother;
            else if (isChildren(x, n))
                x = x.children;
            else
                break;
        }
        return null;
    }

    /** Supprime un noeud de l arbre
     * si le noeud n existe pas dans l arbre
     * est ignore
     * @param n le noeud à supprimer
     */
    public void deleteNode(Tree tree, Node n) {
        // np is the node visited just before x. When n has both children and brothers, y is its
        // next brother, reinserted after n is unlinked; otherwise y is n.
        Node x, y, np, p;
        boolean bRacine = false;
        x = racine;
        np = null;
        p = null;
        // recherche de l'annotation dans l'arbre des annotations
        while (x != null) {
            if (isEqualsWithName(x, n)) {
                // With both links set, n's brother chain is not relinked below; it comes back when
                // y is reinserted.
                if ((n.children != null) && (n.brother != null)) {
                    // cette annotation a des enfants et des freres
                    y = successor(tree, n);
                }
                else {
                    y = n;
                }
                // détachment du pere du noeud
                p = getFather(y);
                // When n is the first child of the father found for y, that link goes to n's
                // children, else to n's brother, else null.
                if (p != null && isEqualsWithName(n, p.children)) {
                    if (n.children != null)
                        p.children = n.children;
                    else if (n.brother != null) {
                        p.children = n.brother;
                    }
                    else
                        p.children = null;
                }
                else {
                    // Otherwise the link from np is redirected the same way; with no np, n is the
                    // root and racine is.
                    if (np != null) {
                        if (n.children != null)
                            np.brother = n.children;
                        else if (n.brother != null)
                            np.brother = n.brother;
                        else
                            np.brother = null;
                    }
                    else if (n.children != null)
                        racine = n.children;
                    else
                        racine = n.brother;
                }
                // insertion des freres du noeud supprimé
                if (!isEqualsWithName(y, n)) {
                    // Only done when y is a brother of n, not n itself.
                    insertNode(tree, y);
                }
                break;
            }
            else {
                np = x;
                if (isChildren(x, n))
                    x = x.children;
                else if (isBrother(x, n))
                    x = x.brother;
                else
                    break;
            }
        }
        // Keys are renumbered even when n was not found.
        initKey(tree, tree.getRacine(), 0);
    }

    /**
     * isEquals Compare 2 noeuds, teste l'heritage de classe en fonction du premier
     * @param premier
     * @param second
     * @return true si le second est la meme classe que le premier et a les meme operandes
     */
    public boolean isEquals(Node premier, Node second) {
        // Always false in this class.
        return false;
    }

    /**
     * premier = second avec contrainte de nom
     * @param premier
     * @param second
     * @return true si le second est la meme classe que le premier et a les meme operandes
     */
    public boolean isEqualsWithName(Node premier, Node second) {
        // Always false in this class; the searches and initKey rely on this test.
        return false;
    }

    /**
     * premier est le père de second
     * @param premier
     * @param second
     * @return true si premier est le père de second
     */
    public boolean isFather(Node premier, Node second) {
        return false;
    }

    /**
     * second est le frère de droite de premier
     * @param premier
     * @param second
     * @return true si second est le frère de premier
     * second ne doit pas appartenir à premier, ni serialement, ni en superposition
     */
    public boolean isBrother(Node premier, Node second) {
        return false;
    }

    /**
     * premier est second superposent au moins 1 annotation
     * vrai même si premier est fils ou frere en droite de second
     * @param premier
     * @param second
     * @return true si second doit étre déplacé dans premier
     */
    public boolean isChildren(Node premier, Node second) {
        return false;
    }

    /**
     * premier est complétement au dessus (à gauche) de second
     * @param premier
     * @param second
     * @return true si premier precede second
     */
    public boolean isLesserThan(Node premier, Node second) {
        return false;
    }

    /** Fonction de parcours_infixe
     *   depuis le debut jusqu'à la fin:
     *
     */
    public void parcours_infixe(PrintWriter writer) {
        // The tree walk is wrapped between two "( " markers, the second ending the line.
        writer.print("( ");
        parcours_infixe(racine, writer);
        writer.println("( ");
    }

    public void parcours_infixe(Node x, PrintWriter writer) {
        if (x != null) {
            // Children are written before the node and brothers after it.
            parcours_infixe(x.children, writer);
            writer.print(x);
            parcours_infixe(x.brother, writer);
        }
    }

    /**
     * isInclude indique si une annotation est complétement entouré par une autre
     * @param debut
     * @param fin
     * @return true si l'annotation est imbriquée dans l'annotation courante
     */
    public boolean isInclude(Node n, int debut, int fin) {
        // Always false in this class.
        return false;
    }
}
