/*
 * Custom view that lists every event type except Unknown as a selectable, non-expandable node
 * under a single tree root. setValue builds the nodes so that the types in the given set start
 * unselected. getUnselected walks the tree's unselected items and turns each uuid back into an
 * EventType with EventType.Parse. The tree's scroll view sits inside the root layout of the
 * inflated data-binding layout.
 */
package de.quadato.smokerapp.datasetviews.eventtypefilterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.notifications.EventType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.databinding.EventTypeFilterViewBinding;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows every event type as a checkbox of a tree, unchecked when it is in the set given to setValue
 * (the muted events), and reports the event types left unchecked.
 */
public class EventTypeFilterView extends RelativeLayout {

	public final TreeView treeView;
	public final EventTypeFilterViewBinding binding;
	public final TreeNode rootNode = new TreeNode(null);
	public Set<EventType> selectedTypes;

	public EventTypeFilterView(final Context context, final @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.treeView = new TreeView(context, this.rootNode);
		this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.event_type_filter_view, this, true);

		this.treeView.style = R.style.TreeNodeStyleDivided;
		this.treeView.active = true;
		this.binding.rootLayout.addView(this.treeView.createScrollView());

		setSaveEnabled(true);
		ViewUtil.assignViewIds(this);
	}

	public @NonNull ReadOnlyCollection<EventType> getUnselected() {
		final List<EventType> unselected = new ArrayList<>();
		// Each item's uuid is the event type's value, as set in setValue, so Parse maps it back to
		// the same type.
		for (final EventTypeTreeItem item : this.treeView.getUnselectedValues(EventTypeTreeItem.class)) {
			unselected.add(EventType.Parse(item.getUuid()));
		}
		return ReadOnlyCollections.asReadOnlyCollection(unselected);
	}

	public void setValue(final @NonNull Set<EventType> selectedTypes) {
		// The check is by reference, so passing the same set again does not rebuild the nodes.
		if (this.selectedTypes != selectedTypes) {
			this.selectedTypes = selectedTypes;
			// Clearing first discards the previous nodes, so any checks the user made are lost
			// whenever a different set arrives.
			this.treeView.removeAllChildren();
			for (final EventType type : EventType.values()) {
				// Unknown gets no node, so it can never appear in getUnselected.
				if (type == EventType.Unknown) continue;
				final TreeNode node = new TreeNode(new EventTypeTreeItem(type.getValue(), type.name(), type.getValue()));
				node.setViewHolder(new EventTypeTreeHolder(this.treeView.context));
				node.setSelectable(true);
				node.setExpandable(false);
				// The selection is inverted. For example, passing {A} selects every node except A,
				// so getUnselected reports A until the user checks it.
				node.setSelected(!selectedTypes.contains(type));
				this.treeView.addChild(this.rootNode, node);
			}
		}
	}
}
