package event;

/**
 * <p>
 * Title: ** Annotation Editor ** </p>
 * <p>
 * Description:Permet de faire reagir le programme a tous les evenements crees
 * au sein de l'interface graphique ... l'interface doit etre implemente dans le constructeur
 * de la classe pour pouvoir etre traite.
 * </p>
 */
public interface CadixeXMLViewListener {
  /**
   * Receives each CadixeXMLViewEvent, which is already marked consumed.
   */
  public void CadixeXMLViewChange(CadixeXMLViewEvent e);
}
