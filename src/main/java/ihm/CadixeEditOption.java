/*
 * Builds the panel for one page of the preferences window: an empty field area on top and a
 * Cancel/OK/Preview bar below. The constructor creates every widget once through initField, and
 * InitPanelAtt then lays a chosen group of them into a new GridBag sub-panel inside _panelField.
 * Because a Swing component has only one parent, the same widgets move from page to page instead
 * of being rebuilt. Every page builder places its widgets through addComponente, which rewrites
 * position, left inset and padding on a constraints object that is reused between calls. The
 * Browse buttons go through openChooserFile to fill the folder text fields, and Cancel hides the
 * CadixePreferences passed in.
 */
package ihm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import tools.CadixeConstants;

public class CadixeEditOption extends JPanel implements CadixeConstants {
		//Panel

    protected JPanel _panelField;
    protected JPanel _panelBouton;
    private JButton bCancel, bOk, bPreview;
    /**
     * Preferences window given to the constructor; the Cancel listener hides it, and it cannot be
     * replaced later.
     */
    final CadixePreferences _cadixePreferences;
    protected JButton ok;
    protected JButton cancel;
    
	//Label
    protected JLabel _defaultModel;
    protected JLabel _defaultFolderRes;
    protected JLabel _defaultFolderScript;
    protected JLabel _defaultFolderDoc;
    protected JTextField _defaultModelField;
	protected JTextField _defaultFolderResField;
	protected JTextField _defaultFolderScriptField;
	protected JTextField _defaultFolderDocField;
	
	//Bouton
	protected JButton bBrowseFormat;
	protected JButton bDefaultFormat;
	protected JButton bBrowseScript;
	protected JButton bDefaultScript;
	protected JButton bBrowseDoc;
	protected JButton bDefaultDoc;
	
	//Combo Box
	protected String m_msgInDialogToEnterAtt[];
	/**
	 * Built from m_msgInDialogToEnterAtt; once initAttribut has added its listener, choosing the
	 * "Never" entry disables ckVerifyAtt.
	 */
	protected JComboBox cbDialogToEnterAtt;
	
	//Checkbox
	protected JLabel _useDialog;
	protected JCheckBox ckVerifyAtt;
	protected JCheckBox ckSuppressAtt;
	protected JCheckBox ckIncludeReqAtt;
	protected JCheckBox ckTagVisibMode;
	protected JCheckBox ckTagValidate;
	protected JCheckBox ckStrictDTD;
	
	//Slider
	protected JLabel _transparencyLevel;
	/**
	 * Runs from 0 to 30 and starts at 5, as set up in initField.
	 */
	protected JSlider _slider;
	
	//Completion SIze Limit
	protected String m_messageSize[];
	/**
	 * cbSizetext and cbSizebalise both offer the choices in m_messageSize, from "10" to "200".
	 */
	protected JComboBox cbSizetext;
	protected JComboBox cbSizebalise;
	protected JCheckBox ckEndingBalise;
	protected JLabel _xmlSize;
	protected JLabel _tagSize;

	//Editor Option
	protected JLabel _editorCmdeSet;
	protected JRadioButton rbCompleted;
	protected JRadioButton rbSimplified;
	protected JLabel _editorDefConfig;
	protected JCheckBox ckToolBar;
	protected JCheckBox ckAttributes;
	protected JCheckBox ckComments;
	protected JCheckBox ckSearch;
	protected JCheckBox ckTags;
	
	//Annotation
	protected JCheckBox ckExtendSelect;
 	
