package document;

import ihm.CadixeFrame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SizeSequence;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.IconView;
import javax.swing.text.JTextComponent;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import shape.InterfaceShape;

import tag.Annotation;
import tag.Tag;

import tools.CadixeConstants;
import tools.EditorActions;

import tree.AnnotationTree;
import tree.Node;

import utils.CadixeException;
import utils.EditorDebug;
import utils.ReverseCharSequence;

/**
 * This class implements the text editor showing the annotated
 * document and drawing the shapes of its annotations.
 */

public class CadixeTextEditor extends JScrollPane implements CadixeConstants,AdjustmentListener{


    protected Highlighter.HighlightPainter myHighlightPainter=new MyHighlightPainter(this,Color.LIGHT_GRAY);
    protected JTextPane _editor;
    protected CadixeFrame _master;
    protected CadixeTextEditor _textEditor;
    protected CadixeDefaultDocument _document;
    protected AnnotationTree _annotTree;
    protected StyleContext _context;
    protected int _debSelect;
    protected int _finSelect;
    protected CadixeDocuments _cadixeDocuments;
    protected String _lastDocumentSelected;
    MyParagraphView paragraphCourant;

    /**
     * Constructor of the file editor
     */
    public CadixeTextEditor(CadixeFrame master,CadixeDocuments cadixeDocuments)
    throws CadixeException{
	super(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
	this._master=master;
	_textEditor=this;
	this.setSize(600,400);

	// Contruction du JTextPane
	_editor = new JTextPane();
	// setEditorKit installs the kit's own default document, so the custom document must be set
	// after it.
	_editor.setEditorKit(new MyEditorKit(this));
	_context=new StyleContext();
	_document=new CadixeDefaultDocument(_context,cadixeDocuments.getAnnotationTree(),this, master);
	_editor.setDocument(_document);
	// The keys of the Edit menu run its actions: the text pane's own bindings for them are dropped.
	EditorActions actions=master.getEditorActions();
	Action editActions[]={actions._cut, actions._copy, actions._paste};
	for(int i=0;i<editActions.length;i++)
	    _editor.getInputMap().put((KeyStroke)editActions[i].getValue(Action.ACCELERATOR_KEY), "none");
	_cadixeDocuments=cadixeDocuments;
	_lastDocumentSelected="";

	this.setViewportView(_editor);

	_editor.addKeyListener(new KeyListener(){

	    public void keyReleased(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_UP || e.getKeyCode()==KeyEvent.VK_DOWN ||
		   e.getKeyCode()==KeyEvent.VK_LEFT || e.getKeyCode()==KeyEvent.VK_RIGHT){

		    removeHighlights(_editor);
		    _master.repaintAllPanel(getDebSelect(), getFinSelect());
		}
	    }



	    public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_ALT){
		    extendSelect();
		}

	    }
	    public void keyTyped(KeyEvent e){

	    }
	});


	//Mouse Events
	_editor.addMouseListener(new MouseListener(){

	    public void mouseClicked(MouseEvent e){
		removeHighlights(_editor);
		_master.updateXMLView();
		_master.repaintAllPanel(getDebSelect(), getFinSelect());
	    }

	    public void mouseEntered(MouseEvent e){}
	    public void mouseExited(MouseEvent e){}

	    public void mousePressed(MouseEvent e){

	    }

	    public void mouseReleased(MouseEvent e){
		_master.updateXMLView();
		_master.repaintAllPanel(getDebSelect(), getFinSelect());
		extendSelect();
	    }
	});

	//Caret Events
	_editor.addCaretListener(new CaretListener(){
	    public void caretUpdate(CaretEvent e){
		try{
		    
		    int x=0;
		    int y=0;
		    if(e.getDot()<=e.getMark()){
			x=e.getDot();
			y=e.getMark();
		    }
		    else{
			y=e.getDot();
			x=e.getMark();
		    }					
		}
		catch(Exception ev){
		    EditorDebug.msg(ev.getMessage());
		} 

	    }
	});


	_editor.addFocusListener(new FocusListener(){
								    		 
								     public void focusGained(FocusEvent ev){
									 // On focus the editor takes its own document's annotation
									 // tree, which drawShape reads on each paint; the focus may
									 // come once another frame is selected (tiling).
									 setAnnotationTree(_cadixeDocuments.
											   getAnnotationTree());
								     }
								     
								     public void focusLost(FocusEvent ev){
									 	
								     }
							     });

    }
    /**
     * Sets the root Tag's attribute.
     */
    public void setRootAttribut(AnnotationTree annotTree){
	if(annotTree!=null){
	    Tag rootTag=((Annotation)annotTree.getRacine().getInfo()).getTag();

	    _editor.setCharacterAttributes(rootTag.getAttribut(),false);
	}
    }

    public int getDebSelect(){
	// Also stores the value in _debSelect as a side effect.
	return _debSelect=_editor.getSelectionStart();
    }

    public int getFinSelect(){
	return _finSelect=_editor.getSelectionEnd();
    }

    public void setAnnotationTree(AnnotationTree tree){
	_annotTree=tree;
    }

    public void extendSelect(){
	// Widening happens only when the preference is on.
	if(_master.getPreferences().getExtendSelect()) {

	int debut=_editor.getSelectionStart();
	int fin=_editor.getSelectionEnd();
	String text= _editor.getText();
	// An empty selection is left unchanged.
	if(fin>debut)
	    Elargir(debut,fin,text);
	else if(debut>fin)
	    Elargir(fin,debut,text);
	}
    }


    public void Elargir(int deb,int fin,String text){


	try{
	    if(System.getProperty("os.name").startsWith("Windows"))
		text =text.replaceAll("\\n","");
	    Pattern lp=Pattern.compile("\\s[,.]*");
	    Pattern rp=Pattern.compile("[,.]*\\s");
	    // The ends move out to word boundaries. fin goes to the first whitespace at or after
	    // fin-1, stopping before any commas or periods in front of it. deb goes just past the
	    // nearest whitespace at or before deb, found by searching the reversed text. In "the cat
	    // sat" with selection 5-6, lm starts at reversed index 11-5-1=5 and hits the space at
	    // reversed 7, so deb=11-7=4. rm finds the space at 7, so fin=7 and "cat" is selected.
	    Matcher rm=rp.matcher(text);
	    ReverseCharSequence reversedText= new ReverseCharSequence(text);
	    Matcher lm=lp.matcher(reversedText);

	    boolean rmatch=rm.find(fin-1);
	    if(rmatch)
		fin=rm.start();
	    else
		fin=text.length();
	    // With no whitespace on a side, that end goes to the start or the end of the text.
	    boolean lmatch=lm.find(text.length()-deb-1);
	    if(lmatch)
		deb=text.length()-lm.start();
	    else
		deb=0;
	}

	catch(Exception e){}
	_editor.select(deb,fin);
    }


    public void ApplyAnnotation(){
	setCurrentDocuments();

        int start=_textEditor.getDebSelect();
	int end=_textEditor.getFinSelect();

	Vector vTagCourantChild=new Vector();
	vTagCourantChild=_annotTree.
	    searchNodeInPosition(_annotTree,_annotTree.getRacine(),start,end);

	if(vTagCourantChild==null || vTagCourantChild.size()==0){
	}

	else if(vTagCourantChild.size()==1)
	    _textEditor.
		repaintAnnot((Annotation)(((Node)vTagCourantChild.get(0))).getInfo());

	else{
	    // With several overlapping nodes, only the first node and what getAllNode reaches from it
	    // are repainted.
	    AnnotationTree underTree=new AnnotationTree();
	    underTree.setRacine((Node)vTagCourantChild.get(0));
	    _textEditor.repaintAllAnnot(underTree);
	}

    }

    /**
     * Méthode appelée quand une nouvelle annotation est definie
     */
    public Runnable repaintAnnot(Annotation annot){
	_annotTree=_cadixeDocuments.getAnnotationTree();
	long start=System.currentTimeMillis();
	Tag tag=annot.getTag();
	int debut=annot.getDebut();
	int fin=annot.getFin();
        setAttributeSet(tag,debut,fin);
	return null;
    }

    public Runnable repaintAllAnnot(AnnotationTree annotTree){
	Vector vAllAnnot=new Vector();
	if(annotTree!=null){
	    vAllAnnot=annotTree.getAllNode(annotTree,annotTree.getRacine(),vAllAnnot);
	    if(vAllAnnot==null || vAllAnnot.size()==0){

		// An empty tree leaves the whole text with an empty attribute set.
		getStyledDocument()
		    .setAttributeSet(new SimpleAttributeSet(),0,
				     getStyledDocument().getLength());
		return null;
	    }
	    else{

		for(int i=0;i<vAllAnnot.size();i++){
		    Annotation annot=(Annotation)(((Node)vAllAnnot.get(i)).getInfo());
		    Tag tag = annot.getTag();
		    int start=annot.getDebut();
		    int end=annot.getFin();
		    setAttributeSet(tag,start,end);
		}

	    }
	}
	return null;
    }


    /**
     * Surlignage d'un texte sélectionné
     */
    public void surlignText(int selectStart,int selectEnd){
	highlight(_editor,selectStart,selectEnd);

    }


    public void highlight(JTextPane editor, int selectStart,int selectEnd) {
	// Only one editor highlight exists at a time, because the previous one is removed before
	// adding.
	removeHighlights(editor);

	try {
	    Highlighter hilite = editor.getHighlighter();
	    Document doc = editor.getDocument();
	    String text = doc.getText(0, doc.getLength());
	    int pos = 0;

	    hilite.addHighlight(selectStart,selectEnd,myHighlightPainter);
	    _editor.getSelectedText();

	    ////========================POSITION DU CARET =====================///////////
	    int bb;

	    bb=getCaretPosition();

		 if(getCaretPosition()==selectStart){

		     _editor.setCaretPosition(selectEnd); }

		 else if(getCaretPosition()==selectEnd) {
		     _editor.setCaretPosition(selectStart);
		 }

		 else { _editor.setCaretPosition(selectStart); }

		 getCaretPosition();
	    ///set the focus in the editor
	    	_editor.requestFocus();
		getCaretPosition();
		////sauvegarde des positions de debut et fin de selection
		_debSelect=selectStart;
		_finSelect=selectEnd;

		// Whatever the caret moves above did, the selection ends up exactly
		// selectStart..selectEnd, which are also cached.
		_editor.setSelectionStart(_debSelect);
		_editor.setSelectionEnd(_finSelect);

	}
	catch (BadLocationException e) {}

    }
    public void removeHighlights(JTextPane editor) {
	Highlighter hilite;
	hilite = editor.getHighlighter();
	Highlighter.Highlight[] hilites = hilite.getHighlights();
    	for (int i=0; i<hilites.length; i++) {
	    // Only highlights made with MyHighlightPainter are removed; the selection and other
	    // painters stay.
	    if (hilites[i].getPainter() instanceof MyHighlightPainter) {
		hilite.removeHighlight(hilites[i]);
	    }
	}
    }

    /**
     * Painter marquant les surlignages ajoutés par l'éditeur
     *
     */
    static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
	final CadixeTextEditor owner;
	public MyHighlightPainter(CadixeTextEditor editor,Color color){
	    super(color);
	    owner=editor;
	}

    }
    /**
     * Effacement du texte sans utiliser setText()
     *
     */
    public void removeText(int pos,int lg){
	try{
	    _document.remove(pos,lg);
	}
	catch(BadLocationException e){

        }
    }

    /**
     * Sets the Tag's attribute on a part of the file
     *
     * @param t the tag whose attribute is set
     * @param debut defining the part of the text where we set the attribute
     * @param fin defining the part of the text where we set the attribute
     *
     */
    public boolean setAttributeSet(Tag t,int debut,int fin){
        return getStyledDocument().setAttributeSet(t.getAttribut(),debut,fin);
    }


    /**
     * Returns the StyledDocument of the current file
     */
    public CadixeDefaultDocument getStyledDocument(){
	return (CadixeDefaultDocument)_editor.getStyledDocument() ;
    }

    /**
     * Returns the text of the current file in the editor
     */
    public String getDocument(){
	try{
	    CadixeDefaultDocument d=getStyledDocument();
	    // A missing document or a failed read yields an empty string, never null.
	    if(d==null) return "";
	    else{
		return d.getText(0,d.getLength());
	    }
        }
	catch(Exception b){
	    EditorDebug.msg(b.getMessage());
	    return new String("");
	}

    }

    /**
     * Select le Texte dans le document JTextPane
     */
    public void selectText(int debut, int fin){
	_editor.select(debut,fin);
    }
    public String getText(int debut,int fin){
	try{
	    // The second argument is a length, not an end offset: getText(10, 5) returns the five
	    // characters from offset 10. A bad range returns null.
	    return _editor.getText(debut,fin);
	}
	catch(Exception e){
	    EditorDebug.msg(e.getMessage());
	    return null;
	}
    }


    /**
     * Retourne le texte selectionné
     */
    public String getSelectedText(){
	try{
        return _editor.getSelectedText();
	}
	catch(Exception e){
	    EditorDebug.msg(e.getMessage());
	    return null;
	}
    }

    /**
     * Retourne la position du caret
     */
    public int getCaretPosition(){
        return _editor.getCaretPosition();
    }

    /**
     * Sets the position of the caret
     */
    public void setCaretPosition(int offset){
        _editor.setCaretPosition(offset);
    }

    /**
     * Put the focus on the editor
     */
    public void getFocus(){
        _editor.requestFocus();
    }

    /**
     * Insert the String in the JTextPane
     */
    public void insertText(int offset, String text){
	CadixeDefaultDocument d=getStyledDocument();

        try{
            d.insertString(offset,text,new SimpleAttributeSet());
        }
        catch (Exception ex){
	    EditorDebug.msg(ex.getMessage());
        }

    }

    /**
     * Method that loads the contents of a file
     * in the editor
     */
    public synchronized void load1(File fChoosen) throws IOException {
	EditorDebug.msg("Dans load1 file");
        FileReader in = new FileReader(fChoosen);
	EditorDebug.msg("avant load reader");
        load(in);
    }

    public synchronized void load(Reader in) throws IOException {
	// Reads in chunks of 32K chars until read returns -1.
	char[] buff=new char[1024*32];
	int nb=0;
	String result=new String();
	boolean out=true;
	_editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	try{
		while(out){
		    // Lecture
		    nb=in.read(buff);
		    if(nb==-1) out=false;
		    else{
			result+=new String(buff,0,nb);

		    }
		}
		setDocument(result);

		// _annotTree must already be set, by focus, setAnnotationTree or setCurrentDocuments, before
		// this line runs. The root tag's attributes then cover the whole loaded text.
		Tag rootTag=((Annotation)_annotTree.getRacine().getInfo()).getTag();

		setAttributeSet(rootTag,0,_document.getLength());

	}finally{
	    in.close();
	    _editor.setCursor(Cursor.getDefaultCursor());
	}
    }


    /**
     * Set the String file in the JTextPane
     */
    public void setDocument(String df){
	try{
	    CadixeDefaultDocument d=getStyledDocument();
	    // The old text is cleared, then the new text is inserted with empty attributes. Failures
	    // are only logged.
	    d.remove(0,d.getLength());
	    d.insertString(0,df,new SimpleAttributeSet());
	    _editor.setCaretPosition(0);
	    _editor.requestFocus();
	}
        catch (Exception ex){
	    EditorDebug.msg(ex.getMessage());
        }
    }

    public void setCurrentDocuments(){
	_annotTree=_master.getAnnotationTree();
	_textEditor=_master.getCurrentEditor();
    }



    /**
     * Classe créant une nouvelle vue de texte et la position de chaque view
     * relativement à sa structure
     */
    static class MyEditorKit extends StyledEditorKit implements ViewFactory {
	final CadixeTextEditor owner;
	MyEditorKit(CadixeTextEditor editor){
	    owner=editor;
	}

	public ViewFactory getViewFactory() {
	    return this;
	}

	public View create(Element elem) {

	    String kind = elem.getName();
	    if (kind != null) {
		if (kind.equals("content")) {
		    try{
			// If the label view cannot be built, the catch falls through to the plain LabelView at
			// the end.
			return new JaggedLabelView(owner,elem);
		    }catch(BadLocationException e){

		    }
		} else if (kind.equals("paragraph")) {
		    // paragraphCourant is overwritten by every paragraph view created, so it holds the
		    // most recently built one, which drawShape receives.
		    return  owner.paragraphCourant = new MyParagraphView(owner,elem);
		} else if (kind.equals("section")) {
		    // A ScaledView on the section element applies the zoom to every paragraph below it.
		    return new ScaledView(owner,elem,View.Y_AXIS);
		} else if (kind.equals("component")) {
		    return new ComponentView(elem);
		} else if (kind.equals("icon")) {
		    return new IconView(elem);
		}
		// Default to text display.
	    }
	    return new LabelView(elem);
	}
    }

        /**
     * View scaling its content by the document's zoom factor.
     */
    static class ScaledView extends BoxView {
	final CadixeTextEditor owner;
	public ScaledView(CadixeTextEditor editor,Element elem, int axis){
	    super(elem, axis);
	    owner=editor;
	}

	/**
	 * Return zoom factor for the associated document.
	 *
	 * @return return scale factor of zooming.  Original size is represented by 1.0
	 */
	public double getZoomFactor()
	{
            // The property must hold a Double. When it is absent the view is drawn at 1.0.
            Double scale = (Double) getDocument().getProperty("ZOOM_FACTOR");
            if (scale != null)
		return scale.doubleValue();
	    else
		return 1.0;
        }

        public void paint(Graphics g, Shape allocation)
        {
            Graphics2D g2d = (Graphics2D) g;
            // Fractional metrics keep glyph advances unrounded, so text scaled by a non-integer
            // zoom keeps its proportions.
            g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            double zoomFactor = getZoomFactor();

            // The transform is restored so painting outside this view is not scaled.
            AffineTransform old = g2d.getTransform();
            g2d.scale(zoomFactor, zoomFactor);
            super.paint(g2d, allocation);
            g2d.setTransform(old);
        }

        public float getMinimumSpan(int axis)
        {
            float f = super.getMinimumSpan(axis);
            f = (float)(f * getZoomFactor());
            return f;
        }

        public float getMaximumSpan(int axis)
        {
            float f = super.getMaximumSpan(axis);
            f = (float)(f * getZoomFactor());
            return f;
        }

        public float getPreferredSpan(int axis)
        {
            float f = super.getPreferredSpan(axis);
            f = (float)(f * getZoomFactor());
            return f;
        }

        protected void layout(int width, int height)
        {
            // Layout runs in unscaled units. At zoom 2.0, 800 px of available width lays text out
            // as if 400 px wide, and paint scales it back to 800.
            super.layout(new Double(width / getZoomFactor()).intValue(),
                               new Double(height * getZoomFactor()).intValue());
        }

        public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
        {
            double zoomFactor = getZoomFactor();
            Rectangle alloc = a.getBounds();
            Shape s = super.modelToView(pos, alloc, b);
            alloc = s.getBounds();
            // Positions come from the unscaled layout and are scaled up here. viewToModel below
            // does the inverse, and the two must stay symmetric for caret placement and mouse hits
            // to agree.
            alloc.x = (int)(alloc.x * zoomFactor);
            alloc.y = (int)(alloc.y * zoomFactor);
            alloc.width = (int)(alloc.width * zoomFactor);
            alloc.height = (int)(alloc.height * zoomFactor);
            return alloc;
        }

        public int viewToModel(float x, float y, Shape a, Position.Bias[] bias)
        {
            double zoomFactor = getZoomFactor();
            Rectangle alloc = a.getBounds();
            // Screen points are divided by the zoom first: at 1.5, x=300 maps to 200 in layout
            // units.
            x = (float)(x / zoomFactor);
            y = (float)(y / zoomFactor);
            alloc.x = (int)(alloc.x / zoomFactor);
            alloc.y = (int)(alloc.y / zoomFactor);
            alloc.width = (int)(alloc.width / zoomFactor);
            alloc.height = (int)(alloc.height / zoomFactor);
            return super.viewToModel(x, y, alloc, bias);
        }
    }


    static class MyParagraphView extends ParagraphView {

        public short NUMBERS_WIDTH;
        int lineNumber;
        int lineHeight;
        Rectangle rect;
	final CadixeTextEditor owner;

        public MyParagraphView(CadixeTextEditor editor,Element e) {
            super(e);
	    owner=editor;
            NUMBERS_WIDTH=25;
            short top = 0;
            short left = 0;
            short bottom = 0;
            short right = 0;
        }
        /**
         * Find out the current spacing factor.
         * This factor will be extracted from the document's property.
         *
         * @return Spacing factor we seek. Default returned is 1.

         */
        public int getSpacingFactor()
        {
            // The property must hold an Integer. Without it, rows are still spaced by 1 px.
            Integer spacing = (Integer) getDocument().getProperty("SPACING_FACTOR");
            if (spacing != null)
                return spacing.intValue();
            else
                return 1;
        }
        /**
         * Paints the child and remembers its line index and bounds.
         *
         * @param g The component graphic preference
         * @param r The rectangle in which we want to paint
         * @param index The index of the child

         */
        public void paintChild(Graphics g, Rectangle r, int index){
	    // Only the most recently painted row is remembered in lineNumber, lineHeight and rect.
	    super.paintChild(g,r,index);
            lineHeight=(int) r.getBounds().getHeight();
            lineNumber=index;
	    rect=r;

        }
        public int getLineNumber(){
            return lineNumber;
        }


        /**
         * This method is redefined to add spacing line by line.
         *
         * @param targetSpan The span given to the view (width)
         * @param axis The axis in which we want
         * @param offsets Prefered (tricky) positions held by the layout
         * @param spans Actuals spans in which we want to render each.
         */
        protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
        {
	    super.layoutMajorAxis(targetSpan,axis,offsets,spans);
            if (axis == View.Y_AXIS)
            {
                // Then apply the spacing
                int shift = 0;
                // Each row is pushed down by the spacing of all rows above it and grown by one
                // spacing. With spacing 2 and rows of 15, offsets 0,15,30 become 0,17,34 and each
                // span becomes 17. getPreferredSpan and getMinimumSpan add spacing times the row
                // count so the parent reserves this height, and all three must change together.
                for (int i = 0; i < offsets.length; i++)
                {
                    offsets[i] += shift;
                    shift += getSpacingFactor();
                }
                for (int i = 0; i < spans.length; i++)
                    spans[i] += getSpacingFactor();
            }
        }
        /**
         * This method has to be redefined to take account of spacing.
         *
         * @param axis The desired axis.
         * @return Size we want.
         */
        public float getPreferredSpan(int axis)
        {
            float span = super.getPreferredSpan(axis);
            if (axis == View.Y_AXIS)
                span += getSpacingFactor() * getViewCount();
            return span;
        }
        /**
         * This method has to be redefined to take account of spacing.
         *
         * @param axis The desired axis.
         * @return Minimum span we need.
         */
        public float getMinimumSpan(int axis)
        {
            float span = super.getMinimumSpan(axis);
            if (axis == View.Y_AXIS)
                span += getSpacingFactor() * getViewCount();
            return span;

        }
    }


    /**
     * Classe utilisée pour peindre et dessiner les Shape
     */
    static class JaggedLabelView extends LabelView {

	String chaine;
	boolean nobr;
	Object shape;
	private AnnotationTree annotTree;
	final CadixeTextEditor owner;

        public JaggedLabelView(CadixeTextEditor editor,Element elem) throws BadLocationException {
            super(elem);
	    owner=editor;
	    this.chaine=null;
	    this.nobr=false;
	    this.shape="";

        }

	public void paint(Graphics g, Shape allocation) {
	    // Text is painted first and the shapes over it. Any failure in the shapes is dropped so
	    // the text still shows.
	    super.paint(g,allocation);
	    try{
		paintJaggedLine(g,allocation);
	    }
	    catch(Exception e){

	    }

	}

        public void paintJaggedLine(Graphics g,Shape a) throws BadLocationException {


	    try{
		Graphics2D g2 = (Graphics2D) g;
		drawShape(g2,a,owner.paragraphCourant);
	    }
	    catch(IllegalAccessException e){
		EditorDebug.msg(e.getMessage());
	    }

	}



	public void drawShape(Graphics2D g,Shape a,MyParagraphView p)throws BadLocationException,
	IllegalArgumentException, IllegalAccessException{
	    int begShape = this.getStartOffset();
	    int endShape = this.getEndOffset();
	    // The tree is read from the owner on every paint, so a new tree shows on the next repaint.
	    annotTree=owner._annotTree;
	    if(owner._annotTree==null){
	  }
	    else{

		Vector vAnnot=new Vector();
		// Collects the annotations for this fragment's offset range.
		vAnnot=owner._annotTree.getAllNodeInPos(owner._annotTree, owner._annotTree.getRacine(), begShape,endShape,vAnnot);
		if(vAnnot==null || vAnnot.size()==0){
		}
		else{
		    try{
			for(int i=0;i<vAnnot.size();i++){
			    Rectangle2D begResult=null;
			    Rectangle2D endResult=null;
			    Tag tag=((Annotation)((Node)vAnnot.get(i)).getInfo()).getTag();
			    int begAnnot=(((Annotation) ((Node)vAnnot.get(i)).getInfo()).getDebut());
			    int endAnnot=(((Annotation) ((Node)vAnnot.get(i)).getInfo()).getFin());

			    ///////Coordonnees du debut de la shape et de la fin ///////////////
			    Rectangle rectDebShape=this.modelToView (begShape, a, Position.Bias.Forward).getBounds();
			    // Backward bias at the end offset places the rectangle after the fragment's last
			    // character.
			    Rectangle rectEndShape=this.modelToView (endShape, a, Position.Bias.Backward).getBounds();
			    int yds=(int) rectDebShape.getBounds().getY();
			    int heightds=(int)rectDebShape.getBounds().getHeight();
			    int xds=(int) rectDebShape.getBounds().getX();
			    int widthds=(int)rectDebShape.getBounds().getWidth();

			    int yfs=(int) rectEndShape.getBounds().getY();
			    int heightfs=(int)rectEndShape.getBounds().getHeight();
			    int xfs=(int) rectEndShape.getBounds().getX();
			    int widthfs=(int)rectEndShape.getBounds().getWidth();

			    ///////fin Coordonnees du debut de la shape et de la fin ///////////////
			    Object objShape=tag.getStyle().getAttributes().getAttribute("border-shape");

			    try {
				if(objShape != null){
				    // The attribute value only names the shape class. A fresh instance is created
				    // for every annotation on every paint, so that class needs an accessible
				    // no-argument constructor.
				    InterfaceShape shape=(InterfaceShape)objShape.getClass().newInstance();
				    ///////GET RECTANGLE BEGIN //////////
				    if(begAnnot==begShape)
					begResult=rectDebShape;
				    else if(begAnnot<begShape ){

					// An annotation that starts before this fragment gets a rectangle reaching 50
					// px left of the editor's x, and one that ends after it is widened by 50 px to
					// the right. The clip below cuts these extensions at the fragment's edge, so a
					// shape spanning several fragments shows no closing side where it continues.
					begResult= new Rectangle(owner._editor.getX()-50,yds,widthds,heightfs);

				    }


				    //////GET RECTANGLE END ///////////
				    if(endAnnot==endShape)
					endResult=rectEndShape;
				    else if (endAnnot>endShape)
					endResult= new Rectangle(xfs,yfs,widthfs+50,heightfs);


				    //////GET THE UNION AND DRAW A SHAPE UNDER THE UNION /////
				    Rectangle2D sh=begResult.createUnion(endResult);

				    Shape oldClip=g.getClip();
				    // Clipping to this fragment's allocation makes each fragment paint only its
				    // own slice of the shape; the previous clip is put back afterwards.
				    g.setClip(a);
				    Color c=this.getBackground();
				    shape.paintShape(g,(int)sh.getBounds().getX(),(int)sh.getBounds().getY(),(int)sh.getBounds().getWidth(),(int)sh.getBounds().getHeight(),tag);
				    g.setClip(oldClip);
				}
			    }

			    catch(Exception e){
				EditorDebug.msg("erreur lors du dessin de la shape ");
				EditorDebug.msg(e.getMessage());
			    }

			}
		    }
		    catch(Exception e){
			EditorDebug.msg("erreur dans drawShape :: objShape == ");
			EditorDebug.msg(e.getLocalizedMessage()+" \n"+e.getMessage());
		    }
		}
	    }
	}


	public int getNumberOfParagraph(int caretPosition){
	    return owner._document.getNumberOfParagraph(caretPosition);
	}
    }

    public void adjustmentValueChanged(AdjustmentEvent arg0){
    }

    public static class LineNumberView extends JComponent
{



