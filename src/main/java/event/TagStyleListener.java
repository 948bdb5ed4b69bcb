package event;

/**
 * <p>
 * Title: ** Annotation Editor **  TagStyleListener</p>
 * <p>
 * Description:Permet a java d'etre une classe Ecouteuse, ecoutant l'evenement
 * -> classe Ecouteuse = classe capable d'attendre cette demande </p>
 */
public interface TagStyleListener {
    /**
     * Receives the Tag given to the TagStyleEvent constructor, through getAttribute.
     */
    public void tagInserted(TagStyleEvent e);
}
