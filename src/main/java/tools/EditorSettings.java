/*
 * Holds the editor's start-up settings: command-line options, a properties table layered over
 * built-in defaults, the install and preference directories, icons and the splash screen. The
 * constructor fixes the order of work. It publishes itself as the shared instance, parses the
 * arguments and loads the properties. It then derives CADIXE_PATH and PREF_PATH, unpacks the
 * resources and formats directories from the jar when they are missing, and finally opens the
 * splash screen and resets the icon table. Every getProperty value passes through loadKeys, which
 * expands {%key%} references from the same table.
 */
package tools;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.swing.ImageIcon;

import splash.EditorSplashScreen;

import utils.EditorDebug;
import utils.EditorUtils;

public class EditorSettings implements CadixeConstants{
	
	/**
	 * Pixel sizes understood by getIcon: 16 selects the ".s" icon variant and 32 the ".l" one.
	 */
	public static final int LARGE_ICON = 32;
	public static final int SMALL_ICON = 16;
	
	
	/** System-dependent file separator */
		public static String FILESEP = System.getProperty("file.separator");
	/** Directory of the application */
		public static String CADIXE_PATH = System.getProperty("user.dir");
	/** Path of the preferences directory */
		public static String PREF_PATH = "";
	/** System-dependent separator classpath*/
		public static String FILESEPCLASSPATH = System.getProperty("path.separator");

	// Keys used into the CADIXE.properties file
	protected static final String APP_ICON_SMALL = "app.icon.s";
	protected static final String APP_ICON_LARGE = "app.icon.l";
	protected static final String BKG_COLOR = "background.color";
	protected static final String BKG_PICTURE = "background.picture";
	protected static final String FRAME_TITLE = "frame.title";
	protected static final String INSET = "frame.inset";
	protected static final String TOP_DISPLACE = "top.displace";
	protected static final String BOT_DISPLACE = "bot.displace";
	protected static final String DEBUG_MODE = "Editor.debug";
	// Prefix for individual icons in the properties file
	protected static final String XMLANOT_ICON_PREFIX = "micon.";
	protected static final String DEFAULT_LF = "XMLAnnot.default.lookandfeel";
	protected static final String SPLASH_SCREEN = "Cadixe.splashscreen";
	protected static final String COUNTRY = "country";
	protected static final String LANGUAGE = "language";
	protected static final String VARIANT = "variant";
	protected static final String CADIXE_GRAPHICS_DIR = "Cadixe.graphics.dir";
    /**
     * Names the class whose getResource loadImage uses when it retries a failed load; it defaults
     * to icons.ImageLoader.
     */
    protected static final String ICON_LOADER = "iconloader.class";
	/**
	 * Used as a property key: getDefaults maps it to ./resources/cadixe.properties, which
	 * getFileCadixeProperties returns unless the file overrides it.
	 */
	protected static final String CADIXE_PROPERTIES = "resources/cadixe";
	protected static final String CADIXE_DEFAULT_MODEL = "CADIXE.defaultModel";
	protected static final String CADIXE_DEFAULTDOC_XML_FILE = "CADIXE.defaultdocxml.file";

	// Variables
	protected String _propsFile = "cadixe.properties";
	/**
	 * Searched for in java.class.path to locate the install directory, and passed to
	 * EditorUtils.readJarFile when the resources and formats directories are unpacked.
	 */
	protected String _jarFileName = "CADIXE.jar";
	/**
	 * Directory names resolved under CADIXE_PATH; the constructor creates each one and fills it
	 * from the jar only when it is absent.
	 */
	protected String _dirFormats = "formats";
	protected String _dirResources = "resources";
	
	/**
	 * Loaded in the constructor with getDefaults as its fallback table; it is null until then, so
	 * getProperty and setProperty must not run earlier.
	 */
	protected Properties _props;
	protected String[] _editorList = null;
	protected String[] _param;
    protected Hashtable _icons;
	/**
	 * Option values filled by parseArgs; each stays null when its option is absent or comes last
	 * without a value.
	 */
	protected  String _defaultRootArg;   
	protected  String _defaultDTDArg;
	protected  String _defaultPrefArg;
	protected  String _defaultNameArg;
	protected  String _defaultFixPrefArg;
	protected  String _defaultLoadArg;
	protected  String _defaultStyleArg;
	protected  String _xmlFileConf ;
	protected  String  _dirXmlFileConf;

