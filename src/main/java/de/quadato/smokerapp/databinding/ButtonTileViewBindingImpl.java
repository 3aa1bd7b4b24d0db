/*
 * Binds a dashboard button tile to a TileDefinition. Setting the definition, or getting a change
 * notice from it or from its current state, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then tags both views with the definition, attaches the click listener, and
 * passes the state's border value to ButtonTileView.bindState. The bits are 0x1 for a new or
 * changed definition, 0x2 and 0x4 for current-state changes, and 0x8 for invalidateAll. Clicks go
 * through tileClickListener to onClicked, which hands the definition held at that moment to
 * TileView.handleTileAction.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.TileState;
import de.quadato.smokerapp.fragments.dashboard.TileView;
import de.quadato.smokerapp.fragments.dashboard.tiles.ButtonTileView;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public final class ButtonTileViewBindingImpl extends ButtonTileViewBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the context-menu button is found by id. The root and tile button, at slots 0 and 1,
        // are found by their tags.
        sViewsWithIds.put(R.id.btnContextMenu, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final OnClickListener tileClickListener;

    public ButtonTileViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ButtonTileViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The context-menu button sits at slot 2 and the tile button at slot 1.
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (AutoSizeImageButton) bindings[1]
            );
        this.tileButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The source id 1 is passed back to onClicked, which ignores it because this binding has a
        // single click source.
        tileClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 requests a full refresh. It is the only bit that reattaches the click
                // listener and, by itself, also retags the views.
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
            // 182 is the variable id for the tile definition. Any other id returns false.
            if (182 == variableId) {
                setTileDefinition((de.quadato.smokerapp.core.model.TileDefinition) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setTileDefinition(@Nullable de.quadato.smokerapp.core.model.TileDefinition TileDefinition) {
        // Moves the observation in local slot 0 to the new definition, so onFieldChange case 0
        // fires for it and no longer fires for the old one.
        updateRegistration(0, TileDefinition);
        this.mTileDefinition = TileDefinition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 182 changed before scheduling the
        // rebind.
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the definition registered in setTileDefinition. Local field 1
                // is the state registered during executeBindings.
                return onChangeTileDefinition((de.quadato.smokerapp.core.model.TileDefinition) object, fieldId);
            case 1 :
                TileState tileState = (TileState) object;
                return onChangeTileDefinitionCurrentState(fieldId);
        }
        return false;
    }
    private boolean onChangeTileDefinition(de.quadato.smokerapp.core.model.TileDefinition TileDefinition, int fieldId) {
        // Field id 0 means the whole object changed. Other field ids of the definition are ignored
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTileDefinitionCurrentState(int fieldId) {
        // Field id 0, the whole object, sets 0x2. Field id 67 sets 0x4. Both lie inside the 0xf
        // mask, so either one leads to bindState.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TileDefinition tileDefinition = mTileDefinition;
        TileState tileDefinitionCurrentState = null;
        boolean tileDefinitionIsTileState = false;
        Object tileDefinitionBorder = null;
        Object currentStateBorder = null;

        // Example: after setTileDefinition with a TileState, the flags are 0x1. That value is
        // non-zero under 0xf, so instanceof is true and 0x20 is added, giving 0x21. Without
        // TileState, 0x10 is added instead, and the state branch below is skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            tileDefinitionIsTileState = tileDefinition instanceof TileState;

            if ((dirtyFlags & 0xfL) != 0) {
                        if (tileDefinitionIsTileState) {
                            dirtyFlags |= 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                        }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // The definition itself is cast and used as the current state. It is registered as
                // local field 1 so that its change notices reach
                // onChangeTileDefinitionCurrentState.
                if (tileDefinition != null) {
                    tileDefinitionCurrentState = ((TileState)(tileDefinition));
                }
            updateRegistration(1, tileDefinitionCurrentState);

                if (tileDefinitionCurrentState != null) {
                    currentStateBorder = tileDefinitionCurrentState.getCurrentState();
                }
        }
        // the border is only bound when the tile definition is a tile state
        if ((dirtyFlags & 0xfL) != 0 && tileDefinitionIsTileState) {
            tileDefinitionBorder = currentStateBorder;
        }
        // 0x9 combines 0x1 and 0x8: tags change only when the definition is replaced or everything
        // is invalidated, not for state-only changes.
        if ((dirtyFlags & 0x9L) != 0) {
            this.tileButton.setTag(tileDefinition);
            this.rootLayout.setTag(tileDefinition);
        }
        // The listener is attached only on a full invalidate, because the same instance is reused
        // for the life of the binding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tileButton.setOnClickListener(tileClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // Runs for any of the four bits. It receives null when the definition is not a
                // TileState or when no state was read.
                ButtonTileView.bindState(this.tileButton, tileDefinitionBorder);
        }
    }
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // Reads mTileDefinition at click time, so the handler gets the latest definition set, not
        // the one from the last pass.
        TileView.handleTileAction(mTileDefinition);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
