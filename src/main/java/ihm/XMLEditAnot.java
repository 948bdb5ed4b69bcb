/*
 * Starts the editor. The constructor registers itself as the shared instance, reads settings from
 * the arguments, sets the default locale, creates a CadixeError, builds the main frame and closes
 * the splash. run then shows the frame.
 */
package ihm;

import java.util.Locale;

import tools.CadixeConstants;
import tools.EditorSettings;

import utils.CadixeError;
import utils.CadixeException;
import utils.EditorDebug;

public class XMLEditAnot implements CadixeConstants {
	
    protected CadixeFrame _frame;

    protected static XMLEditAnot _sharedInstance;
	
    public static XMLEditAnot getSharedInstance() {
		return _sharedInstance;
	}
	
    protected EditorSettings _settings;
     
    public XMLEditAnot() { }
     
    public XMLEditAnot(String[] args) throws CadixeException {
		
	_sharedInstance = this;
	
	_settings = new EditorSettings(args);
		
	// Set before the frame is built, so the frame's construction sees this locale.
	Locale.setDefault(_settings.getLocale());
		
	new CadixeError();
		
	_frame = new CadixeFrame(this, _settings.getFrameTitle());
		
	EditorSettings.getSharedInstance().closeSplash();
    }
	
    public void run() {
	EditorDebug.msg("  packDONE");

	_frame.show();

	EditorDebug.msg("  showDONE");
    }

    public EditorSettings getSettings() {
	return _settings;
    }
}
