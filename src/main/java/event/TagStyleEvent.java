package event;

import java.awt.AWTEvent;

import tag.Tag;

/**
 * <p>
 * Title: ** Annotation Editor **  TagStyleEvent</p>
 * <p>
 * Description: Permet de faire reagir le programme a tous les evenements crees
 * au sein de l'interface graphique ... toutes les classes qui veulent écouter
 * ces evenements peuvent implementer l'interface TagStyleListener </p>
 */
public class TagStyleEvent extends AWTEvent {
    Tag request;

    /**
     * Id above AWTEvent.RESERVED_ID_MAX and distinct from the other event classes here.
     */
    static final int BUTTON_CLICK_EVENT = 2199;

    public TagStyleEvent(Object source, Tag request) {
        super(source, TagStyleEvent.BUTTON_CLICK_EVENT);
        this.request = request;
        consumed = true;
    }

    public Tag getAttribute() {
        return this.request;
    }

    public String paramString() {
        // A null tag prints as "null" before the base text.
        return this.getAttribute() + super.paramString();
    }
}
