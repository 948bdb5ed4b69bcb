/*
 * Builds Swing toolbars whose icon buttons show only their icon, carry the action's tooltip and
 * draw a border only while the mouse is over an enabled button. add(Action) styles each button and
 * attaches a ToolbarButtonMouseListener, which turns the border on when the mouse enters and off
 * when it leaves. InitToolBar walks a list of labels and appends the matching EditorActions
 * action, or a separator for "/", to a given toolbar.
 */
package tools;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

import utils.CadixeError;
import utils.EditorDebug;
import utils.EditorUtils;

public class CadixeToolBar extends JToolBar implements CadixeConstants{
	/**
	 * Read by add: while true, a button whose action has a small icon loses its text label.
	 */
	protected boolean _hideText = true ;

	public CadixeToolBar() {
		super();
	}

	public CadixeToolBar(int orientation) {
		super(orientation);
	}

public JButton add(Action action) {
      JButton button = super.add(action);
      // Buttons without a small icon keep their text, their default margin and painted border, and
      // get no rollover listener.
      if (action.getValue(Action.SMALL_ICON) != null)
      {
         if (_hideText)
            button.setText(null);
	 button.setMargin(new Insets(3,3,3,3));
	 button.setBorderPainted(false);
	 button.addMouseListener(new ToolbarButtonMouseListener(this, button));
      }
      // A SHORT_DESCRIPTION that is not a String makes the cast throw; the exception is swallowed
      // so the button is still returned.
      try 
      {
	 String tooltip = (String)action.getValue(Action.SHORT_DESCRIPTION);
	 if (tooltip != null)
	    button.setToolTipText(tooltip);       
      } catch (ClassCastException e) {}
      return button;
   }
   /**
    * This class provides a fancier mouse listener for toolbar buttons.
    */
    
   public static class ToolbarButtonMouseListener extends MouseAdapter{
      protected JButton _button;
      final CadixeToolBar _toolBar;

      /**
       * Creates a new ToolbarButtonMouseListener object.
       *
       * @param bar the toolbar owning the button
       * @param button the button to be managed
       */
      public ToolbarButtonMouseListener(CadixeToolBar bar, JButton button) {
         _toolBar = bar;
         _button = button;
      }

      /**
       * Called when the mouse enters the region of a component. In this case,
       * if this button is enabled then this method paints its border.
       *
       * @param evt the MouseEvent provided by the source of this event
       */
      public void mouseEntered (MouseEvent evt){
	 // Disabled buttons stay borderless on hover, while mouseExited clears the border whatever the
	 // button's state.
	 if (_button.isEnabled())
	       _button.setBorderPainted(true);
      }
      public void mouseExited (MouseEvent evt){
	 _button.setBorderPainted(false);
      }
   }
/**
 * Labels are matched exactly and case-sensitively after trimming, and any unknown label is skipped
 * without error. Actions are added to tb, not to this toolbar, and tb is returned. A null list, a
 * null element or any other exception is reported through CadixeError.msg with a title from the
 * "err" bundle, and the method returns null.
 */
public CadixeToolBar InitToolBar( Vector tab, CadixeToolBar tb, EditorActions actions){		
 	try{
		EditorDebug.msg("dans init toolbar == "+tab.size());
 		for(int i=0; i< tab.size(); i++ ) {	
 			String item = tab.get(i).toString().trim();
			if (item.equals("New Document"))					
				EditorUtils.addActionToToolBar(actions._newDocument,tb);
			else if (item.equals("Load Texte Document"))		
   				EditorUtils.addActionToToolBar(actions._insertText,tb);
			else if (item.equals("Load Annotated Document"))					
				EditorUtils.addActionToToolBar(actions._loadDocument,tb);
			else if (item.equals("Save Annotated Document"))
   				EditorUtils.addActionToToolBar(actions._saveDocument,tb);
			else if (item.equals("toolbar.loadDTDFile"))
   				EditorUtils.addActionToToolBar(actions._applyDTDToDoc,tb);
			else if (item.equals("Print Document"))
   				EditorUtils.addActionToToolBar(actions._print,tb);
			else if (item.equals("Valid Document with DTD"))
   				EditorUtils.addActionToToolBar(actions._validateDTD,tb);
			else if (item.equals("Delete Group Tag"))
   				EditorUtils.addActionToToolBar(actions._deleteTreeTags,tb);
			else if (item.equals("Delete Current Tag"))
   				EditorUtils.addActionToToolBar(actions._deleteCurrentTag,tb);
			else if (item.equals("New Style"))
   				EditorUtils.addActionToToolBar(actions._newStyle,tb);
			else if (item.equals("Horizontal tile"))
   				EditorUtils.addActionToToolBar(actions._windowTileHorizontalAction,tb);
			else if (item.equals("Vertical tile"))
   				EditorUtils.addActionToToolBar(actions._windowTileVerticalAction,tb);
			else if (item.equals("One tile"))
   				EditorUtils.addActionToToolBar(actions._windowOneTileAction,tb);
	        else if (item.equals("/"))
				tb.addSeparator();
 		}
      return tb;  
	}catch(Exception ex){
		CadixeError.msg(ex.toString(),Resources.getString("err","error"));
		return null;
		}
	}
}
