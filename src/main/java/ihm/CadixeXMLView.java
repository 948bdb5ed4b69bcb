package ihm;

import event.CadixeXMLViewEvent;
import event.CadixeXMLViewListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tag.Annotation;

import tree.AnnotationTree;
import tree.Node;

/**
 * Vue XML (onglet "XML Tree") : une ligne par annotation, dans l'ordre prefixe de l'arbre, si
 * bien que la ligne k est le noeud de cle k (la racine est la ligne 0). Une ligne montre la
 * balise ouvrante de l'annotation puis son texte.
 */
public class CadixeXMLView extends JScrollPane
{
	protected CadixeFrame _master;
	protected JTable _table;
	protected DefaultTableModel _model;
	protected Vector _listeners = new Vector();

	public CadixeXMLView(CadixeFrame master)
	{
		_master = master;
		_model = new DefaultTableModel(new Object[] {"Tag", "Text"}, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		_table = new JTable(_model);
		_table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = _table.rowAtPoint(e.getPoint());
				if (row >= 0)
					fireXMLViewChange(row);
			}
		});
		setViewportView(_table);
	}

	public void addCadixeXMLViewListener(CadixeXMLViewListener listener)
	{
		_listeners.add(listener);
	}

	protected void fireXMLViewChange(int row)
	{
		CadixeXMLViewEvent evt = new CadixeXMLViewEvent(this, row);
		for (int i = 0; i < _listeners.size(); i++)
			((CadixeXMLViewListener)_listeners.get(i)).CadixeXMLViewChange(evt);
	}

	/**
	 * The row of an annotation: its opening tag, then its text on one line, cut to the
	 * textSize setting.
	 */
	protected Object[] getLine(Annotation annot, String text)
	{
		text = text.replace('\n', ' ');
		int max = Integer.parseInt(_master.getPreferences().getTextSize());
		if (text.length() > max)
			text = text.substring(0, max) + "...";
		return new Object[] {annot.beginTagForXmlCode(), text};
	}

	/**
	 * Rebuilds every row from the tree; a null or empty tree gives no rows.
	 */
	public void UpdateXMLView(AnnotationTree annotTree, String document)
	{
		_model.setRowCount(0);
		if (annotTree == null || annotTree.getRacine() == null)
			return;
		Vector nodes = annotTree.getAllNode(annotTree, annotTree.getRacine(), new Vector());
		for (int i = 0; i < nodes.size(); i++) {
			Annotation annot = (Annotation)((Node)nodes.get(i)).getInfo();
			int end = Math.min(annot.getFin(), document.length());
			_model.addRow(getLine(annot, document.substring(Math.min(annot.getDebut(), end), end)));
		}
	}

	public void insertLineInXMLView(Annotation annot, int index, Node father, String text, AnnotationTree annotTree)
	{
		if (index < 0 || index > _model.getRowCount())
			index = _model.getRowCount();
		_model.insertRow(index, getLine(annot, text));
	}

	public void UpdateLineInXMLView(Annotation annot, AnnotationTree annotTree, Node node, int index, String text)
	{
		if (index >= 0 && index < _model.getRowCount()) {
			Object[] line = getLine(annot, text);
			_model.setValueAt(line[0], index, 0);
			_model.setValueAt(line[1], index, 1);
		}
	}

	public void selectLineInTable(int row)
	{
		if (row >= 0 && row < _model.getRowCount()) {
			_table.setRowSelectionInterval(row, row);
			_table.scrollRectToVisible(_table.getCellRect(row, 0, true));
		}
	}

	/**
	 * Fits the table to the width of the panel.
	 */
	public void resizeComponent()
	{
		_table.setSize(getViewport().getWidth(), _table.getHeight());
		_table.doLayout();
	}
}
