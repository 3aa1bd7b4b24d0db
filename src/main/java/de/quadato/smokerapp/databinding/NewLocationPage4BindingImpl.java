/*
 * Binds the fourth new-location page: a BuildingTreeView showing the data object's template, a
 * left button, and a right button that is enabled only while the data's visible flag is true. Data
 * flows both ways. The data object and its visible flag reach the views through dirty bits and
 * executeBindings, and a rooms change in the tree view is written back into visible through
 * treeViewChangeListener. That write then updates the right button's enabled state. Clicks come
 * back through onClicked and are forwarded to dismiss or onConfirm.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public final class NewLocationPage4BindingImpl extends NewLocationPage4Binding implements OnClickListener.Listener {

    // Inverse Binding Event Handlers
    public final InverseBindingListener treeViewChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            BuildingTreeView treeView = NewLocationPage4BindingImpl.this.buildingTreeView;
            if (treeView == null) {
                throw new ArgumentNullException("view");
            }
            boolean newRoomsChanged = treeView.roomsChanged.get();
            // localize variables for thread safety
            NewLocationData locationData = mLocationData;
            if (locationData != null) {
                // read locationData.visible
                ObservableBoolean locationDataVisible = locationData.visible;
                if (locationDataVisible != null) {
                    locationDataVisible.set(newRoomsChanged);
                }
            }
        }
    };

    // pending change bits, evaluated by executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * mCallback44 carries source id 2 and goes on the right button; mCallback43 carries id 1 and
     * goes on the left button.
     */
    @Nullable
    public final OnClickListener mCallback44;
    @Nullable
    public final OnClickListener mCallback43;

    public NewLocationPage4BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots are used: 0 is the edit layout, 1 the tree view, 2 and 3 the left and right
        // buttons. No id map is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private NewLocationPage4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (AutoSizeImageButton) bindings[3]
            , (BuildingTreeView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.buildingTreeView.setTag(null);
        // Unlike the other views, the edit layout is given a fixed text tag rather than null.
        this.editLayout.setTag("Edit structure");
        setRootTag(root);
        // listeners
        mCallback44 = new OnClickListener(this, 2);
        mCallback43 = new OnClickListener(this, 1);
        // Bit 0x8 lies in both 0xe and 0xb, so the first pass attaches the listeners, reads
        // visible and pushes the template.
        invalidateAll();
    }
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
        if (237 == variableId) {
            setLocationData((NewLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLocationData(@Nullable NewLocationData LocationData) {
        // Local field 1 watches the new data object and drops the listener on any previous one;
        // null only unregisters.
        updateRegistration(1, LocationData);
        this.mLocationData = LocationData;
        synchronized(this) {
            // Bit 0x2 is in both the 0xe and 0xb masks, so a new object refreshes both the
            // template and the right button's state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                // Local field 0 is the visible flag registered in executeBindings. Its bit 0x1
                // falls only in the 0xb mask, so only the right button is touched.
                ObservableBoolean locationDataVisible = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                NewLocationData locationData = (NewLocationData) object;
                return onChangeLocationData(fieldId);
            }
        }
        return false;
    }
    public final boolean onChangeLocationData(int fieldId) {
        // Property 332 sets bit 0x4, which only the template mask 0xe covers. Property 148 sets
        // 0x1, which only the visible mask 0xb covers. Id 0 is handled like a new object.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 332: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 148: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        // localize variables for thread safety
        NewLocationData locationData = mLocationData;
        // locationData.visible
        ObservableBoolean locationDataVisible = null;
        // locationData.template
        Template locationDataTemplate = null;
        // locationData.visible.get()
        boolean locationDataVisibleGet = false;

        if ((dirtyFlags & 0xfL) != 0) {
                // read locationData.template
                locationDataTemplate = (dirtyFlags & 0xeL) != 0 && locationData != null ? locationData.template : null;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (locationData != null) {
                        // read locationData.visible
                        locationDataVisible = locationData.visible;
                    }
                    // Re-registering moves the listener to the current flag object. With null data
                    // or a null flag, locationDataVisibleGet stays false and the right button is
                    // disabled.
                    updateRegistration(0, locationDataVisible);
                    if (locationDataVisible != null) {
                        // read locationData.visible.get()
                        locationDataVisibleGet = locationDataVisible.get();
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftButton.setOnClickListener(mCallback43);
            this.rightButton.setOnClickListener(mCallback44);
            // Hands the inverse listener to this tree view so that its rooms changes reach
            // treeViewChangeListener; like the click listeners, this is done only on the
            // full-refresh bit.
            BuildingTreeView.setRoomsAttrChanged(this.buildingTreeView, treeViewChangeListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.rightButton.setEnabled(locationDataVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BuildingTreeView treeView = this.buildingTreeView;
            if (treeView != null) {
                treeView.setTemplate(locationDataTemplate);
            }
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // Source id 1 (left button) dismisses and id 2 (right button) confirms. Without a data
        // object, nothing happens.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                NewLocationData locationData = mLocationData;
                if (locationData != null) {
                    locationData.dismiss();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                NewLocationData locationData = mLocationData;
                if (locationData != null) {
                    locationData.onConfirm();
                }
                break;
            }
        }
    }
}