	/**
	 * Set to the newest instance at the very start of its constructor, so getSharedInstance
	 * already works during construction, which the resource unpacking relies on.
	 */
	protected static EditorSettings _settings = null;
    /**
     * Null when no splash image could be loaded, or after closeSplash; the splash methods then do
     * nothing.
     */
    protected EditorSplashScreen _splash = null;

	public   EditorSettings(String[] args){
     _settings = this;
     // Defaults are built first and become the fallback of the loaded table, so a key missing from
     // the file still resolves.
     Properties defaults = getDefaults();
     parseArgs(args);
     _props = loadPropsFile(defaults);
	 // The whole class path is treated as one file path, and it is used only when it contains the
	 // jar name at a position other than 0. A class path that starts with CADIXE.jar keeps
	 // CADIXE_PATH as user.dir. Example: user.dir /home/u and class path lib/CADIXE.jar give the
	 // parent lib, which differs from user.dir. launchPath then becomes ./lib/CADIXE.jar, and if
	 // EditorUtils.isRelatifFile accepts it, CADIXE_PATH becomes /home/u/lib.
	 if (System.getProperty("java.class.path").indexOf(_jarFileName) != -1 && System.getProperty("java.class.path").indexOf(_jarFileName) !=0){
		String launchPath = System.getProperty("java.class.path");
	 	File file = new File(launchPath);
		if (!file.getParent().equalsIgnoreCase(CADIXE_PATH))
			launchPath = new StringBuffer(".").append(EditorSettings.FILESEP).append(System.getProperty("java.class.path")).toString();
		if(EditorUtils.isRelatifFile(launchPath))
			CADIXE_PATH = new StringBuffer(String.valueOf(CADIXE_PATH)).append(FILESEP).append(file.getParent()).toString();
		else
			CADIXE_PATH = file.getParent();
     }
	 // A relative -pref value is resolved against CADIXE_PATH as just adjusted, so this step must
	 // follow the class-path step; for example, prefs with CADIXE_PATH /home/u/lib gives
	 // /home/u/lib/prefs.
	 if(getDefaultPrefArg() != null){
		 if(EditorUtils.isRelatifFile(getDefaultPrefArg()))
			PREF_PATH = new StringBuffer(String.valueOf(CADIXE_PATH)).append(FILESEP).append(getDefaultPrefArg()).toString();
		 else
		 	PREF_PATH = getDefaultPrefArg() ;
	 }
	 
	
 // The directory is unpacked from the jar only when it does not exist yet; an existing directory
 // is never refreshed.
 String dirResources = getDirResources();
 File fResources = new File(CADIXE_PATH,dirResources);
 System.out.println(new StringBuffer(" fResources == ").append(fResources.getAbsolutePath()).toString());
 if (!fResources.exists()){
	fResources.mkdir();
	EditorUtils.readJarFile(_settings.getJarFileName(),(getSharedInstance()).getDirResources());
 }
 String dirFormats = getDirFormats();
 File fFormats = new File(CADIXE_PATH,dirFormats);
 	if (!fFormats.exists()){
		fFormats.mkdir();
		EditorUtils.readJarFile(_settings.getJarFileName(),(getSharedInstance()).getDirFormats());
	}
  	// With a -pref option, the preference location comes from EditorUtils.createNewFile and, if it
  	// does not exist, is filled with a copy of the resources directory. Failures only print a
  	// message, and start-up continues.
  	if (getDefaultPrefArg() != null){
		try{  
			File fPref = EditorUtils.createNewFile(new StringBuffer(".").append(FILESEP).append(dirResources).toString(),PREF_PATH );
			System.out.println(new StringBuffer(" fPref == ").append(fPref.getAbsolutePath()).toString());
 	  	 	if (!fPref.exists())
				EditorUtils.copyDir(fResources, fPref);
		}catch (Exception e){
	  		System.out.println(new StringBuffer("Probleme survenu lors de la creation du fichier : ").append(getDefaultPrefArg()).append(FILESEP).append(getDirRessources()).append(" dans l'arborescence ").append(PREF_PATH).toString());
	  	}
	}
 	  
		// Both calls need _props and so run last: the splash image comes from a property, and
		// initIcons reports its status on that splash.
		startSplashScreen();
  		initIcons();
		
	   }
		
