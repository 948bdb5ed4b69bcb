/*
 * Swing Action extended with selected and selectable boolean states, each read and set separately,
 * plus matching string constants.
 */
package utils;

import javax.swing.Action;

public interface StateAction extends Action {
    public final static String SELECTED = "SELECTED";
    public final static String SELECTABLE = "SELECTABLE";

    public boolean isSelected();

    public void setSelected(boolean newValue);

    public boolean isSelectable();

    public void setSelectable(boolean newValue);
}
