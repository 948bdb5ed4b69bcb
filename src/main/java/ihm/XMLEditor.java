/*
 * Holds the program's main method, which builds and runs an XMLEditAnot from the arguments and
 * prints the stack trace if setup throws CadixeException. The XMLEditor constructor repeats the
 * settings, locale and splash steps and registers its own shared instance. Its run packs _frame,
 * then shows it.
 */
package ihm;

import java.util.Locale;

import tools.CadixeConstants;
import tools.EditorSettings;

import utils.CadixeException;
import utils.EditorException;

public class XMLEditor implements CadixeConstants {
    
    protected CadixeFrame _frame;

    public static void main(String[] args) {
		try {
			XMLEditAnot editor = new XMLEditAnot(args);
			editor.run();
		} catch (CadixeException e) {
			e.printStackTrace();
		}
	}
	
    protected static XMLEditor _sharedInstance;
	
    public static XMLEditor getSharedInstance() {
		return _sharedInstance;
	}
	
    protected EditorSettings _settings;
     
    public XMLEditor() { }
     
    public XMLEditor(String[] args) throws EditorException {
		
		_sharedInstance = this;
			
		_settings = new EditorSettings(args);
			
		Locale.setDefault(_settings.getLocale());
			
			
		EditorSettings.getSharedInstance().closeSplash();
    }
	
    public void run() {
		
		_frame.pack();
		_frame.show();
    }
    public EditorSettings getSettings() {
    	return _settings;
    }
}
