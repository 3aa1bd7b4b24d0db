/*
 * Binds the siren selection layout, whose only mapped view is the root RelativeLayout in slot 0 of
 * a one-slot array. setBuildingTree and variable id 24 both store the tree in mBuildingTree
 * without marking a bit or requesting a rebind. executeBindings only clears the dirty bits, so no
 * view is written from the tree here.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.BuildingTree;

public final class SirenSelectionViewBindingImpl extends SirenSelectionViewBinding {

    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 0x2, the only bit this
     * class sets.
     */
    public long mDirtyFlags = -1L;

    public SirenSelectionViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root
            , (RelativeLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void setBuildingTree(@Nullable BuildingTree BuildingTree) {
        this.mBuildingTree = BuildingTree;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            mBuildingTree = (BuildingTree) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as an observable here, so no notification is handled and false is
        // returned.
        return false;
    }
}
