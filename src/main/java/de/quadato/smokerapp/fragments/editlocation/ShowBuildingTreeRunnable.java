/*
 * Builds a display tree from the fragment's loaded template and building tree, then stores it in
 * the fragment and shows it in the building tree view.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTree;

final class ShowBuildingTreeRunnable extends WeakRunnable {
    public ShowBuildingTreeRunnable(EditLocationFragment object) {
        super(object);
    }

    @Override
    public final void runWith(@NonNull Object instance) {
        // Skipped when no tree view exists. This.tree keeps the as-loaded tree that later edits
        // are compared with.
        EditLocationFragment o = (EditLocationFragment) instance;
        if (o.buildingTreeView != null) {
            // Converts data.template and data.buildingTree in one step, so the view and o.tree get
            // the very same instance.
            AbstractBuildingTree tree = AbstractBuildingTree.AbstractBuildingTreeConverter.fromBuildingTree(o.data.template, o.data.buildingTree);
            o.tree = tree;
            o.buildingTreeView.setBuildingTree(tree);
        }
    }
}
