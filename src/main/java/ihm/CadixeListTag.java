package ihm;

import dtd.DTDTree;

import event.TagStyleEvent;
import event.TagStyleListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.StyleConstants;

import tag.Annotation;
import tag.ListTags;
import tag.Tag;

import tree.AnnotationTree;
import tree.Node;

/**
 * Liste des balises de la DTD (en bas a droite). Choisir une balise l'envoie aux ecouteurs,
 * qui annotent la selection ; seules les balises que la DTD permet a cet endroit sont actives.
 */
public class CadixeListTag extends JScrollPane
{
	protected CadixeFrame _master;
	protected JPanel _panelTags;
	protected Vector _buttons = new Vector(); // un bouton par balise
	protected Vector _listeners = new Vector();
	protected boolean _bHideMode = false;

	public CadixeListTag(CadixeFrame master)
	{
		_master = master;
		_panelTags = new JPanel(new GridLayout(0, 1));
		JPanel north = new JPanel(new BorderLayout());
		north.add(_panelTags, BorderLayout.NORTH);
		setViewportView(north);
	}

	/**
	 * One entry per tag of the DTD, labelled with its name in the tag's style colours.
	 */
	public void editTags(ListTags listTags)
	{
		_panelTags.removeAll();
		_buttons.clear();
		for (int i = 0; listTags != null && i < listTags.size(); i++) {
			final Tag tag = (Tag)listTags.get(i);
			JButton button = new JButton(tag.getName());
			if (tag.getAttribut().isDefined(StyleConstants.Foreground))
				button.setForeground(StyleConstants.getForeground(tag.getAttribut()));
			if (tag.getAttribut().isDefined(StyleConstants.Background))
				button.setBackground(StyleConstants.getBackground(tag.getAttribut()));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireTagStyle(tag);
				}
			});
			button.setEnabled(false);
			button.setVisible(!_bHideMode);
			_buttons.add(button);
			_panelTags.add(button);
		}
		revalidate();
		repaint();
	}

	public void addEditTagStyleListener(TagStyleListener listener)
	{
		_listeners.add(listener);
	}

	protected void fireTagStyle(Tag tag)
	{
		TagStyleEvent evt = new TagStyleEvent(this, tag);
		for (int i = 0; i < _listeners.size(); i++)
			((TagStyleListener)_listeners.get(i)).tagInserted(evt);
	}

	/**
	 * Only the tags that the DTD allows directly inside the innermost annotation holding
	 * start..end can be chosen; without an annotation none can.
	 */
	public void updateListTags(DTDTree dtdTree, AnnotationTree annotTree, int start, int end)
	{
		Vector allowed = null;
		if (dtdTree != null && annotTree != null && annotTree.getRacine() != null) {
			Node node = annotTree.getLastNodeInPos(annotTree, annotTree.getRacine(), start, end, null);
			if (node != null)
				allowed = dtdTree.getHashTagChild(((Annotation)node.getInfo()).getNameTag());
		}
		for (int i = 0; i < _buttons.size(); i++) {
			JButton button = (JButton)_buttons.get(i);
			boolean enabled = allowed != null && allowed.contains(button.getText());
			button.setEnabled(enabled);
		}
		setHideMode(_bHideMode);
		repaint();
	}

	/**
	 * true hides the tags that cannot be chosen, false shows them disabled.
	 */
	public void setHideMode(boolean bHide)
	{
		_bHideMode = bHide;
		for (int i = 0; i < _buttons.size(); i++) {
			JButton button = (JButton)_buttons.get(i);
			button.setVisible(button.isEnabled() || !_bHideMode);
		}
		revalidate();
	}
}
