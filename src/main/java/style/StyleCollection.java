/*
 * A Vector of style sheets; addStyleSheet appends one at the end, while Vector's own add accepts
 * any object.
 */
package style;

import java.util.Vector;

import tools.CadixeConstants;

public class StyleCollection extends Vector implements CadixeConstants {
  
  protected String xmlName;
  
  public void addStyleSheet(StyleSheet ens) {
    this.add(ens);
  }
  
}
