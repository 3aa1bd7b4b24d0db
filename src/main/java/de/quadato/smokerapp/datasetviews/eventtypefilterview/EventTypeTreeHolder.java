/*
 * Renders one node of a tree view as a row with a checkbox and an expand arrow, and keeps the
 * checkbox and the tree's selection matched in both directions. createNodeView inflates the row,
 * stores both widgets in fields and wires this holder as their listener. isValidValue refreshes
 * text and checked state when the holder is given a value. The tree's selection and expansion
 * callbacks update the checkbox and swap the arrow icon. Checkbox changes go back to the tree as
 * select or deselect, and arrow clicks toggle the node. The fields are null until createNodeView
 * runs, so each callback checks them first.
 */
package de.quadato.smokerapp.datasetviews.eventtypefilterview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.treeview.TreeNode;

import java.util.Objects;

final class EventTypeTreeHolder extends TreeNode.BaseNodeViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	public ImageButton arrowButton;
	public AutoSizeCheckBox checkBox;

	public EventTypeTreeHolder(final Context context)
	{
		// The 30dp row size is converted to pixels for this device before it reaches the base
		// holder.
		super(context, ViewUtil.dpToPx(context,30f));
	}

	@SuppressLint("InflateParams")
	@Override
	public final View createNodeView(final TreeNode node, final Object value)
	{
		EventTypeTreeItem item = ((EventTypeTreeItem) value);
		// Inflating with a null parent leaves the root's layout params unused until the tree adds
		// the row, which is why the InflateParams lint warning is suppressed.
		final View view = LayoutInflater.from(context).inflate(R.layout.event_type_filter_view_node, null, false);
		view.setMinimumHeight(ViewUtil.dpToPx(view.getContext(),10f));

		checkBox = view.findViewById(R.id.chkNodeValue);

		if (checkBox != null)
		{
			checkBox.setOnCheckedChangeListener(this);
			checkBox.setText(item.getText());

			if (node.isSelected())
				checkBox.setChecked(true);
		}

		arrowButton = view.findViewById(R.id.imbArrow);

		if (arrowButton != null)
		{
			// Leaf nodes hide the arrow with INVISIBLE rather than GONE, so it keeps its space and
			// labels stay aligned with rows that have an arrow.
			if (node.expandable)
				arrowButton.setOnClickListener(this);
			else
				arrowButton.setVisibility(View.INVISIBLE);
		}

		// The framework neither saves nor restores this row's state, so the checkbox state comes
		// only from the tree's selection.
		view.setSaveEnabled(false);
		view.setSaveFromParentEnabled(false);
		ViewUtil.assignViewIds(view);
		return view;
	}

	@Override
	public final boolean isValidValue(Object value)
	{
		// Any other value type returns false untouched; for an item, the checked state is read
		// from the tree's current selected nodes rather than from the node.
		if (value instanceof EventTypeTreeItem)
		{
			EventTypeTreeItem item = ((EventTypeTreeItem) value);
			MiscUtil.setTextIfChanged(checkBox,item.getText());

			if (checkBox != null)
			{
				checkBox.setCheckedSilently(treeView.getSelectedNodes().contains(node));
			}

			return true;
		}

		return false;
	}

	@Override
	public final void onDeselected()
	{
		if (checkBox != null)
			checkBox.setCheckedSilently(false);
	}

	@Override
	public final void onExpandableChanged(boolean enabled)
	{
		// The click listener is rewired only when setVisibilityIfChanged reports a change; a
		// hidden arrow loses its listener, and a shown one gets this holder back.
		if (MiscUtil.setVisibilityIfChanged(enabled ? View.VISIBLE : View.INVISIBLE, arrowButton))
		{
			if (arrowButton != null)
				arrowButton.setOnClickListener(enabled ? this : null);
		}
	}

	@Override
	public final void onChildrenVisibilityChanged(boolean expand)
	{
		onExpandedChanged(expand);
	}

	@Override
	public final void onSelected()
	{
		if (checkBox != null)
			checkBox.setCheckedSilently(true);
	}

	@Override
	public final void onExpandedChanged(boolean expand)
	{
		if (arrowButton != null)
		{
			int downIcon = R.drawable.arrow_down;
			int icon = expand? downIcon : R.drawable.arrow_right;

			// The tag caches the drawable id last set, so the image is replaced only when it
			// differs. For example, expanding a collapsed node finds arrow_right in the tag and
			// sets arrow_down. The tag starts null, so the first call always sets an image.
			if (!Objects.equals(arrowButton.getTag(), icon))
			{
				arrowButton.setImageResource(expand? downIcon : R.drawable.arrow_right);
				arrowButton.setTag(icon);
			}
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checked selects the node and unchecked deselects it; without a tree view nothing
		// happens.
		if (treeView != null)
			if (isChecked)
				treeView.select(node);
			else
				treeView.deselect(node);
	}

	@Override
	public final void onClick(View view)
	{
		// A checkbox click flips the selection, but only for selectable nodes; an arrow click
		// toggles expansion.
		switch (view.getId())
		{
			case R.id.chkNodeValue:
				if (treeView != null && node.selectable)
					treeView.updateSelection(node, !node.isSelected());
				break;
			case R.id.imbArrow:
				if (treeView != null)
					treeView.toggleNode(node);
				break;
		}
	}
}
