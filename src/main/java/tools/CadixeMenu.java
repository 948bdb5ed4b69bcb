/*
 * Builds the editor's menu bar from one shared EditorActions object. setupMenus stores the actions
 * and calls one builder per top-level menu. Each builder creates a JMenu labelled from the UI
 * resource bundle and adds the prepared actions through EditorUtils.addActionToMenu, with
 * separators between groups. The Documents menu nests the zoom, spacing and window submenus.
 * setupMenus must run before any builder, since every builder reads _actions. The Edit, Config,
 * Tools and Help menus are returned disabled.
 */
package tools;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import utils.EditorUtils;

/**
 * Although this class is itself a JMenuBar, setupMenus adds the menus to the bar passed in, which
 * is only this object when the caller passes it.
 */
public class CadixeMenu extends JMenuBar implements CadixeConstants {
	/**
	 * Item style codes for addActionToMenu; every call in this class passes ITEM_PLAIN.
	 */
	private final int ITEM_PLAIN = 0;
	private final int ITEM_CHECK = 1;
	private final int ITEM_RADIO = 2;
    /**
     * Public so other code can reach a built menu later, for example to call setEnabled(true) on a
     * menu built disabled. setupMenus fills these fields; they stay null until it has run.
     */
    public JMenu _fileMenu;
    public JMenu _editMenu;
    public JMenu _tagMenu;
    public JMenu _documentMenu;
    public JMenu _zoomMenu;
    public JMenu _configMenu;
    public JMenu _toolsMenu;
    public JMenu _helpMenu;
    public JMenu _windowMenu;
    /**
     * Set by setupMenus; any setup method called before it throws NullPointerException when it
     * reads an action field.
     */
    protected EditorActions _actions;
    
    /**
     * Returns the same bar it was given, after adding seven top-level menus. Calling it twice on
     * one bar adds a second set of menus, because nothing is removed first.
     */
    public CadixeMenu setupMenus(CadixeMenu menu, EditorActions actions)
    {
        _actions = actions;

        _fileMenu = setupFileMenu();
        _editMenu = setupEditMenu();
        _tagMenu = setupTagMenu();
        _documentMenu = setupDocumentMenu();
        _configMenu = setupConfigMenu();
        _toolsMenu = setupToolsMenu();
        _helpMenu = setupHelpMenu();
        // _zoomMenu is built but not added to the bar. The Documents menu built above made its own
        // zoom submenu through a separate setupZoomMenu call, so the two are different JMenu
        // objects backed by the same actions.
        _zoomMenu = setupZoomMenu();
        
        // The order of these adds sets the left-to-right order on the bar: File, Edit, Tag,
        // Documents, Config, Tools, Help.
        menu.add(_fileMenu);
        menu.add(_editMenu);
        menu.add(_tagMenu);
        menu.add(_documentMenu);
        menu.add(_configMenu);
        menu.add(_toolsMenu);
        menu.add(_helpMenu);
        
        return menu;
    }
    
    //---------------------------------------------------------------------------------------
  	// Menu Fichier
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupFileMenu()
  	{
  		// Groups, split by separators: document creation, loading and insertion, saving, the four
  		// exports, printing, and quitting last.
  		JMenu f = new JMenu(Resources.getString(UI, "file"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._newDocument, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._newDocumentFromModel, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._newDocumentFromDTD, f, ITEM_PLAIN);
  			
  		f.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._loadDocument, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._loadRecent, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._insertText, f, ITEM_PLAIN);
  			
  		f.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._saveDocument, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._saveAsDocument, f, ITEM_PLAIN);
  			
