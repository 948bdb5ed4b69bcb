package document;

import dtd.CadixeDTD;

import ihm.CadixeFrame;
import ihm.EditorOptionPane;

import java.awt.FileDialog;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.undo.UndoManager;

import style.StyleCollection;

import tag.Annotation;
import tag.Tag;

import tools.CadixeConstants;
import tools.EditorActions;
import tools.EditorSettings;
import tools.Resources;

import tree.AnnotationTree;
import tree.Node;

import utils.CadixeError;
import utils.CadixeException;
import utils.EditorDebug;
import utils.EditorException;
import utils.XMLFileFilter;

import xml.GenerateXML;

/**
 * Document en cours d'edition : texte, arbre d'annotations,
 * presse-papiers et fenetre interne associee.
 * 
 * @see tree.AnnotationTree 
 */
public class CadixeDocuments
		implements ClipboardOwner, CadixeConstants, PropertyChangeListener {
	/** debug */
	public static boolean DEBUGTEXTAREAPANE = true;

	/** frame affichage UI */
	protected XMLEditorDocUI _ui;

	protected JInternalFrame _frame;

	protected boolean _ok_to_close = false;

	/**
	 * This counter is shared by all documents, so untitled frames are numbered 1, 2, 3 and so on
	 * across the session.
	 */
	protected static int _docseq = 1;

	protected String _title;

	protected UndoManager _undoManager;

	protected CadixeTextEditor _editor;

	protected AnnotationTree _annotTree;

	protected CadixeFrame _master;

	protected CadixeDTD _cadixeDTD;

	protected AnnotationTree _clipboardTree;

	protected boolean _bAddFather = false;

	boolean bTreeComplete = true;

	protected boolean bSelectPartiel = false;

	protected Vector _vNodeInclude;

	protected boolean _docActive = false;
	
	protected String _current_dir = null;

	protected boolean bNew = false;

	protected boolean bNeedSave = false;

	/** file the document was opened from or last saved as */
	protected File _file;

	protected StyleCollection _collectStyle;

	protected Clipboard clipboardXml = new Clipboard("paste xml");

	protected Clipboard clipboardText = new Clipboard("paste as Text");

	public CadixeDocuments(CadixeFrame master)
			throws CadixeException {
		// The frame is not resizable, maximizable or iconifiable; it can only be closed.
		_frame =
			new JInternalFrame(
				new StringBuffer("Untitled ").append(_docseq++).toString(),
				false,
				true,
				false,
				false);

		_title = _frame.getTitle();
		_master = master;
		// The DTD is captured once here. isNodeEqualsRoot reads the master's DTD again on every
		// call.
		_cadixeDTD = _master.getCadixeDTD();
		
		setTitle(_title);

		_annotTree = new AnnotationTree();

		_editor = new CadixeTextEditor(master, this);
		_collectStyle = new StyleCollection();
		_frame.getContentPane().add(_editor);
		_frame.addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent evt) {
			}
			public void componentMoved(ComponentEvent evt) {
			}
			public void componentResized(ComponentEvent evt) {
			}
			public void componentShown(ComponentEvent evt) {
			}
		});
		_frame.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt)
					throws PropertyVetoException {
				String s = evt.getPropertyName();
				// _ok_to_close is set by checkClose. Once it is true, later "closed" events pass
				// without a second prompt. This is what lets the setClosed(true) call below, and
				// the one in closeDocument, go through instead of asking again.
				if (s.equals("closed") && !_ok_to_close) {
					Object o = evt.getNewValue();
					if (o instanceof Boolean) {
						if (((Boolean) o).booleanValue()) {
							if (!checkClose()) { // canceled close operation
								// Throwing the veto keeps the internal frame open. This is the
								// only way this listener blocks a close.
								throw new PropertyVetoException(
									"User chose to not close unsaved document.",
									evt);
							} else { // try to make new document active
								try {
									_frame.setClosed(true);
									CadixeFrame.
										getSharedInstance().activateDocumentAfterClose();
								} catch (PropertyVetoException ex) {
									EditorDebug.exception(ex);
								}
							}
						}
					}
				} else if (s.equals("maximum")) {
				} else if (s.equals("selected")) {
				}
			}
		});

		_frame.pack();

	}

	public CadixeTextEditor getEditor() {
		return _editor;
	}

	public void setStyleCollection(StyleCollection collecStyle) {
		_collectStyle = collecStyle;
	}

	public StyleCollection getStyleCollection() {
		return _collectStyle;
	}

	public void setTitle(String title) {
		_frame.setTitle(title);
		_title = title;
	}

	public void setFile(File f) {
		_file = f;
	}

	public AnnotationTree getAnnotationTree() {
		return _annotTree;
	}

	/**
	 * This rebinds the fields to the master's current editor and tree. After this call they may
	 * belong to another open document.
	 */
	public void setCurrentDocuments() {
		_editor = this._master.getCurrentEditor();
		_annotTree = this._master.getAnnotationTree();
	}

	public void copy(ActionEvent evt) {
		//_clipboardTree contiendra les elements 
		//sélectionnés avec le bon arbre.
		//Vector vNodeInclude contient les nodes element
		Vector vNodeInclude = new Vector();

		_clipboardTree = new AnnotationTree();
		CadixeTextEditor editor = _master.getCurrentEditor();

		//startSelect final de ma selection
		int startSelect = editor.getDebSelect();
		int endSelect = editor.getFinSelect();
		String textSelected = _editor.getSelectedText();
		Node nodeSelect = null;

		//correspond parfaitement au node =====> donc cut du node
		//faire un clone de l'annotation et 
		//refaire un arbre X
		nodeSelect =
			_annotTree.getNodeEqualsPos(
				_annotTree,
				_annotTree.getRacine(),
				startSelect,
				endSelect,
				nodeSelect);
		// A selection that exactly matches a node copies the nodes inside it. Otherwise the nodes
		// inside are copied together with the node at the start.
		if (nodeSelect != null) {
			vNodeInclude =
				_annotTree.getAllNodeIncludeInPos(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					endSelect,
					vNodeInclude);

			// correspond au moins a 1 Node =====> donc copy du Node	
			if (vNodeInclude == null || vNodeInclude.size() == 0)
				return;

			putTagIntoClipBoard(
				vNodeInclude,
				_clipboardTree,
				startSelect,
				endSelect,
				textSelected,
				false,
				evt);

		} else {
			////corresponds pas parfaitement au nodeSelect, ===> copy 
			//mais regarder d'abord si meme tag
			////cad sur 2 tag different
			if (isAcrossTwoTags(startSelect, endSelect, evt))
				return;

			Node nodeStart = null;
			nodeStart =
				_annotTree.searchPosInTree(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					nodeStart);

			vNodeInclude =
				_annotTree.getAllNodeIncludeInPos(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					endSelect,
					vNodeInclude);

			// correspond au moins a 1 Node si moins de 0 =====> donc copy des Node	
			if (vNodeInclude == null || vNodeInclude.size() == 0)
				return;
			////!!!!!! ajouter le node commun il n'y est ps !!!!!!!!!!!!
			vNodeInclude.add(nodeStart);
			putTagIntoClipBoard(
				vNodeInclude,
				_clipboardTree,
				startSelect,
				endSelect,
				textSelected,
				false,
				evt);

		}

	}

	/**
	 * True, after the cant.copy or cant.cut warning, when the selection starts and ends in
	 * annotations of different tags.
	 */
	private boolean isAcrossTwoTags(int startSelect, int endSelect, ActionEvent evt) {
		Node nodeStart = null;
		nodeStart =
			_annotTree.searchPosInTree(
				_annotTree,
				_annotTree.getRacine(),
				startSelect,
				nodeStart);

		Node nodeEnd = null;
		nodeEnd =
			_annotTree.searchPosInTree(
				_annotTree,
				_annotTree.getRacine(),
				endSelect,
				nodeStart);

		// When the selection starts and ends in nodes with different tag names, nothing is
		// copied. The warning depends on whether the command matches the localized copy or cut
		// label; any other command returns silently.
		if (!_annotTree.isEqualsWithName(nodeStart, nodeEnd)) {
			//faire message no copy si slectio 2 tags (ou plus)

			if (evt
				.getActionCommand()
				.equalsIgnoreCase(Resources.getString("ui", "edit.copy"))) {
				JOptionPane.showMessageDialog(
					null,
					Resources.getString("err", "cant.copy"),
					Resources.getString("err", "cant.copy.t"),
					JOptionPane.WARNING_MESSAGE);

			} else if (
				evt.getActionCommand().equalsIgnoreCase(
					Resources.getString("ui", "edit.cut"))) {
				JOptionPane.showMessageDialog(
					null,
					Resources.getString("err", "cant.cut"),
					Resources.getString("err", "cant.cut.t"),
					JOptionPane.WARNING_MESSAGE);
			}

			return true;
		}
		return false;
	}

	private void putTagIntoClipBoard(
		Vector v,
		AnnotationTree clipboardTree,
		int startSelect,
		int endSelect,
		String textSelected,
		boolean bSelectPartiel,
		ActionEvent evt) {
		 
		boolean pasteAble = false;

		// A null selection returns before the clipboards change, so earlier contents are kept.
		if (textSelected == null)
			return;
		
		// Callers guarantee the vector is non-empty; get(0) would throw otherwise.
		Node firstNode = (Node) v.get(0);
		clipboardTree =
			_annotTree.createUnderTree(
				clipboardTree,
				v,
				startSelect,
				endSelect,
				bSelectPartiel);
		Node nRacine = clipboardTree.getRacine();
		Annotation annotRacine = (Annotation) nRacine.getInfo();
		// The root annotation is re-based to span 0..length of the copied text, so the XML holds
		// offsets relative to the copy. For example, 12 selected characters give a root of 0..12.
		Annotation annotClone =
			annotRacine.cloneAnnotation(0, textSelected.length());
		Node nodeClone = nRacine.cloneNode(nRacine, annotClone);
		clipboardTree.setRacine(nodeClone);

		String textXML =
			GenerateXML.textToXML(_master, textSelected, clipboardTree, false);

		//////putting the text into clipboard
		clipboardXml.setContents(new StringSelection(textXML), null);
		clipboardText.setContents(new StringSelection(textSelected), null);

		// enable the "Paste" and "Paste as text" menu items
		pasteAble = true;
		EditorActions.getSharedInstance()._pasteAsText.setEnabled(pasteAble);
		EditorActions.getSharedInstance()._paste.setEnabled(pasteAble);
	}

	public void pasteAsText(ActionEvent evt) {
		Transferable clipData = clipboardText.getContents(clipboardText);
		String content = null;
		if (clipData != null) {
			try {
				content =
					(String) clipData.getTransferData(DataFlavor.stringFlavor);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		////insert simple text
		int offset = _editor.getCaretPosition();
		_editor.insertText(offset, content);
		Node nInsert = null;
		nInsert =
			_annotTree.searchPosInTree(
				_annotTree,
				_annotTree.getRacine(),
				offset,
				nInsert);
		Annotation currentAnnot = (Annotation) nInsert.getInfo();

		//apres le paste le repaint de tout 
		//ou juste le tag ?
		AnnotationTree annotPaste = new AnnotationTree();
		Node n = new Node(currentAnnot);
		annotPaste.insertNode(annotPaste, n);
		_editor.repaintAllAnnot(annotPaste);

	}

	/**
	 * methode principale pour coller un arbre dans un arbre global.
	 * (A revoir).
	 */

	public void paste(ActionEvent evt) {
		boolean bEquals = false; //vrai si memes tag
		boolean bInferior = false; //>0tag inferieur
		String selectText = null;
		//variable qui stocke tous l'arbre copier==collage
		AnnotationTree annotPaste = new AnnotationTree();
		/////afin d avoir le bon arbre global.
		setCurrentDocuments();

		//tentative de recuperation des infos
		Transferable clipData = clipboardXml.getContents(clipboardXml);
		String content = null;
		if (clipData != null) {
			try {
				content =
					(String) clipData.getTransferData(DataFlavor.stringFlavor);
				// xml copié
				////apres on regenere l'arbre
				File tmp = File.createTempFile("pattern", ".suffix");
				tmp.deleteOnExit();
				FileWriter writer = new FileWriter(tmp);
				PrintWriter printer = new PrintWriter(writer, true);
				printer.print(content);
				printer.close();
				writer.close();
				annotPaste =
					_master._gestFile.readXmlFile(
						tmp.getPath(),
						annotPaste,
						_collectStyle,
						false);
				// The pasted text comes from the document the file manager has just parsed, not
				// from the plain-text clipboard.
				selectText = _master._gestFile.getDocument();
			} catch (Exception exc) {
				exc.printStackTrace();
				return;
			}
		}

		//but : pouvoir trouver le Modele dtd correspondant ><
		//so how to get the Node position ??
		//associations de positions et de tag */
		int offset = _editor.getCaretPosition();
		Node nInsert = null;
		nInsert =
			_annotTree.searchPosInTree(
				_annotTree,
				_annotTree.getRacine(),
				offset,
				nInsert);
		Tag tagOffset = ((Annotation) nInsert.getInfo()).getTag();

		//recuperations des infos
		//si arbre = plus que 1 Node

		// juste texte 		
		if (annotPaste == null)
			return;

		//recuperation du noeud
		Node nRacine = annotPaste.getRacine();
		Tag tagRacine = ((Annotation) nRacine.getInfo()).getTag();

		//comparaison avec dtd
		if (Objects.equals(tagRacine.getName(), tagOffset.getName())) {
			// tag deux fois egaux.
			EditorDebug.msg(" je suis egal ");
			bEquals =true;
		}
		//verifier si on peut coller des enfants ?
		else if (_cadixeDTD.getDTDtree().isChild(tagOffset, tagRacine)) {
			EditorDebug.msg(" egal ou plus petit ===> insertion ");
			bInferior = true;
		} else { // refuse le collage puisque n appartient pas au DTD
			// A refused paste returns before any text is inserted, so the document is left
			// unchanged.
			JOptionPane.showMessageDialog(
				null,
				Resources.getString("err", "cant.paste"),
				Resources.getString("err", "cant.paste.t"),
				JOptionPane.WARNING_MESSAGE);
			return;
		}

		//insertion du text dans le document
		_editor.insertText(offset, selectText);

		///////mise a jour d'abord des indices pour pouvoir 
		//l appartenance a un node.
		annotPaste.updatePosAnnotation(
			annotPaste,
			annotPaste.getRacine(),
			offset);

		////selection des Node ainsi que des repaint
		Vector vAnnot = new Vector();
		vAnnot =
			annotPaste.getAllNode(
				annotPaste,
				annotPaste.getRacine(),
				vAnnot);
		if (vAnnot == null || vAnnot.size() == 0)
			return;
		for (int i = 0; i < vAnnot.size(); i++) {

			Annotation annot = (Annotation) ((Node) vAnnot.get(i)).getInfo();
			_editor.repaintAnnot(annot);
		}

		//meme TAG ===> avoid node doublons
		if (bEquals) {
			// i delete the first node while existed = racine
			annotPaste.deleteNode(annotPaste, annotPaste.getRacine());
		}

		//collage de tout i arbre
		_annotTree.insertNode(_annotTree, annotPaste.getRacine());

		this._master.repaintAllPanel();
	}

	public boolean saveDocument(String fileName) {
		// A document that has never been saved goes through the save-as dialog. Otherwise errors
		// are reported here rather than thrown, and the result is false.
		if (isNew()) {
			return saveDocumentAs();
		} else {
			try {
				saveAs(_file);
			} catch (Throwable t) {
				EditorDebug.exception(t);
				CadixeError.exception(
					t,
					Resources.getString("err", "openeditors.save.w"));
				return false;
			}
			return true;
		}
	}

	/**
	 * Set flag to indicate whether this document has not been saved to a
	 * file yet.
	 *
	 * @param tf true/false state for new flag
	 * @see #isNew
	 */
	public void setNew(boolean tf) {
		bNew = tf;
	}

	/**
	 * Set the need-save indicator flag; when true, it represents that
	 * since the last save (or creation) this document has been modified.
	 *
	 * @param needSave true/false dirty flag
	 */
	public void setNeedSave(boolean needSave) {
		bNeedSave = needSave;
	}

	/**
	 * Return true when the document has not been saved to a file yet.
	 *
	 * @see #isNew
	 */
	public boolean isNew() {
		return bNew;
	}

	/**
	 * Return the title given to this document, strictly for UI purposes,
	 * and for display in frame & menu items.
	 *
	 * @see #setTitle
	 */
	public String getTitle() {
		return _title;
	}

	/**
	 * Put up the save-as dialog, and if the user approves, saves the text
	 * to the chosen file.
	 */
	public boolean saveDocumentAs() {
		boolean ret = false;
		String dir = CadixeFrame.getSharedInstance().getCurrentDir();

		File f = null;
		if (EditorSettings.getSharedInstance().useJFileChooser()) {
			JFileChooser chooser = new JFileChooser(dir);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setFileFilter(new XMLFileFilter());
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			int save = chooser.showSaveDialog(_frame);
			if (save == JFileChooser.APPROVE_OPTION) {
				f = chooser.getSelectedFile();
			}
		} else {
			FileDialog dialog =
				new FileDialog(CadixeFrame.getSharedInstance(), "Save as...");
			dialog.setMode(FileDialog.SAVE);
			dialog.setFilenameFilter(new XMLFileFilter());
			dialog.setDirectory(dir);
			dialog.setFile(".xml");
			dialog.show();
			String fileName = dialog.getFile();
			String directory = dialog.getDirectory();
			if (fileName != null) {
				f = new File(directory, fileName);
			}
		}
		if (f != null) {
			String pathname = f.getAbsolutePath();
			// A name without a dot gets ".xml" appended, so "notes" is saved as "notes.xml".
			if (f.getName().indexOf('.') < 0) {
				f = new File(f.getAbsolutePath() + ".xml");
			}
			// The overwrite question is asked only on the JFileChooser path.
			if (EditorSettings.getSharedInstance().useJFileChooser()) {
				if (f.exists()) {
					String[] quesargs = { f.getAbsolutePath()};
					String ovwrques =
						MessageFormat.format(
							Resources.getString("err", "document.save.overwrite.q"),
							quesargs);
					int sure =
						EditorOptionPane.showInternalConfirmDialog(
							_frame,
							ovwrques,
							Resources.getString("err", "document.save.overwrite.t"),
							JOptionPane.YES_NO_OPTION);
					if (sure != JOptionPane.YES_OPTION) {
						return false; // should abort the procedure
					}
				}
			}
			try {
				EditorDebug.msg("Approved: file = " + f);
				saveAs(f);
				// The title changes only after a successful save. On error ret stays false and the
				// old title is kept.
				_title = f.getName();
				_frame.setTitle(_title);
				ret = true;
			} catch (EditorException ex) {
				EditorDebug.exception(ex);
				CadixeError.exception(
					ex,
					Resources.getString("err", "document.save.w"));
			}
		}
		return ret;
	}

	/**
	 * Saves the document contents to the passed-in file
	 *
	 * @param f the file by which you wanna save.
	 * @exception EditorException a catch-all exception for any errros that arise
	 */
	public void saveAs(File f) throws EditorException {
		try {
			// The save uses whatever editor and tree the master reports as current, not
			// necessarily the ones this document was built with.
			_editor = this._master.getCurrentEditor();
			_annotTree = this._master.getAnnotationTree();
			String fname = f.getAbsolutePath();
			// The XML text is written as it is, in the default character encoding, the one
			// CadixeGestFile's FileReader reads it back with.
			FileWriter writer = new FileWriter(f);
			try {
				writer.write(
					GenerateXML.textToXML(
						_master,
						_editor.getDocument(),
						_annotTree,
						true));
			} finally {
				writer.close();
			}
			_file = f;
			// The dirty and new flags are cleared only after the stream has been written and
			// closed.
			bNeedSave = false;
			setNew(false);
		} catch (IOException ex) {
			throw new EditorException(
				"IOException while saving file: " + ex.getMessage(),
				ex);
		}
	}

	public void zoom(ActionEvent evt) throws EditorException {

		try {
			_editor = this._master.getCurrentEditor();
			String str = evt.getActionCommand();
			// The action command is a percentage with a trailing character, so "150%" gives a
			// scale of 1.5. A non-numeric command is rethrown as an EditorException.
			str = str.substring(0, str.length() - 1);
			double scale = new Double(str).doubleValue() / 100;
			_editor._document.putProperty("ZOOM_FACTOR", new Double(scale));

			// force display update
			try {
				// An empty insert changes nothing but fires a document event, so the views
				// re-layout with the new zoom factor.
				_editor._document.insertString(0, "", null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			throw new EditorException(
				"IOException while saving file: " + ex.getMessage(),
				ex);
		}
	}

	public void spacing(ActionEvent evt) throws EditorException {
		try {
			_editor = this._master.getCurrentEditor();
			String str = evt.getActionCommand();
			if (str.equalsIgnoreCase("auto")) {
				// "auto" is treated as a spacing of 10. Any other non-integer command ends in an
				// EditorException.
				str = "10";
			}
			int spacing = Integer.parseInt(str);
			_editor._document.putProperty("SPACING_FACTOR", new Integer(spacing));

			// force display update
			try {
				_editor.repaintAllAnnot(_annotTree);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			throw new EditorException(
				"IOException while saving file: " + ex.getMessage(),
				ex);
		}
	}

	protected Node getCurrentAnnotation() {

		_editor = this._master.getCurrentEditor();
		_annotTree = this._master.getAnnotationTree();

		int startSelect = _editor.getDebSelect();
		int endSelect = _editor.getFinSelect();

		Node nCourant = null;

		//recherche le node
		if (startSelect == endSelect) { //cas normal
			nCourant =
				_annotTree.searchNodeinTree(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					nCourant);

		} else { // tout autre cas c'est l'annot commune celle
			// qui doit comporter l'annotation selectionner
			//pos1<pos2.
			//faire un appel sur la borne inferieur.
			nCourant =
				_annotTree.getLastNodeInPos(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					endSelect,
					nCourant);
		}
		return nCourant;
	}

	public boolean isNodeEqualsRoot(Node n) {
		String nameAnnot = ((Annotation) n.getInfo()).getNameTag();
		// The comparison with the DTD root is case-insensitive. The warning dialog is a side
		// effect of every call that matches.
		if (nameAnnot.equalsIgnoreCase(_master.getCadixeDTD().getRootElement())) {
			JOptionPane.showMessageDialog(
				null,
				Resources.getString("err", "delete.root.tag"),
				Resources.getString("err", "delete.root.tag.t"),
				JOptionPane.WARNING_MESSAGE);
			return true;
		}
		return false;
	}
	public void deleteCurrentTag() {
		Node nCourant = getCurrentAnnotation();
		if (nCourant != null) { //suppression du Node
			//faire un test si les parents ont le TAG en racine
			//si le tag == bodyTag ===> pas de delete
			if (!isNodeEqualsRoot(nCourant)) {
				_annotTree.deleteNode(_annotTree, nCourant);
				_editor.repaintAllAnnot(_annotTree);
				_master.repaintAllPanel(
					_editor.getDebSelect(),
					_editor.getFinSelect());
				_master._cadixeXMLView.UpdateXMLView(
					_annotTree,
					_editor.getDocument());
				// fin de suppression au sein de l'arbre du Node
			}
		} else {
			JOptionPane.showMessageDialog(
				null,
				Resources.getString("err", "delete.current.tag"),
				Resources.getString("err", "delete.current.tag.t"),
				JOptionPane.WARNING_MESSAGE);
		}
	}

	public void cut(ActionEvent e) {

		// a faire en 2 temps
		// 1. copier
		// 2. deplacer dans clipBoard

		String snameEvt = e.getActionCommand();

		// As for copy, a selection that is not one annotation may not run across two tags.
		_editor = this._master.getCurrentEditor();
		_annotTree = this._master.getAnnotationTree();
		int startSelect = _editor.getDebSelect();
		int endSelect = _editor.getFinSelect();
		if (_annotTree.getNodeEqualsPos(_annotTree, _annotTree.getRacine(), startSelect, endSelect, null) == null
				&& isAcrossTwoTags(startSelect, endSelect, e))
			return;

		//seulement les node entier
		_clipboardTree = new AnnotationTree();

		// The clipboard tree is reset before the removal, so a cut always starts from an empty
		// tree.
		deleteTextAndNode(snameEvt, e);

	}

	private void deleteTextAndNode(String nameEvt, ActionEvent e) {
		_editor = this._master.getCurrentEditor();
		_annotTree = this._master.getAnnotationTree();

		String textSelected = _editor.getSelectedText();
		if (textSelected == null)
			//RAS
			return;

		int startSelect = _editor.getDebSelect();
		int endSelect = _editor.getFinSelect();

		Node nCourant = null;
		//seulement les node inclus
		Vector vNodeInclude = new Vector();

		//recherche le node qui correspond.
		if (startSelect == endSelect) { //cas normal
			// With only a caret, the whole extent of the annotation under it is used, so every
			// node inside that annotation is removed.
			nCourant = getCurrentAnnotation();
			if (nCourant == null) {
				//message erreur 
				//a faire dans le confirm dialog
				JOptionPane.showMessageDialog(
					null,
					Resources.getString("err", "delete.tree.tag"),
					Resources.getString("err", "delete.tree.tag.t"),
					JOptionPane.WARNING_MESSAGE);
				return;
			}
			int startAnnot = ((Annotation) nCourant.getInfo()).getDebut();
			int endAnnot = ((Annotation) nCourant.getInfo()).getFin();
			vNodeInclude =
				_annotTree.getAllNodeIncludeInPos(
					_annotTree,
					_annotTree.getRacine(),
					startAnnot,
					endAnnot,
					vNodeInclude);

		} else { // tout autre cas c'est l'annot commune
			//pos1<pos2.selection
			vNodeInclude =
				_annotTree.getAllNodeIncludeInPos(
					_annotTree,
					_annotTree.getRacine(),
					startSelect,
					endSelect,
					vNodeInclude);

		}

		// correspond au moins a 1 Node =====> donc copy du Node	
		if (vNodeInclude == null || vNodeInclude.size() == 0) {
			//msg: on ne peut delete le Node 
			JOptionPane.showMessageDialog(
				null,
				Resources.getString("err", "delete.tree.tag"),
				Resources.getString("err", "delete.tree.tag.t"),
				JOptionPane.WARNING_MESSAGE);
			return;

		}

		//suppression des noeuds sur les Node selectionnées.
		for (int i = 0; i < vNodeInclude.size(); i++) {

			Node n = (Node) vNodeInclude.get(i);

			// verifie que se n'est pas la racine body.
			if (!isNodeEqualsRoot(n))
				_annotTree.deleteNode(_annotTree, n);

		}

		//delete et fusion car suppression de l'arbre.
		//repaint de tout les annotations restantes.
		_editor.repaintAllAnnot(_annotTree);
		_master.repaintAllPanel(
			_editor.getDebSelect(),
			_editor.getFinSelect());
		_master._cadixeXMLView.UpdateXMLView(_annotTree, _editor.getDocument());

		// Text is removed only for the localized cut command. deleteTreeTag passes another name,
		// so it strips tags and leaves the text.
		if (nameEvt
			.equalsIgnoreCase(Resources.getString("ui", "edit.cut"))) {

			int startAnnot =
				((Annotation) ((Node) vNodeInclude.get(0)).getInfo())
					.getDebut();
			int endAnnot =
				((Annotation) ((Node) vNodeInclude.get(0)).getInfo())
					.getFin();
			// When the selection reaches past the first included node on both sides, only that
			// node's text is removed and copied.
			if (startSelect < startAnnot && endSelect > endAnnot) {
				//selectionner un mot entre <p> ...</p>
				//replace selectText par la Selection uniquement
				textSelected =
					_editor.getDocument().substring(startAnnot, endAnnot);
				//suppression du texte
				_editor.removeText(startAnnot, endAnnot - startAnnot);
			} else { //Cas ou selection englobe le(s) Node(s)
				_editor.removeText(startSelect, endSelect - startSelect);
			}

			putTagIntoClipBoard(
				vNodeInclude,
				_clipboardTree,
				startSelect,
				endSelect,
				textSelected,
				false,
				e);
			//enable les menu paste && pasteAsTExt
			EditorActions.getSharedInstance()._pasteAsText.setEnabled(true);
			EditorActions.getSharedInstance()._paste.setEnabled(true);
		}

	}
	public void deleteTreeTag(ActionEvent e) {
		String sNameEvt = Resources.getString("ui", "tag.deleteTreeTags");
		int sure =
			EditorOptionPane.showInternalConfirmDialog(
				_frame,
				Resources.getString("err", "delete.tree.tag.q"),
				Resources.getString("err", "delete.tree.tag.q.t"),
				JOptionPane.YES_NO_OPTION);

		// Only an explicit "No" aborts; any other answer proceeds with the deletion.
		if (sure == JOptionPane.NO_OPTION) {
			return; // should abort the procedure
		}

		deleteTextAndNode(sNameEvt, e);
	}

	public XMLEditorDocUI getXMLEditorDocUI() {
		return _ui;
	}
	
	/**
	* Returns the small application icon used for the document frame.
	*/
	public Icon getFrameIcon() {
		return EditorSettings.getSharedInstance().getAppIconSmall();
	}

	public void setActive(boolean tf) {
		_docActive = tf;
	}
	
	public JInternalFrame getInternalFrame() {
		return _frame;
	}
	
		public boolean checkClose() {
		boolean ret = true;
		// if document is dirty, prompt and act accordingly, else nothing
		String[] docname = new String[1];
		docname[0] = _title;
		MessageFormat mf =
			new MessageFormat(
				Resources.getString("err", "doc.checkClose.dirty.q"));
		String ques = mf.format(docname);
		mf =
			new MessageFormat(
				Resources.getString("err", "doc.checkClose.dirty.t"));
		String title = mf.format(docname);
		// A clean document closes without a prompt.
		if (bNeedSave) {
			int save =
				EditorOptionPane.showInternalConfirmDialog(
					_frame,
					ques,
					title,
					JOptionPane.YES_NO_CANCEL_OPTION);
			switch (save) {
				case JOptionPane.YES_OPTION :
					ret = saveDocument(_title); // if saved, then can close
					break;

				case JOptionPane.NO_OPTION :
					ret = true; // go ahead and close
					break;

				case JOptionPane.CANCEL_OPTION :

					// don't close
					ret = false;
					break;

				// Closing the dialog without a choice is treated as cancel, and the document stays
				// open.
				default :

					// like cancel -> don't close
					ret = false;
					break;
			}
		}
		// The result is stored so the vetoable listener on the frame does not prompt again when
		// setClosed(true) follows.
		_ok_to_close = ret;
		return ret;
	}
	
	public void lostOwnership(Clipboard clipboard,Transferable contents){}

	public void propertyChange(PropertyChangeEvent evt){
	}

		public boolean closeDocument() {
		if (checkClose()) {
			try {
				// This re-enters the vetoable listener. Because checkClose has just set
				// _ok_to_close to true, the close goes through without a second dialog.
				_frame.setClosed(true);
				// and try to activate one of the remaining open editors
				CadixeFrame.getSharedInstance().activateDocumentAfterClose();

				return true;
			} catch (PropertyVetoException ex) {
				EditorDebug.exception(ex);
			}
		}
		// The result is false when the user cancels or the close is vetoed.
		return false;
	}
	public UndoManager getUndoManager() {
		return _undoManager;
	}
}
