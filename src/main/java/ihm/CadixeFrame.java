/*
 * The application's main window, kept as a single shared instance, holds a desktop of internal
 * document frames inside split panes. Beside the desktop sit the attribute list, tag list, XML
 * table and warning pane. At start-up, readFile loads the preferences file and then the default
 * model through CadixeGestFile, which sets the preferences, DTD, tag list and annotation tree.
 * setCurrentDocuments copies the selected document's annotation tree, editor and style collection
 * into shared fields that most handlers read before they act. Every internal frame is tracked in
 * several places at once (document list, frame-to-document map, path-to-frame map, recent list,
 * document menu), and internalFrameClosed undoes all of them. The tiling methods lay out frames in
 * recent-list order.
 */
package ihm;

import document.CadixeDocuments;
import document.CadixeTextEditor;

import dtd.CadixeDTD;
import dtd.DTDTree;

import event.CadixeXMLViewEvent;
import event.CadixeXMLViewListener;
import event.TagStyleEvent;
import event.TagStyleListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FilenameFilter;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.SimpleAttributeSet;

import option.Preferences;

import style.StyleCollection;
import style.StyleSheet;

import tag.Annotation;
import tag.ListTags;
import tag.Tag;

import tools.CadixeConstants;
import tools.CadixeGestFile;
import tools.CadixeMenu;
import tools.CadixeToolBar;
import tools.EditorActions;
import tools.EditorSettings;
import tools.Resources;

import tree.AnnotationTree;
import tree.Node;

import utils.CadixeError;
import utils.CadixeException;
import utils.EditorDebug;
import utils.EditorException;
import utils.EditorUtils;
import utils.XMLFileFilter;

/**
 * Main window; it also listens for its own internal frames' close events, style combo commands,
 * tag insertions from the tag list and row selections in the XML table.
 */
