/*
 * Builds and holds the Swing actions behind the editor frame's menus, one static nested
 * AbstractAction subclass per command. The constructor stores the CadixeFrame, creates the menu
 * actions in initActions and disables many of them, then publishes itself as the shared instance
 * that getSharedInstance returns. Each action keeps a back-reference to this object and loads its
 * display resources from the "ui" group with a dotted key when it is built. Actions that do work
 * forward to a method on the owner's _frame, so the frame does the real work. Menu code reads the
 * actions from the public fields, and the two tile flags record which tile layout was last
 * requested.
 */
package tools;

import ihm.CadixeAbout;
import ihm.CadixeFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;
import javax.swing.text.TextAction;

import utils.CadixeError;
import utils.CadixeException;
import utils.EditorDebug;
import utils.EditorUtils;

/**
 * <code>EditorActions</code> holds the menu actions of the editor frame.
 */

public  class EditorActions  implements CadixeConstants {

//---IMPLEMENTATION NOTE------------------------------------------
// Cette classe et ses Classes internes : Principe du singleton
//	- 1 seule instance pour tout le programme
//	
//----------------------------------------------------------------
    public boolean VERTICAL_TILE = false;
    /**
     * Tile flags, both false at start. The horizontal and vertical tile actions each set one flag
     * true and the other false before calling the frame, so right after either fires exactly one
     * is true. WindowOneTileAction leaves both unchanged, so they keep reporting the last tile
     * direction chosen.
     */
    public boolean HORIZONTAL_TILE = false;
    /**
     * The frame that every action forwards to. Actions do not copy it: each reads it through
     * owner._frame at the moment it fires, so it must be set before any action can be triggered.
     */
    protected CadixeFrame _frame;

   // singleton - via sur EditorActions 
   private static EditorActions _instance = null;
   
   /**
    * Constructor EditorActions
    * @param frame
    */
    public  EditorActions(CadixeFrame frame)  {
    			
			// Stored before initActions runs. No action constructor reads the frame; the actions
			// built there hold this object and reach _frame only when they are fired.
			_frame = frame;
            // _instance is assigned only after initActions returns. While the actions are being
            // built, getSharedInstance therefore still returns the previously created instance, or
            // null for the first one. Creating a second EditorActions replaces the shared instance
            // for every later caller.
            initActions();
     
            // singleton - donne acces a l'instance
            _instance = this;
    }
    

   // singleton - point d'acces 
   public static EditorActions getSharedInstance() { return _instance; }
   
