package event;

/**
 * <p>
 * Title: ** Annotation Editor **  ListChoiceListener</p>
 * <p>
 * Description: Permet a java d'etre une classe Ecouteuse, ecoutant l'evenement
 * -> classe Ecouteuse = classe capable d'attendre cette demande </p>
 */

public interface ListChoiceListener {
  /**
   * Read the index through getAttribute; events built from a string report 0.
   */
  public void listChoiceChanged(ListChoiceEvent e);
}