public class CadixeFrame
    extends JFrame
    implements CadixeConstants, InternalFrameListener, ActionListener, TagStyleListener, CadixeXMLViewListener {

  /**
   * Set as the first step of the constructor; getSharedInstance returns null until a frame has
   * been constructed.
   */
  private static CadixeFrame _frame;

  public static CadixeFrame getSharedInstance() {
    return _frame;
  }

  protected StyleCollection _defaultCollecStyle; //les styles par defaut
  protected StyleCollection _docCollecStyle; //les styles du document
  /**
   * Reads properties, model and annotated XML files; after each read it holds the resulting
   * preferences, DTD, style collection and document text.
   */
  public CadixeGestFile _gestFile;
  protected EditToolBarStyle _editToolBarStyle;
  protected ListTags _listTags;
  protected String _styleSelected;

  protected AnnotationTree _annotTree; //arbre d'annotation
  /**
   * Updated as a side effect of getCurrentDocument, only when a selected frame with a document is
   * found, so it can still name a document that is no longer selected.
   */
  public CadixeDocuments _document;
  /**
   * The document current just before a document-menu item is chosen; it is used to swap
   * recent-list positions.
   */
  protected CadixeDocuments _lastDocumentOpened;
  protected DTDTree _dtdTree;
  protected Node _currentNode;

  /** The collection of actions available to the editor. */
  protected EditorActions _actions;
  /**
   * Internal frames, newest at index 0; addInternalFrame makes _frameRecentlyOpen refer to this
   * same Vector, so reordering one reorders the other.
   */
  protected Vector _internalFrames;
  /**
   * Null until the first internal frame is added; after that it is the same object as
   * _internalFrames and gives the order used by tiling.
   */
  protected Vector _frameRecentlyOpen;
  /**
   * Keys are absolute file paths of opened annotated documents and values are their internal
   * frames; it is used to bring an already opened file to the front instead of opening it twice.
   */
  protected Hashtable _fileToFrameMap;
  protected CadixeMenu _menu;
  protected CadixeToolBar _toolBar;
  protected Vector _documents;

  public JDesktopPane _desktop;
  protected JSplitPane _splitPane1;
  protected JSplitPane _splitPane2;
  protected JSplitPane _splitPane3;
  protected EditXMLTree _editXMLTree;
  protected EditListAttribut _editListAtt;
  protected CadixeListTag _editListTag;
  protected CadixeTextEditor _textEditor;
  protected EditXMLTree _editXMLView;
  protected WarningPane _warningPane;
  public CadixeXMLView _cadixeXMLView;
  JTabbedPane tabpane;
  protected XMLEditAnot _cadixe;
  protected JPanel _background;
  protected JPanel _panelToolBar;
  protected java.lang.String _current_dir = null;
  /**
   * Toolbar item list taken from the preferences by setupToolBar.
   */
  protected Vector _tabItem; //liste des items de la toolbar
  protected Preferences _preferences; //les préférences de cadixe
  protected String _defaultDTD;
  protected String _defaultRules;
  protected EditorSettings _settings;
  protected Annotation _currentAnnot;
  protected Tag _currentTag;
  /**
   * Keys are internal frames and values are their CadixeDocuments; frames added without a document
   * have no entry.
   */
  protected Hashtable _frameToDocumentMap;
  protected CadixeDTD _cadixeDTD;
  public boolean bAddAnnotation = false;
  /**
   * True while openAnnotatedDocument is running.
   */
  public boolean bLoadDocument = false;
  /**
   * While true, repaintAllPanel does not move the current frame to the front of the recent list,
   * because the menu handler reorders that list itself.
   */
  public boolean bOpenWindowByMenu = false;
  /**
   * Set when the default model file cannot be found even after the jar resources are extracted;
   * newFile then refuses to create a document.
   */
  public boolean _bNoModel = false;

  protected static final int OFF_X = 50;
  protected static final int OFF_Y = 50;

  /**
   * Creates a new instance of CadixeFrame
   */
  public CadixeFrame(XMLEditAnot master, String title) {
    // The shared instance is stored before setup, so any code reached during construction that
    // asks for getSharedInstance gets this frame.
    super(title);
    _frame = this;
    this.setSize(800, 600);
    // The 800x600 size is the one used when the window leaves the maximized state.
    this.setExtendedState(Frame.MAXIMIZED_BOTH);

    _cadixe = master;
    _frameToDocumentMap = new Hashtable();
    _fileToFrameMap = new Hashtable();
    _documents = new Vector();
    _internalFrames = new Vector();
    // Actions are built before setupFrame and initCadixe because both the menus and the toolbar
    // are created from them.
    _actions = new EditorActions(this);

    String msg = Resources.getString("ui", "splash.initializingFrame.msg");
    _settings = EditorSettings.getSharedInstance();
    _settings.showSplashStatus(msg);

    // Window listeners and look and feel come first; initCadixe then builds the desktop, reads
    // preferences and model, and adds the toolbar.
    this.setupFrame();
    this.initCadixe();
  }

  /**
   * Adds a document to the frame and displays its internal frame
   * on the desktop.
   */
  public JInternalFrame add(CadixeDocuments d) {
    // open a new, blank window with the document.
    _documents.addElement(d);
    // The document creates its own internal frame; the map entry must exist before
    // addInternalFrame, which looks the frame up to activate its document.
    JInternalFrame f = d.getInternalFrame();
    EditorDebug.msg("file   = " + f.getTitle());
    _frameToDocumentMap.put(f, d);
    addInternalFrame(f);

    return f;
  }

  /**
   * Adds an internal frame to the desktop.
   */
  public void addInternalFrame(JInternalFrame f) {
    addInternalFrame(f, true);
  }

  /**
   * Adds an internal frame to the desktop, maximizes it and adds
   * an entry for it to the document menu.
   */
  public void addInternalFrame(JInternalFrame f, boolean stagger) {
    EditorDebug.msg("Dans add InternalFrame  :: ");
    // Inserting at index 0 keeps the newest frame first, which is the order the tiling methods
    // use.
    _internalFrames.add(0, f);
    _frameRecentlyOpen = _internalFrames;
    _desktop.add(f);
    // Tiling needs at least two frames on the desktop: with a first document (one frame) both tile
    // actions are disabled, and with a second one they are enabled.
    JInternalFrame[] frames = _desktop.getAllFrames();
    if (frames.length < 2) {
      _actions._windowTileHorizontalAction.setEnabled(false);
      _actions._windowTileVerticalAction.setEnabled(false);
    }
    else {
      _actions._windowTileHorizontalAction.setEnabled(true);
      _actions._windowTileVerticalAction.setEnabled(true);
    }
    try {
      // A vetoed maximize is only logged; the frame is still shown below.
      f.setMaximum(true);
    }
    catch (Exception e) {
      EditorDebug.msg("Dans add InternalFrame  :: erreur");
    }
    getDesktopPane().getDesktopManager().endDraggingFrame(f);
    // Centers the frame horizontally and puts it at the bottom of the desktop; for a 1000x700
    // desktop and a 600x400 frame that is x = 200, y = 300.
    f.setLocation(_desktop.getWidth() / 2 - f.getSize().width / 2, _desktop.getHeight() - f.getSize().height);
    f.show();
    f.toFront();

    // The menu item's text is the frame title; renameWindowItem and internalFrameClosed find the
    // item by matching this text, so the title acts as its key.
    JMenuItem windowMenuItem = new JMenuItem(f.getTitle());
    windowMenuItem.setIcon(EditorUtils.getEmptyIcon());
    WindowHideShowListener listener = new WindowHideShowListener(f);
    windowMenuItem.addActionListener(listener);
    // Registering the window as listener lets internalFrameClosed clean up the maps, lists and
    // menu item when this frame closes.
    f.addInternalFrameListener(this);
    _menu._documentMenu.add(windowMenuItem);

    // Only frames added through add(CadixeDocuments) have a document to activate.
    Object doc = _frameToDocumentMap.get(f);
    if (doc instanceof CadixeDocuments) {
      docActivated((CadixeDocuments)doc);
    } //docActivated
  }

  /** Maximize the frame in the desktop.
   *  This is use when the frame is not fit to the desktop.
   */
  public void maximizeFrame(JInternalFrame f) {
    _desktop.getDesktopManager().maximizeFrame(f);
  }

  /** Set up the main frame of the application window.
   */
  protected void setupFrame() {
    EditorDebug.msg("SetupFrame");
    // Closing does nothing by itself so that quit can ask every frame to close and stop if one
    // refuses.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(
        new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        quit();
      }

      public void windowDeiconified(WindowEvent e) {
        // Deiconifying or first opening the window resets the split-pane dividers, whose
        // proportional positions depend on the size the panes have at that moment.
        onSize();
      }

      public void windowOpened(WindowEvent e) {
        onSize();
      }
    });

    // --- set the current user interface ---
    String lf = EditorSettings.getSharedInstance().getLookAndFeel();
    EditorDebug.msg("getSharedInstance().getLookAndFeel() == " + EditorSettings.getSharedInstance().getLookAndFeel());
    try {
      // The platform look and feel is always installed first; a setting of "Metal" (any case)
      // replaces it, and any other value keeps the platform one.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      System.out.println("Can't display LookAndFeel of this platform");
    } // try {

    if (!lf.equalsIgnoreCase("default")) {
      if (lf.equalsIgnoreCase("Metal")) {
        try {
          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Exception ex) {
          EditorDebug.exception(ex);
        } //try {
      } //if (lf.equalsIgnoreCase("Metal"))
    } //if (!lf.equalsIgnoreCase("default")) {

    // --- set the icon ---
    EditorDebug.msg("  set the icon");
    // The small application icon is optional; without it the frame keeps the default icon.
    ImageIcon img = EditorSettings.getSharedInstance().getAppIconSmall();
    if (img != null) {
      this.setIconImage(img.getImage());
    }
  } //setupFrame



  /**
   * Start-up sequence: the desktop and panels are built first, then preferences and model are
   * read, then the toolbar (which needs the preferences) is added, then styles are loaded into the
   * combo and applied to the tag list.
   */
  public void initCadixe() {
    this.setupDesktop();

    _gestFile = new CadixeGestFile(this);
    _editToolBarStyle = new EditToolBarStyle(this);
    _defaultCollecStyle = new StyleCollection();
    String _prefArg;
    // The preferences path is the preference directory joined to the properties file name, or the
    // bare file name when no directory is set.
    if (_settings.getDefaultPrefArg() != null) {
      _prefArg = _settings.getDefaultPrefArg() + EditorSettings.FILESEP + _settings.getFileCadixeProperties();
    }
    else {
      _prefArg = _settings.getFileCadixeProperties();
    }
    _settings.getDefaultFixPrefArg();

    // reading preferences if exists
    this.readFile(_prefArg, _defaultCollecStyle);
    System.out.println("_prefArg = " + _prefArg);

    String _DefaultModel = _preferences.getDefaultModel();
    System.out.println("_DefaultModel = " + _DefaultModel);
    System.out.println("getCurrentDir = " + this.getCurrentDir());
    // Reads the default model into the default style collection; a missing model sets _bNoModel
    // instead.
    this.readFile(_DefaultModel, _defaultCollecStyle);

    _panelToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    _panelToolBar.add(setupToolBar());
    _panelToolBar.add(_editToolBarStyle);
    this.getContentPane().add(_panelToolBar, BorderLayout.NORTH);
    this.setVisible(true);
    // After reading, the style collection held by the file manager becomes the default collection
    // used for new documents.
    _defaultCollecStyle = _gestFile.getStyleCollection();

    // addStyle fills the style combo in collection order, and applyStyle then uses the combo's
    // selected index in that same collection.
    addStyle(_defaultCollecStyle);
    applyStyle(_defaultCollecStyle);
    _editListTag.editTags(_listTags);

    System.out.println("Fin initCadixe");
  }

  /**
   * getCurrentDocument also refreshes _document; when no frame is selected, the tree, editor and
   * style fields keep their previous values.
   */
  public void setCurrentDocuments() {
    if (this.getCurrentDocument() != null) {
      _annotTree = _document.getAnnotationTree();
      _textEditor = _document.getEditor();
      _docCollecStyle = _document.getStyleCollection();
    }
    else {
      return;
    }
  }

//------------

  public CadixeTextEditor getCurrentEditor() {
    // Returns the editor cached by the last setCurrentDocuments, not a fresh lookup.
    return _textEditor;
  }

  public CadixeDTD getCadixeDTD() {
    return _cadixeDTD;
  }

  public AnnotationTree getAnnotationTree() {
    return _annotTree;
  } //getAnnotTree

  public Preferences getPreferences() {
    return _preferences;
  }

  public StyleCollection getDocStyleCollection() {
    return _docCollecStyle;
  }

  public StyleCollection getDefaultStyleCollection() {
    return _defaultCollecStyle;
  }

  public EditListAttribut getEditListAttribut() {
    return _editListAtt;
  }