   /**
    * Initializes the menu actions.
    */
    private void initActions()  {
			                
            // An AbstractAction starts enabled, so every action not followed by setEnabled(false)
            // here is usable at once. That covers save, save as, new, load, quit, cut, copy, the
            // two tag deletions, every zoom and spacing level, close, the config and tools
            // actions, about and one-tile. The remaining actions start disabled, and nothing in
            // this class turns them back on.
            _saveDocument = new SaveDocumentAction(this);
            _saveAsDocument = new SaveAsDocumentAction(this);
            _newDocument = new NewDocumentAction(this);

            _newDocumentFromModel = new DocumentFromModelAction(this);
            _newDocumentFromModel.setEnabled(false);
                    
            _newDocumentFromDTD = new DocumentFromDTDAction(this);
            _newDocumentFromDTD.setEnabled(false);

            _loadDocument = new LoadDocumentAction(this);

            _loadRecent = new LoadRecentAction(this);
            _loadRecent.setEnabled(false);

            _insertText = new InsertTextAction(this);
            _insertText.setEnabled(false);

            _exportHTML = new ExportHTMLAction(this);
            _exportHTML.setEnabled(false);

            _exportPDF = new ExportPDFAction(this);
            _exportPDF.setEnabled(false);

            _exportConfig = new ExportConfigAction(this);
            _exportConfig.setEnabled(false);

            _exportVisibleTag = new ExportVisibleTagAction(this);
            _exportVisibleTag.setEnabled(false);

            _print = new PrintAction(this);
            _print.setEnabled(false);

            _quit = new QuitAction(this);

            _undo = new UndoAction(this);
            _undo.setEnabled(false);

            _redo = new RedoAction(this);
            _redo.setEnabled(false);

            // Cut and copy start enabled. Paste and paste-as-text are switched off a few lines
            // further down, so the menu offers them only once other code enables them.
            _cut = new CutAction(this);
            _copy = new CopyAction(this);
            _paste = new PasteAction(this);
            _copy = new CopyAction(this);
            _pasteAsText = new PasteAsTextAction(this);
            
            _prefs = new PrefsAction(this);
            _prefs.setEnabled(false);
            
            _find = new FindAction(this);
            _find.setEnabled(false);

            _replace = new ReplaceAction(this);
            _replace.setEnabled(false);

            _searchTag = new SearchTagAction(this);
            _searchTag.setEnabled(false);

            _findSearchAgain = new FindSearchAgainAction(this);
            _findSearchAgain.setEnabled(false);

            // Desactiver au debut
            _paste.setEnabled(false);
            _pasteAsText.setEnabled(false);
            
            //Actions de la Window Organisation
            _windowTileHorizontalAction = new WindowTileHorizontalAction(this);
            _windowTileVerticalAction = new WindowTileVerticalAction(this);
            _windowOneTileAction = new WindowOneTileAction(this);
						
            // Only the two tile layouts start disabled; the one-tile action is left enabled.
            _windowTileHorizontalAction.setEnabled(false);
            _windowTileVerticalAction.setEnabled(false);
            
            //Actions de l'aide
            _aboutAction = new AboutAction(this);

            // Tag menu
            _deleteCurrentTag = new DeleteCurrentTag(this);
            _deleteTreeTags = new DeleteTreeTags(this);

            _changeCurrentTag = new ChangeCurrentTag(this);
            _changeCurrentTag.setEnabled(false);

            _deleteMissingTag = new DeleteMissingTag(this);
            _deleteMissingTag.setEnabled(false);

            _extendTagLeft = new ExtendTagLeft(this);
            _extendTagLeft.setEnabled(false);

            _extendTagRight = new ExtendTagRight(this);
            _extendTagRight.setEnabled(false);

            _shortTagBegin = new ShortTagBegin(this);
            _shortTagBegin.setEnabled(false);

            _shortTagEnding = new ShortTagEnding(this);
            _shortTagEnding.setEnabled(false);

            // Documents menu
            _docInfo = new DocInfo(this);
            _docInfo.setEnabled(false);

            // The zoom and spacing actions are created in a different order from their field
            // declarations. The order has no effect, because each action goes into its own field
            // and all of them start enabled.
            _zoom50 = new Zoom50(this);
            _zoom75 = new Zoom75(this);
            _zoom100 = new Zoom100(this);
            _zoom200 = new Zoom200(this);
            _zoom150 = new Zoom150(this);
            _zoom125 = new Zoom125(this);
            _zoom90 = new Zoom90(this);
     
            _spacingAuto = new SpacingAuto(this);
            _spacing12 = new Spacing12(this);
            _spacing14 = new Spacing14(this);
            _spacing16 = new Spacing16(this);
            _spacing18 = new Spacing18(this);
            
            // The style action starts disabled, while CloseDoc, created right after it, starts
            // enabled.
            _style  = new StyleAction(this);
            _style.setEnabled(false);
            _closeDoc = new CloseDoc(this);
            
            // Config menu
            _newDTD = new NewDTD(this);
            // Every configuration action created here, DTD, style and model alike, keeps the
            // default enabled state.
            _editDTD = new EditDTD(this);
            _applyDTDToDoc = new ApplyDTDToDoc(this);
            
            _newStyle = new NewStyle(this);
            _loadStyle = new LoadStyle(this);
            _editCurrentStyle = new EditCurrentStyle(this);
            _removeCurrentStyle = new RemoveCurrentStyle(this);
            
            _saveDocAsModel = new SaveDocAsModel(this);
            _applyModeltoDoc = new ApplyModeltoDoc(this);

            // Outils menu
            _changeTagVisibility = new ChangeTagVisibility(this);
            _validateDTD = new ValidateDTD(this);
            _showPalettes = new ShowPalettes(this);
            
            
            
     }

     /*--------------------------------------------------------------------------------------

                                    COMMANDES DES MENUS                                   

		 ----------------------------------------------------------------------------------------*/
    
	   // file menu
     public QuitAction _quit;
     /**
      * These fields are public so menu-building code can read them once the constructor has filled
      * them through initActions.
      */
     public SaveDocumentAction _saveDocument;     
     public SaveAsDocumentAction _saveAsDocument; 
     public NewDocumentAction _newDocument;   
     public DocumentFromModelAction _newDocumentFromModel; 
     public DocumentFromDTDAction _newDocumentFromDTD; 
     public LoadDocumentAction _loadDocument; 
     public LoadRecentAction _loadRecent;
     public InsertTextAction _insertText;
     public ExportHTMLAction _exportHTML;
     public ExportPDFAction _exportPDF;
     public ExportConfigAction _exportConfig;
     public ExportVisibleTagAction _exportVisibleTag;
     public PrintAction _print;

