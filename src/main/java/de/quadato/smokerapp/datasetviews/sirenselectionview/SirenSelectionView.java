/*
 * A view that shows the structures of a building as a tree of check boxes and reports which
 * structure IDs are checked. setValue swaps in a BuildingTree, clears the tree and rebuilds it
 * through populateTree. populateTree creates one top-level node per structure and calls buildNode
 * recursively for nested structures. Each node starts checked when its structure's getTriggerAlarm
 * is true. If a tree was set but nothing has been built yet, onAttachedToWindow builds it.
 * getSelected and getUnselected map the tree view's checked and unchecked items to their uuids.
 */
package de.quadato.smokerapp.datasetviews.sirenselectionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.Structure;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.databinding.SirenSelectionViewBinding;
import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

import java.util.List;

public class SirenSelectionView extends RelativeLayout {

	public final TreeView treeView;
	public final SirenSelectionViewBinding binding;
	public BuildingTree buildingTree;
	/**
	 * This root is owned by this view: the tree view is constructed around it, and populateTree
	 * adds the top-level nodes under it.
	 */
	public final TreeNode rootNode = TreeNode.createRoot();
	/**
	 * Mirrors treeView.animated, which the constructor also sets to true at the start.
	 */
	public boolean animationEnabled = true;

	public SirenSelectionView(final Context context, final @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SirenSelectionView(final Context context, final @Nullable AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final TreeView treeView = new TreeView(context, this.rootNode);
		this.treeView = treeView;
		final LayoutInflater inflater = LayoutInflater.from(context);

		final SirenSelectionViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.siren_selection_view, this, true);
		binding.setBuildingTree(null);

		treeView.multipleSelectEnabled = false;
		treeView.active = true;
		treeView.autoToggleEnabled = true;
		treeView.animated = true;
		treeView.style = R.style.TreeNodeStyleDivided;
		treeView.themeWrap = true;

		final ScrollView nodeLayout = treeView.createScrollView();
		binding.rootLayout.addView(nodeLayout);

		this.binding = binding;

		setSaveEnabled(true);
		setSaveFromParentEnabled(true);
		ViewUtil.assignViewIds(this);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (this.buildingTree != null) {
			// Builds only when a tree is set and the root is still empty, so attaching again after
			// a build does not add the nodes twice.
			if (this.rootNode.getChildren().isEmpty()) {
				if (this.buildingTree != null) {
					populateTree();
				}
			}
		}
	}

	public boolean getAnimationEnabled() {
		return this.animationEnabled;
	}

	public void setAnimationEnabled(final boolean animated) {
		if (animated != this.animationEnabled) {
			this.animationEnabled = animated;
			// The tree view's flag is written only when it differs from the new value.
			if (animated != this.treeView.animated) {
				this.treeView.animated = animated;
			}
		}
	}

	public @NonNull ReadOnlyCollection<String> getSelected() {
		final TreeView treeView = this.treeView;
		if (treeView != null) {
			final List<SirenTreeItem> selectedItems = treeView.getSelectedValues(SirenTreeItem.class);
			// UuidSelector returns the uuid for every mode, so mode 1 here and mode 0 in
			// getUnselected produce the same mapping.
			final List<String> selectedItemIds = CollectionsUtil.select(selectedItems, new UuidSelector(1));
			return ReadOnlyCollections.asReadOnlyCollection(selectedItemIds);
		}
		return ReadOnlyCollections.empty();
	}

	public @NonNull ReadOnlyCollection<String> getUnselected() {
		final TreeView treeView = this.treeView;
		if (treeView != null) {
			final List<SirenTreeItem> unselectedItems = treeView.getUnselectedValues(SirenTreeItem.class);
			final List<String> unselectedItemIds = CollectionsUtil.select(unselectedItems, new UuidSelector(0));
			return ReadOnlyCollections.asReadOnlyCollection(unselectedItemIds);
		}
		return ReadOnlyCollections.empty();
	}

	public final void populateTree() {
		final BuildingTree buildingTree = this.buildingTree;
		if (buildingTree != null) {
			final TreeView treeView = this.treeView;
			if (treeView != null) {
				for (final Structure structure : buildingTree.getStructures()) {
					// Top-level items take the building's full path as their path; descendants
					// extend it through the SirenTreeItem child constructor. Leaf structures get
					// the structure icon and all others get the floor icon.
					final SirenTreeItem item = new SirenTreeItem(structure.getUuid(),
							StringUtil.trimWhitespace(structure.getName()),
							structure.isLeaf() ? R.drawable.structure : R.drawable.floor,
							this.buildingTree.getFullPath());

					final TreeNode parentNode = new TreeNode(item);
					parentNode.setViewHolder(new SirenTreeHolder(treeView.context));
					parentNode.setSelectable(true);
					parentNode.setExpandable(false);
					parentNode.setExpanded(false);
					parentNode.setSelected(structure.getTriggerAlarm());

					// A node becomes expandable only when it has children. The children are added
					// first, and the node is refreshed before it is attached to the root.
					if (!structure.getChildren().isEmpty()) {
						parentNode.setExpandable(true);
						for (final Structure children : structure.getChildren()) {
							final TreeNode childNode = buildNode(treeView, item, children);
							parentNode.addChild(treeView, childNode);
						}
						treeView.refreshNode(parentNode, false);
					}
					treeView.addChild(this.rootNode, parentNode);
				}
			}
		}
	}

	/**
	 * Builds one node and then, depth first, all of its descendants. Each child's item is created
	 * from its parent's item, so its path is the parent's path plus a backslash plus its own uuid.
	 * The recursion goes as deep as the structures are nested.
	 */
	public static @NonNull TreeNode buildNode(final TreeView treeView, final SirenTreeItem parentItem, final Structure structure) {
		final SirenTreeItem item = new SirenTreeItem(parentItem, structure.getUuid(),
				StringUtil.trimWhitespace(structure.getName()),
				structure.isLeaf() ? R.drawable.structure : R.drawable.floor);

		final TreeNode node = new TreeNode(item);
		node.setViewHolder(new SirenTreeHolder(treeView.context));
		node.setSelectable(true);
		node.setExpandable(false);
		node.setExpanded(false);
		node.setSelected(structure.getTriggerAlarm());

		if (!structure.getChildren().isEmpty()) {
			node.setExpandable(true);
			for (final Structure children : structure.getChildren()) {
				final TreeNode childNode = buildNode(treeView, item, children);
				node.addChild(treeView, childNode);
			}
			treeView.refreshNode(node, false);
		}
		return node;
	}

	public @Nullable BuildingTree getValue() {
		return this.buildingTree;
	}

	public void setValue(final @Nullable BuildingTree buildingTree) {
		// The comparison is by reference, so passing the same instance again does nothing, while
		// an equal but distinct tree triggers a full rebuild.
		if (this.buildingTree != buildingTree) {
			this.buildingTree = buildingTree;
			final TreeView treeView = this.treeView;
			if (treeView != null) {
				final SirenSelectionViewBinding binding = this.binding;
				if (binding != null) {
					// The binding gets null while the nodes are removed and rebuilt, and then the
					// new tree. Passing null as the value leaves an empty tree and a null binding.
					binding.setBuildingTree(null);
				}
				treeView.removeAllChildren();
				if (binding != null) {
					populateTree();
					binding.setBuildingTree(this.buildingTree);
				}
			}
		}
	}
}
