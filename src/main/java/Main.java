/*
 * Builds an XMLEditAnot from the command-line arguments and runs it; failures are printed and
 * logged.
 */
import ihm.XMLEditAnot;

import utils.CadixeException;
import utils.EditorDebug;

public class Main {
	public static void main(String[] args) {
	   	try
    		{	
     		 new XMLEditAnot(args).run();
   		}
   		catch(CadixeException e){
      		e.printStackTrace();
      		EditorDebug.exception(e);
    	}
	}
}