	/**
	 * Fallback values for keys missing from the properties file. Debug mode is on by default, and
	 * background.color has no default, so getBackgroundColor falls back to white.
	 */
	public Properties getDefaults(){
	 Properties defaults = new Properties();
	 defaults.put("app.icon.s", "cadixe.gif");  
	 defaults.put("frame.title", "Cadixe");
	 defaults.put("frame.inset", "75");
	 defaults.put("top.displace", "0");
	 defaults.put("bot.displace", "75");
	 defaults.put("Editor.debug", "true");
	 defaults.put("XMLAnnot.default.lookandfeel", "default");
	 defaults.put("Cadixe.splashscreen", "splashcaderige2.jpg");
	 defaults.put("Cadixe.graphics.dir",  "icons");
     defaults.put("iconloader.class", "icons.ImageLoader");
	 defaults.put(CADIXE_PROPERTIES, new StringBuffer(".").append(FILESEP).append(_dirResources).append(FILESEP).append(_propsFile).toString());
	 return defaults;
	}

	/**
	 * Writes into the loaded table itself, so the value hides any default for later getProperty
	 * calls.
	 */
	public void setProperty(String propertyName, String propertyValue){
		_props.put(propertyName, propertyValue);
	}
	

		/**
		 * Options taking a value call getNextArg with the current index and then post-increment i,
		 * so together with the loop's own increment the value is skipped. Example:
		 * {"-pref","p","-name","x"} sets _defaultPrefArg to p at i=0 and _defaultNameArg to x at
		 * i=2. Arguments without a leading dash are ignored. -h, or an unknown option, prints the
		 * usage text and parsing continues. Any exception prints the usage text and exits with
		 * status -1.
		 */
		public void parseArgs(String[] args){
 	EditorDebug.msg("dans parse Arguments ");	
 	String arg;
	int i=0;
	try{
		 for (; i<args.length; i++){
			arg = args[i];
			if (arg.startsWith("-")) {
				if (arg.equals("-root")){
					_defaultRootArg = getNextArg(args, i++);
					}
				else if (arg.equals("-pref"))
					_defaultPrefArg = getNextArg(args, i++);
				else if (arg.equals("-fixpref"))
					_defaultFixPrefArg = getNextArg(args, i++);
				else if (arg.equals("-load"))
					_defaultLoadArg = getNextArg(args, i++);
			 	else if (arg.equals("-name"))
			 		_defaultNameArg = getNextArg(args, i++);
			 	else if (arg.equals("-dtd"))
			 		_defaultDTDArg = getNextArg(args, i++);
				else if (arg.equals("-style"))
					_defaultStyleArg = getNextArg(args, i++);
				else if (arg.equals("-h") || arg.equals("--help")) {
				printUsage("");
				}else {
				printUsage("Unknown argument: " + arg);
				}
			 }
			}
	}catch(Exception ex){
		System.err.println(ex.getMessage());
		printUsage(ex.getMessage());
		System.exit(-1);
	}
		}


	/**
	 * Returns the argument after index i, or null when i is the last index. A following argument
	 * that starts with a dash is reported as missing but is still returned and consumed, so
	 * {"-dtd","-root","r"} sets the DTD value to -root and then skips r.
	 */
	public String getNextArg(String[] args, int i) throws Exception{   
 		if (i+1 < args.length){
			  String arg = args[i];
			  String narg = args[i+1];
			  if (narg.startsWith("-")){
		 			printUsage(arg + " requires an argument");
		 		}
		 		 return args[i+1];
			}
		 return null;
	    }


	public String getDefaultRootArg(){
		return _defaultRootArg;
	}
		
