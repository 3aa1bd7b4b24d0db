/*
 * Binds the legend dialog layout. It finds eleven view slots and keeps the five text views through
 * the base constructor. It clears the root ScrollView's tag and schedules a pass. No expressions
 * are bound, so the dirty flag only records that a pass is due: invalidateAll sets it and
 * executeBindings clears it.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;

public final class BuildingmapviewLegendBindingImpl extends BuildingmapviewLegendBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids fill slots 1 to 10. Slot 0 is the root, found by its tag, so mapBindings is
        // sized to 11.
        sViewsWithIds.put(R.id.legendDialogRoot, 1);
        sViewsWithIds.put(R.id.txtLegendTitle, 2);
        sViewsWithIds.put(R.id.imgClusterNormal, 3);
        sViewsWithIds.put(R.id.txtClusterNormal, 4);
        sViewsWithIds.put(R.id.imgClusterWarning, 5);
        sViewsWithIds.put(R.id.txtClusterWarning, 6);
        sViewsWithIds.put(R.id.imgClusterError, 7);
        sViewsWithIds.put(R.id.txtClusterError, 8);
        sViewsWithIds.put(R.id.imgBuilding, 9);
        sViewsWithIds.put(R.id.txtBuilding, 10);
    }

    public BuildingmapviewLegendBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private BuildingmapviewLegendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the text views at slots 10, 8, 4, 6 and 2 in the parameter order the base
        // constructor expects. The image views and slot 1 are located but not kept.
        super(bindingComponent, root
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[10]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[6]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2]
            );
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 0x1, so hasPendingBindings stays true until the
        // first pass runs.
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
        // Returns true for any id and stores nothing.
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
        synchronized(this) {
            // With nothing to bind, a pass only clears the flags, which makes hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
