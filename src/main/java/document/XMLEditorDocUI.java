package document;

import ihm.CadixeFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tools.CadixeConstants;

import tree.AnnotationTree;

import utils.PercentLayout;

/**
   Document panel of the XML editor, with a status bar at its bottom.
*/
public class XMLEditorDocUI extends JPanel implements
    MouseListener, CadixeConstants, ChangeListener
{
   //data
   protected CadixeDocuments                     _doc;

   //GUI components
   protected JPanel                              _treePanel;        //DTD tree panel
   protected JSplitPane                          _splitPane;        //split tree and editor panes
   protected JTabbedPane                         _workspace;        //tabbed workbook of documents
   protected JPanel                              _statusPanel;      //status display
   protected JLabel                              _status1;          //status label (left)
   protected JLabel                              _status2;          //status label (center)
   protected JLabel                              _status3;          //status label (right)
   protected JMenuBar                            _menuBar;          //menubar
   protected JMenu                               _treePasteMenu = null;  //tree paste menu

   protected Hashtable _openNodes;

   protected Hashtable _openEditors;
   protected Hashtable _openEditPanels;

   //current item data
   protected CadixeTextEditor                   _editor;      //current XML document

   protected AnnotationTree _annotTree;            //Tree for the annotation

   //misc objects
   protected CadixeFrame                   _master;
   protected boolean                             _mouseChangedTab = false;

   //static
   protected static final long                   STATUS_DISPLAY_TIME = 5000;

   /**
    * Fields are set before setupPanel() runs, so an override of setupPanel() in a subclass can
    * already use the document, frame and tables.
    */
   public XMLEditorDocUI( CadixeDocuments doc, CadixeFrame master)
   {
      //init GUI
      setLayout( new BorderLayout() );

      //init data
      _doc = doc;
      _master = master;

      //init hashtables
      _openNodes = new Hashtable();
      _openEditors = new Hashtable();
      _openEditPanels = new Hashtable();

      setupPanel();
   }

   protected void setupPanel()
   {
      //create and setup status panel
      _statusPanel = new JPanel();
      PercentLayout statusLay = new PercentLayout(1, 5);
      _statusPanel.setLayout(statusLay);
      _status1 = new JLabel();
      _status2 = new JLabel();
      // Only the center label gets a fixed preferred size, 100 by 20 pixels.
      _status2.setPreferredSize(new Dimension(100, 20));
      _status3 = new JLabel();
      // Label widths are 60, 10 and 30 percent of the status row, which adds up to 100.
      _statusPanel.add(_status1, new PercentLayout.Constraints(60, 3));
      _statusPanel.add(_status2, new PercentLayout.Constraints(10, 3));
      _statusPanel.add(_status3, new PercentLayout.Constraints(30, 3));
      _status1.setBorder( new BevelBorder(BevelBorder.LOWERED));
      _status2.setBorder( new BevelBorder(BevelBorder.LOWERED));
      _status3.setBorder( new BevelBorder(BevelBorder.LOWERED));
      _statusPanel.setBorder(new EmptyBorder(2,2,2,2));

      // The status bar goes in the south slot, so it stays at the bottom whatever later fills the
      // center.
      add(_statusPanel,BorderLayout.SOUTH);
   }

   /**
      @return the menubar for GUI.
   */
   protected JMenuBar getMenuBar() { return _menuBar; }

   /**
    * These listener callbacks do nothing here; subclasses may override them to react to mouse
    * clicks and tab changes.
    */
   public void mouseClicked( MouseEvent event ) {}

   public void mouseEntered( MouseEvent event ) {}

   public void mouseExited( MouseEvent event ) {}

   public void mousePressed( MouseEvent event ) {}

   public void mouseReleased( MouseEvent event ) {}

   public void stateChanged( ChangeEvent event ) {}

}