	/**
	 * A relative -root value is made absolute by java.io.File against the process working
	 * directory, not against CADIXE_PATH.
	 */
	public String getDefaultDirRootArg(){
		if(_defaultRootArg != null){
			File file = new File(_defaultRootArg);
			file.getAbsolutePath();
			return  file.getAbsolutePath();
		}
	return null;	
}
	
	
    public void setDefaultPrefArg(String filePref){
		_defaultPrefArg = filePref;
	}
	public String getDefaultPrefArg(){
		return _defaultPrefArg;
	}
	
	/**
	 * A relative -pref value is resolved against the working directory here, while the constructor
	 * resolves PREF_PATH against CADIXE_PATH, so the two results can differ.
	 */
	public String getDefaultDirPrefArg(){
		if(_defaultPrefArg != null){
			File file = new File(_defaultPrefArg);
			file.getAbsolutePath();
			return file.getAbsolutePath();
		}
	return null;	
}

	public String getDefaultFixPrefArg(){
		return _defaultFixPrefArg;
	}
	
	public String getDefaultNameArg(){
		return _defaultNameArg;
	}

	public String getDefaultLoadArg(){
		return _defaultLoadArg;
	}
	public String getDefaultStyleArg(){
		return _defaultStyleArg;
	}

	
	  public static void printUsage(PrintStream out) {
	 	  out.println("MainFrame usage:");
	  	 out.println("  MainFrame [options] ");
	   	out.println("  Options:");
		out.println("           -root <repertoire>   indique le dossier contenant l'\u00e9diteur (et ses ressources)");
		out.println("           -pref <repertoire> \t indique le chemin d'acc\u00e8s aux pref\u00e9rences. Par d\u00e9faut ./Ressources/cadixe.prefs");
		out.println("           -fixpref <boolean>  indique que l'utilisateur ne peut pas modifier les pr\u00e9f\u00e9rences (true)");
		out.println("           -name <chaine de caract\u00e8re>  donne un nom a la fenetre vide ouverte lors du lancement");
		out.println("           -dtd <r\u00e9pertoire> charge une DTD sp\u00e9cifique dans un document vide");
		out.println("           -style <repertoire> charge un fichier de style sp\u00e9cifique");	}
	  
	  /**
	   * Prints msg, which may be empty, then the same option list to standard error; it never
	   * exits.
	   */
	  protected void printUsage(String msg){  
	  	System.err.println(msg);
	  	System.err.println("MainFrame usage:");
	  	System.err.println("  MainFrame [options] ");
	  	System.err.println("  Options:");
		System.err.println("           -root <repertoire>   indique le dossier contenant l'\u00e9diteur (et ses ressources)");
		System.err.println("           -pref <repertoire> \t indique le chemin d'acc\u00e8s aux pref\u00e9rences. Par d\u00e9faut ./Ressources/cadixe.prefs");
		System.err.println("           -fixpref <boolean>  indique que l'utilisateur ne peut pas modifier les pr\u00e9f\u00e9rences (true)");
		System.err.println("           -name <chaine de caract\u00e8re>  donne un nom a la fenetre vide ouverte lors du lancement");
		System.err.println("           -dtd <r\u00e9pertoire> charge une DTD sp\u00e9cifique dans un document vide");
		System.err.println("           -style <repertoire> charge un fichier de style sp\u00e9cifique");	  	}
		
	 /**
	  * _propsFile has no URL scheme, so new URL throws and the name is then looked up as a
	  * class-path resource relative to this object's class. When nothing is found, or reading
	  * fails, the returned table holds only the defaults.
	  */
	 protected Properties loadPropsFile(Properties defaults){
	  	 Properties myprops = new Properties(defaults);
		 	 URL url = null;
		 try{
		   	 url = new URL(_propsFile);
		 }
		 catch (Exception ex){
		   	 url = getClass().getResource(_propsFile);
		 }
		 if (url != null){
		   	 EditorDebug.msg("Loading properties from " + url.toString());
		   	 // Open the file
		   	 try (InputStream is = url.openStream()) {
		 	   if (is != null)
		 	     myprops.load(is);
		   	 }
		   	  catch (Exception ex){
		  		 EditorDebug.exception(ex);
		   	 }
		 }
		 else{
		   	 EditorDebug.msg("Properties file not found. Using internal defaults.");
		 }
		 return myprops;
	  }