//setting

  public void setPreferences(Preferences pref) {
    _preferences = pref;
  } //setPreferences

  public void setCadixeDTD(CadixeDTD cadixeDTD) {
    // The DTD tree is cached alongside, so the argument must not be null.
    _cadixeDTD = cadixeDTD;
    _dtdTree = _cadixeDTD.getDTDtree();
  } //setCadixeDTD

  public void setListTags(ListTags listTags) {
    _listTags = listTags;
  }

//------

  //manage file
  public boolean readFile(String file, StyleCollection _collecStyle) {
    boolean bReadOk = false;
    boolean bReadFile = false;

    // Resolved as CadixeGestFile.readXmlFile resolves the file it reads.
    File filePro = EditorUtils.createNewFile(file, EditorSettings.CADIXE_PATH);
    if (file.endsWith(".properties")) {
      // A properties file always reports success here, whatever the reader found.
      _gestFile.readProperties(file);
      setPreferences(_gestFile.getPreferences());
      return bReadOk = true;
    }

    if (file.endsWith(".model")) {
      // A missing model is first extracted from the application's jar resources and then checked
      // again.
      if (!filePro.exists()) {
        String jarFileName = EditorSettings.getSharedInstance().getJarFileName();
        EditorUtils.readJarFile(jarFileName, EditorSettings.getSharedInstance().getDirRessources());
      }
      bReadFile = filePro.exists();
    }
    else if (file.endsWith(".xml") || file.endsWith(".XML")) {
      if (!filePro.exists()) {
        bReadFile = false;
      }
      else
        bReadFile = true;
    }
    if (bReadFile) {
      // The file manager fills the annotation tree and style collection, and the DTD, tag list and
      // default DTD name are taken from what it read.
      _annotTree = _gestFile.readXmlFile(file, _annotTree, _collecStyle, true);
      setCadixeDTD(_gestFile.getCadixeDTD());
      setListTags(_cadixeDTD.getListTag());
      _defaultDTD = _cadixeDTD.getDtdName();
      bReadOk = true;
    }
    else if (file.endsWith(".model")) {
      // Only a missing model changes the model's state; a file that cannot be loaded does not.
      _bNoModel = true;
    }
    return bReadOk;
  } //readFile()

  /**
   * Applies the selected style to the current document and repaints its annotations.
   */
  protected void changeStyle() {
    // Refreshes the cached document fields so that the style collection and editor belong to the
    // selected document.
    this.setCurrentDocuments();
    if (_document != null) {
      this.applyStyle(_docCollecStyle);
      _textEditor.repaintAllAnnot(_annotTree);
    }
  } //changeStyle

  private void applyStyle(StyleCollection collecStyle) {
    // Index -1 means no style is selected, and then the tag list keeps its current styles.
    if (_editToolBarStyle.getSelectedIndex() != -1) {
      StyleSheet stSheet = (StyleSheet)collecStyle.get(_editToolBarStyle.getSelectedIndex());
      _listTags.AddStyle(stSheet);
    }
  }

  private void addStyle(StyleCollection collecStyle) {
    // The combo is cleared first, so a null or empty collection leaves it empty.
    _editToolBarStyle.removeAllItems();

    //Name
    if ( (collecStyle != null) && (collecStyle.size() != 0)) {
      // Items are added in collection order, which keeps combo index i matching collection element
      // i for applyStyle.
      for (int i = 0; i < collecStyle.size(); i++) {
        StyleSheet stSheet = (StyleSheet)collecStyle.get(i);
        stSheet.getStyleName();
        _editToolBarStyle.addStyle( ( (StyleSheet)collecStyle.get(i)).getStyleName());
        _editToolBarStyle.UpDateToolBarStyle();
        _toolBar.repaint();
        this.repaint();
        _toolBar.setVisible(false);
        _toolBar.setVisible(true);
        _editToolBarStyle.setVisible(true);
        _toolBar.setBorderPainted(true);
        _panelToolBar.setVisible(true);
      }
    }
    else {
      return;
    }
  } //addStyle

  //-----------
  protected JMenuBar setupMenus() {
    // Builds the menu bar from the shared actions and keeps it, so that other methods can reach
    // its document and edit menus.
    _menu = new CadixeMenu();
    _menu.setupMenus(_menu, _actions);
    return _menu;
  } //setupMenus


  protected JToolBar setupToolBar() {
    EditorDebug.msg("Dans fonction setUpToolBar");
    _toolBar = new CadixeToolBar();
    // Needs _preferences to be set, which is why initCadixe reads the properties file before
    // calling this.
    _tabItem = _preferences.getItemToolBar();
    _toolBar.InitToolBar(_tabItem, _toolBar, _actions);
    return _toolBar;
  }

  protected void setupDesktop() {
    // Find the desktop area to use
    int inset = _cadixe.getSettings().getFrameInset();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Window bounds from the screen size and settings; with a 20 inset, top 10, bottom 30 and a
    // 1280x1024 screen this gives x = 20, y = 30, width 1240, height 954.
    setBounds(inset, inset + _cadixe.getSettings().getTopDisplacement(),
              screenSize.width - inset * 2,
              screenSize.height - inset * 2
              - _cadixe.getSettings().getBottomDisplacement());
    this.setJMenuBar(setupMenus());
    /*** Create the desktop pane and the three split-panes ***/

    _desktop = new JDesktopPane();
    // Side panels are created before the split panes that hold them, and the frame listens to the
    // tag list and XML view for tag insertions and row selections.
    _editListAtt = new EditListAttribut(this);
    _editListTag = new CadixeListTag(this);
    _warningPane = new WarningPane();
    _cadixeXMLView = new CadixeXMLView(this);
    _editXMLTree = new EditXMLTree(_cadixeXMLView, _warningPane);

    try {
      _editListTag.addEditTagStyleListener(this);
      _cadixeXMLView.addCadixeXMLViewListener(this);
    }
    catch (Exception e) {
      EditorDebug.msg(e.getMessage());
    }
    // Right column: attribute editor above tag list, divided at half height.
    _splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _editListAtt, _editListTag);
    _splitPane1.setTopComponent(_editListAtt);
    _splitPane1.setBottomComponent(_editListTag);

    _splitPane1.setDividerLocation(0.5);

    // Left column: document desktop above the XML tree, with the divider at 75% of the height; the
    // outer pane then gives this column 75% of the width.
    _splitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _desktop, _editXMLTree);

    _splitPane2.setDividerLocation(0.75);
    _splitPane3 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _splitPane2, _splitPane1);

    _splitPane3.setDividerLocation(0.75);
    this.getContentPane().add(_splitPane3, BorderLayout.CENTER);

    _editListAtt.getWidth();
    _editXMLTree.getHeight();
    _desktop.setSize(screenSize.width - _editListAtt.getWidth(), screenSize.height - _editXMLTree.getHeight());
    // Both calls set the same client property, so the later value "faster" is the one kept.
    _desktop.putClientProperty("JDesktopPane.dragMode", "outline");
    _desktop.putClientProperty("JDesktopPane.dragMode", "faster");
    _desktop.setBackground(_cadixe.getSettings().getBackgroundColor());
    this.setVisible(true);
    // Any resize of the XML tree panel (for example when a divider moves) resizes the side fields
    // and the XML view, and re-tiles the documents.
    _editXMLTree.addComponentListener(
        new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        resizedAllPanel(e);
      }
    });
  } //setupDesktop

