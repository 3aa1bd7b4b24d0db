/*
 * Binds the building map layout to its views and sets one value, the legend link text, which it
 * reads from a string resource. The constructor finds every view slot, keeps ten views as fields,
 * and starts a first pass. mDirtyFlags, guarded by locking the binding, is the only state.
 * invalidateAll sets its single bit, hasPendingBindings reports it, and executeBindings consumes
 * it. No variable or observed field ever sets a bit here.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;

public final class BuildingmapviewBindingImpl extends BuildingmapviewBinding  {

    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slots 0 and 1 are not
     * listed because those two views are found by their binding tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maps, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.rblInfoWindow, 4);
        sViewsWithIds.put(R.id.imgPointer, 5);
        sViewsWithIds.put(R.id.headerLayout, 6);
        sViewsWithIds.put(R.id.imgBuilding, 7);
        sViewsWithIds.put(R.id.txtBuildingName, 8);
        sViewsWithIds.put(R.id.rblSettings, 9);
        sViewsWithIds.put(R.id.txtAddress, 10);
        sViewsWithIds.put(R.id.rblActive, 11);
        sViewsWithIds.put(R.id.txtHeaderActive, 12);
        sViewsWithIds.put(R.id.txtActiveValue, 13);
        sViewsWithIds.put(R.id.rblWarning, 14);
        sViewsWithIds.put(R.id.txtHeaderWarning, 15);
        sViewsWithIds.put(R.id.txtWarningValue, 16);
        sViewsWithIds.put(R.id.rblFailures, 17);
        sViewsWithIds.put(R.id.txtHeaderFail, 18);
        sViewsWithIds.put(R.id.txtFaultyValue, 19);
    }

    public BuildingmapviewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The count 20 makes the array cover slots 0 through 19, the highest index listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private BuildingmapviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the slots passed to super become fields. The views at slots 2 to 7, 9, 11, 14 and
        // 17 are found but not kept.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.quadato.views.linktextview.LinkTextView) bindings[1]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[13]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[10]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[19]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[12]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[18]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[15]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.rootLayout.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones. This call replaces that
        // value with 0x1, so the first pass sets the link text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. An invalidateAll that
            // arrives during the pass then sets a fresh bit for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.quadato.views.linktextview.LinkTextView legendLink = this.linkText;
            legendLink.setText(legendLink.getResources().getString(R.string.buildingMapView_lnkLegend_text));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