  		f.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._exportHTML, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._exportPDF, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._exportConfig, f, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._exportVisibleTag, f, ITEM_PLAIN);
  			
  		f.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._print, f, ITEM_PLAIN);
  			
  		f.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._quit, f, ITEM_PLAIN);
  			
  		return f;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Menu Editer
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupEditMenu()
  	{
  		// Groups: undo and redo, clipboard, search and replace, then preferences.
  		JMenu e = new JMenu(Resources.getString(UI, "edit"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._undo, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._redo, e, ITEM_PLAIN);
  			
  		e.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._cut, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._copy, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._paste, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._pasteAsText, e, ITEM_PLAIN);
  			
  		e.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._find, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._replace, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._searchTag, e, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._findSearchAgain, e, ITEM_PLAIN);
  			
  		e.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._prefs, e, ITEM_PLAIN);
  			
  		// The items are still built here, so a later setEnabled(true) on _editMenu makes them all
  		// usable with no rebuild.
  		e.setEnabled(false); //Annule les actions disponibles sur le Menu Editer
  			
  		return e;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Menu Balises
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupTagMenu()
  	{
  		// The Tag menu is the only one with editing actions that stays enabled. Its groups are
  		// deletion, change and missing-tag cleanup, then extending or shortening a tag's bounds.
  		// It ends with a separator.
  		JMenu t = new JMenu(Resources.getString(UI, "tag"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._deleteCurrentTag, t, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._deleteTreeTags, t, ITEM_PLAIN);
  			
  		t.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._changeCurrentTag, t, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._deleteMissingTag, t, ITEM_PLAIN);
  			
  		t.addSeparator();
  		
  		utils.EditorUtils.addActionToMenu(_actions._extendTagLeft, t, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._extendTagRight, t, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._shortTagBegin, t, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._shortTagEnding, t, ITEM_PLAIN);
  	
  		t.addSeparator();
  			  		
  		return t;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Sous-menu Espacement
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupSpacingMenu()
  	{
  		// Each call creates a new submenu. setupDocumentMenu calls this builder, so the spacing
  		// choices are reached only through the Documents menu. The header gets the icon returned
  		// by EditorUtils.getEmptyIcon.
  		JMenu s = new JMenu(Resources.getString(UI, "documents.spacing"));
  		
  		s.setIcon(utils.EditorUtils.getEmptyIcon());
  		utils.EditorUtils.addActionToMenu(_actions._spacingAuto, s, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._spacing12, s, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._spacing14, s, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._spacing16, s, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._spacing18, s, ITEM_PLAIN);
  			
  		return s;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Sous-menu Zoom
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupZoomMenu()
  	{
  		// Called twice, once from setupMenus and once from setupDocumentMenu, and each call
  		// returns a separate JMenu holding the seven zoom actions in rising order from 50 to 200.
  		JMenu z = new JMenu(Resources.getString(UI, "documents.zoom"));
  		
  		z.setIcon(utils.EditorUtils.getEmptyIcon());
  		utils.EditorUtils.addActionToMenu(_actions._zoom50, z, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._zoom75, z, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._zoom90, z, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._zoom100, z, ITEM_PLAIN);
		utils.EditorUtils.addActionToMenu(_actions._zoom125, z, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._zoom150, z, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._zoom200, z, ITEM_PLAIN);
  		
  		return z;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Menu Documents
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupDocumentMenu()
  	{
  		// Adding a JMenu to another JMenu makes it a cascading submenu. Zoom, spacing and window
  		// layout therefore appear inside Documents, between the info item and the style action.
  		JMenu d = new JMenu(Resources.getString(UI, "documents"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._docInfo, d, ITEM_PLAIN);
  			
  		d.addSeparator();
  			
  		d.add(setupZoomMenu());
  		d.add(setupSpacingMenu());
  		d.add(setupWindowMenu());
  		
  		utils.EditorUtils.addActionToMenu(_actions._style, d, ITEM_PLAIN);

  		d.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._closeDoc, d, ITEM_PLAIN);
  		
  		d.addSeparator();
  			
  		return d;
  	}
  		
  	//---------------------------------------------------------------------------------------
  	// Menu Config
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupConfigMenu()
  	{
  		// Groups: DTD creation, editing and applying to a document; style sheet creation, loading,
  		// editing and removal; saving a document as a model and applying a model.
  		JMenu c = new JMenu(Resources.getString(UI, "config"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._newDTD, c, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._editDTD, c, ITEM_PLAIN);
		utils.EditorUtils.addActionToMenu(_actions._applyDTDToDoc, c, ITEM_PLAIN);
  			
  		c.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._newStyle, c, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._loadStyle, c, ITEM_PLAIN);
		utils.EditorUtils.addActionToMenu(_actions._editCurrentStyle, c, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._removeCurrentStyle, c, ITEM_PLAIN);
  			
  		c.addSeparator();
  			
  		utils.EditorUtils.addActionToMenu(_actions._saveDocAsModel, c, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._applyModeltoDoc, c, ITEM_PLAIN);
  			
  		// Disabled like Edit; all nine actions stay attached for when the menu is enabled.
  		c.setEnabled(false); //Annule les actions disponibles sur le Menu Config
  			
  		return c;
  	}

  	//---------------------------------------------------------------------------------------
  	// Menu Outils
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupToolsMenu()
  	{
  		// No separators here; the three actions form one group.
  		JMenu tl = new JMenu(Resources.getString(UI, "tools"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._changeTagVisibility, tl, ITEM_PLAIN);
  	       
  		utils.EditorUtils.addActionToMenu(_actions._showPalettes, tl, ITEM_PLAIN);
  			
  		utils.EditorUtils.addActionToMenu(_actions._validateDTD, tl, ITEM_PLAIN);
  			
  		tl.setEnabled(false); //Annule les actions disponibles sur le Menu Outils
  			
  		return tl;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Menu Aide
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupHelpMenu()
  	{
  		// The menu holds only the about action and is disabled on return, so it cannot be opened
  		// until enabled elsewhere.
  		JMenu h = new JMenu(Resources.getString(UI, "help"));
  			
  		utils.EditorUtils.addActionToMenu(_actions._aboutAction, h, ITEM_PLAIN);
  			
  		h.setEnabled(false); //Annule les actions disponibles sur le Menu Aide
  			
  		return h;
  	}
  	
  	//---------------------------------------------------------------------------------------
  	// Menu Fenetre
  	//---------------------------------------------------------------------------------------
  	protected JMenu setupWindowMenu()
  	{
  		// The result is not stored in a field; setupDocumentMenu nests it, so the three tiling
  		// actions are reached only through the Documents menu. It ends with a separator.
  		JMenu w = new JMenu(Resources.getString(UI, "windowOrganisation"));
  		
  		w.setIcon(utils.EditorUtils.getEmptyIcon());
  		utils.EditorUtils.addActionToMenu(_actions._windowTileHorizontalAction, w, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._windowTileVerticalAction, w, ITEM_PLAIN);
  		utils.EditorUtils.addActionToMenu(_actions._windowOneTileAction, w, ITEM_PLAIN);
  			
  		w.addSeparator();
  			
  		return w;
  	}
}
