/*
 * A click listener that does nothing; IconTreeItem attaches it to each trailing add node.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import de.quadato.views.treeview.TreeNode;

final class EditClickListener implements TreeNode.TreeNodeClickListener
{
    @Override
    public final void onClick()
    {}
}
