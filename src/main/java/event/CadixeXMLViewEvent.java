package event;

import java.awt.AWTEvent;

import tag.Annotation;

/**
 * <p>
 * Title: ** Annotation Editor ** CadixeXMLViewEvent</p>
 * <p>
 * Description: Permet de faire reagir le programme a tous les evenements crees
 * au sein de l'interface graphique ... toutes les classes qui veulent écouter
 * ces evenements peuvent implementer l'interface CadixeXMLViewListener </p>
 */
public class CadixeXMLViewEvent extends AWTEvent {

  Annotation request;
  int ligne;
  int sem;

  public static int SEMANTIQUE_ACTIF = 0;
  public static int SEMANTIQUE_ACTIF2 = 3;
  public static int SEMANTIQUE_SELECTIONNE = 1;
  public static int SEMANTIQUE_NONSELECTIONNE = 4;

  /**
   * Ids above AWTEvent.RESERVED_ID_MAX (1999) avoid AWT's own ids; each event class here uses a
   * different one.
   */
  static final int BUTTON_CLICK_EVENT = 2299;

  /**
   * Leaves request null and sem 0, which equals SEMANTIQUE_ACTIF.
   */
  public CadixeXMLViewEvent(Object source, int ligne) {
    super(source, CadixeXMLViewEvent.BUTTON_CLICK_EVENT);
    this.ligne=ligne;
    // Marked consumed from creation, so isConsumed() is already true when listeners receive it.
    consumed = true;

  }

  public CadixeXMLViewEvent(Object source, Annotation request, int ligne, int semantique) {
    super(source, CadixeXMLViewEvent.BUTTON_CLICK_EVENT);
    this.request = request;
    this.ligne=ligne;
    // Stored as given, not checked against the SEMANTIQUE constants.
    this.sem=semantique;
    consumed = true;
  }


  /**
   * The method getLigne() get the current ligne corresponding
   * with the current component (current component is a part of XML File in GraphicalInterface)
   * @return (int) the current ligne corresponding with the current component (current component is a part of XML File in GraphicalInterface)
   */
  public int getLigne(){
    return this.ligne;
  }

  /**
   * The method getSemantic() get the current Semantic corresponding
   * with the current component (current component is a part of XML File in GraphicalInterface)
   * @return (int) the current Semantic corresponding with the current component (current component is a part of XML File in GraphicalInterface)
   */
  public int getSemantic(){
    return this.sem;
  }

  public Annotation getAttribute() {
    return this.request;
  }

  public String paramString() {
    // A null annotation prints as "null" before the base text.
    return this.getAttribute() + super.paramString();
  }

}
