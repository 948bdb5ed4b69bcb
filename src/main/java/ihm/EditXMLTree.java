/*
 * Tabbed pane with its tabs along the bottom, showing the XML tree view and optional warning
 * panes. Each constructor calls the shorter one first, so the tabs always come in order: "XML
 * Tree" at index 0, "Compilation Result" at 1 and "Compilation" at 2.
 */
package ihm;

import javax.swing.JTabbedPane;

public class EditXMLTree extends JTabbedPane {

    CadixeXMLView _cadixeXMLView;

    WarningPane wpane;

    WarningPane wcpane;

    public EditXMLTree() {
	super(JTabbedPane.BOTTOM);
    }
    
    public EditXMLTree(CadixeXMLView xmlView) {
	
	this();
	
	_cadixeXMLView = xmlView;
	
	this.addTab("XML Tree", xmlView);
    }
    
    public EditXMLTree(CadixeXMLView xmlView, WarningPane resultPane) {
	
	this(xmlView);
	
	wpane = resultPane;

	this.addTab("Compilation Result", resultPane);
    }
    
    public EditXMLTree(CadixeXMLView xmlView, WarningPane resultPane, WarningPane compilationPane) {
	
	this(xmlView, resultPane);
	
	wcpane = compilationPane;

	this.addTab("Compilation", compilationPane);
    }
}
