/*
 * Holds a root RelativeLayout and accepts a view model, a Template and an ObservableField of
 * TreeNode, but its executeBindings writes nothing to any view and only clears dirtyFlags. The
 * TreeNode holder is observed as local field 1, so its value changes set bit 0x2 through
 * onTreeNode and leave the binding pending until the next executeBindings pass clears it.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.treeview.TreeNode;

public final class BuildingTreeViewBindingImpl extends BuildingTreeViewBinding  {

    public long dirtyFlags = -1;

    public BuildingTreeViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root
                , (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidation; executeBindings clears it like any other bit.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 332 selects the Template, and in this layout 72 selects the TreeNode holder; other
        // ids return false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (332 == variableId) {
            setTemplate((Template) variable);
        }
        else if (72 == variableId) {
            setTreeNode((ObservableField<TreeNode>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setTemplate(@Nullable Template Template) {
        this.mTemplate = Template;
    }

    @Override
    public final void setTreeNode(@Nullable ObservableField<TreeNode> TreeNode) {
        // Observes the holder as local field 1. Assigning it sets no dirty bit; only later value
        // changes of the holder reach onTreeNode.
        updateRegistration(1, TreeNode);
        this.mTreeNode = TreeNode;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onTreeNode(fieldId);
        }
        return false;
    }

    public final boolean onTreeNode(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clears every pending bit without touching a view, so hasPendingBindings returns false
        // afterwards.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