     // Edit menu
     public UndoAction _undo;
     public RedoAction _redo;
     public CutAction _cut;
     public CopyAction _copy;
     public PasteAction _paste;
     public PasteAsTextAction _pasteAsText;
     public PrefsAction _prefs; 
     public FindAction _find;
     public ReplaceAction _replace;
     public SearchTagAction _searchTag;
     public FindSearchAgainAction _findSearchAgain;

     // Window Organization menu
     public  WindowTileHorizontalAction _windowTileHorizontalAction;
     public  WindowTileVerticalAction _windowTileVerticalAction;
     public  WindowOneTileAction _windowOneTileAction;
     
     // tag menu
     public DeleteCurrentTag _deleteCurrentTag;
     public DeleteTreeTags	_deleteTreeTags;
     public ChangeCurrentTag	_changeCurrentTag;
     public DeleteMissingTag	_deleteMissingTag; 
     public ExtendTagLeft  _extendTagLeft;
     public ExtendTagRight _extendTagRight;
     public ShortTagBegin _shortTagBegin;
     public ShortTagEnding _shortTagEnding;

     // Document menu
     public DocInfo _docInfo;
     public ShowHideToolBar		_showHideToolBar;
     public ShowHideAnnot        _showHideAnnot;
     public SplitUnsplitDoc		_splitUnsplitDoc;
    
     public Zoom50 _zoom50;
     public Zoom75 _zoom75;
     public Zoom90 _zoom90;
     public Zoom100 _zoom100;
     public Zoom125 _zoom125;
     public Zoom150 _zoom150;
     public Zoom200 _zoom200;
     
     public SpacingAuto _spacingAuto;
     public Spacing12 _spacing12;
     public Spacing14 _spacing14;
     public Spacing16 _spacing16;
     public Spacing18 _spacing18;
     
     public  StyleAction _style;
     public  CloseDoc	_closeDoc;

     // Config menu
     
     public NewDTD _newDTD;
     public ApplyDTDToDoc  _applyDTDToDoc;
     public EditDTD _editDTD;
     	
     public NewStyle _newStyle;
     public LoadStyle _loadStyle;
     public EditCurrentStyle _editCurrentStyle;
     public RemoveCurrentStyle _removeCurrentStyle;
     
     public SaveDocAsModel _saveDocAsModel;
     public ApplyModeltoDoc _applyModeltoDoc;
     
     // Outils menu     
     public ChangeTagVisibility _changeTagVisibility;
     public ValidateDTD _validateDTD;
     public ShowPalettes _showPalettes;
     
     
     /**
      * Declared with the plain Action type, unlike its neighbours, so callers see only the Action
      * interface of the AboutAction stored here.
      */
     public Action _aboutAction;

    /*--------------------------------------------------------------
     *           group de commande : fichiers
    
    //----------------------------------------------------------------------------*/

    protected static class QuitAction extends AbstractAction  {
    	/**
    	 * A static nested class has no implicit outer instance, so each action keeps the
    	 * EditorActions that built it. It reaches the frame through owner._frame only when it
    	 * fires.
    	 */
    	final EditorActions owner;
		
		public QuitAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.quit";
            // Every action passes itself, the "ui" group and a dotted key whose first segment
            // names its menu section: file, edit, tag, documents, config, tools, help or
            // windowOrganisation.
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        /**
         * Quitting is left entirely to the frame; this action adds nothing of its own and ignores
         * the event.
         */
        public void actionPerformed(ActionEvent evt) { owner._frame.quit();
     
        }
    }


    /**
     * Save, save as and new each forward one no-argument call to the frame and ignore the event,
     * so whatever saving or creating involves is done inside the frame.
     */
    protected static class SaveDocumentAction extends AbstractAction {
    	final EditorActions owner;
		
