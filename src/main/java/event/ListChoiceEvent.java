package event;

import java.awt.AWTEvent;

import utils.EditorDebug;

/**
 * <p>
 * Title: ** Annotation Editor **  ListChoiceEvent</p>
 * <p>
 * Description: Permet de faire reagir le programme a tous les evenements crees
 * au sein de l'interface graphique ... toutes les classes qui veulent écouter
 * ces evenements peuvent implementer l'interface ListChoiceListener </p>
 */
public class ListChoiceEvent extends AWTEvent {

  String request;
  int index;

  static final int BUTTON_CLICK_EVENT = 2105;

  /**
   * Leaves index 0, and getAttribute returns only index, so this event reads as index 0.
   */
  public ListChoiceEvent(Object source , String request) {
    super(source, ListChoiceEvent.BUTTON_CLICK_EVENT);
    this.request = request;
    consumed = true;
  }

  public ListChoiceEvent(Object source , int index) {
    super(source, ListChoiceEvent.BUTTON_CLICK_EVENT);
    this.index = index;
    consumed = true;
  }

  /**
   * Logs the index on every call, paramString included.
   */
  public int getAttribute() {
    EditorDebug.msg("Index == "+this.index);
    return this.index;
  }

  public String paramString() {
    return this.getAttribute() + super.paramString();
  }
}