////// Resizeable //////////////
  protected void frameResized() {

    // The desktop is sized from the screen minus the attribute panel's width and the XML tree's
    // height before the frames are re-tiled.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    _desktop.setSize(screenSize.width - _editListAtt.getWidth(), screenSize.height - _editXMLTree.getHeight());
    setVisible(true);
      // Vertical tiling takes precedence over horizontal; with neither flag set, only the selected
      // frame stays visible, maximized.
      if(_actions.VERTICAL_TILE) this.windowTileVertical();
      else
        if (_actions.HORIZONTAL_TILE) this.windowTileHorizontal(); else this.windowOneTile();
      JInternalFrame frames[] = _desktop.getAllFrames();
      // With fewer than two frames, one-tile layout is forced, and windowOneTile also clears both
      // tile flags.
      if (frames.length < 2) this.windowOneTile();
  } //frameResized

  protected void resizedAllPanel(ComponentEvent evt) {
    _editListAtt.resizeFieldAttribut();
    _cadixeXMLView.resizeComponent();
    this.frameResized();

  } //resizedAllPanel

//----------------
  public void quit() {
    // The process exits only if checkQuit managed to close every internal frame.
    if (checkQuit()) {
      EditorDebug.msg("Quitting");
      System.exit(0);
    }
  } //quit

  protected boolean checkQuit() {
    boolean ret = true;
    //deiconify all of the frames.
    JInternalFrame frames[] = _desktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      try {
        // Frames are deiconified first so that each one is closed from a normal state.
        frames[i].setIcon(false);
      }
      catch (PropertyVetoException ex) {
        EditorDebug.exception(ex);
      }
    }

    // do the checking
    while ((frames.length > 0) && ret) {
      for (int i = 0; i < frames.length; i++) {
        int pos = _desktop.getPosition(frames[i]);
        if (pos == 0) {
          try {
            frames[i].setClosed(true);
          }
          catch (PropertyVetoException ex) {
            ret = false;
          }
        }
      }
      frames = _desktop.getAllFrames();
    }
    return ret;
  } //checkQuit


  /**
   * After a close, the most recently added remaining document is activated; with none left, the
   * annotation tree is cleared before the panels are repainted.
   */
  public void activateDocumentAfterClose() {
    CadixeDocuments doc = null;
    if (_documents.size() > 0) {
      doc = (CadixeDocuments)_documents.lastElement();
    }
    else if (_documents.size() == 0) {
      _annotTree = null;
      this.repaintAllPanel();
    }
    if (doc != null) {
      this.docActivated(doc);
      this.repaintAllPanel();
    }
  } //activateDocumentAfterClose


  /**
   * Every document-menu item whose text equals the old title gets the document's current title;
   * the loop does not stop at the first match.
   */
  private void renameWindowItem(String oldName, CadixeDocuments doc) {
    doc.getInternalFrame();
    String newName = doc.getTitle();
    int count = _menu._documentMenu.getItemCount();
    Component item = null;
    AbstractButton itemButton = null;
    String title = null;
    for (int i = 0; i < count; i++) {
      item = _menu._documentMenu.getMenuComponent(i);
      if (item instanceof AbstractButton) {
        itemButton = (AbstractButton)item;
      }
      else
        item = null;

      if (itemButton != null) {
        title = itemButton.getText();
        if (title.equals(oldName)) {
          itemButton.setText(newName);
        }
      }
    } //for(int i = 0; i < count
  } //renameWindowItem


  /**
   * The wait cursor is restored in the finally block even if the document's cut throws.
   */
  public void cut(ActionEvent evt) {
    CadixeDocuments listener = this.getCurrentDocument();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.cut(evt);
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  } //cut()

  public JDesktopPane getDesktopPane() {
    return _desktop;
  } //getDesktopPane

  /**
   * Activating a document enables close and save-as and marks the document active.
   */
  protected void docActivated(CadixeDocuments doc) {
    doc.getUndoManager();
    _actions._closeDoc.setEnabled(true);
    _actions._saveAsDocument.setEnabled(true);
    doc.setActive(true);
  } //docActivated


  /**
   * Only disables the tile actions when fewer than two frames remain; enabling happens in
   * addInternalFrame.
   */
  private void setWindowMenuState() {
    JInternalFrame frames[] = _desktop.getAllFrames();
    if (frames.length < 2) {
      _actions._windowTileHorizontalAction.setEnabled(false);
      _actions._windowTileVerticalAction.setEnabled(false);
    }
  } //setWindowMenuState


  //----- InternalFrameListener --------
  public void internalFrameClosed(InternalFrameEvent e) {
    // Cleanup for a closed frame: its document leaves the map and the document list, and every
    // path entry pointing to this frame is removed from the file map.
    Object o = e.getSource();
    if (o instanceof JInternalFrame) {
      Object doc = _frameToDocumentMap.remove(o);
      if (doc instanceof CadixeDocuments) {
        _documents.remove(doc);
        //remove from map.
        Enumeration en = _fileToFrameMap.keys();
        while (en.hasMoreElements()) {
          Object key = en.nextElement();
          Object frame = _fileToFrameMap.get(key);
          if (frame == o) {
            _fileToFrameMap.remove(key);
          }
        }
      } //if(doc instanceof CadixeDocuments){

      // The first document-menu item whose text equals the frame title is removed, so two frames
      // with the same title share one match.
      String name = ( (JInternalFrame)o).getTitle();
      int count = _menu._documentMenu.getItemCount();
      Component item = null;
      String title = "";
      for (int i = 0; i < count; i++) {
        item = _menu._documentMenu.getMenuComponent(i);
        if (item instanceof AbstractButton) {
          title = ( (AbstractButton)item).getText();
          if (title.equals(name)) {
            _menu._documentMenu.remove(i);
            break;
          } //if(title.equals..
        } //if(item instanceof ..
      } //for(int i = 0..
      this.setWindowMenuState();
    } // if(o instanceof JInternalFrame){
    if (o instanceof JInternalFrame) {
      // Removing from _internalFrames also removes the frame from the recent list, since both are
      // the same Vector.
      _internalFrames.remove(o);
      this.setWindowMenuState();
    }
    // The style combo is rebuilt and the remaining frames are re-laid out for the new frame count.
    this.updateEditStyle();
    this.frameResized();
  } //internalFrameClosed(InternalFrameEvent

