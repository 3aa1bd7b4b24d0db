/*
 * Binds a TileDefinition to a graph tile layout through Android data binding. setTileDefinition
 * and change callbacks set bits in mDirtyFlags and request a rebind. The callbacks come from the
 * definition (observer slot 0) or from the same object as a TileState (slot 1). executeBindings
 * later takes and clears those bits under the object lock. It tags the tile layout and graph view
 * with the definition and passes the TileState's current state, or null for other definitions, to
 * GraphTileView.bindState.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.TileState;
import de.quadato.smokerapp.fragments.dashboard.tiles.GraphTileView;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.graphview.GraphView;

public final class GraphTileViewBindingImpl extends GraphTileViewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression; mapBindings puts the context-menu
        // button in slot 2 and the name text in slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnContextMenu, 2);
        sViewsWithIds.put(R.id.txtName, 3);
    }

    // state
    public long mDirtyFlags = -1L;

    public GraphTileViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: 0 is the tile ConstraintLayout, 1 the graph view, and 2 and 3 come from
        // sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private GraphTileViewBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (GraphView) bindings[1]
            , (AutoSizeTextView) bindings[3]
            );
        this.layoutTile.setTag(null);
        this.graphView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass runs every branch of executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks that executeBindings tests (0xf and 0x9), so it
                // forces both the retag and the state bind.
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
        if (182 == variableId) {
            setTileDefinition((TileDefinition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTileDefinition(@Nullable TileDefinition tileDefinition) {
        // Points observer slot 0 at the new definition so its notifications reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, tileDefinition);
        this.mTileDefinition = tileDefinition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the definition registered in setTileDefinition, and 1 is the same
        // object registered as a TileState in executeBindings; fieldId 0 means the whole object
        // changed.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeTileDefinitionCurrentState(fieldId);
        }
        return false;
    }
    public final boolean onChangeTileDefinitionCurrentState(int fieldId) {
        // fieldId 0 sets 0x2 and fieldId 67 sets 0x4; both are inside 0xf but outside 0x9, so only
        // the state is re-read and bound and the tags are left alone.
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object tileDefinitionCurrentState = null;
        Object stateTileCurrentState = null;
        TileDefinition tileDefinition = mTileDefinition;
        boolean tileDefinitionIsStateTile = false;

        if ((dirtyFlags & 0xfL) != 0) {
                // read tileDefinition instanceof TileState
                tileDefinitionIsStateTile = tileDefinition instanceof TileState;
                if(tileDefinitionIsStateTile) {
                        // 0x20 and 0x10 are pass-local bits above the four stored ones; only 0x20
                        // is tested.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                TileState stateTile = (TileState) tileDefinition;
            // Registers slot 1 on the TileState so its field changes call
            // onChangeTileDefinitionCurrentState.
            updateRegistration(1, stateTile);

                if (stateTile != null) {
                    // read ((TileState)(tileDefinition)).currentState
                    stateTileCurrentState = stateTile.getCurrentState();
                }
        }
        if ((dirtyFlags & 0xfL) != 0 && tileDefinitionIsStateTile) {
                tileDefinitionCurrentState = stateTileCurrentState;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.layoutTile.setTag(tileDefinition);
            this.graphView.setTag(tileDefinition);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: field 67 changes, so 0x4 is set; 0x4 & 0xf is nonzero, the instanceof check
            // adds 0x20, the state is read, and bindState receives it.
            GraphTileView.bindState(this.graphView, tileDefinitionCurrentState);
        }
    }
}
