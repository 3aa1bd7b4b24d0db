/*
 * Handles a view click by the kind fixed at construction: kinds 0 and 1 run a tree node's own
 * click listener and then, if the tree view allows it, toggle the node; any other kind hands the
 * owner, the payload and the clicked view to PrivateMembers.invoke with Snackbar's class and the
 * name "lambda$setAction$0".
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.quadato.views.treeview.TreeNode;
import de.quadato.views.treeview.TreeView;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so decides how owner and payload are cast.
     */
    public final int kind;
    /**
     * For kinds 0 and 1 this must be a TreeView and payload a TreeNode, or the casts throw
     * ClassCastException.
     */
    public final Object owner;
    public final Object payload;

    public ClickActionListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TreeView treeView = (TreeView)this.owner;
                TreeNode node = (TreeNode)this.payload;
                // Throws NullPointerException when owner is null, before any listener runs.
                treeView.getClass();
                TreeNode.TreeNodeClickListener listener = node.clickListener;
                if (listener != null) {
                    listener.onClick();
                }

                // Toggling comes after the node's listener, so that listener runs before
                // toggleNode changes the node.
                if (treeView.autoToggleEnabled) {
                    treeView.toggleNode(node);
                }

                return;
            case 1:
                TreeView treeView1 = (TreeView)this.owner;
                TreeNode node1 = (TreeNode)this.payload;
                treeView1.getClass();
                TreeNode.TreeNodeClickListener listener1 = node1.clickListener;
                if (listener1 != null) {
                    listener1.onClick();
                }

                if (treeView1.autoToggleEnabled) {
                    treeView1.toggleNode(node1);
                }

                return;
            default:
                PrivateMembers.invoke(Snackbar.class, "lambda$setAction$0", this.owner, this.payload, view);
        }
    }
}