	private final Color BORDER_COLOR = Color.GRAY;
	private static final int WIDTH_TEMPLATE = 99999;
	private static final int MARGIN = 5;

	private FontMetrics viewFontMetrics;
	private int maxNumberWidth;
	private int componentWidth;

	private int textTopInset;
	private int textFontAscent;
	private int textFontHeight;
	final CadixeTextEditor owner;
	/**
	* Gets the text area
	*/
	private JTextComponent text;
	/**
	* Cache of line sizes (y and heights).
	*/
	private SizeSequence sizes;
	/**
	* State flags.
	*/
	private int startLine=0;
	private boolean structureChanged=true;




	public LineNumberView(CadixeTextEditor editor,JTextComponent text)
	{
	    owner=editor;
	    // A null text component is rejected before any listener is registered.
	    if(text==null)
		throw new IllegalArgumentException("Textarea "+"cannot be null");

	this.text = text;


	updateCachedMetrics();

	UpdateHandler handler = new UpdateHandler(this);

	text.getDocument().addDocumentListener(handler);
	text.addPropertyChangeListener(handler);
	text.addComponentListener(handler);
	setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, BORDER_COLOR));
	}

	/**
	* Notifies the view that a modification in the text area has occurred
	* below of the line from which the update must be done. For removals,
	* startLine is the first line before the removed line(so in case
	* lines have been merged, it needs revalidation). If
	* structureChanged is true, then one or more lines has been
	* removed/added.
	*
	* @param startLine the first line starting from where to revalidate
	* @param structureChanged true when a line has been added or removed,
	* false otherwise
	*/
	private void viewChanged(int startLine, boolean structureChanged) {
	this.startLine = startLine;
	this.structureChanged = structureChanged;
	revalidate();
	repaint();
	}

	/**
	 * Pending work is encoded in startLine, where -1 means nothing to do. A structural change
	 * rebuilds the whole sequence; otherwise only startLine is measured again. The initial values
	 * (0, true) make the first paint build it.
	 */
	private void updateSizes() {
	if (startLine < 0) {
	return; // no items changed
	    }
	    if (structureChanged) {
		int count = getAdjustedLineCount();
	sizes = new SizeSequence(count);
	for (int i=0; i < count; i++) {
	    sizes.setSize(i, getLineHeight(i));
	}
	structureChanged = false;
	}
	else {
	// just update the start line
	sizes.setSize(startLine, getLineHeight(startLine));
	}
	startLine = -1;
	}

	/**
	* Calculates the real line count for the given text area.
	*
	* @return the real line count
	*/
	private int getAdjustedLineCount() {
	Element map = text.getDocument().getDefaultRootElement();
	int n = map.getElementCount();
	// if the last element is a blank line (length == 1), then
	// subtract one from the number of lines. However, if length == 0
	// we are at the end of the document, so the count is complete.
	Element lastLine = map.getElement(n-1);
	// Example: "ab\n" has two elements, and the second holds only the implicit final newline
	// (length 1), so the count is 1. "ab" has one element of length 3, so it stays 1.
	if (lastLine.getEndOffset() - lastLine.getStartOffset() > 1) {
	return n; // do not adjust
	}
	return n-1; // last line is blank, so remove from count
	}

	/**
	* Calculates the real height of the given line.
	*
	* @param index the line index, 0-indexed
	* @return the height
	*/
	private int getLineHeight(int index) {
	// sizes.getPosition(index) is the sum of the heights already set for earlier lines, so the
	// rebuild in updateSizes must fill lines in ascending order. The height runs from that top to
	// the bottom of the line's last character, so a wrapped paragraph counts all its rows: with
	// top 0 and the last character at y=32 with height 16, the height is 48.
	int lastPos = sizes.getPosition(index)+textTopInset;
	int height = textFontHeight;

	try{
	    Element map = ((CadixeDefaultDocument)text.getDocument()).getDefaultRootElement();

	    if(map !=null){
		int begin =map.getElement(index).getEndOffset();

		// endOffset-1 is the paragraph's closing newline, which sits on its last visual row.
		int lastChar=map.getElement(index).getEndOffset()-1;
		Rectangle r=text.modelToView(lastChar);


		height=(r.y-lastPos)+r.height;
	    }

	}
	catch(BadLocationException ex){
	    System.out.println("erreur getheightline");
	    ex.printStackTrace();
	}
	return height;
	}

	/**
	* Updates font metrics and other cached information from the
	* text area.
	*/
	private void updateCachedMetrics() {
	Font textFont = text.getFont();
	FontMetrics fm = getFontMetrics(textFont);
	textFontHeight = fm.getHeight();
	textFontAscent = fm.getAscent();
	textTopInset = text.getInsets().top;

	Font viewFont = getFont();
	boolean changed = false;
	if (viewFont == null) {
	viewFont = UIManager.getFont("Label.font");
	changed = true;
	}
	// The number font is never larger than the text font, so numbers fit within line heights.
	if(viewFont.getSize() > textFont.getSize()) {
	// use same font but derive the size
	viewFont = viewFont.deriveFont(textFont.getSize2D());
	changed = true;
	}
	viewFontMetrics = getFontMetrics(viewFont);
	// The column is as wide as "99999", five digits, plus MARGIN on each side.
	maxNumberWidth =viewFontMetrics.stringWidth(String.valueOf(WIDTH_TEMPLATE));
	componentWidth = MARGIN*2 + maxNumberWidth;
	if (changed) { // ensure known font was set.
	super.setFont(viewFont);
	}
	}

	public Dimension getPreferredSize() {
	return new Dimension(componentWidth, text.getHeight());
	}

	public void setFont(Font f) {
	super.setFont(f);
	updateCachedMetrics();
	}

	public void paintComponent(Graphics g) {

	updateSizes();

	Rectangle clip = g.getClipBounds();

	g.setColor(getBackground());
	g.fillRect(clip.x, clip.y, clip.width, clip.height);

	g.setColor(getForeground());
	int base = clip.y - textTopInset;
	// getIndex maps a y offset to the line covering it, so only lines crossing the clip are drawn.
	// The numbers shown are 1-based.
	int first = sizes.getIndex(base);
	int last = sizes.getIndex(base + clip.height);

	String number ="";
	for (int i=first; i<=last; i++) {
	number=String.valueOf(i+1);
	// Right-aligns each number in the column. With 7 px digits the template is 35 px wide, so "42"
	// starts at 5 + 35 - 14 = 26.
	int x = MARGIN + maxNumberWidth -
	viewFontMetrics.stringWidth(number);
	int y = sizes.getPosition(i) + textFontAscent + textTopInset;
	g.drawString(number, x, y);
	}
	}


	static class UpdateHandler extends ComponentAdapter
	implements PropertyChangeListener, DocumentListener
	{
	final LineNumberView view;
		UpdateHandler(LineNumberView view) {
	this.view = view;
	}

	public void componentResized(ComponentEvent evt)
	{
	// A resize changes wrapping, so every line height is recomputed.
	view.viewChanged(0, true);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
	Object oldValue = evt.getOldValue();
	Object newValue = evt.getNewValue();
	String propertyName = evt.getPropertyName();

	if ("document".equals(propertyName))
	{
	// Moves the document listener when the text component's document is replaced, so edits in the
	// new document keep updating the numbers.
	if (oldValue != null && oldValue instanceof Document)
	{
	((Document) oldValue).removeDocumentListener(this);
	}

	if (newValue != null && newValue instanceof Document)
	{
	((Document) newValue).addDocumentListener(this);
	}
	}

	// invalidate sizes
	view.updateCachedMetrics();
	// Any other property change, such as font or border, also refreshes the metrics and forces a
	// full rebuild.
	view.viewChanged(0, true);
	}

	public void insertUpdate(DocumentEvent evt)
	{
	update(evt);
	}

	public void removeUpdate(DocumentEvent evt)
	{
	update(evt);
	}

	public void changedUpdate(DocumentEvent evt)
	{
	}

	private void update(DocumentEvent evt) {
	Element map = view.text.getDocument().getDefaultRootElement();
	// The line is where the edit begins. ec is non-null only when paragraphs were added or
	// removed, and that triggers a full rebuild.
	int line = map.getElementIndex(evt.getOffset());
	DocumentEvent.ElementChange ec = evt.getChange(map);
	view.viewChanged(line, ec != null);
	}
	}
	}


static class LineView extends ParagraphView{

	int tabBase;
	int heightLine;
	final CadixeTextEditor owner;
	public LineView(CadixeTextEditor editor,Element elem){
	super(elem);
	owner=editor;
	}

	public boolean isVisible(){
	return true;
	}
	/**
	* Remembers the given height, prints the layout size and lays out
	* the paragraph one pixel narrower than given.
	*
	* @param width the width given to the view
	* @param height the height given to the view
	*/
	protected void layout(int width, int height) {
	heightLine = height;

	int i = Integer.MIN_VALUE;
	System.out.println(" width == "+width);
	System.out.println(" height == "+height);

	super.layout(width-1,height);
	}


	public int getHeight(){
	return heightLine;
	}
}

}