//----------
  public void internalFrameActivated(InternalFrameEvent evt) {}

  public void internalFrameClosing(InternalFrameEvent e) {}

  public void internalFrameDeactivated(InternalFrameEvent e) {}

  public void internalFrameDeiconified(InternalFrameEvent e) {
    System.out.println("dans deiconified");
  }

  public void internalFrameIconified(InternalFrameEvent e) {}

  public void internalFrameOpened(InternalFrameEvent e) {
    System.out.println("dans opened");

  }

  /**
   * This class implements the listener to show or hide frames.
   */
  protected class WindowHideShowListener implements ActionListener {
    /**
     * The frame this document-menu item brings forward.
     */
    protected JInternalFrame frame;

    public WindowHideShowListener(JInternalFrame aFrame) {
      frame = aFrame;
    } //WindowHideShowListener

    /**
     * The chosen frame and the previously current frame swap their slots in the recent list. For
     * example, with recent list [A, B, C], current A and B chosen, the list becomes [B, A, C].
     */
    public void actionPerformed(ActionEvent e) {
      // Read before the chosen frame is selected, so it still gives the previously current
      // document.
      _lastDocumentOpened = getCurrentDocument();
      // Keeps repaintAllPanel from moving the chosen frame to the front of the recent list,
      // because the swap below sets its position.
      bOpenWindowByMenu = true;
      try {
        frame.setIcon(false);
      }
      catch (PropertyVetoException ex) {
        EditorDebug.msg("Erreur dans le multi-documents --  a corriger");
      }
      Object doc = _frameToDocumentMap.get(frame);
      try {
        // Selecting the frame makes getCurrentDocument, and so setCurrentDocuments, return its
        // document.
        frame.setSelected(true);
        frame.getTitle();
      }
      catch (Exception ex) {
        EditorDebug.msg(ex.getMessage());
      }

      if (doc instanceof CadixeDocuments) {
        docActivated((CadixeDocuments)doc);
      }

      // The chosen document's tree and editor, so only its editor gets the focus below.
      setCurrentDocuments();

      _textEditor.getFocus();

      // The side panels are refreshed for the caret position as a collapsed selection.
      int offset = _textEditor.getCaretPosition();
      repaintAllPanel(offset, offset);
      updateXMLView();
      updateEditStyle();
      _textEditor.requestFocus();

      // swap the chosen frame with the previously selected one in the recent list; with none
      // selected before (all hidden by One tile), the list stays as it is
      JInternalFrame selectedFrame = _lastDocumentOpened == null ? frame : _lastDocumentOpened.getInternalFrame();
      // If the chosen frame is already the previous selection, both writes below put it back in
      // the same slot.
      int chosen = _frameRecentlyOpen.indexOf(frame);
      for (int i = 0; i < _frameRecentlyOpen.size(); i++) {
        if (selectedFrame.equals(_frameRecentlyOpen.get(i))) {
          _frameRecentlyOpen.setElementAt(frame, i);
          _frameRecentlyOpen.setElementAt(selectedFrame, chosen);
          break;
        }
      }
      // The layout is redone only when a tile mode is active; in one-tile mode the chosen frame is
      // just shown and brought to front.
      if(_actions.VERTICAL_TILE) windowTileVertical();
        else
      if (_actions.HORIZONTAL_TILE) windowTileHorizontal();

      frame.show();
      frame.toFront();
      // The flag is cleared so later repaints move the current frame to the front of the recent
      // list again.
      bOpenWindowByMenu = false;
    } //actionPerformed
  } //class WindowHideShowListener implements

  /**
   * Moves the given frame to the front of the list of recently opened frames.
   */
  public void setFrameRecentlyOpen(JInternalFrame f) {
    // Removing first keeps each frame in the list once; with [A, B, C] and C given, the list
    // becomes [C, A, B].
    if (_frameRecentlyOpen.contains(f)) {
      _frameRecentlyOpen.remove(f);
    }
    _frameRecentlyOpen.add(0, f);

  } //setFrameRecentlyOpen


  public void editPref() {
    CadixePreferences cadPref = new CadixePreferences(this);
    cadPref.setVisible(true);
  }

//----------

  //onSize
  protected void onSize() {
    // Proportional divider positions: half for the right column, three quarters for the left
    // column and for the column split.
    _splitPane1.setDividerLocation(0.5);
    _splitPane2.setDividerLocation(0.75);
    _splitPane3.setDividerLocation(0.75);
  } //onSize

//------
  public void newFile() {
    try {
      // A new document needs a model and a DTD; without them a warning naming the default DTD is
      // shown and nothing is created.
      if (_bNoModel || _gestFile.getNoDTD()) {
        String msgArg[] = new String[1];
        msgArg[0] = _defaultDTD;
        String msg = MessageFormat.format(Resources.getString("err", "doc.nomodel1"), (Object[])msgArg);
        EditorOptionPane.showInternalMessageDialog(null, Resources.getString("err", "doc.nomodel") + msg
                                                   , Resources.getString("err", "doc.nomodel.t"), JOptionPane.WARNING_MESSAGE);
        return;
      }

      CadixeDocuments doc = new CadixeDocuments(CadixeFrame.getSharedInstance());
      doc.setNew(true);
      // New documents start with the default style collection.
      doc.setStyleCollection(_defaultCollecStyle);
      this.add(doc);

      // add selected the new frame, so this refresh points _annotTree and _textEditor at the new
      // document before the root is built.
      this.setCurrentDocuments();

      // The root annotation uses the DTD's root element and spans offset 0 to the document's
      // length.
      String root = _cadixeDTD.getRootElement();
      Tag tagRoot = this.getListTags().getTagByName(root);
      Annotation annotRoot = new Annotation(tagRoot, 0, _textEditor.getDocument().length());
      Node _nodeRacine = new Node(annotRoot);
      _annotTree.insertNode(_annotTree, _nodeRacine);

      _cadixeXMLView.insertLineInXMLView(annotRoot, 0, null, _textEditor.getDocument(),_annotTree);
      this.repaintAllPanel();
      this.addStyle(_docCollecStyle);
      _menu._editMenu.setEnabled(true); //permettre de copier/coller
    }

    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  } //newFile

  /** Handles the style change command.
   * @param e the action event that needs to be handled
   */
  public void actionPerformed(ActionEvent e) {
    // Only the "ChangeStyle" command from the style combo is handled; other commands are ignored.
    String cmd = e.getActionCommand();
    if (cmd.equals("ChangeStyle")) {
      changeStyle();
    }
  }

//=============  Tag Style Listener ===============================
  /**
   * Tag Style Event implementation
   * @param evt tag style event.
   */
  public void tagInserted(TagStyleEvent evt) {
    // The event's tag and that tag's attribute set are passed on.
    this.addAnnotationOnDoc(evt.getAttribute(), evt.getAttribute().getAttribut());
  } //tagInserted


  //Add an annotation.
  public void addAnnotationOnDoc(Tag tag, SimpleAttributeSet attr) {
    this.setCurrentDocuments();
    bAddAnnotation = true;
    _currentTag = tag;
    int start = _textEditor.getDebSelect();
    int end = _textEditor.getFinSelect();

    _editListAtt.getViewport().setVisible(true);
    // An annotation needs a non-empty range; start == end means a bare caret.
    if (start != end) {
      Annotation annot = new Annotation(tag, start, end);
      _currentNode = new Node(annot);
      _currentAnnot = annot;

      // The node goes into the tree before the tag list, the father lookup and the line index
      // below are computed, since they all read the updated tree.
      _annotTree.insertNode(_annotTree, _currentNode);
      _editListAtt.initListAttribut(tag, annot);

      _textEditor.ApplyAnnotation();
      //on le cache avant de l'afficher
      if (_preferences.getTagVisibility()) {
        _editListTag.setHideMode(true);
      }
      _editListTag.updateListTags(_dtdTree, this.getAnnotationTree(), start, end);
      Node nFather = _annotTree.getFather(_currentNode);
      String text = "";
      // Returns the XML line for the range, or -1 when its ends fall on different lines.
      int index = this.getLineInXMLView(start, end);
      text = _textEditor.getDocument().substring(start, end);
      if ( (text != null) && (text != "")) {
        // Line breaks become spaces so the row shows on one line; a selection "ab\ncd" is shown as
        // "ab cd".
        text = text.replace('\n', ' ');
      }
      _cadixeXMLView.insertLineInXMLView(annot, index, nFather, text,_annotTree);

      _textEditor.repaint();
    } //if(start != end

  } //addAnnotationOnDoc

  public void paintAnnot(Annotation annot) {}