	 /**
	  * Looks the key up with the defaults as fallback, then expands the value through loadKeys; a
	  * missing key yields null.
	  */
	 public String getProperty(String key){
		 return loadKeys(_props.getProperty(key));
	  }

	  public Properties getProperties() {
	 	return _props;
	  }
	  
	public static EditorSettings getSharedInstance(){
		return _settings;
	}


	public String getJarFileName(){
		return _jarFileName;
	}
	
	public String getDirRessources(){
		return _dirResources;
	}
	   
	  public ImageIcon getBackgroundImage(){
	 	return loadImageFromProp(BKG_PICTURE);
	  }

	  public ImageIcon getAppIconSmall(){
		return loadImageFromProp(APP_ICON_SMALL);
	  }


	  protected ImageIcon loadImage(String filename, String loaderclassname) {
	     return loadImage(filename, loaderclassname, false);
	  }

	 
	  /**
	   * The name is first tried as a resource of the loader class, which is the named class when
	   * it can be loaded and this class otherwise, then as a URL. A name that is neither makes new
	   * URL fail and leaves icon null. The single retry uses the ICON_LOADER property with
	   * recursing set to true, which stops further retries. Other exceptions are logged, and null
	   * is returned.
	   */
	  protected ImageIcon loadImage(String filename, String imgldrclass, boolean recursing){
	  	  	ImageIcon icon = null;
		    if (filename != null) {
		      try {
		     	URL url;
		     	try {
		       		Class imageloader = getClass();
		     		if (imgldrclass != null) {
		     	  		try {
		         			imageloader = Class.forName(imgldrclass);
		       			} catch (ClassNotFoundException e) {
		       			}
		     		}
		     		url = imageloader.getResource(filename);
		     		if (url != null) {
		     	  		icon = new ImageIcon(url);
		     		} 
		     		else {
		    	  		url = new URL(filename);
		    	  		icon = new ImageIcon(url);
		     		}
		   		} catch (MalformedURLException e) {
		   		}
		   		if (icon == null && !recursing) {
		     		// Something went wrong. Try again with our own loader.
		     		return loadImage(filename, getProperty(ICON_LOADER), true);
		   		}
		      } 
		      catch(Exception e) {
		    	EditorDebug.exception(e);
		      }
		    }
		    return icon;
	  	}



	/**
	 * Returns null when the property is unset, without attempting a load.
	 */
	protected ImageIcon loadImageFromProp(String propname) {
		   String val = getProperty(propname);
		   if (val != null) {
		     return loadImage(val, getProperty(ICON_LOADER));
		    } 
		   else{
		     return null;
		   }
	  	}


	  /**
	   * Color.decode accepts forms such as #FF0000 or 0xFF0000 and never returns null, so white is
	   * used only when background.color is unset; an undecodable value throws
	   * NumberFormatException to the caller.
	   */
	  public Color getBackgroundColor() {
		   Color bkgColor = null;
		   String val = getProperty(BKG_COLOR);
		   if (val != null) {
		    	bkgColor = Color.decode(val);
		   	}
		   if (bkgColor == null){
		    	bkgColor = Color.white;
		   	}
		   return bkgColor;
	  	}



	 /**
	  * Parses the expanded property as a decimal int, which is 75 with the defaults; a non-numeric
	  * value throws NumberFormatException. The two displacement getters below work the same way
	  * and default to 0 and 75.
	  */
	 public int getFrameInset() {
		   return Integer.valueOf(getProperty(INSET)).intValue();
	  	}

	 public String getFrameTitle() {
		   return getProperty(FRAME_TITLE);
	  	}

	 public int getTopDisplacement() {
		   return Integer.valueOf(getProperty(TOP_DISPLACE)).intValue();
	  	}

	 public int getBottomDisplacement() {
		   return Integer.valueOf(getProperty(BOT_DISPLACE)).intValue();
	  	}


