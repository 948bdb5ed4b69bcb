/*
 * Loads editor preferences by key from the "cadixe" resources and exposes them through getters.
 * getPreferences must run before any getter, since every field stays unset until then. It reads
 * the values first, then fills _tabOptions with initialiseTab and splits the toolbar string with
 * parseToolBar, so both of those depend on the fields already read.
 */
package option;

import java.util.Vector;

import tools.CadixeConstants;
import tools.Resources;

import utils.EditorDebug;

public class Preferences  implements CadixeConstants
{	
	protected String _defaultModel;
	
	protected String _defaultFolderRes;
	
	protected String _defaultFolderDoc;
	
	protected String _defaultFolderScript;
	
	
	protected String _both;
	
	
	protected String _strictDTD;
	
	protected boolean _tagVisibility;
	
	protected String _tagReordonne;
	
	protected String _textSize;
	
	protected String _tagSize;
	
	
	protected boolean _extendSelect;
	
	protected String _dialogToEnterAtt;
	
	protected String _verifyAtt;
	
	protected boolean _suppressAtt;
	
	protected boolean _includeRequireAtt;
	
	
	
	
	protected String _numberWindowsOpened;
	
	/**
	 * Option values held as strings in the fixed order set by initialiseTab, with booleans stored
	 * as "true" or "false".
	 */
	protected Vector _tabOptions = new Vector(10);
	
	
	
	protected String _toolBar;
	
	/**
	 * Toolbar item names in order, with "/" after each group; null until parseToolBar runs.
	 */
	protected Vector _itemToolBar;
	

	public  Preferences()
	{}
	
	
	
	public void getPreferences(String dirProperties)
	{
		
		_defaultModel =Resources.getString("cadixe", "defaultModel");
		_defaultFolderRes =Resources.getString("cadixe", "defaultFolderRes");
		
		_defaultFolderScript = Resources.getString("cadixe", "defaultFolderScript");
		_defaultFolderDoc =Resources.getString("cadixe", "defaultFolderDoc");
		
		_both = Resources.getString("cadixe", "both");
		
		_strictDTD = Resources.getString("cadixe", "strictDTD");
		// new Boolean(String) gives true only for "true" in any case, so null or any other text
		// gives false.
		_tagVisibility = new Boolean(Resources.getString("cadixe", "tagVisibility")).booleanValue();
		_tagReordonne = Resources.getString("cadixe", "tagReordonne");
		_textSize =  Resources.getString("cadixe", "textSize");
		_tagSize =  Resources.getString("cadixe", "tagSize");
		
		_extendSelect = new Boolean(Resources.getString("cadixe", "extendSelect")).booleanValue();
		_dialogToEnterAtt = Resources.getString("cadixe", "dialogToEnterAtt");
		_verifyAtt =  Resources.getString("cadixe", "verifyAtt");
		_suppressAtt = new Boolean(Resources.getString("cadixe", "suppressAtt")).booleanValue();
		_includeRequireAtt = new Boolean(Resources.getString("cadixe", "includeRequireAtt")).booleanValue();
		
		_numberWindowsOpened =  Resources.getString("cadixe", "numberWindowsOpened");
		
		initialiseTab();
		
		
		_toolBar = Resources.getString("cadixe", "toolBar");
		
		parseToolBar(_toolBar);
		
		
	}
	
	
	public String getDefaultModel()
	{
		return _defaultModel;
	}
	public String getDefaultFolderRes()
	{
		// Also prints the folder to standard output on each call.
		System.out.println(_defaultFolderRes);
		return _defaultFolderRes;
	}
	
	public String getdefaultFolderDoc()
	{
		return _defaultFolderDoc;
	}

	public String getdefaultFolderScript()
	{
		return _defaultFolderScript;
	}
	
	
	public boolean getExtendSelect()
	{
		return _extendSelect;
	}
	
	
	
	public String getBoth()
	{
		return _both;
	}
	
	
	
