/*
 * Binds the third new-location page: a RecyclerView of template entries fed from the bound
 * NewLocationData, plus a back button and an add button. Setting the data object, or a change
 * reported on it or on its item list, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the instance lock and updates only the
 * affected views. Clicks from both buttons return through onClicked, which forwards them to the
 * data object's dismiss or onConfirm when a data object is set.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.BindingRecyclerViewAdapters;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.fragments.newlocation.NewLocationData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class NewLocationPage3BindingImpl extends NewLocationPage3Binding implements OnClickListener.Listener {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final android.widget.RelativeLayout pageLayout;

    /**
     * Maps the header's view id to slot 4, so mapBindings places that view where the constructor
     * hands it on as the header text view.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Carries source id 1 and is attached to the back button.
     */
    @Nullable
    public final OnClickListener mCallback1;
    /**
     * Carries source id 2 and is attached to the add button.
     */
    @Nullable
    public final OnClickListener mCallback2;

    // pending change bits, evaluated by executeBindings
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.txtPage3Header, 4);
    }

    public NewLocationPage3BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills an array of 5 slots: 0 is the page layout, 1 the template list, 2 and
        // 3 the buttons, and 4 the header taken from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private NewLocationPage3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AutoSizeImageButton) bindings[2]
                , (AutoSizeImageButton) bindings[3]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[1]
                , (AutoSizeTextView) bindings[4]
        );
        this.pageLayout = (android.widget.RelativeLayout) bindings[0];
        // Once the views sit in the array, their binding tags are cleared and the views' tags are
        // free again.
        this.backButton.setTag(null);
        this.addButton.setTag(null);
        this.pageLayout.setTag(null);
        this.templateList.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Starts with only bit 0x8 set. That bit lies inside the 0xf mask too, so the first pass
        // both attaches the click listeners and reads the items and the adapter.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the full refresh: it is inside every mask tested in executeBindings, so
            // one pass rewires the listeners and reloads the adapter.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including bits set by field changes, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 237 is handled. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (237 == variableId) {
            setLocationData((NewLocationData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLocationData(@Nullable NewLocationData LocationData) {
        // Local field 1 watches the new data object and drops the listener on any previous one, so
        // its property changes reach case 1 of onFieldChange. A null argument only unregisters.
        updateRegistration(1, LocationData);
        this.mLocationData = LocationData;
        synchronized (this) {
            // Bit 0x2 lies inside the 0xf mask, so the next pass rereads items and itemBinding
            // from the new object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(237);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the item list registered in executeBindings. Only field id 0
                // marks bit 0x1; any other id is reported as not handled.
                ObservableList<?> locationDataItems = (ObservableList<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                NewLocationData locationData = (NewLocationData) object;
                return onChangeLocationData(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeLocationData(int fieldId) {
        // Each property id maps to a bit, and all three bits fall inside the 0xf mask, so any of
        // them rereads the list and the item binding and resets the adapter. Unknown ids return
        // false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 334: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 183: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means that changes arriving during this pass set
        // fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        NewLocationData locationData = mLocationData;
        // locationData.items
        MergeObservableList<TemplateEntry> locationDataItems = null;
        // locationData.itemBinding
        ItemBinding<TemplateEntry> locationDataItemBinding = null;

        // With null data both values stay null, so the registration below drops the list listener
        // and the adapter is set from null values.
        if ((dirtyFlags & 0xfL) != 0) {
            if (locationData != null) {
                // read locationData.items
                locationDataItems = locationData.items;
                // read locationData.itemBinding
                locationDataItemBinding = locationData.itemBinding;
            }
            // Registering again on each relevant pass moves the list listener to whatever list the
            // data object holds now.
            updateRegistration(0, locationDataItems);
        }
        // Only the full-refresh bit attaches the click listeners; the callbacks never change, so
        // attaching them once is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback1);
            this.addButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.templateList, locationDataItemBinding, locationDataItems);
        }
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // Source id 1 comes from the back button and id 2 from the add button. With no data object
        // set, a click does nothing.
        switch (sourceId) {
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
