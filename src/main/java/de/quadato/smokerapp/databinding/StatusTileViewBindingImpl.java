/*
 * Binds a dashboard status tile to a TileDefinition. The tile views are tagged with the
 * definition, its state is pushed into the inner layout through StatusTileView.bindState, and
 * clicks on the root hand the definition to TileView.handleTileAction. setTileDefinition and the
 * observable callbacks set bits in mDirtyFlags, which executeBindings reads and clears. When the
 * definition is a TileState, executeBindings also observes it in slot 1 so that changes to its
 * value rebind the tile. The click listener is attached only on a full invalidate.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.smokerapp.core.model.TileState;
import de.quadato.smokerapp.generated.callback.OnClickListener;

public final class StatusTileViewBindingImpl extends StatusTileViewBinding implements OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by id get slots 2 to 7. Slots 0 and 1 are the root RelativeButtonLayout
        // and the inner ConstraintLayout, which gives the eight entries passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imgContent, 2);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.glTop, 3);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.glBottom, 4);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.txtValue, 5);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.btnContextMenu, 6);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.txtName, 7);
    }
    // views
    @NonNull
    public final de.quadato.views.buttonlayout.RelativeButtonLayout mboundView0;
    // listeners
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback1;

    public StatusTileViewBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private StatusTileViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.quadato.views.autosizeimageview.AutoSizeImageView) bindings[2]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5]
            );
        // Clearing the tags here frees the layout and root tags, which executeBindings then sets
        // to the TileDefinition.
        this.layout.setTag(null);
        this.mboundView0 = (de.quadato.views.buttonlayout.RelativeButtonLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 3 (0x8) is in the 0xf, 0x9 and 0x8 masks, so a full invalidate retags the views, rebinds
     * the state and reattaches the click listener.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 182: tileDefinition
        if (182 == variableId) {
            setTileDefinition((de.quadato.smokerapp.core.model.TileDefinition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new definition in slot 0 and sets bit 0. Both the 0xf and 0x9 masks pick that
     * bit up, so the next pass retags the views and rebinds the state.
     */
    @Override
    public final void setTileDefinition(@Nullable de.quadato.smokerapp.core.model.TileDefinition TileDefinition) {
        updateRegistration(0, TileDefinition);
        this.mTileDefinition = TileDefinition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    /**
     * Slot 0 is the TileDefinition set through setTileDefinition; slot 1 is the same object seen
     * as a TileState, registered during executeBindings.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTileDefinition((de.quadato.smokerapp.core.model.TileDefinition) object, fieldId);
            case 1 :
                return onChangeTileDefinitionCurrentState(fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeTileDefinition(de.quadato.smokerapp.core.model.TileDefinition TileDefinition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole TileState change sets bit 1 and a value change sets bit 2. Either bit is inside 0xf,
     * so the state is re-read and bindState runs again. Neither is in 0x9, so the tags stay as
     * they are.
     */
    public final boolean onChangeTileDefinitionCurrentState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 67: tileDefinition.value
        else if (fieldId == 67) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        return false;
    }

    /**
     * Bits 4 and 5 are set only on the local copy, never in mDirtyFlags, to record which branch
     * the instanceof test chose.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.quadato.smokerapp.core.model.TileDefinition tileDefinition = mTileDefinition;
        java.lang.Object tileDefinitionCurrentState = null;
        de.quadato.smokerapp.core.model.TileState tileDefinitionCurrentStateJavaLangObjectNull = null;
        boolean valueTileTypeValSTATE = false;
        java.lang.Object tileDefinitionCurrentStateValue = null;

        // A null definition fails instanceof, so it takes the bit 4 path and the state stays null.
        if ((dirtyFlags & 0xfL) != 0) {
                        valueTileTypeValSTATE = (tileDefinition instanceof TileState);
                    if(valueTileTypeValSTATE) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
        }
        // Only a TileState reaches this block. It is observed in slot 1 and its current state is
        // read through getCurrentState.
        if ((dirtyFlags & 0x20L) != 0) {

                        tileDefinitionCurrentStateJavaLangObjectNull = ((de.quadato.smokerapp.core.model.TileState) tileDefinition);
                updateRegistration(1, tileDefinitionCurrentStateJavaLangObjectNull);


                        if (tileDefinitionCurrentStateJavaLangObjectNull != null) {
                            // read tileDefinition.value
                            tileDefinitionCurrentStateValue = tileDefinitionCurrentStateJavaLangObjectNull.getCurrentState();
                        }
        }

        if ((dirtyFlags & 0xfL) != 0) {

                if (valueTileTypeValSTATE) {
                        tileDefinitionCurrentState = tileDefinitionCurrentStateValue;
                }
        }
        // Tags are reset only for a new definition (bit 0) or a full invalidate (bit 3), so the
        // views carry the definition last set.
        if ((dirtyFlags & 0x9L) != 0) {

            this.layout.setTag(tileDefinition);
            this.mboundView0.setTag(tileDefinition);
        }
        // bindState is called with null as the state for any definition that is not a TileState.
        if ((dirtyFlags & 0xfL) != 0) {

            de.quadato.smokerapp.fragments.dashboard.tiles.StatusTileView.bindState(this.layout, tileDefinitionCurrentState);
        }
        // The listener is attached only when bit 3 is set, which the invalidateAll call in the
        // constructor provides on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // Both arguments are ignored. mTileDefinition is read when the click happens, so the
        // action gets the latest definition, which may be null.
        de.quadato.smokerapp.fragments.dashboard.TileView.handleTileAction(mTileDefinition);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tileDefinition
        flag 1 (0x2L): tileDefinition as TileState
        flag 2 (0x4L): tileDefinition.value
        flag 3 (0x8L): null
        flag 4 (0x10L): tileDefinition is not a de.quadato.smokerapp.core.model.TileState
        flag 5 (0x20L): tileDefinition is a de.quadato.smokerapp.core.model.TileState
    flag mapping end*/
}