	public String getStrictDTD()
	{
		return _strictDTD;
	}
	
	public boolean getTagVisibility()
	{
		return _tagVisibility;
	}	
	
	public String getTagReordonne()
	{
		return _tagReordonne;
	}
	
	public String getTextSize()
	{
		return _textSize;
	}
	
	public String getTagSize()
	{
		return _tagSize;
	}
	
	
	
	
	public String getDialogToEnterAtt()
	{
		return _dialogToEnterAtt;
	}
	
	public String getVerifyAtt()
	{
		return _verifyAtt;
	}
	
	public String getNumberWindowsOpened()
	{
		return _numberWindowsOpened;
	}
	
	public boolean getSuppressAtt()
	{
		return _suppressAtt;
	}
	
	public boolean getIncludeRequireAtt()
	{
		return _includeRequireAtt;
	}
	
	public Vector getTabOptions()
	{
		return _tabOptions;
	}
	
	
	public Vector getItemToolBar()
	{
		return  _itemToolBar;
	}
	
	
	
	/**
	 * Appends eleven entries in this order: extendSelect, both, strictDTD, tagVisibility,
	 * textSize, tagSize, dialogToEnterAtt, verifyAtt, suppressAtt, tagReordonne,
	 * includeRequireAtt. The vector isn't cleared, so a second call adds a second set after the
	 * first.
	 */
	public void initialiseTab()
	{
		_tabOptions.add(new Boolean(_extendSelect).toString());
		
		_tabOptions.add(_both);
		
		_tabOptions.add(_strictDTD);
		
		_tabOptions.add(new Boolean(_tagVisibility).toString());
		
		_tabOptions.add(_textSize);
		
		_tabOptions.add(_tagSize);
		
		
		_tabOptions.add(_dialogToEnterAtt);
		
		_tabOptions.add(_verifyAtt);
		
		_tabOptions.add(new Boolean(_suppressAtt).toString());
		
		_tabOptions.add(_tagReordonne);
		
		_tabOptions.add(new Boolean(_includeRequireAtt).toString());
	}
	
	
	
	
	/**
	 * Cuts the string at each ';' and hands each group to split, which adds the group's ',' items
	 * and then a "/" marker. For "a,b;c" the loop takes "a,b", giving a, b, /, and the tail "c"
	 * then gives c, /. A trailing ';' or an empty string adds nothing for the empty tail. A null
	 * string throws NullPointerException.
	 */
	public void parseToolBar(String toolBar)
	{
		_itemToolBar = new Vector(10);
		

		String chaineSplit=null;
		
		String chaineRestante = null;
		
		int posSep = toolBar.indexOf(";");
		
		// groups are separated by ';', items inside a group by ','
		chaineSplit = toolBar;
		
		while(posSep >-1)
		{
			
			chaineRestante = chaineSplit.substring(posSep+1, chaineSplit.length());
			
			
			
			chaineSplit = chaineSplit.substring(0, posSep);
			
			
			split(chaineSplit, _itemToolBar);
			
			
			chaineSplit = chaineRestante;
			
			posSep = chaineSplit.indexOf(";");
			
		}
		
		if(posSep==-1)
		{
			
			// Only the final group is checked for emptiness, so an empty middle group, as in
			// "a;;b", still passes through split.
			if(!chaineSplit.equals(""))
			{	
				split(chaineSplit,_itemToolBar);
			}
		}
		
		EditorDebug.msg("_itemToolBar == " + _itemToolBar );

	}
	
	
	private void split(String chaine, Vector ItemToolBar)
	{
		// String.split drops trailing empty pieces, so "a,," yields just "a", while "" yields one
		// empty item.
		String[] item = chaine.split(",");
		
		for (int i =0; i<item.length; i++)
		{
			// Items go to the _itemToolBar field, and both callers pass that same vector as the
			// argument.
			_itemToolBar.add(item[i]);
			
		}
		
		_itemToolBar.add("/");
	}
}