	 /**
	  * Only true or yes, in any letter case, count as true; null and every other text give false.
	  */
	 private boolean stringToBoolean(String s)  {
		   if (s != null && (s.equalsIgnoreCase("true") 
		    			  || s.equalsIgnoreCase("yes"))) {
		     return true;
		   } 
		   else{
		     return false;
		   }
	 }

	  public boolean isDebugOn() {
		    return debugModeOn();
	 }

	  public boolean debugModeOn() {
		   return stringToBoolean(getProperty(DEBUG_MODE));
	  }

	  public String getFileCadixeProperties(){
		return getProperty(CADIXE_PROPERTIES);
	  }

	  public String getDirResources(){
		return _dirResources;
	  }
	  public String getDirFormats(){
		return _dirFormats;
	  }


	 /**
	  * Shows a loading message on the splash, if there is one, and replaces the icon table with an
	  * empty one, so getIcon returns null until addIcon stores something.
	  */
	 protected void initIcons() {
	   // Display a message
	   	String msg = Resources.getString(UI, "splash.loadingIcons.msg");
	  	showSplashStatus(msg);
	  	Properties iconProps = null;
	   // Set up the icon table
	   _icons = new Hashtable();
	  }
	 
	 /**
	  * Strips the first six characters, the length of the micon. prefix, without checking that
	  * they match, and stores the icon only when the rest has a dot after its first character.
	  * Example: micon.save.s maps to key save.s. A key shorter than the prefix throws, which is
	  * logged and ignored, and a failed load simply stores nothing.
	  */
	 protected void addIcon(String key, String filename) {
			String eltype = null;
		    String size = null;
		    ImageIcon icon = null;
		   	URL url;
		    	getClass();
				url = null;
		    String iconloader = getProperty(ICON_LOADER);

		   try {
		    	String iconkey = key.substring(XMLANOT_ICON_PREFIX.length());
		    	int dot = iconkey.indexOf('.');
		    	if (dot > 0) {
		     		icon = loadImage(filename, iconloader);
		     	if (icon != null) {
		      		   _icons.put(iconkey, icon);
		   		 }
		    	}
		  }catch(Exception ex) {
		    EditorDebug.exception(ex);
		    return;
		  }
	    }

	/**
	 * Maps size 32 to suffix l and every other size, including 16, to s, then looks up
	 * name.suffix; getIcon("save", 32) reads key save.l and returns null when it is absent.
	 */
	public ImageIcon getIcon(String name, int size) {
			    String iconsize;
				    switch(size) {
				      case SMALL_ICON:
				        iconsize = "s";
				        break;
				      case LARGE_ICON:
				        iconsize = "l";
				        break;
				      default:
				        iconsize = "s";
				    }
				   	String iconkey = name + "." + iconsize;
				  	Object icon = _icons.get(iconkey);
				   	if (icon instanceof ImageIcon) {
				 	   	return (ImageIcon)icon;
				   	}
				  	 else {
				  	 return null;
				   }
				    
		}
	public String getLookAndFeel() {
			   return getProperty(DEFAULT_LF);
		}
	public ImageIcon getSplashScreenImage(){
			   // Load the splashscreen image from a special key
     		  	return loadImageFromProp(SPLASH_SCREEN);
	   }		
	/**
	 * Without a splash image no splash is created, and showSplashStatus and closeSplash then do
	 * nothing.
	 */
	public void startSplashScreen(){
		   ImageIcon icon = getSplashScreenImage();
		   if (icon != null) {
		     EditorDebug.msg("Showing splash screen");
		     _splash = new EditorSplashScreen(icon);
		  }
	}
     public void showSplashStatus(String s) {
	  	if (_splash != null)
	   	_splash.showStatus(s);
	  }

	/**
	* Closes the spash screen.
	*/
	public void closeSplash() {
		EditorDebug.msg("Closing splash screen");
		if (_splash != null) {
			_splash.close();
			_splash = null;
		}
	}
		  	   	

