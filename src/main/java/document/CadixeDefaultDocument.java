/*
 * A styled Swing document that listens to its own text edits and passes each insertion's or
 * removal's offset and length to an AnnotationTree, so annotations stay aligned with the text.
 * With a CadixeFrame master, every handled edit also marks the master's current document as
 * needing a save. It then takes the tree fresh from the master and refreshes the master's XML
 * view. Insertions are ignored while the master is loading a document. Only the second and third
 * constructors register the document as its own listener.
 */
package document;

import ihm.CadixeFrame;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.SizeSequence;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

import tree.AnnotationTree;

public class CadixeDefaultDocument extends DefaultStyledDocument implements DocumentListener{

	
	public int _beginClip, _endClip;
	
	protected MutableAttributeSet _attr;
	protected Vector _attrVector;
	protected AnnotationTree _annotTree = null;
	protected CadixeTextEditor _editor = null;
	protected CadixeFrame  _master;
	
	
	
  /**
   *  The default width of the component.
   */
  private static final int WIDTH_TEMPLATE = 99999;

  /**
   *  The built-in margin.
   */
  private static final int MARGIN = 5;


  private  FontMetrics viewFontMetrics;

  private int maxNumberWidth;

  /**
   *  The width of the component.
   */
  private int componentWidth;

  /**
   *  The top inset of the text component.
   */
  private  int textTopInset;

  /**
   *  The font height and ascent.
   */
  private int textFontAscent;
  private int textFontHeight;

  private int startLine = 0;
  private boolean structureChanged = true;
  private SizeSequence sizes;



	
	/**
	 * This constructor does not add the document as its own listener, so edits through this
	 * instance do not reach the annotation tree by this route.
	 */
	public CadixeDefaultDocument( AnnotationTree annotTree)
	{
	   super();				// for DefaultStyledDocument
		_annotTree = annotTree;
	}

	public CadixeDefaultDocument(
					AbstractDocument.Content c, 
					StyleContext attrCxt, 
					AnnotationTree annotTree) 
	{
		super(c,attrCxt);
		_annotTree = annotTree;
		addDocumentListener(this);
	}


	//CONSTRUCTEUR with args
	public CadixeDefaultDocument(StyleContext attrCxt, 
					AnnotationTree annotTree,
					CadixeTextEditor editor,
					CadixeFrame master)
	{
		super(attrCxt);
		_annotTree = annotTree;
		_editor = editor;
		_master = master;
		// The i18n property tells Swing's text package that the content may need bidirectional
		// handling.
		putProperty("i18n",Boolean.TRUE);	
		putProperty("ZOOM_FACTOR", new Double(1.0));
		putProperty("SPACING_FACTOR", new Integer(10));
		addDocumentListener(this);
	}

	/**
	 * Replaces, rather than merges, the attributes over the half-open range [debut, fin), for
	 * example debut 4 and fin 10 restyle six characters from offset 4. An empty range returns
	 * false and changes nothing.
	 */
	public boolean setAttributeSet(MutableAttributeSet attrM, int debut, int fin)
	{
		//methode qui permet l'affectation de style a du texte.
		boolean bResult = false;
		if(debut != fin )
		{
			setCharacterAttributes(debut,fin-debut,attrM,true);
			bResult = true;
		}
		return bResult;
	}
	
	///////////////////////////////////////////////
	////////////////DOCUMENT LISTENER///////////////
	//////////////////////////////////////////////

	public void changedUpdate(DocumentEvent e) 
	{
		
	}

	/**
	 * The tree is taken again from the master on each edit, because the master may have switched
	 * to another document since construction.
	 */
	public void insertUpdate(DocumentEvent e) 
	{
    	int taille = 0, where = 0;
		// Without a master, only the tree given at construction follows the edit.
		if(_master == null)
			_annotTree.insertUpdate(_annotTree, _annotTree.getRacine(), e.getOffset(), e.getLength());
		else if(!_master.bLoadDocument)
		{
			taille = e.getLength();
			where  = e.getOffset();
			_master.getCurrentDocument().setNeedSave(true);
			_annotTree = _master.getAnnotationTree();
			_annotTree.insertUpdate(_annotTree, _annotTree.getRacine(), where,taille);
			_master._cadixeXMLView.UpdateXMLView(
								_master.getAnnotationTree()
								,_editor.getDocument()
								);
		
		}
	}

	/**
	 * Unlike insertion, removal is not skipped while the master is loading. The current editor is
	 * also re-read so the XML view and repaint use the active document.
	 */
	public void removeUpdate(DocumentEvent e) 
	{
		int taille = e.getLength();
		int where = e.getOffset();

		if(_master == null)
		{
			_annotTree.removeUpdate(_annotTree, _annotTree.getRacine(), where,taille);
			return;
		}
		_annotTree = _master.getAnnotationTree();
		_editor = _master.getCurrentEditor();
		_master.getCurrentDocument().setNeedSave(true);
		_annotTree.removeUpdate(_annotTree, _annotTree.getRacine(), where,taille);
		_master._cadixeXMLView.UpdateXMLView(
								_master.getAnnotationTree()
								, _editor.getDocument()
								);
				_master.getCurrentEditor().repaint();
	}

	
	protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr)
	{
		super.insertUpdate(chng, attr);
	}

	protected void removeUpdate(DefaultDocumentEvent chng)
	{
		super.removeUpdate(chng);
	}

		
	/**
	 * Returns a 1-based paragraph number from the root's child index, so any offset in the first
	 * paragraph gives 1.
	 */
	public int getNumberOfParagraph(int caretPosition)
	{
		Element root = getDefaultRootElement();
		return root.getElementIndex(caretPosition) + 1;
	}
	
	/**
	 * The height follows the editor component's current height.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(componentWidth,_editor._editor.getHeight());
	}

	

}