//============= End Tag Style Listener ===============================

  public ListTags getListTags() {
    return _listTags;
  } //getListTags

  public Node getCurrentNode() {
    return _currentNode;
  } //getCurrentNode();

  /**
   * Get the document of the selected internal frame, if there is one,
   * and remember it as the current document.
   *
   * @return the document, or null if no document is selected
   */

  public CadixeDocuments getCurrentDocument() {
    JInternalFrame frames[] = _desktop.getAllFrames();
    for (int i = 0; i < frames.length; i++) {
      if (frames[i].isSelected()) {
        Object o = _frameToDocumentMap.get(frames[i]);
        if (o != null && o instanceof CadixeDocuments) {
          _document = (CadixeDocuments)o;
          return (CadixeDocuments)o;
        } //if(o instanceof CadixeDocuments
      } //if(frames[i].isSelected()
    } //for(int i = 0; i < frames.length

    return null;
  } //getCurrentDocument

  /** Repaint list tags.
   * Action Performed when a selection or a modification of the document.
   */
  protected void repaintListTags(DTDTree dtdTree, AnnotationTree annotTree, int start, int end) {
    // Same preference-driven hide mode as in addAnnotationOnDoc.
    if (_preferences.getTagVisibility()) {
      _editListTag.setHideMode(true);
    }
    _editListTag.updateListTags(dtdTree, annotTree, start, end);
  } //repaintListTags

  /** Repaint XMLView
   * Action Performed when a selection or a modification of the document.
   */
  protected void repaintXMLView(AnnotationTree annotTree, int start, int end) {
    this.setCurrentDocuments();

    // A row is selected only when both ends of the range resolve to the same XML line.
    int line = getLineInXMLView(start, end);

    if (line != -1) {
      _cadixeXMLView.selectLineInTable(line);
    }
  }

  public int getLineInXMLView(int start, int end) {
    this.setCurrentDocuments();
    String text = "";
    int index1;
    // With a caret (start == end) the line of the node at that offset is used; for a range, both
    // ends must give the same line, for example 3 and 3 give 3, while 3 and 4 give -1.
    if (start == end) {
      index1 = _annotTree.nodeToXmlLine(_annotTree, _annotTree.getRacine(), start);
    }
    else {
      index1 = _annotTree.nodeToXmlLine(_annotTree, _annotTree.getRacine(), start);
      int index2 = _annotTree.nodeToXmlLine(_annotTree, _annotTree.getRacine(), end);
      if (index1 != index2) {
        return -1;
      }
    }

    return index1;
  } //getLineInXMLView


  public void repaintLineInXMLView() {
    // Uses the annotation under the caret, which also updates _currentAnnot and _currentTag.
    this.repaintLineInXMLView(this.getCurrentAnnotation());
  } //repaintLineInXMLView

  public void repaintLineInXMLView(Annotation annot) {
    this.setCurrentDocuments();
    if (annot == null) {
      return;
    }
    int start = annot.getDebut();
    int end = annot.getFin();
    String text = "";
    _annotTree.getFather(_currentNode);
    // The row number is the current node's key, not a value taken from the annotation passed in.
    int line = this.getCurrentNode().getKey();
    if (line != -1) {
      _cadixeXMLView.selectLineInTable(line);
      text = _textEditor.getDocument().substring(start, end);
      if ( (text != null) && (text != "")) {
        text = text.replace('\n', ' ');
      }
      // The row is rewritten with the annotation's text, line breaks flattened to spaces.
      _cadixeXMLView.UpdateLineInXMLView(annot, _annotTree, _currentNode, line, text);
    }
  } //repaintLineInXMLView

  /** Repaint the attribute list for the annotation covering the selection.
   * Action Performed when a selection or a modification of the document.
   */
  protected void repaintListAtt(AnnotationTree annotTree, int start, int end) {
    Node nStartSelect = null;
    // Finds the nodes containing each end of the range; only when both exist and the tree reports
    // them equal by name does the attribute panel switch to that annotation, otherwise it is left
    // unchanged.
    nStartSelect = annotTree.searchPosInTree(annotTree, annotTree.getRacine(), start, nStartSelect);
    Node nEndSelect = null;
    nEndSelect = annotTree.searchPosInTree(annotTree, annotTree.getRacine(), end, nEndSelect);

    if ( (nStartSelect != null) && (nEndSelect != null) && annotTree.isEqualsWithName(nEndSelect, nStartSelect)) {
      _currentNode = nStartSelect;
      Annotation annot = (Annotation)nStartSelect.getInfo();
      _editListAtt.initListAttribut(annot.getTag(), annot);
    } //if(nStartSelect!=null)
  } //repaintListAtt

  /**
   * Refreshes the tag list, XML row selection and attribute panel for a selection range; needs a
   * current document, because _document is read without a null check.
   */
  public void repaintAllPanel(int start, int end) {
    this.setCurrentDocuments();
    if (!bOpenWindowByMenu) {
      this.setFrameRecentlyOpen(_document.getInternalFrame());
    }

    // A tree with no root has no lines to select, so the tag list and the whole XML view are
    // rebuilt and the attribute panel is hidden.
    if (_annotTree.getRacine() != null) {
      this.repaintListTags(_dtdTree, _annotTree, start, end);
      this.repaintXMLView(_annotTree, start, end);
      this.repaintListAtt(_annotTree, start, end);
    }
    else {
      _editListTag.updateListTags(_dtdTree, _annotTree, start, end);
      _cadixeXMLView.UpdateXMLView(_annotTree, _textEditor.getDocument());
      _editListAtt.getViewport().setVisible(false);
    } //if
  } //repaintAllPanel