	/**
	 * Country and language must both be set for a configured locale, while variant is optional.
	 * None of the three keys has a default, so without them in the properties file the result is
	 * Locale.getDefault().
	 */
	public Locale getLocale(){
		System.out.println("DANS EDITORSETTING : : dans getLocale");
		Locale locale = null;
		String country = getProperty(COUNTRY);
		String language = getProperty(LANGUAGE);
		String variant = getProperty(VARIANT);
		if (country != null && language != null){
		   if (variant != null)
			  locale = new Locale(language,country, variant);
			    else
			  locale = new Locale(language,country);
			} 
		else
		   locale = Locale.getDefault();
		return locale;
	  }
	  
     /**
      * Expands each {%key%} with that key's property value, and because getProperty calls back
      * into this method, nested references expand too. A reference whose key has no value, or one
      * without a closing %}, is copied unchanged, and null input returns null.
      */
     protected String loadKeys(String str) 
		 throws MissingResourceException, UnsupportedOperationException{
		
		  boolean foundkey = false;
		  if (str != null) {
		     StringBuffer sb = new StringBuffer(str);
		     int len = sb.length();
		     StringBuffer newsb = new StringBuffer(sb.capacity());
		     int pos = 0, count = 0;
		     for (int i = 0; i < len; i++) {
		       	char c = sb.charAt(i);
		       	// Example: in "Hello {%frame.title%}!" the brace at index 6 starts a key that ends
		       	// at index 18. With the default title, Cadixe is appended and i is set to 20, the
		       	// closing brace, which the loop increment then steps past, giving Hello Cadixe!.
		       	if (c == '{' && i+2 < len && sb.charAt(i+1) == '%') {
		     		int endkey = -1;
		     		StringBuffer key = new StringBuffer();
		    		for (pos = i+2; (pos+1) < len && endkey < 0; pos++) {
		        	  	if (sb.charAt(pos) == '%' && sb.charAt(pos+1) == '}') {
		          		   endkey = pos-1;
		        	  } 
		          	else{key.append(sb.charAt(pos)); 			}
		      	}
		    	if (endkey > 0) {
				try {
					String value = getProperty(key.toString());
					// A key with no value is copied as is, like an old style key.
					if (value != null) {
						newsb.append(value);
						i = endkey + 2;	// Skip to the next key
						foundkey = true;
					}
        	  		} 
		        catch (MissingResourceException e) {
	          // Don't do anything. It just indicates an old style
	          // key.   	Process it below.
				}
				}	
		      	}
		   	if (foundkey == false) {
		     	newsb.append(c);
		     	count++;
		    }
		    foundkey = false;
		  }
		     	return newsb.toString();
		 }
		return null;
    }

/**
 * Returns false for Windows and macOS and true for Solaris and Linux; getOSType reports unknown
 * systems as WINDOWS, so they also get false.
 */
public boolean useJFileChooser() {
	   int ostype = getOSType();
	   switch (ostype) {
	   	case WINDOWS:
	     return false;
		   case MACOS:
		    return false;
		   default:
			     return true;
			}
	  }
			  
	  // Operating system types
	  public static final int WINDOWS = 1;
	  public static final int SOLARIS = 2;
	  public static final int LINUX = 3;
	  public static final int MACOS = 4;
	 
/** 
	  * Returns the operating system type
	  */
	public static int getOSType() {
	   // os.name is lowercased before matching, so for example Mac OS X matches through mac os,
	   // and an unrecognised name is logged and treated as WINDOWS.
	   int ostype;
	   String osName = 
	   		System.getProperty("os.name").toLowerCase();
	   if (osName.indexOf("windows") >= 0) {
	     ostype = WINDOWS;
	   } 
	   else if (osName.indexOf("sunos") >= 0) 
	     ostype = SOLARIS;
	   else if (osName.indexOf("linux") >= 0)
	 	 ostype = LINUX;
		else if (osName.indexOf("Mac") >= 0 || osName.indexOf("mac os") >= 0)
	 	 ostype = MACOS;
	   else {
	   	EditorDebug.msg("[debug] OSType = " + osName 
	   	+ " Returning WINDOWS");
	   	ostype = WINDOWS;  
	   }
	   return ostype;
	  }

	}
