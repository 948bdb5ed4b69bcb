package utils;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

// Cette classe permet de filtrer les fichiers utilisé dans l'éditeur.
// On choisit d'accepter que les repertoires et les fichiers ayant l'extension .XML
public class XMLFileFilter extends FileFilter implements FilenameFilter {
    /**
     * Case-sensitive: "doc.xml" is rejected. Directories always pass this chooser filter.
     */
    public boolean accept(File f) {
        String n = f.getName();
        if (f.isDirectory() || n.endsWith(".XML")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Only the name is tested here, so directories pass only when named with ".XML".
     */
    public boolean accept(File dir, String name) {
        return name.endsWith(".XML");
    }

    public String getDescription() {
        return "XML Files";
    }
}