//Evenement table 1
  public void CadixeXMLViewChange(CadixeXMLViewEvent evt) {
    this.setCurrentDocuments();

    int index = evt.getLigne();
    Node nodeIndex = null;
    // The row index is mapped back to its node; an unknown row leaves the panels unchanged.
    nodeIndex = _annotTree.xmlLineToNode(_annotTree, _annotTree.getRacine(), index, nodeIndex);
    if (nodeIndex != null) {
      int start = ( (Annotation)nodeIndex.getInfo()).getDebut();
      int end = ( (Annotation)nodeIndex.getInfo()).getFin();
      ( (Annotation)nodeIndex.getInfo()).getTag();
      try {
        _textEditor.surlignText(start, end);
      }
      catch (Exception e) {
        // A failed highlight is only printed; the attribute and tag panels are still updated.
        System.out.println(e.getMessage());
      }
      this.repaintListAtt(_annotTree, start, end);
      this.repaintListTags(_dtdTree, _annotTree, start, end);
    }
  }

  /**
   * Full refresh: the XML view is rebuilt and the tag list is shown unhidden for the current
   * selection, while the attribute panel is hidden.
   */
  public void repaintAllPanel() {
    this.setCurrentDocuments();
    this.updateXMLView();
    _editListTag.setHideMode(false);
    _editListTag.updateListTags(_dtdTree, _annotTree, _textEditor.getDebSelect(), _textEditor.getFinSelect());
    _editListAtt.getViewport().setVisible(false);
  }

  public void updateEditStyle() {
    this.setCurrentDocuments();
    JInternalFrame frames[] = _desktop.getAllFrames();
    // The selected style name is saved because addStyle clears the combo; it is restored by name
    // afterwards.
    _styleSelected = _editToolBarStyle.getSelectedItem();
    // With frames open, the current document's styles are listed; with none, the default styles
    // are.
    if (frames.length != 0) {
      this.addStyle(_docCollecStyle);
    }
    else {
      this.addStyle(_defaultCollecStyle);
    }

    if (_styleSelected != null) {
      _editToolBarStyle.setSelectedItem(_styleSelected);
    }

  } //updateEditStyle

  /**
   * Delegates to the current document with a wait cursor, which is restored in finally; without a
   * document it only logs.
   */
  public void copy(ActionEvent evt) {
    CadixeDocuments listener = this.getCurrentDocument();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.copy(evt);
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  } //copy

  /**
   * Same delegation pattern as copy.
   */
  public void paste(ActionEvent evt) {
    CadixeDocuments listener = this.getCurrentDocument();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.paste(evt);
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  } //paste

  public void pasteAsText(ActionEvent evt) {
    CadixeDocuments listener = this.getCurrentDocument();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.pasteAsText(evt);
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  } //pasteAsText


  /** delete the current tag
   */
  public void deleteCurrentTag() {
    // Same delegation pattern, removing the tag at the current position in the selected document.
    CadixeDocuments listener = this.getCurrentDocument();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.deleteCurrentTag();
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * delete the whole tree of tags.
   */
public void deleteTreeTag(ActionEvent evt){
  // Same delegation pattern, removing the whole tag tree of the selected document.
  CadixeDocuments listener = this.getCurrentDocument();
  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (listener != null) {
        listener.deleteTreeTag(evt);
      }
      else
        EditorDebug.msg("No listener available for Copy.");
    }
    finally {
      setCursor(Cursor.getDefaultCursor());
    }
  } //deleteTreeTag

//=========================================================================
  public void openAnnotatedDocument() throws CadixeException {
    bLoadDocument = true;
    JFrame fr = CadixeFrame.getSharedInstance();
    File f = getFileToOpen(new XMLFileFilter(), "*.XML");
    CadixeDocuments document = null;

    if (f != null) {
      //Check if this document has been opened in a frame.
      Object o = _fileToFrameMap.get(f.getAbsolutePath());
      if (o != null) {
        //Real work is to bring the Frame in focus.
        if (o instanceof JInternalFrame) {
          try {
            ( (JInternalFrame)o).setSelected(true);
          }
          catch (PropertyVetoException ex) {}
          this.repaintAllPanel();
        } //if(o instanceof JInternalFrame){
        fr.setCursor(Cursor.getDefaultCursor());
      } //if(o != null){
      else {
        try {
          // create the document and show it
          document = new CadixeDocuments(this);

          JInternalFrame frame = this.add(document);
          // The path is registered right after the frame is added, before the file is read.
          _fileToFrameMap.put(f.getAbsolutePath(), frame);

          // The document menu item was created with this default title, so it is kept for
          // renameWindowItem.
          String oldName = document.getTitle();
          EditorDebug.msg(f.getName());
          fr.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          document.setTitle(f.getName());
          document.setFile(f);
          // The new frame is selected, so this points _annotTree and _textEditor at the new
          // document before readFile fills the tree.
          this.setCurrentDocuments();
          boolean bReadOk = this.readFile(f.getPath(), document.getStyleCollection());

          if (bReadOk) {
            try {
              _textEditor.setAnnotationTree(_annotTree);
              // The editor receives the tree first, then the document text kept by the file
              // manager after readFile.
              _textEditor.load(new StringReader(_gestFile.getDocument()));
            }
            catch (Exception ex) {
              fr.setCursor(Cursor.getDefaultCursor());
              EditorDebug.msg("Erreur lors du chargement du fichier annoté");
            } //end setEditorDocument
            // The document takes the style collection read from its file, which then fills the
            // combo and restyles the tag list.
            document.setStyleCollection(_gestFile.getStyleCollection());
            _docCollecStyle = document.getStyleCollection();
            this.addStyle(_docCollecStyle);
            this.applyStyle(_docCollecStyle);
            _editListTag.editTags(_listTags);
            _menu._editMenu.setEnabled(true); //Permettre de copier/coller
            _textEditor.repaintAllAnnot(_annotTree);
            this.updateXMLView();
            this.renameWindowItem(oldName, document);
          } //end bReadOk
        }
        catch (CadixeException ce) {
          EditorDebug.msg("Erreur lors du chargement du fichier annoté");
        } finally {
          fr.setCursor(Cursor.getDefaultCursor());
        } //try
      } //end else
    } //end f!=null
  // Reset after the dialog is cancelled or the file is loaded.
  bLoadDocument = false;
  } //openAnnotatedDocument

  /**
   * Prompt the user for the file to open. returns the open File if Ok was choosen.
   */
  public File getFileToOpen(XMLFileFilter filter, String selectedFileName) {
    File rtn = null;
    JFrame fr = CadixeFrame.getSharedInstance();
    try {
      EditorDebug.msg("Open File");
      String dir = getCurrentDir();
      if (EditorSettings.getSharedInstance().
          useJFileChooser()) {
        JFileChooser chooser = getXMLFileChooser(dir, filter);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
          int open = chooser.showOpenDialog(_frame);

        if (open == chooser.APPROVE_OPTION) {
          fr.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          rtn = chooser.getSelectedFile();
          EditorDebug.msg("Approved: file = " + rtn);
          // The chosen file's folder becomes the starting folder of the next dialog.
          _current_dir = rtn.getParent();
        }
      }
      else {
        FileDialog dialog = getXMLFileDialog(dir, filter);
        dialog.setFile(selectedFileName);
        dialog.show();
        String f = dialog.getFile();
        String d = dialog.getDirectory();
        if (f != null) {
          rtn = new File(d, f);
          fr.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          EditorDebug.msg("Approved: file = " + f);
          _current_dir = rtn.getParent();
        }
      }
      return rtn;
    }
    catch (Exception ex) {
      // Errors restore the cursor, are reported to the user and give null.
      fr.setCursor(Cursor.getDefaultCursor());
      EditorDebug.exception(ex);
      CadixeError.exception(ex, Resources.getString("err", "xml.file.open.w"));
      return null;
    } //try
  } //getFileToOpen()


  /** Gets the current directory.
   */
  public String getCurrentDir() {
    // Without a remembered folder, the process's working directory is used.
    String dir = _current_dir;
    if (dir == null) {
      dir = System.getProperty("user.dir");
    }
    return dir;
  } //getCurrentDir

  /** Returns a JFileChooser for use in saving or loading XML file.
   */
  protected JFileChooser getXMLFileChooser(String dir, FileFilter filter) {
    JFileChooser chooser = new JFileChooser(dir);
    // Only files, not folders, can be chosen.
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setFileFilter(filter);
    return chooser;
  } //getXMLFileChooser

