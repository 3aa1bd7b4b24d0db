/*
 * Base binding for an editable list layout. It holds the root RelativeLayout and a bindable
 * TreeNode, and leaves setTreeNode to the subclass.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.views.treeview.TreeNode;

public abstract class EditableListViewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @Bindable
    public TreeNode mTreeNode;

    public EditableListViewBinding(Object _bindingComponent, View _root
        , RelativeLayout rootLayout
    ) {
        // The 1 reserves one observed-field slot, in which the subclass registers listeners.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
    }

    public abstract void setTreeNode(@Nullable TreeNode treeNode);

}
