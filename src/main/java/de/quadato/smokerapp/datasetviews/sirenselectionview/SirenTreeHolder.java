/*
 * Builds and updates the row for one node of the siren selection tree: a check box with the item's
 * text, an optional icon and an expand arrow. createNodeView inflates the row and wires up its
 * parts: check box changes call select or deselect on the tree view, and the arrow toggles the
 * node. The tree view calls back through onSelected, onDeselected, onExpandedChanged and
 * onExpandableChanged to keep the check box and arrow in step. isValidValue rebinds an existing
 * row to a new item.
 */
package de.quadato.smokerapp.datasetviews.sirenselectionview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.Objects;

final class SirenTreeHolder extends TreeNode.BaseNodeViewHolder implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public AutoSizeCheckBox checkBox;

	public ImageView iconView;
	public ImageButton arrowButton;

	public SirenTreeHolder(final Context context) {
		// 30 dp, converted to pixels for this display, is passed to the base holder.
		super(context, ViewUtil.dpToPx(context, 30.0F));
	}

	@Override
	@SuppressLint("InflateParams")
	public final View createNodeView(final TreeNode node, final Object value) {
		final Context context = this.context;

		final SirenTreeItem item = (SirenTreeItem) value;

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View nodeView = inflater.inflate(R.layout.siren_selection_view_node, null, false);
		nodeView.setMinimumHeight(ViewUtil.dpToPx(nodeView.getContext(), 10.0F));

		final AutoSizeCheckBox nodeValue = nodeView.findViewById(R.id.chkNodeValue);
		this.checkBox = nodeValue;
		if (nodeValue != null) {
			// The listener is attached before setChecked, so checking a preselected node here also
			// runs onCheckedChanged, which selects the node when a tree view is set.
			nodeValue.setOnCheckedChangeListener(this);
			final String text = item.getText();
			nodeValue.setText(text == null ? "" : text);

			if (this.node.isSelected()) {
				nodeValue.setChecked(true);
			}
		}

		final ImageView iconView = nodeView.findViewById(R.id.imgIcon);
		this.iconView = iconView;
		if (iconView != null) {
			// An icon id of 0 means no icon: the image is cleared and the view is hidden. Any
			// other id loads that drawable and shows the view.
			int iconRes = 0;
			final int icon = item.getIcon();
			if (icon != 0) {
				iconRes = icon;
			}

			if (iconRes == 0) {
				iconView.setImageResource(0);
			} else {
				final Drawable drawable = ContextCompat.getDrawable(context, iconRes);
				iconView.setImageDrawable(drawable);
			}
			MiscUtil.setVisibilityByFlag(iconView, iconRes != 0);
		}

		final ImageButton imbArrow = nodeView.findViewById(R.id.imbArrow);
		this.arrowButton = imbArrow;
		if (imbArrow != null) {
			if (node.expandable) {
				imbArrow.setOnClickListener(this);
			} else {
				// An invisible arrow still occupies its layout space.
				imbArrow.setVisibility(View.INVISIBLE);
			}
		}

		// Node rows neither save nor restore their own view state.
		nodeView.setSaveEnabled(false);
		nodeView.setSaveFromParentEnabled(false);

		ViewUtil.assignViewIds(nodeView);
		return nodeView;
	}

	@Override
	public final void onExpandedChanged(final boolean expanded) {
		final ImageButton arrowButton = this.arrowButton;
		if (arrowButton != null) {
			final int src = expanded ? R.drawable.arrow_down : R.drawable.arrow_right;
			// The tag holds the last drawable id that was set, so repeated calls in the same state
			// skip setImageResource. For example, two calls with expanded true set arrow_down only
			// once.
			if (!Objects.equals(arrowButton.getTag(), src)) {
				arrowButton.setImageResource(src);
				arrowButton.setTag(src);
			}
		}
	}

	@Override
	public final boolean isValidValue(final Object value) {
		if (value instanceof SirenTreeItem) {
			final SirenTreeItem item = (SirenTreeItem) value;
			final int icon = item.getIcon();
			MiscUtil.setTextIfChanged(this.checkBox, item.getText());

			final AutoSizeCheckBox chkNodeValue = this.checkBox;
			if (chkNodeValue != null) {
				chkNodeValue.setCheckedSilently(this.treeView.getSelectedNodes().contains(this.node));
			}

			MiscUtil.setVisibilityByFlag(this.iconView, icon != 0);
			final ImageView iconView = this.iconView;
			if (iconView != null) {
				if (icon == 0) {
					iconView.setImageResource(0);
				} else {
					final Context context = this.context;
					if (context != null) {
						final Drawable drawable = ContextCompat.getDrawable(context, icon);
						iconView.setImageDrawable(drawable);
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onExpandableChanged(final boolean visible) {
		// The click listener is rewired only when the visibility actually changed, and it is
		// removed when the arrow is hidden.
		if (MiscUtil.setVisibilityIfChanged(visible ? View.VISIBLE : View.INVISIBLE, this.arrowButton)) {
			final View arrowButton = this.arrowButton;
			if (arrowButton != null) {
				arrowButton.setOnClickListener(visible ? this : null);
			}
		}
	}

	@Override
	public final void onChildrenVisibilityChanged(final boolean selected) {
		// Child visibility is shown through the same arrow image that shows expansion.
		onExpandedChanged(selected);
	}

	@Override
	public final void onSelected() {
		final AutoSizeCheckBox chkNodeValue = this.checkBox;
		if (chkNodeValue != null) {
			chkNodeValue.setCheckedSilently(true);
		}
	}

	@Override
	public final void onDeselected() {
		final AutoSizeCheckBox chkNodeValue = this.checkBox;
		if (chkNodeValue != null) {
			chkNodeValue.setCheckedSilently(false);
		}
	}

	@Override
	public final void onClick(final View v) {
		final int viewId = v.getId();
		final TreeView treeView = this.treeView;
		if (treeView != null) {
			if (viewId == R.id.chkNodeValue) {
				final TreeNode node = this.node;
				if (node.selectable) {
					treeView.updateSelection(node, !node.isSelected());
				}
			} else if (viewId == R.id.imbArrow) {
				treeView.toggleNode(this.node);
			}
		}
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		final TreeView treeView = this.treeView;
		if (treeView != null) {
			if (isChecked) {
				treeView.select(this.node);
			} else {
				treeView.deselect(this.node);
			}
		}
	}
}
