/*
 * Long-click listener that forwards a long press to the tree view for the node it was built with.
 * It does so only while the tree view's longClickEnabled flag is set.
 */
package unnamed;

import android.view.View;

import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

public final class TreeLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final TreeNode node;
    public final TreeView treeView;

    public TreeLongClickListener(final int mode, final TreeNode node, final TreeView treeView) {
        this.mode = mode;
        this.treeView = treeView;
        this.node = node;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // Both branches are identical, so mode does not change behaviour.
        switch (this.mode) {
            case 0: {
                // getClass() on both fields throws NullPointerException early if either one is
                // null.
                this.treeView.getClass();
                this.node.getClass();
                if (this.treeView.longClickEnabled) {
                    this.treeView.handleLongClick(this.node);
                }
                // Returning false reports the long click as not consumed, even when
                // handleLongClick ran.
                return false;
            }
            default: {
                this.treeView.getClass();
                this.node.getClass();
                if (this.treeView.longClickEnabled) {
                    this.treeView.handleLongClick(this.node);
                }
                return false;
            }
        }
    }
}
