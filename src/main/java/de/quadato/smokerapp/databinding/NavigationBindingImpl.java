/*
 * Binds a navigation item and an animation switch to a NavigationTreeView. Bit 0x1 marks the item,
 * 0x2 the switch and 0x4 a full rebind. Setters and change notifications set these bits and
 * schedule a pass. executeBindings copies and clears them under a lock, then sends the item's full
 * path and the switch value to the tree view.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.datasetviews.navigationtreeview.NavigationTreeView;

public final class NavigationBindingImpl extends NavigationBinding {

    public NavigationBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are two slots and no included layouts or id-only views, so all views are found
        // through their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private NavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (NavigationTreeView) bindings[1]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        this.navigationTreeView.setTag(null);
        setRootTag(root);
        // Sets only 0x4, which is in both masks of executeBindings, so the first pass fills the
        // path and the animation state.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts ids 371 and 259. Any other id returns false.
            if (371 == variableId) {
                setItem((NavigationItem) variable);
            }
            else if (259 == variableId) {
                setAnimationEnabled((ObservableBoolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable NavigationItem item) {
        // Slot 0 watches the item, slot 1 the switch, so their notifications reach onFieldChange
        // with those localFieldIds.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(371);
        super.requestRebind();
    }
    @Override
    public final void setAnimationEnabled(@Nullable ObservableBoolean animationEnabled) {
        updateRegistration(1, animationEnabled);
        this.mAnimationEnabled = animationEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(259);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a notification for the whole item (field id 0) marks 0x1. Property-specific changes
        // of the item return false and do not rebind.
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeAnimationEnabled(fieldId);
        }
        // changes of the navigation item
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }
    /**
     * Changing the ObservableBoolean value is reported with field id 0 and sets 0x2.
     */
    public final boolean onChangeAnimationEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationItem item = mItem;
        ObservableBoolean animationEnabled = mAnimationEnabled;
        boolean animationEnabledGet = false;

        // Mask 0x6 covers a changed switch or a full rebind. A null switch counts as false.
        if ((dirtyFlags & 0x6L) != 0) {
            if (animationEnabled != null) {
                // read animationEnabled.get()
                animationEnabledGet = animationEnabled.get();
            }
        }
        // Mask 0x5 covers a changed item or a full rebind. A null item sends a null path to the
        // tree view.
        if ((dirtyFlags & 0x5L) != 0) {
            NavigationTreeView navigationTree = this.navigationTreeView;
            if (navigationTree != null) {
                navigationTree.setValue(item == null ? null : item.getFullPath());
            }
        }
        // Passes the switch value read above to the tree view.
        if ((dirtyFlags & 0x6L) != 0) {
            NavigationTreeView navigationTree = this.navigationTreeView;
            if (navigationTree != null) {
                navigationTree.setAnimationEnabled(animationEnabledGet);
            }
        }
    }

    // dirty flags; 0x4 requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
