/*
 * Toolbar holding one combo box of style names that sends the action command "ChangeStyle" to the
 * master frame. Names gather in _vectStyle through addStyle and removeAllItems. The visible list
 * changes only when UpDateToolBarStyle swaps in a new combo box built from that vector.
 */
package ihm;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

public  class EditToolBarStyle extends JToolBar
{
	protected Vector _vectStyle;

	protected JComboBox _comboStyle ;

	private CadixeFrame _master;
	

	/**
	 * Leaves every field null, so the other methods need the constructor that takes a master
	 * frame.
	 */
	public  EditToolBarStyle()
	{
		super();
	}
      
 	public  EditToolBarStyle(CadixeFrame master)
	{
		super();
		
		this._master = master;
		
		this._vectStyle = new Vector();
		
		this._comboStyle = new JComboBox();
		

		setPreferredSize(new Dimension(150, 30));

		_comboStyle.setActionCommand("ChangeStyle");
		_comboStyle.addActionListener(this._master);
		
		add(_comboStyle);
		setVisible(true);

		
	}
		
	public void UpDateToolBarStyle()
	{
		this.remove(this._comboStyle);

		// A fresh combo box replaces the old one rather than being edited in place, so the command
		// and listener must be set on it again.
		_comboStyle = new JComboBox(this._vectStyle);
		_comboStyle.setActionCommand("ChangeStyle");
		_comboStyle.addActionListener(_master);

		add(_comboStyle);
		
                setVisible(true);
	}

	public void removeAllItems()
	{
		this._vectStyle.clear();
	}

	public void addStyle(String nameStyle)
	{
		// Duplicate names are skipped, so adding "Title" twice lists it once.
		if(! this._vectStyle.contains(nameStyle) )
		{
			this._vectStyle.add(nameStyle);
		}
	}
	
	public  void setSelectedItem(Object anObject)
	{
		this._comboStyle.setSelectedItem(anObject);
	}
	
	
	
	public String getSelectedItem()
	{
		return (String)this._comboStyle.getSelectedItem();
	}
	
	public int getSelectedIndex()
	{
		return this._comboStyle.getSelectedIndex();
	}
	

}