		public SaveDocumentAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.save";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { owner._frame.save();
    		
        }
    }
    
    /**
     * Declared public, unlike most actions here, so code outside this package can name its type.
     */
    public static class SaveAsDocumentAction extends AbstractAction {
    	final EditorActions owner;
		
		public SaveAsDocumentAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.saveas";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { owner._frame.saveAs();
    		
        }
    }
    
    protected static class NewDocumentAction extends AbstractAction {
    	final EditorActions owner;
		
		public NewDocumentAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.newDocument";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { owner._frame.newFile();
    		
        }
    }

	/**
	 * Created by initActions and then disabled.
	 */
	protected static class DocumentFromModelAction extends AbstractAction {
    	final EditorActions owner;
		
		public DocumentFromModelAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.NewDocumentFromModel";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	/**
	 * Created by initActions and then disabled.
	 */
	protected static class DocumentFromDTDAction extends AbstractAction {
    	final EditorActions owner;
		
		public DocumentFromDTDAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.NewDocumentFromDTD";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	/**
	 * Starts enabled. It is the only file action that deals with a checked exception from the
	 * frame.
	 */
	protected static class LoadDocumentAction extends AbstractAction {
    	final EditorActions owner;
		
		public LoadDocumentAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.LoadDocument";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) {    		
			try {
				// openAnnotatedDocument can throw CadixeException. The exception is caught here
				// and reported through CadixeError with the message under key "xml.file.open.w" of
				// the "err" group, instead of escaping into the Swing event thread.
				owner._frame.openAnnotatedDocument();
			} catch (CadixeException e) {
				CadixeError.exception(e, Resources.getString("err", "xml.file.open.w"));
			}
        }
    }

	/**
	 * Like the insert, export and print actions that follow, this one is created disabled by
	 * initActions.
	 */
	protected static class LoadRecentAction extends AbstractAction {
    	final EditorActions owner;
		
		public LoadRecentAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.LoadRecent";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }
    
	protected static class InsertTextAction extends AbstractAction {
    	final EditorActions owner;
		
		public InsertTextAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.InsertText";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }


	/**
	 * The HTML, PDF, config and visible-tag exports all start disabled.
	 */
	protected static class ExportHTMLAction extends AbstractAction {
    	final EditorActions owner;
		
		public ExportHTMLAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.ExportHTML";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	protected static class ExportPDFAction extends AbstractAction {
    	final EditorActions owner;
		
		public ExportPDFAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.ExportPDF";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }


	protected static class ExportConfigAction extends AbstractAction {
    	final EditorActions owner;
		
		public ExportConfigAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.ExportConfig";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }


	protected static class ExportVisibleTagAction extends AbstractAction {
    	final EditorActions owner;
		
		public ExportVisibleTagAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.ExportVisibleTag";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	protected static class PrintAction extends AbstractAction {
    	final EditorActions owner;
		
		public PrintAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "file.Print";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	/**
	 * Undo and redo are both created disabled.
	 */
	protected static class UndoAction extends AbstractAction  {
    	final EditorActions owner;
		
		public UndoAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.undo";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }
    
 	protected static class RedoAction extends AbstractAction  {
    	final EditorActions owner;
		
		public RedoAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.redo";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }
 
	/**
	 * Unlike save or quit, the clipboard actions hand the ActionEvent itself to the frame, so the
	 * frame has access to the event's source and command.
	 */
	protected static class CutAction extends AbstractAction  {
    	final EditorActions owner;
		
		public CutAction(EditorActions owner) {
			this.owner = owner;
			final String name = "edit.cut";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	owner._frame.cut(evt);
        }
    }
 	
 	protected static class CopyAction extends AbstractAction  {
    	final EditorActions owner;
		
		public CopyAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.copy";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	owner._frame.copy(evt);
             
        }
    }

 	/**
 	 * Public. initActions creates it and then disables it.
 	 */
 	public static class PasteAction extends AbstractAction  {
    	final EditorActions owner;
		
		public PasteAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.paste";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	// Logs through EditorDebug on every paste, before delegating.
        	EditorDebug.msg("PASTE Actions");
        	owner._frame.paste(evt);
             
        }
    }

 	/**
 	 * Extends TextAction instead of AbstractAction, so it inherits TextAction's lookup of the
 	 * focused text component. Its actionPerformed only forwards the event to the frame.
 	 */
 	public static class PasteAsTextAction extends TextAction  {
    	final EditorActions owner;
		
		public PasteAsTextAction(EditorActions owner) {
			// TextAction's constructor requires a name, so the super call first sets NAME to a
			// literal. The resource load below runs afterwards and can overwrite it.
			super("Paste As Text");
			this.owner = owner;			
			 final String name = "edit.pasteAsText";
           EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	// Writes straight to standard output on every use, unlike PasteAction, which logs
        	// through EditorDebug.
        	System.out.println("PASTE As Text Actions");
        	owner._frame.pasteAsText(evt);
             
        }
    }
 	
    /**
     * Created disabled by initActions. When fired it calls the frame's editPref.
     */
    protected static class PrefsAction extends AbstractAction  {
    	final EditorActions owner;
		
		public PrefsAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.prefs";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	owner._frame.editPref();
    		
        }
    }


	/**
	 * Find, search tag, search again and replace all start disabled.
	 */
	protected static class FindAction extends AbstractAction {
    	final EditorActions owner;
		
		public FindAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.find";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	protected static class SearchTagAction extends AbstractAction {
    	final EditorActions owner;
		
		public SearchTagAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.searchTag";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	protected static class FindSearchAgainAction extends AbstractAction {
    	final EditorActions owner;
		
		public FindSearchAgainAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.findSearchAgain";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }
    
	protected static class ReplaceAction extends AbstractAction {
    	final EditorActions owner;
		
		public ReplaceAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "edit.replace";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }

	/*-------------------------------------------------------
                       TAG MENU
	   --------------------------------------------------------*/

	protected static class DeleteCurrentTag extends AbstractAction {
    	final EditorActions owner;
		
		public DeleteCurrentTag(EditorActions owner) {
			this.owner = owner;
			 final String name = "tag.deleteCurrentTag";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
        	// Removes the current tag through a no-argument frame call, whereas DeleteTreeTags
        	// below passes the event; both start enabled.
        	owner._frame.deleteCurrentTag();
        	
    		
        }
    }
	
	protected static class DeleteTreeTags extends AbstractAction {
    	final EditorActions owner;
		
		public DeleteTreeTags(EditorActions owner) {
			this.owner = owner;
			 final String name = "tag.deleteTreeTags";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	owner._frame.deleteTreeTag(evt);
    		
        }
    }
	
	/**
	 * Change, delete missing, extend left, extend right and the two short-tag actions all start
	 * disabled.
	 */
	protected static class ChangeCurrentTag extends AbstractAction {
    	final EditorActions owner;
		
		public ChangeCurrentTag(EditorActions owner) {
			this.owner = owner;
			 final String name = "tag.changeCurrentTag";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
    		
        }
    }
	protected static class DeleteMissingTag extends AbstractAction {
    	final EditorActions owner;
		
		public DeleteMissingTag(EditorActions owner) {
			this.owner = owner;
			 final String name = "tag.deleteMissingTag";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	protected static class ExtendTagLeft extends AbstractAction {
    	final EditorActions owner;
		
		public ExtendTagLeft(EditorActions owner) {
			this.owner = owner;
			 final String name = "tag.extendTagLeft";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	
	protected static class ExtendTagRight extends AbstractAction {
    	final EditorActions owner;
		
		public ExtendTagRight(EditorActions owner) {
			this.owner = owner;
			final String name = "tag.extendTagRight";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	protected static class ShortTagBegin extends AbstractAction {
    	final EditorActions owner;
		
		public ShortTagBegin(EditorActions owner) {
			this.owner = owner;
			final String name = "tag.shortTagBegin";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	protected static class ShortTagEnding extends AbstractAction {
    	final EditorActions owner;
		
		public ShortTagEnding(EditorActions owner) {
			this.owner = owner;
			final String name = "tag.shortTagEnding";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	/*---------------------------------------------------------
                           Documents Menu
	 ----------------------------------------------------------*/

	protected static class DocInfo extends AbstractAction {
    	/**
    	 * DocInfo is created disabled.
    	 */
    	final EditorActions owner;
		
		public DocInfo(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.docInfo";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	/**
	 * initActions does not create this action or the two after it, so their fields stay null after
	 * construction unless other code assigns them.
	 */
	protected static class ShowHideToolBar extends AbstractAction {
    	final EditorActions owner;
		
		public ShowHideToolBar(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.showHideToolBar";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class ShowHideAnnot extends AbstractAction {
    	final EditorActions owner;
		
		public ShowHideAnnot(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.showHideAnnot";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class SplitUnsplitDoc extends AbstractAction {
    	final EditorActions owner;
		
		public SplitUnsplitDoc(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.splitUnsplitDoc";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
    
	
    protected static class Zoom50 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom50(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.50";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			// All seven zoom actions make this identical call with their own event. The action
			// passes no level, so the frame must tell 50 from 200 using the event alone.
			owner._frame.zoom(evt);

        }
    }

    protected static class Zoom75 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom75(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.zoom.75";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }


    protected static class Zoom100 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom100(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.100";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }

    protected static class Zoom150 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom150(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.150";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }

    protected static class Zoom125 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom125(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.125";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }

    protected static class Zoom90 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom90(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.90";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }

    protected static class Zoom200 extends AbstractAction {
    	final EditorActions owner;
		
		public Zoom200(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.zoom.200";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.zoom(evt);

        }
    }
    
	/*---------------------------------------------------------------
                       DOCUMENT SPACING MENU
	 ---------------------------------------------------------------*/
    protected static class SpacingAuto extends AbstractAction {
    	final EditorActions owner;
		
		public SpacingAuto(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.spacing.auto";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			// The five spacing actions work like zoom. They make the same frame call and differ
			// only in the event and in the resources their key loads.
			owner._frame.spacing(evt);

        }
    }

    protected static class Spacing12 extends AbstractAction {
    	final EditorActions owner;
		
		public Spacing12(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.spacing.12";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.spacing(evt);
        }
    }

    protected static class Spacing14 extends AbstractAction {
    	final EditorActions owner;
		
		public Spacing14(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.spacing.14";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.spacing(evt);
        }
    }

    protected static class Spacing16 extends AbstractAction {
    	final EditorActions owner;
		
		public Spacing16(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.spacing.16";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.spacing(evt);
        }
    }

    protected static class Spacing18 extends AbstractAction {
    	final EditorActions owner;
		
		public Spacing18(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.spacing.18";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
			owner._frame.spacing(evt);
        }
    }
    
	/**
	 * Created disabled by initActions.
	 */
	protected static class StyleAction extends AbstractAction {
    	final EditorActions owner;
		
		public StyleAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "documents.style";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	
			
        }
    }

    /**
     * Public and enabled from the start; it closes through the frame's close method.
     */
    public static class CloseDoc extends AbstractAction {
    	
    	final EditorActions owner;
		
		public CloseDoc(EditorActions owner) {
			this.owner = owner;
			final String name = "documents.closeDoc";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	owner._frame.close();
			
        }
    }

    
	/*----------------------------------------------------------
                     CONFIGURATION MENU
	   ----------------------------------------------------------*/
	
	protected static class NewDTD extends AbstractAction {
    	/**
    	 * Starts enabled, like every configuration action below it.
    	 */
    	final EditorActions owner;
		
		public NewDTD(EditorActions owner) {
			this.owner = owner;
			final String name = "config.newDTD";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class ApplyDTDToDoc extends AbstractAction {
    	final EditorActions owner;
		
		public ApplyDTDToDoc(EditorActions owner) {
			this.owner = owner;
			final String name = "config.applyDTDToDoc";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class EditDTD extends AbstractAction {
    	final EditorActions owner;
		
		public EditDTD(EditorActions owner) {
			this.owner = owner;
			final String name = "config.editDTD";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class NewStyle extends AbstractAction {
    	final EditorActions owner;
		
		public NewStyle(EditorActions owner) {
			this.owner = owner;
			 final String name = "config.newStyle";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class LoadStyle extends AbstractAction {
    	final EditorActions owner;
		
		public LoadStyle(EditorActions owner) {
			this.owner = owner;
			final String name = "config.loadStyle";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class EditCurrentStyle extends AbstractAction {
    	final EditorActions owner;
		
		public EditCurrentStyle(EditorActions owner) {
			this.owner = owner;
			final String name = "config.editCurrentStyle";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class RemoveCurrentStyle extends AbstractAction {
    	final EditorActions owner;
		
		public RemoveCurrentStyle(EditorActions owner) {
			this.owner = owner;
			final String name = "config.removeCurrentStyle";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class SaveDocAsModel extends AbstractAction {
    	final EditorActions owner;
		
		public SaveDocAsModel(EditorActions owner) {
			this.owner = owner;
			final String name = "config.saveDocAsModel";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class ApplyModeltoDoc extends AbstractAction {
    	final EditorActions owner;
		
		public ApplyModeltoDoc(EditorActions owner) {
			this.owner = owner;
			final String name = "config.applyModeltoDoc";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
    
	/*----------------------------------------------------------
                         TOOLS MENU
		----------------------------------------------------------*/
	protected static class ValidateDTD extends AbstractAction {
    	/**
    	 * The three tools actions are created enabled.
    	 */
    	final EditorActions owner;
		
		public ValidateDTD(EditorActions owner) {
			this.owner = owner;
			final String name = "tools.validateDTD";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class ShowPalettes extends AbstractAction {
    	final EditorActions owner;
		
		public ShowPalettes(EditorActions owner) {
			this.owner = owner;
			 final String name = "tools.showPalettes";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }

	protected static class ChangeTagVisibility extends AbstractAction {
    	final EditorActions owner;
		
		public ChangeTagVisibility(EditorActions owner) {
			this.owner = owner;
			final String name = "tools.changeTagVisibility";
            EditorUtils.loadActionResources(this, "ui", name);
        }
        
        public void actionPerformed(ActionEvent evt) { 
        }
    }
	
	/*----------------------------------------------------------------
                       HELP  MENU
		  ------------------------------------------------------------*/
    
   protected static class AboutAction extends AbstractAction {
    	final EditorActions owner;
		
		/**
		 * initActions creates this action, so EditorSettings.getSharedInstance must already return
		 * an instance when EditorActions is constructed. Otherwise the getFrameTitle calls below
		 * throw NullPointerException and the whole construction fails.
		 */
		public AboutAction(EditorActions owner) {
			this.owner = owner;
			EditorDebug.msg("Dans AboutAction ");
			 final String name = "help.about";
            EditorUtils.loadActionResources(this, "ui", name);
            EditorDebug.msg(EditorSettings.getSharedInstance().getFrameTitle());
            // Replaces the NAME loaded from resources with the "ui" string for "help.about", a
            // space and the frame title. A string "About" and a title "Editor" give "About
            // Editor". The title is read only here, so a later title change does not reach the
            // menu.
            putValue(Action.NAME, Resources.getString("ui", name) + " " + EditorSettings.getSharedInstance().getFrameTitle());
        }
        
        public void actionPerformed(ActionEvent evt) { 
        	EditorDebug.msg("Dans Action performed AboutAction ");
        	// A new about object is built on every click and run() is called on it; no instance is
        	// kept between clicks.
        	CadixeAbout about = new CadixeAbout(owner._frame);
        	EditorDebug.msg("Dans avant run");
        	about.run();
        	
        	
        }
    }
     
    /**
     * Sets the Look and Feel to the system one.
     */
    protected static class DefaultLFAction extends AbstractAction {
        
        /**
         * Not created by initActions. Its label is the fixed word "Default", and no resources are
         * loaded for it.
         */
        final EditorActions owner;
        
        public DefaultLFAction(EditorActions owner) {
            this.owner = owner;
            putValue(Action.NAME, "Default");
        }
        
        public void actionPerformed(ActionEvent ae) {
            try {
                // Any failure to install the system look and feel is caught and dropped, which
                // leaves the current one in place.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sets the Look and Feel to Metal.
     */
    protected static class MetalLFAction extends AbstractAction {
        
        /**
         * Like DefaultLFAction, it is not created by initActions and has the fixed label "Metal".
         */
        final EditorActions owner;
        
        public MetalLFAction(EditorActions owner) {
            this.owner = owner;
            putValue(Action.NAME, "Metal");
        }
        
        public void actionPerformed(ActionEvent ae) {
            try {
                // Selects Metal by its class name; exceptions are swallowed in the same way as in
                // DefaultLFAction.
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Public. initActions creates it and then disables it.
     */
    public static class WindowTileHorizontalAction extends AbstractAction {
    	
    	final EditorActions owner;
		
		public WindowTileHorizontalAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "windowOrganisation.tilehorizontal";
            EditorUtils.loadActionResources(this, "ui", name);
            // Sets NAME directly from the "ui" group after the resource load, so this string is
            // the label whatever loadActionResources stored.
            putValue(Action.NAME, Resources.getString("ui", name));
        }
        
        public void actionPerformed(ActionEvent ae) { 
            	// Both flags are set before the frame lays out the windows, so code reached from
            	// windowTileHorizontal already sees HORIZONTAL_TILE true and VERTICAL_TILE false.
            	owner.VERTICAL_TILE = false;
            	owner.HORIZONTAL_TILE = true;
                owner._frame.windowTileHorizontal();
        	
        }
    }
    
    public static class WindowTileVerticalAction extends AbstractAction {
    	
    	final EditorActions owner;
		
		public WindowTileVerticalAction(EditorActions owner) {
			this.owner = owner;
			 final String name = "windowOrganisation.tilevertical";
            EditorUtils.loadActionResources(this, "ui", name);
            putValue(Action.NAME, Resources.getString("ui", name));
        }
        
        public void actionPerformed(ActionEvent ae) {

            	// Mirror of the horizontal action: vertical is set true and horizontal false, both
            	// before the frame call.
            	owner.VERTICAL_TILE = true;
            	owner.HORIZONTAL_TILE = false;
        		owner._frame.windowTileVertical();
        	
        	
        		
        }
    }
    
    /**
     * Not created by initActions and loads no resources, so it has no name or icon unless a caller
     * sets them.
     */
    public static class WindowCascadeAction  extends AbstractAction{
    	    	
    	final EditorActions owner;
		
		public WindowCascadeAction(EditorActions owner) {
			this.owner = owner;			
        }
        
        public void actionPerformed(ActionEvent ae) { 
        	// Arranges every internal frame on the frame's desktop in a staggered cascade and
        	// sizes each to three quarters of the desktop.
        	JDesktopPane _desktop = owner._frame.getDesktopPane();
            JInternalFrame[] frames = _desktop.getAllFrames();
			JInternalFrame f = null;
			// STAGGER_X the distance to displace each internal frame
			int STAGGER_X = 25;
			// STAGGER_Y the distance to displace each internal frame
			int STAGGER_Y = 25;
			// MAX_STAGGER_X the maximum x value for an internal frame 
			// before starting over
			int MAX_STAGGER_X = 200;
			// MAX_STAGGER_Y the maximum y value for an internal frame 
			// before starting over
			int MAX_STAGGER_Y = 150;
			// STAGGER_OFFSET the value to start x, y positions at 
			// for each reset from the MAX_STAGGER amounts
			int STAGGER_OFFSET = 10;// the x coordinate to display the next internal frame
			int _stagger_x = 0;// the y coordinate to display the next internal frame
			int _stagger_y = 0;// the x coordinate to start over at
			int _stagger_x_start = 0;// the y coordinate to start over at
			int _stagger_y_start = 0;
			for (int i = 0; i < frames.length; i++) {
				f = frames[i];
				// Iconified frames are restored first. If a listener vetoes this, the exception is
				// ignored and the frame is still moved and resized.
				if (!f.isClosed() && f.isIcon()) {
					try {
						f.setIcon(false);
					} catch (PropertyVetoException e) {
					}
				}
				// pack computes a preferred size, which the resizeFrame call at the end of this
				// loop then replaces.
				f.pack();
				// Offsets grow by 25 for each frame, so the first lands at (25, 25), the second at
				// (50, 50), and so on.
				_stagger_x += STAGGER_X;
				_stagger_y += STAGGER_Y;
				if (_stagger_x > MAX_STAGGER_X) {
					// When x passes 200 it restarts from a start value that itself grows by 10.
					// The ninth frame would reach 225, so _stagger_x_start becomes 10 and x
					// becomes 10, then 35, 60 and so on; the next restart uses 20.
					_stagger_x = _stagger_x_start += STAGGER_OFFSET;
				}
				if (_stagger_y > MAX_STAGGER_Y) {
					// y has the lower limit of 150, so it restarts earlier. The seventh frame
					// would reach 175 and is placed at y = 10 instead, and the next y restart uses
					// 20. From then on x and y are out of step, so the frames no longer sit on one
					// diagonal.
					_stagger_y = _stagger_y_start += STAGGER_OFFSET;
				}
				// setLocation places the frame, and resizeFrame below sets the same position again
				// together with the size.
				f.setLocation(new Point(_stagger_x, _stagger_y));
				Dimension desktopsize = _desktop.getSize();
				// Three quarters of the desktop, truncated to int: an 800 by 600 desktop gives 600
				// by 450.
				int newwidth = (int) (desktopsize.getWidth() * 0.75);
				int newheight = (int) (desktopsize.getHeight() * 0.75);
				// The 100-pixel fallback replaces only negative results.
				if (newwidth < 0)
					newwidth = 100;
				if (newheight < 0)
					newheight = 100;
				// The bounds go through the desktop's installed DesktopManager, so that manager
				// applies the move and resize in its own way.
				_desktop.getDesktopManager().resizeFrame(f, _stagger_x,
						_stagger_y, newwidth, newheight);
			}
            	
       	
        }
    }
    
    /**
     * Created enabled by initActions. Unlike the two tile actions, it leaves the tile flags
     * untouched.
     */
    public static class WindowOneTileAction extends AbstractAction {
           final EditorActions owner;
           public WindowOneTileAction(EditorActions owner) {
       		this.owner = owner;
       		 final String name = "windowOrganisation.onetile";
            EditorUtils.loadActionResources(this, "ui", name);
   		 	// As with the tile actions, NAME is set from the "ui" group after the resource load,
   		 	// so this label wins over whatever loadActionResources stored.
   		 	putValue(Action.NAME, Resources.getString("ui", name));
       }
        public void actionPerformed(ActionEvent ae) { 
        	
               owner._frame.windowOneTile();
       }
    }
    


}  // fin de la classe EditorActions
