package tools;

import dtd.CadixeDTD;

import gnu.regexp.RE;

import ihm.CadixeFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

import option.Preferences;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import style.StyleCollection;
import style.StyleSheet;

import tag.Annotation;
import tag.Tag;

import tree.AnnotationTree;
import tree.Node;

import utils.EditorDebug;
import utils.EditorUtils;

/**<b>CadixeGestFile.java</b><br>
 * Classe responsable de la gestion des fichiers XML utilisés par Cadixe
 * (arborescence, DTD et fichiers style, ...)
 */
public class CadixeGestFile extends DefaultHandler
implements CadixeConstants, LexicalHandler
{	
	/**
	 * SAX handler for a whole file load. Parsing collects the document text and every start and
	 * end tag with its character offset, then lectDataXML turns matched pairs into annotations.
	 * One instance holds the state of the last parse only.
	 */
	protected CadixeFrame _master;
	protected Preferences _pref;
	protected CadixeDTD _cadixeDTD;
	protected AnnotationTree _annotTree;
	private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	protected String _defaultDTD = null, _nameDTD=null;
	protected String _defaultRules;	
	protected Vector _vDefaultStyle;
	protected Vector _vectTag;
	protected StyleCollection _collecStyle;
	private String _document;
	private boolean _bNoDTD=false;
	private String _file;

	/**
	 * One SAX tag event. bDebut is true for a start tag. _place is the length of the collected
	 * text when the event arrived, so a start and its end bound the element's text.
	 */
	public class CoupleAttributTag{
		String _name;
		boolean bDebut;
		Attributes _attributes;
		int _place;
	
		public String toString(){
			return new String(_name+"("+bDebut+ " emplacement:"+_place+")");
		}
		
		public CoupleAttributTag(String name,boolean debut){
			_name=new String(name);
			bDebut=debut;
		}
		
		public CoupleAttributTag(String name,boolean debut,int place){
			_name=new String(name);
			bDebut=debut;
			_place=place;
		}
		
		public CoupleAttributTag(String name,Attributes attr,boolean debut,int place){
			this(name,debut,place);
			_attributes=attr;
		}
		
		public CoupleAttributTag(String name,Attributes attr){
			_name=new String(name);
			_attributes=attr;
		}
	}

	/**
	   * Constructeur
	   * @param master Reference classe CadixeFrame
	 */
	public CadixeGestFile(CadixeFrame master)
	{
		_master = master;
	}
	
	
	public CadixeGestFile() {
		super();
	}


	/**
		 * Lecture du fichier de propriétés
	   * @param String nom du fichier de propriétés
	 */
	public void readProperties(String file)
	{
		// Any failure while loading the preferences shows an error dialog and ends the program
		// with exit status 0.
		try
		{
			System.out.println("Lecture du fichier de configuration");
			File fPref=new File(file);
			_pref = new Preferences();
			_pref.getPreferences(fPref.getParent());
			System.out.println("Fin Lecture du fichier de configuration");
		}
		catch(Exception e)
		{
			MessageFormat msg=new MessageFormat(Resources.getString("err","file.properties.cantopen2"));
			String msgFileErr[]=new String[1];
			msgFileErr[0]=file;
			String msgFile=msg.format(msgFileErr);
			JOptionPane.showMessageDialog(null,
					Resources.getString("err","file.properties.cantopen1")+msgFile,
					Resources.getString("err","file.properties.cantopen.t"),
			   JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

	}

	/**
	   * return pref.
	   * @return Preferences
	 */
	public Preferences getPreferences()
	{
		return _pref;
	}

	/**
	   * lecture du fichier style.
	   * @return _collecStyle
	 */
	public StyleCollection getStyleCollection()
	{
      return _collecStyle;
	}

	/**
	   * lecture du fichier xml.
	   * @return annotTree
	 */
	public AnnotationTree readXmlFile(String file, AnnotationTree annotTree,StyleCollection collecStyle,boolean bEntete)
	{
		try
		{
			System.out.println("Dans lecture xmlfile");
			// Recupere leur SAX parser
			SAXParser parser;

			InputSource source;

			// Reset before parsing, because comment() appends to this list during the parse.
			_collecStyle=collecStyle;
			_vDefaultStyle = new Vector();
			
			_file=file;

			System.out.println("File == "+_file);
			//-------------------------------------------------------------------------------
			// VALIDATION
			//-------------------------------------------------------------------------------
			parser = (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
			// Nothing is validated or fetched while parsing: neither the DTD grammar nor external
			// entities are loaded here. The DTD named in the DOCTYPE is read afterwards by
			// readDTD.
			parser.setFeature("http://xml.org/sax/features/validation", false);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			parser.setFeature("http://apache.org/xml/features/validation/schema", false);
			parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Keep reporting events after a fatal error, so a damaged file still yields the tags
			// read so far.
			parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error", true);
			// Without this registration, startDTD and comment are never called, and the DTD path
			// and the style sheet comments are lost.
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", this);
			
			parser.setContentHandler(this);

			File f=utils.EditorUtils.createNewFile(_file,EditorSettings.CADIXE_PATH);
			source = new InputSource(new FileReader(f));
			System.out.println("DANS GEST FILE :: APRES INPUT SOURCE");
			try{
			// Parse du document
				parser.parse(source);
			}catch(Exception e){
				EditorDebug.msg("Erreur lors du parsing du fichier XMLlllllll : "+e.getMessage());
				JOptionPane.showMessageDialog(null,
											  Resources.getString("err","fileXML.conf.cantopen"),
											  Resources.getString("err","fileXML.conf.cantopen.t"),
											  JOptionPane.ERROR_MESSAGE);
			}

			// The DTD is read only after parsing, because its path comes from startDTD.
			// lectDataXML below needs _cadixeDTD, so when bEntete is false it uses the DTD left by
			// an earlier call.
			if(bEntete)
			{
				//Lecture de la dtd 
				readDTD(_defaultDTD);

				//Si le fichier xml n'a pas de style on le cree
				if(_vDefaultStyle.size()==0 && (_file.endsWith(".xml") || _file.endsWith(".XML")))
				{	
					// Default style path from the DTD file name minus its four-character
					// extension: "doc.dtd" gives <resources>/styles/doc.css.
					String strNameStyle=_master.getPreferences().getDefaultFolderRes()+
					EditorSettings.FILESEP+"styles"+EditorSettings.FILESEP+_nameDTD.substring(0,_nameDTD.length()-4)+
					"."+"css";
					
					File fileNameStyle=utils.EditorUtils.createNewFile(strNameStyle,EditorSettings.CADIXE_PATH);
					// If the styles folder is missing, the folder and an empty css file are
					// created and an empty sheet is added directly. Otherwise the path is queued,
					// and readStyle reads it or creates it empty.
					if (!fileNameStyle.getParentFile().exists()){
						fileNameStyle.getParentFile().mkdirs(); 
						
						OutputStream out=new FileOutputStream(fileNameStyle);
					
						out.close();
						
						StyleSheet _stSheet=new StyleSheet(_nameDTD.substring(0,_nameDTD.length()-4));
						_collecStyle.add(_stSheet);
					}else{
						_vDefaultStyle.add(strNameStyle);
					}
				}
				
				//Lecture des fichiers de style
				for(int i=0;i<_vDefaultStyle.size();i++)
				{
					readStyle((String)_vDefaultStyle.get(i));
				}
			}

			lectDataXML(annotTree);
			return annotTree;			
		}
		catch(Exception exception)
		{
			// Any other failure returns null instead of the tree.
			System.out.println(exception.getMessage());
			return null;
		}
	}

	/**
	 * lecture du fichier DTD.
	 * @param DTDFile
	 */
	public void readDTD(String DTDFile)
	{
		try{
			System.out.println("Lecture de la DTD");
			// A new CadixeDTD replaces the previous one even when the file does not exist. An
			// exception, as a DTD that fails to parse or a null path, raises the getNoDTD flag.
			_cadixeDTD = new CadixeDTD();
			_bNoDTD=false;
			File f=utils.EditorUtils.createNewFile(DTDFile,EditorSettings.CADIXE_PATH);

			/*La DTD n'est lue que si le document XML en a une*/
			_nameDTD=f.getName();
			
			// A missing DTD file only raises the getNoDTD flag.
			if (f.exists()){
				_cadixeDTD.parseDTD(f);
			}else{
				_bNoDTD=true;	
			}
			
			System.out.println("Fin lecture de la DTD");
		}
		catch(Exception e){
			_bNoDTD=true;
		}
	}

	/**
	   * return CadixeDTD
	   * @return CadixeDTD
	 */
	public CadixeDTD getCadixeDTD()
	{
		return _cadixeDTD;
	}

	/**
	 * @return vrai si la DTD du document est introuvable
	 */
	public boolean getNoDTD(){
		return _bNoDTD;
	}
	
	/**
	   * Lecture d'un fichier sous forme de chaine
	   * @param File
	   * @return String
	 */
	public String getFileToString(File f)
	{
		// Reads a css file as one string. Comments are dropped, quoted strings lose their quote
		// marks, and tab, CR and LF are removed while spaces stay. Returns null after a dialog on
		// a read error.
		try{

			FileReader rd=new FileReader(f);
			StreamTokenizer st=new StreamTokenizer(rd);
			// Digits, '-' and '.' are word characters, not numbers, so sizes and colour codes are
			// copied as written: 1.5 is not cut to 1 nor #00ff00 to #0ff00.
			st.ordinaryChars('0','9');
			st.ordinaryChars('-','.');
			st.wordChars('0','9');
			st.wordChars('-','.');
			st.wordChars('_','_');
			st.eolIsSignificant(true);
			// Whitespace and control characters become ordinary tokens, so they are copied through
			// one by one; the replaceAll at the end strips tabs and line breaks.
			st.ordinaryChars(0,' ');
			st.slashSlashComments(true);
			st.slashStarComments(true);

			String strResult="";

			int token=st.nextToken();
			while(token!=StreamTokenizer.TT_EOF)
			{
				switch(token)
				{
					case StreamTokenizer.TT_EOF:
					case StreamTokenizer.TT_EOL:{
						break;
					}

					case StreamTokenizer.TT_NUMBER:{
						strResult+=(int)st.nval;
						break;
					}
					case StreamTokenizer.TT_WORD:{
						strResult+=st.sval;
						break;
					}
					case '\"':{
						strResult+=st.sval;
						break;
					}
					case '\'':{
						strResult+=st.sval;
						break;
					}

					default:{
						strResult+=(char)st.ttype;
						break;
					}
				}
				token=st.nextToken();
			}
			rd.close();

			strResult=strResult.replaceAll("[\t\r\n]","");
			return strResult;
		}catch(IOException e){
			JOptionPane.showMessageDialog(null,
					Resources.getString("err","")+
					Resources.getString("err",""),
					Resources.getString("err",""),
			   JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	   * lecture d'un fichier CSS.
	   * @param Style File name
	 */
	public void readStyle(String styleFileName)
	{
		try
		{
			// A missing css file is created empty, and no sheet is added for it.
			File f=utils.EditorUtils.createNewFile(styleFileName,EditorSettings.CADIXE_PATH);
			
			//on, teste si le css existe
			if ( !f.exists() ) {
				OutputStream out=new FileOutputStream(styleFileName);
				out.close();
				return;
			}
				
			String strStyle;
			strStyle=getFileToString(f);

			String nameFile=f.getName();
			// The sheet name is the file name minus four characters: "doc.css" gives "doc".
			String nameStyleSheet=nameFile.substring(0,nameFile.length()-4);
			
			StyleSheet _stSheet=new StyleSheet(nameStyleSheet);
			
			_stSheet=_stSheet.applyStyle(_stSheet,strStyle);
			_collecStyle.add(_stSheet);
		}
		catch(Exception e)
		{
			EditorDebug.msg("Erreur sur parsing du fichier style == "+styleFileName);
			JOptionPane.showMessageDialog(null,
					Resources.getString("err","cant.read.css.file"),
					Resources.getString("err","cant.read.css.file.t"), 
			   JOptionPane.ERROR_MESSAGE);
		}
	}

	public void saveProperties()
	{}

	public void saveStyle()
	{}

	/**
	   * Tri du vecteur
	   * @param Vector
		* @return Vector triè.
	 */
	public Vector sortVector(Vector v){
		// Pairs each start entry with the end entry of the same name that directly follows it.
		// Both move to the result and the scan restarts, so innermost elements come out first.
		// Example: a+, b+, b-, a- gives b+, b-, a+, a-. The input vector ends empty once every
		// entry has been paired; a pass that pairs nothing, as a damaged file's start tag without
		// its end leaves, ends the loop with the unpaired entries left in v.
		int j=0;
		
		Vector vResult=new Vector(10,10);
	
		while(v.size()!=0){
			j=v.size();
			for(int i=0;i<v.size()-1;i++){
				CoupleAttributTag couple1=(CoupleAttributTag)v.get(i);
				CoupleAttributTag couple2=(CoupleAttributTag)v.get(i+1);
				if(couple1._name.equals(couple2._name) && couple1.bDebut==true && couple2.bDebut==false){
					vResult.add(v.get(i));
					v.remove(i);
				
					vResult.add(v.get(i));
					v.remove(i);

					i=0;
				} 
			}
			if(v.size()==j)
				break;
		}
		return vResult;
	}
	
	/**
	 * Lecture des données
	 */
	public void lectDataXML(AnnotationTree annotTree){
		try{
			// _vectTag is emptied by sortVector. Entries come back as start/end pairs at i and
			// i+1.
			Vector v=sortVector(_vectTag);

			for(int i=0;i<v.size();i+=2){
				Annotation annot=null;

				CoupleAttributTag c1=(CoupleAttributTag)v.get(i);
				CoupleAttributTag c2=(CoupleAttributTag)v.get(i+1);
				
				Tag tag1=_cadixeDTD.getListTag().getTagByName(c1._name);
		
				// Tags unknown to the DTD produce no annotation. Attributes are stored by
				// qualified name.
				if(tag1!=null){
					Attributes attr=c1._attributes;
					int tailleAttr=attr.getLength();

					// The annotation spans the text between the two offsets: "xy<b>ab</b>" gives 2
					// to 4.
					annot=new Annotation(tag1,c1._place,c2._place);
			
					for (int j=0;j<tailleAttr;j++){
						String att_name=attr.getQName(j);
						String att_value=attr.getValue(j);
						annot.setValue(att_name,att_value);
							
					}

			
					Node n=new Node(annot);
					annotTree.insertNode(annotTree,n);
					
				}
			}
		}catch(Exception e){
			// An exception stops the conversion but keeps the annotations already inserted.
			System.out.println("Erreur lors de la lecture du fichier XML: "+e.getMessage());	
		}
	}
	
	/**
	 * @return String
	 */
	public String getDocument(){
		return _document;
	}
	
	public CharSequence fromFile(String filename) throws IOException {
    	// Maps the whole file read-only and decodes it as ISO-8859-1, one char per byte. The file
    	// size is cast to int.
    	FileInputStream fis = new FileInputStream(filename);
    	FileChannel fc = fis.getChannel();
    	// Create a read-only CharBuffer on the file
    	ByteBuffer bbuf =
    		fc.map(FileChannel.MapMode.READ_ONLY, 0, (int)fc.size());
    	CharBuffer cbuf = Charset.forName("8859_1").newDecoder().decode(bbuf);
    	fis.close();
    	return cbuf; 
    }	
	
	/**
	 * Extrait le texte situe entre les deux premiers guillemets
	 * @param text
	 * @return String
	 */
	public String getHeadingStyle(String text){
		// Returns the text between the first two double quotes and ignores the rest: 'StyleSheet
		// STYLE "doc.css"' gives doc.css. With no quote the result is empty; with one it runs to
		// the end.
		String result=new String();
		
		try{
			RE re=new RE("STYLE \"[^\"]*\"");
			int etat=0;
			int size=text.length();
			
			for(int index=0;index<size;index++){
				char c=text.charAt(index);
				
				if(c=='"' && etat==0){
					etat=1;
				}else if(c=='"' && etat==1){
					etat=2;
				}else if(etat==1){
					result=new String(result+new Character(c));
				}
			}
		}catch(Exception e){
			EditorDebug.msg(e.getMessage());
		}
		return result;
	}
	
	/**
	 * startDocument
	 *
	 */
	public void startDocument()
	{
		// Called at the start of each parse, so tags and text never carry over from the previous
		// file.
		_vectTag=new Vector();
		_document=new String();
	}
	
    /**Reaction a un 'startElement'.*/
    public void startElement(String uri, String localName, String qName,Attributes attributes)
    {
    	// The attributes are copied because SAX lets the parser reuse the Attributes object after
    	// the callback returns. An "xmljava" element is recorded under the DTD root name, which
    	// needs _cadixeDTD from an earlier readDTD.
    	if(!qName.equals("xmljava")){
			_vectTag.add(new CoupleAttributTag(qName,new AttributesImpl(attributes),true,_document.length()));
    	}else{
    		qName=_cadixeDTD.getRootElement();
    		_vectTag.add(new CoupleAttributTag(qName,new AttributesImpl(attributes),true,_document.length()));
    	}
    }
    
    /**
     * 
     * @param namespaceURI
     * @param localName
     * @param qName
     */
    public void endElement( String namespaceURI, String localName, String qName )
    {
   		// "xmljava" is renamed as in startElement, so sortVector can pair it with its start.
   		if(!qName.equals("xmljava")){
      		_vectTag.add(new CoupleAttributTag(qName,false,_document.length()));
   		}else{
    		qName=_cadixeDTD.getRootElement();
      		_vectTag.add(new CoupleAttributTag(qName,false,_document.length()));
   		}
    }

    /**
     * Ajoute le texte lu au document
     * @param ch
     * @param start
     * @param length
     */
    public void characters( char[] ch, int start, int length ){
    	// All character data, whitespace included, counts toward the offsets.
    	_document=_document.concat(new String(ch,start,length)); 
    }
    
    /**
     * 
     * @throws SAXException
     */
    public void endCDATA() throws SAXException {}
    
    /**
     * 
     * @throws SAXException
     */
    public void endDTD() throws SAXException {}
    
    /**
     * 
     * @throws SAXException
     */
    public void startCDATA() throws SAXException {}
    
    /**
     * 
     * @param ch[]
     * @param start
     * @param length
     */
    public void comment( char ch[], int start, int length ) throws SAXException {
    	
    	// Only comments starting with "StyleSheet" register a style file, resolved against the
    	// default resource folder.
    	String text=new String(ch,start,length);
    	if(text.startsWith("StyleSheet")){
    		_vDefaultStyle.add(_pref.getDefaultFolderRes()+EditorSettings.FILESEP+
    						getHeadingStyle(text));
    	}
    }
    
    /**
     * 
     * @param name
     * @throws SAXException
     */
    public void endEntity(java.lang.String name) throws SAXException {}
    
    /**
     * 
     * @param name
     * @throws SAXException
     */
    public void startEntity(java.lang.String name) throws SAXException {}
    
    /**
     * 
     * @param name
     * @param publicId
     * @param systemId
     * @throws SAXException
     */
    public void startDTD(java.lang.String name, java.lang.String publicId, java.lang.String systemId) throws SAXException {
    	// The DOCTYPE system id becomes the DTD path for readDTD. With no DOCTYPE this is not
    	// called, and the previous value stays.
    	_defaultDTD=systemId;
    }
    
    /**
     * 
     * @return Vector
     */
    public Vector getFileStyle(){
    	return _vDefaultStyle;
    }
	
	/**
	   * main
	   * @param array de String
	 */
	public static void main(String[] args)
	{
	}
}