	/**
	 * Only the button bar is filled and wired here; _panelField stays empty until a caller asks
	 * InitPanelAtt for a page.
	 */
	public CadixeEditOption(final CadixePreferences cadixePreferences) {
		super(new BorderLayout());
		_cadixePreferences = cadixePreferences;
		_panelField = new JPanel();
		_panelField.setBorder(new EtchedBorder());
		_panelField.setPreferredSize(new Dimension(500,470));
		_panelBouton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		_panelBouton.setBorder(new EtchedBorder());
		
		bCancel = new JButton("Cancel");
		bPreview = new JButton("Preview");
		bOk = new JButton("OK");
		_panelBouton.add(bCancel);
		_panelBouton.add(bOk);
		_panelBouton.add(bPreview);
		ActionListener lstCancel = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the preferences window, so the widgets keep whatever the user
				// typed.
				_cadixePreferences.setVisible(false);
			}
		};
		bCancel.addActionListener(lstCancel);

		this.add(_panelField, BorderLayout.NORTH);
		this.add(BorderLayout.SOUTH, _panelBouton);
		// This call must come before the Browse listener block below, because the Browse buttons
		// stay null until initField creates them.
		initField();
		
		// The Browse buttons are built once, in initField, so they get their listener once.
		//Listener Bouton  
		ActionListener lstBrowse = new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				openChooserFile(e); 
          }
	    }; 
	    bBrowseFormat.addActionListener(lstBrowse); 
	    bBrowseScript.addActionListener(lstBrowse); 
	    bBrowseDoc.addActionListener(lstBrowse); 
		
		setVisible(true);
	}
	/**
	 * InitPanelAtt only adds to _panelField, so calling this first keeps the previous page's
	 * sub-panel from staying beside the new one.
	 */
	public void clearPanel(){
		_panelField.removeAll();
	}
	
	/**
	 * Maps a page index to its builder: 0 paths, 1 editor, 2 annotation, 3 XML zone, 4 attributes,
	 * 5 tags, 7 toolbar. Any other index adds nothing. Each case returns the same _panelField
	 * object.
	 */
	public JPanel InitPanelAtt(final int indexSelected){
		switch(indexSelected){
			case 0 :
				this.initDefaultpath();
				break;
			case 1 :
				this.initEditor();
				break;
			case 2 :
				this.initAnnotation();
				break;
			case 3 :
				this.initXMLZone();
				break;
			case 4 :
				this.initAttribut();
				break;
			case 5 :
				this.initTag();
				break;
			case 7 :
				this.initToolBar();
				break;

		}
		return _panelField;
	}
	/**
	 * Lays out a three-column grid with one label row and one field row per setting. For example,
	 * the format folder label sits at (0,2), its text field at (0,3), Browse at (1,3) with an
	 * 8-pixel left inset, and Default at (2,3).
	 */
	protected JPanel initDefaultpath(){

		JPanel pPath = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		pPath.setLayout(gbl);
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.WEST;

		this.addComponente(_defaultModel, 0, 0, 0, 10, 0, pPath, c1);
		this.addComponente(_defaultModelField, 0, 1, 0, 12, 18, pPath, c1);
		this.addComponente(_defaultFolderRes, 0, 2, 0, 15, 0, pPath, c1);
		this.addComponente(_defaultFolderResField, 0, 3, 0, 12, 18, pPath, c1);
		this.addComponente(bBrowseFormat, 1, 3, 0, 12, 8, pPath,c1);
		this.addComponente(bDefaultFormat, 2, 3, 0, 12, 3, pPath,c1);
		this.addComponente(_defaultFolderScript, 0, 4, 0, 15, 0, pPath,c1);
		this.addComponente(_defaultFolderScriptField, 0, 5, 0, 12, 18, pPath, c1);
		this.addComponente(bBrowseScript, 1, 5, 0, 12, 8, pPath, c1);
		this.addComponente(bDefaultScript, 2, 5, 0, 12, 3, pPath, c1);
		this.addComponente(_defaultFolderDoc, 0, 6, 0, 15, 0, pPath, c1);
		this.addComponente(_defaultFolderDocField, 0, 7, 10, 12, 18, pPath, c1);
		this.addComponente(bBrowseDoc, 1, 7, 10, 12, 8, pPath, c1);
		this.addComponente(bDefaultDoc, 2, 7, 3, 12, 3, pPath, c1);
		
		gbl.setConstraints(pPath, c1);
		_panelField.add(pPath, BorderLayout.WEST);
		
		return _panelField;
	}
    /**
     * Holds the single word-alignment checkbox. It uses fill NONE with an EAST anchor, so the
     * checkbox keeps its natural size.
     */
    protected JPanel initAnnotation(){

        JPanel pAnnotation = new JPanel();
        final GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c1 = new GridBagConstraints();
        pAnnotation.setLayout(gbl);
        c1.fill = GridBagConstraints.NONE;
        c1.anchor = GridBagConstraints.EAST;

        this.addComponente(ckExtendSelect, 0, 0, 0, 25, 0, pAnnotation, c1);
        gbl.setConstraints(pAnnotation, c1);
        _panelField.add(pAnnotation, BorderLayout.NORTH);
        return _panelField;
    }
	/**
	 * The dialog combo and its label share row 0, and the three checkboxes take rows 1 to 3 in
	 * column 0. Both listeners below are added on each call of this method.
	 */
	protected JPanel initAttribut(){
		JPanel pAttOption = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		pAttOption.setLayout(gbl);
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.EAST;
		
		this.addComponente(_useDialog, 0, 0, 0, 25, 0, pAttOption, c1);
		this.addComponente(cbDialogToEnterAtt, 1, 0, 0, 12, 10, pAttOption, c1);
		this.addComponente(ckVerifyAtt, 0, 1, 0, 12, 25, pAttOption, c1);
		this.addComponente(ckSuppressAtt, 0, 2, 0, 25, 0, pAttOption, c1);
		this.addComponente(ckIncludeReqAtt, 0, 3, 0, 12, 25, pAttOption, c1);
		
		gbl.setConstraints(pAttOption, c1);
		_panelField.add(pAttOption, BorderLayout.NORTH);
		
		//Listener combobox
		ActionListener lsel = new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				// The test compares the selected string, so it depends on "Never" staying exactly
				// as written in m_msgInDialogToEnterAtt.
				if(cbDialogToEnterAtt.getSelectedItem().equals("Never")){
					ckVerifyAtt.setEnabled(false);
				}
				else
					ckVerifyAtt.setEnabled(true);
	            }
		};cbDialogToEnterAtt.addActionListener(lsel);
		
		//Checkbox listener
		lsel = new ActionListener(){
	    public void actionPerformed(ActionEvent e) 
	    {
	    	// If the user clears "Allow to suppress", the keep-all option is disabled and also
	    	// cleared, so a greyed-out box never stays checked. Checking it again only re-enables
	    	// the box.
	    	if(ckSuppressAtt.isSelected()){
	    		ckIncludeReqAtt.setEnabled(true);
	    	}
	    	else{
	    		ckIncludeReqAtt.setEnabled(false);
	    		ckIncludeReqAtt.setSelected(false);
	    	}
	    }
	};ckSuppressAtt.addActionListener(lsel);
	
		return _panelField;
	}
	/**
	 * Stacks the four tag checkboxes in column 0, with the transparency label and slider sharing
	 * row 2.
	 */
	protected JPanel initTag(){
		JPanel pTagOption = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		pTagOption.setLayout(gbl);
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.anchor = GridBagConstraints.WEST;
		
		this.addComponente(ckStrictDTD, 0, 0, 0, 25, 0, pTagOption, c1);
		this.addComponente(ckTagVisibMode, 0, 1, 0, 20, 0, pTagOption, c1);
		this.addComponente(_transparencyLevel, 0, 2, 0, 20, 18, pTagOption, c1);
		this.addComponente(_slider, 1, 2, 0, 20, 18, pTagOption, c1);
		this.addComponente(ckTagValidate, 0, 3, 0, 20, 0, pTagOption, c1);

		gbl.setConstraints(pTagOption, c1);
		_panelField.add(pTagOption, BorderLayout.BEFORE_LINE_BEGINS);
		return _panelField;
	}
	/**
	 * Places the two size labels in column 0 with their combos in column 1, and the ending-tag
	 * checkbox below them on row 2.
	 */
	protected JPanel initXMLZone(){
		JPanel pXMLOption = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		pXMLOption.setLayout(gbl);
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.WEST;

		this.addComponente(_xmlSize, 0, 0, 0, 25, 0, pXMLOption, c1);
		this.addComponente(cbSizetext, 1, 0, 0, 25, 10, pXMLOption, c1);
		this.addComponente(_tagSize, 0, 1, 0, 20, 0, pXMLOption, c1);
		this.addComponente(cbSizebalise, 1, 1, 0, 20, 10, pXMLOption, c1);
		this.addComponente(ckEndingBalise, 0, 2, 0, 20, 0, pXMLOption, c1);
		gbl.setConstraints(pXMLOption, c1);
		_panelField.add(pXMLOption, BorderLayout.WEST);
		return _panelField;
	}
	/**
	 * Unlike the other pages, this one creates its lists, labels and buttons anew on each call,
	 * and both list models start empty.
	 */
	protected JPanel initToolBar(){
		JLabel _labTool = new JLabel("ToolBar");
		JLabel _labCmde = new JLabel("Commandes");
		
		JPanel pToolBarOpt = new JPanel();
		JPanel pButton = new JPanel();
		
		JButton bFlecheDroite = new JButton("FlecheDroite");
		JButton bFlecheGauche = new JButton("FlecheGauche");
		JButton bNewSep = new JButton("New Separator");
		
		DefaultListModel _model1 = new DefaultListModel();
		DefaultListModel _model2 = new DefaultListModel();   

		JList listToolBar = new JList(_model1);   
		JList listAllCmd = new JList(_model2);

		JScrollPane _scroll1 = new JScrollPane(listToolBar);
		JScrollPane _scroll2 = new JScrollPane(listAllCmd);
		
		_scroll1.setPreferredSize(new Dimension(150,400));
		_scroll1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		_scroll2.setPreferredSize(new Dimension(150,400));
		_scroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		final GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		
		pToolBarOpt.setLayout(gbl);
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.WEST;
		
		this.addComponente(_labTool, 0, 0, 0, 25, 0, pToolBarOpt, c1);
		
		// These settings stay on c1 because addComponente never resets them, so the toolbar list
		// spans columns 0-1 and rows 1-3 and takes extra space.
		c1.weightx = 1;
		c1.weighty = 1;
		c1.gridwidth=2;
		c1.gridheight=3;
		this.addComponente(_scroll1, 0, 1, 0, 10, 0, pToolBarOpt, c1);
		
		pButton.setLayout(new GridLayout(3,1,8,8));
		pButton.add(bFlecheDroite);
		pButton.add(bFlecheGauche);
		pButton.add(bNewSep);
		
		// New constraints keep the button column from inheriting the list's span and weights; it
		// sits at column 2, row 3, level with the bottom of the lists.
		c1 = new GridBagConstraints();
		c1.anchor = GridBagConstraints.CENTER;
		this.addComponente(pButton, 2, 3, 0, 5, 10, pToolBarOpt, c1);
		
		this.addComponente(_labCmde, 3, 0, 0, 25, 10, pToolBarOpt, c1);
		// Applied after the "Commandes" label has been placed, so the label stays one cell while
		// the second list spans columns 3-4 and rows 1-3 like the first.
		c1.weightx = 1;
		c1.weighty = 1;
		c1.gridwidth=2;
		c1.gridheight=3;
		this.addComponente(_scroll2, 3, 1, 0, 10, 10, pToolBarOpt, c1);
		
		gbl.setConstraints(pToolBarOpt, c1);
		_panelField.add(pToolBarOpt, BorderLayout.NORTH );
		return _panelField;
		
	}
	/**
	 * Puts the two command-set radio buttons side by side on row 1, then the five view checkboxes
	 * in two columns, rows 3 to 5.
	 */
	protected JPanel initEditor(){
		JPanel pEditor = new JPanel();
		final GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();
		pEditor.setLayout(gbl);
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.WEST;

		this.addComponente(_editorCmdeSet, 0, 0, 0, 25, 0, pEditor, c1);
		this.addComponente(rbSimplified, 0, 1, 0, 25, 18, pEditor, c1);
		this.addComponente(rbCompleted, 1, 1, 0, 25, 18, pEditor, c1);
		this.addComponente(_editorDefConfig, 0, 2, 0, 25, 0, pEditor, c1);
		this.addComponente(ckToolBar, 0, 3, 0, 25, 18, pEditor, c1);
		this.addComponente(ckAttributes, 0, 4, 0, 25, 18, pEditor, c1);
		this.addComponente(ckComments, 0, 5, 0, 25, 18, pEditor, c1);
		this.addComponente(ckSearch, 1, 3, 0, 25, 18, pEditor, c1);
		this.addComponente(ckTags, 1, 4, 0, 25, 18, pEditor, c1);
		gbl.setConstraints(pEditor, c1);
		_panelField.add(pEditor, BorderLayout.WEST);
		return _panelField;
	}
	/**
	 * Writes gridx, gridy, a left-only inset and the internal padding into c, then adds the
	 * component. Other fields such as weights and spans keep whatever earlier calls left.
	 * GridBagLayout stores its own copy of the constraints, so reusing c does not disturb
	 * components already placed.
	 */
	private void addComponente(final Component comp, final int gridx, final int gridy, final int ipadx,
			final int ipady, final int inset, final JPanel p, GridBagConstraints c){
		c.gridx = gridx;
		c.gridy = gridy;
		// Only the left inset is set; for example, inset 18 indents a field 18 pixels from its
		// column edge.
		c.insets = new Insets(0, inset, 0, 0); 
		c.ipadx = ipadx; 
	    c.ipady = ipady;  
		p.add(comp, c);
	}
	
	/**
	 * Finds the matching text field by comparing the event source with each Browse button by
	 * identity; a source that matches none of them does nothing.
	 */
	public void openChooserFile(final ActionEvent evt){
	      Object source = evt.getSource(); 		
	      if (source == bBrowseFormat) { 
	        JFileChooser chooser = new JFileChooser();
	        // Each of the three choosers picks a folder, so each is limited to directories.
	        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	        // A null parent centers the dialog on the screen rather than over this panel.
	        int status = chooser.showOpenDialog(null); 
	        // If the chooser is cancelled or closed, the text field keeps its previous path.
	        if (status == JFileChooser.APPROVE_OPTION) {
	        	_defaultFolderResField.setText(chooser.getSelectedFile().getAbsolutePath()); 
	        } 
	      } 
	      else if(source == bBrowseScript){
		        JFileChooser chooser = new JFileChooser();
		        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        int status = chooser.showOpenDialog(null); 
		        if (status == JFileChooser.APPROVE_OPTION) {
		        	 _defaultFolderScriptField.setText(chooser.getSelectedFile().getAbsolutePath()); 
		        } 
	      }
		  else if (source == bBrowseDoc){
			  JFileChooser chooser = new JFileChooser();
			  chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			  int status = chooser.showOpenDialog(null); 
			  if (status == JFileChooser.APPROVE_OPTION) {
				  _defaultFolderDocField.setText(chooser.getSelectedFile().getAbsolutePath()); 
			  } 
		  } 

	}
	
	/**
	 * Creates every widget the page builders use. Fields left unset here stay null, and the page
	 * builders would fail on them.
	 */
	private void initField(){
	    _defaultModel = new JLabel("Name of the default model ");
	    _defaultFolderRes = new JLabel("Default folder for format (models, DTD, Styles)");
	    _defaultFolderScript = new JLabel("Default folder for scripts");
	    _defaultFolderDoc = new JLabel("Default folder for documents");
	    _defaultModelField = new JTextField(35);
	    _defaultFolderResField = new JTextField(35);
	    _defaultFolderScriptField = new JTextField(35);
	    _defaultFolderDocField = new JTextField(35);
	    bBrowseFormat = new JButton("Browse");
	    bDefaultFormat = new JButton("Default");
	    bBrowseScript = new JButton("Browse");
	    bDefaultScript = new JButton("Default");
	    bBrowseDoc = new JButton("Browse");
	    bDefaultDoc = new JButton("Default");

	    // Index 0 is "Never", so it is the combo's first selection; the ckVerifyAtt listener only
	    // reacts to later changes.
	    m_msgInDialogToEnterAtt = new String[] { "Never", "Always", "When required attributs" };
	    cbDialogToEnterAtt = new JComboBox(m_msgInDialogToEnterAtt);
	    _useDialog = new JLabel("Display a dialog to fill attributes values :");
	    ckVerifyAtt = new JCheckBox("Verify if the REQUIRED value are set");
	    // This starting pair matches the state the suppress listener keeps: suppression allowed,
	    // keep-all unchecked but enabled.
	    ckSuppressAtt = new JCheckBox("Allow to suppress the attributes",true);
	    ckIncludeReqAtt = new JCheckBox("By default all the attributes are kept",false);
	    ckTagVisibMode = new JCheckBox("Unrelevant tags are kept displayed");
	    ckTagValidate = new JCheckBox("The tags are validated by default");
	    ckStrictDTD = new JCheckBox("Allow to insert all the most specific tag");
	    
	    _transparencyLevel = new JLabel("Transparency level :");
	    // Ticks every 10 give labels at 0, 10, 20 and 30, with the knob starting at 5.
	    _slider = new JSlider(JSlider.HORIZONTAL, 0, 30, 5);
		_slider.setMajorTickSpacing(10);
		_slider.setMinorTickSpacing(10);
		_slider.setPaintTicks(true);
		_slider.setPaintLabels(true);

	    
	    	//Completion
	    m_messageSize = new String[] { "10", "20", "30", "40", "50", "100", "200"};
	    cbSizetext = new JComboBox(m_messageSize);
	    cbSizetext.setPreferredSize(new Dimension(100, 5));
	    cbSizebalise = new JComboBox(m_messageSize);
	    ckEndingBalise = new JCheckBox("Show ending Balises in XML (not recommended)");
	    _xmlSize = new JLabel("Text size limit in XML part : ");
	    _tagSize = new JLabel("Tag size limit in XML part  : ");
	    
	    	//Editor
	    rbCompleted = new JRadioButton("Complete");
	    rbSimplified = new JRadioButton("Simplified");
	    ckTags = new JCheckBox("Tags");
	    ckSearch = new JCheckBox("Search");
	    ckComments = new JCheckBox("Comments");
	    ckAttributes = new JCheckBox("Attributes");
	    ckToolBar = new JCheckBox("Toolbar");
	    _editorCmdeSet = new JLabel("Menu Command Set ");
	    _editorDefConfig = new JLabel("Editor Default Configuration");

	    ckExtendSelect = new JCheckBox("Align the current selection to the border of the words");
	  }
}
