/*
 * Places every child side by side in one row. Each child gets the percentage of the free width set
 * by its Constraints, or an equal share without one, and is shrunk by its inset on every side.
 * addLayoutComponent fills a table of constraints keyed by component, and removeLayoutComponent
 * empties it.
 */
package utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Lays the components out in a row, each given its percentage of the width.
 */
public class PercentLayout implements LayoutManager2
{
	/**
	 * Only multiplies the preferred height; layoutContainer always makes a single row.
	 */
	protected int _rows;
	protected int _gap;
	protected Hashtable _constraints = new Hashtable();

	/**
	 * @param rows number of rows (one row here)
	 * @param gap space in pixels between two components
	 */
	public PercentLayout(int rows, int gap)
	{
		_rows = rows;
		_gap = gap;
	}

	/**
	 * Share of the width given to a component, with the space kept around it.
	 */
	public static class Constraints
	{
		public int _percent;
		public int _inset;

		public Constraints(int percent, int inset)
		{
			_percent = percent;
			_inset = inset;
		}
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		if (constraints instanceof Constraints)
			_constraints.put(comp, constraints);
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
		_constraints.remove(comp);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		int count = parent.getComponentCount();
		// Free width after the insets and the gaps: a 420-pixel container with no insets, 3
		// components and a gap of 10 leaves 400.
		int width = parent.getWidth() - insets.left - insets.right - _gap * Math.max(count - 1, 0);
		int height = parent.getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		for (int i = 0; i < count; i++) {
			Component comp = parent.getComponent(i);
			Constraints c = (Constraints)_constraints.get(comp);
			// Integer share of the free width: 25% of 400 gives 100, and an unconstrained child of
			// three gets 400/3 = 133. Percentages totalling under 100 end the row short of the
			// right edge.
			int w = (c == null) ? width / count : width * c._percent / 100;
			int inset = (c == null) ? 0 : c._inset;
			// The inset comes off each side, and max keeps width and height at 0 when the inset is
			// more than half the size.
			comp.setBounds(x + inset, insets.top + inset, Math.max(w - 2 * inset, 0), Math.max(height - 2 * inset, 0));
			// x moves on by the full share plus the gap, whatever the inset.
			x += w + _gap;
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		int height = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component comp = parent.getComponent(i);
			Constraints c = (Constraints)_constraints.get(comp);
			height = Math.max(height, comp.getPreferredSize().height + ((c == null) ? 0 : 2 * c._inset));
		}
		// Preferred width is only the insets, so the row's width comes from its container. Height
		// is the tallest child plus its two insets, times _rows.
		return new Dimension(insets.left + insets.right, height * _rows + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return Component.CENTER_ALIGNMENT;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return Component.CENTER_ALIGNMENT;
	}

	public void invalidateLayout(Container target)
	{
	}
}