/** Return the File which is using AWT file dialog.*/
protected FileDialog getXMLFileDialog(String dir, FilenameFilter filter) {
  // The AWT dialog starts in the given folder and uses the same filter as the chooser path.
  FileDialog chooser = new FileDialog(this, "Open File");
  chooser.setDirectory(dir);
  chooser.setFilenameFilter(filter);
  return chooser;
}

  public Tag getCurrentTag() {
    return _currentTag;
  }

/**
 * Returns the annotation at the caret position of the current editor.
 */
  public Annotation getCurrentAnnotation(){
    this._textEditor=getCurrentEditor();
    if(_textEditor!=null){
      int offset=_textEditor.getCaretPosition();
      Node nodeCurrent = null;
      nodeCurrent=_annotTree.searchPosInTree(_annotTree,_annotTree.getRacine(),offset, nodeCurrent);
      if(nodeCurrent!=null){
        _currentAnnot=((Annotation)nodeCurrent.getInfo());
        _currentTag=_currentAnnot.getTag();
        return _currentAnnot;
     }
   }//end if

   return null;
  } //getCurrentAnnotation




  public void save() {
    // Save the current document in an opened frame.
    CadixeDocuments doc = getCurrentDocument();
    // The old title is taken before saving, because saving can change the title, and is used to
    // rename the menu item.
    if (doc != null) {
      JInternalFrame frame = doc.getInternalFrame();
      String oldName = frame.getTitle();
      doc.saveDocument(oldName);
      renameWindowItem(oldName, doc);
    } //if(doc
  } //save

  public void saveAs() {
    CadixeDocuments doc = getCurrentDocument();
    if (doc != null) {
      JInternalFrame frame = doc.getInternalFrame();
      String oldName = frame.getTitle();
      // Same as save, but the document asks for a new file, so the title usually changes.
      doc.saveDocumentAs();
      renameWindowItem(oldName, doc);
    } //if(doc
  } //saveAs

  public void updateXMLView() {
    this.setCurrentDocuments();
    // Rebuilds the whole XML view from the current tree and text.
    this._cadixeXMLView.UpdateXMLView(_annotTree, _textEditor.getDocument());
  } //updateXMLView


  public void close() {

    CadixeDocuments doc = getCurrentDocument();
    // The menu item of the document is removed by internalFrameClosed, only once the close has
    // not been cancelled.
    if (doc != null) {
      // closeDocument may be cancelled; cleanup happens only through internalFrameClosed.
      doc.closeDocument();
    }
  } //close


public void zoom(ActionEvent evt){
  CadixeDocuments doc = this.getCurrentDocument();
  if(doc != null){
   try{
    // Zoom errors are printed and the document stays as it was.
    doc.zoom(evt);
   }catch(EditorException ex){System.out.println(ex.getMessage());}
  }
}

public void spacing(ActionEvent evt){
  CadixeDocuments doc = this.getCurrentDocument();
  if(doc != null){
   try{
    // Spacing errors are printed and the document stays as it was.
    doc.spacing(evt);
   }catch(EditorException ex){System.out.println(ex.getMessage());}
  }
}

public void windowTileHorizontal(){
  JInternalFrame f = null;
    // The window count must parse as a decimal integer, else parseInt throws; it is capped at the
    // number of frames in the recent list.
    int numberWindowsOpened=Integer.parseInt(_preferences.getNumberWindowsOpened());
    if(_frameRecentlyOpen.size()<numberWindowsOpened)
      numberWindowsOpened=_frameRecentlyOpen.size();
    // Frames are stacked top to bottom at full width: a 900-pixel desktop with count 3 gives
    // height 300 at y = 0, 300 and 600.
    int newheight=(int)(_desktop.getSize().getHeight()/numberWindowsOpened);
    int newwidth=(int)_desktop.getSize().getWidth();
    int newx=0;
    int newy=0;
    //beginning at f_1 etc ...
    for(int i=0;i<numberWindowsOpened;i++){
      f=(JInternalFrame)_frameRecentlyOpen.get(i);
      if(!f.isClosed()){
        if(f.isIcon()) {
          try {
          f.setIcon(false);
          }
          catch (PropertyVetoException e) {
          }
        }
      }
      f.pack();
      f.show();
      f.toFront();
      _desktop.getDesktopManager().resizeFrame(f,newx,newy,newwidth,newheight);
      newy+=newheight;
    }
    //hide the remaining frames
    for(int i=numberWindowsOpened;i<_frameRecentlyOpen.size();i++){
      f=(JInternalFrame)_frameRecentlyOpen.get(i);
      f.setVisible(false);
    }
}

public void windowTileVertical(){
  // Same count rule as horizontal tiling: the preference value capped at the size of the recent
  // list.
  int numberWindowsOpened = Integer.parseInt(_preferences.getNumberWindowsOpened());
  JInternalFrame f=null;
  if(_frameRecentlyOpen.size()<numberWindowsOpened)
    numberWindowsOpened=_frameRecentlyOpen.size();
  int newheight=(int)_desktop.getSize().getHeight();
  // Frames sit side by side at full height: a 1200-pixel desktop with 2 frames gives width 600 at
  // x = 0 and x = 600.
  int newwidth=(int)(_desktop.getSize().getWidth()/numberWindowsOpened);
  int newx=0;
  int newy=0;
  //beginning at f_1 etc ...
  for(int i=0;i<numberWindowsOpened;i++){
    f=(JInternalFrame)_frameRecentlyOpen.get(i);
    if(!f.isClosed()){
      if(f.isIcon()) try {
        f.setIcon(false);
          }
          catch (PropertyVetoException e) {
          }
    }
    f.pack();
    f.show();
    f.toFront();
    _desktop.getDesktopManager().resizeFrame(f,newx,newy,newwidth,newheight);
    newx+=newwidth;
  }
  //hide the remaining frames
  for(int i=numberWindowsOpened;i<_frameRecentlyOpen.size();i++){
    f=(JInternalFrame)_frameRecentlyOpen.get(i);
    f.setVisible(false);
  }
} //windowTileVertical


/**
 * Maximizes each selected frame and hides the others, then clears both tile flags; with no frames
 * it returns before clearing them.
 */
public void windowOneTile(){
  JInternalFrame frames[] = _desktop.getAllFrames();
  JInternalFrame f = null;
  if (frames.length == 0) return;
    for (int i = 0; i < frames.length; i++) {
        if (frames[i].isSelected()) {
          try {
            frames[i].setMaximum(true);
          }
          catch (Exception e) {
            EditorDebug.msg("Dans add OneTile  :: erreur");
          }
        }
        else frames[i].setVisible(false);
   } //for
   _actions.VERTICAL_TILE=false;
   _actions.HORIZONTAL_TILE=false;
}



public EditorActions  getEditorActions(){
    return _actions;
}

} //class
