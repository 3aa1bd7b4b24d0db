/*
 * Binds the second edit-location page: it feeds the data's template to the building tree view and
 * forwards two button clicks to the data. setLocationData and property changes only set bits in
 * mDirtyFlags. executeBindings later snapshots the bits and re-reads the template when any bit is
 * set; it attaches listeners and the page title only on a full invalidation. Observer slot 0 holds
 * the data, so its property changes arrive through onFieldChange.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;

public final class EditLocationPage2BindingImpl extends EditLocationPage2Binding implements OnClickListener.Listener {
    @NonNull
    public final AutoSizeImageButton cancelButton;
    @Nullable
    public final OnClickListener cancelListener;
    @Nullable
    public final OnClickListener saveListener;
    /**
     * Bits: 0x1 for new data or any property, 0x2 for property 332, 0x4 for full invalidation. The
     * field starts at -1 until invalidateAll overwrites it with 0x4.
     */
    public long mDirtyFlags = -1L;
    public EditLocationPage2BindingImpl(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        // Four binding slots and no views located by id: slot 0 is the root layout, 1 the tree
        // view, 2 the cancel button and 3 the save button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private EditLocationPage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[3]
            , (de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.saveButton.setTag(null);
        this.buildingTreeView.setTag(null);
        this.cancelButton = (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[2];
        this.cancelButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        // In onClicked, source id 1 cancels and id 2 updates. The field named saveListener goes on
        // saveButton, so that button calls update.
        this.saveListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is pending, that is, until the next executeBindings clears it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (72 == variableId) {
            setLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLocationData(@Nullable de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData) {
        // Registers slot 0 before storing, so the new object's changes reach onFieldChange; bit
        // 0x1 forces the template to be read and reapplied.
        updateRegistration(0, LocationData);
        this.mLocationData = LocationData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4, which alone passes both masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocationData((de.quadato.smokerapp.fragments.editlocation.EditLocationData) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 maps to bit 0x1 and 332 to 0x2; both pass mask 0x7 and only cause the template
     * to be reapplied. Other ids return false.
     */
    private boolean onChangeLocationData(de.quadato.smokerapp.fragments.editlocation.EditLocationData LocationData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 332) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass schedule another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.quadato.smokerapp.fragments.editlocation.EditLocationData locationData = mLocationData;
        de.quadato.iotapi.location.Template locationDataTemplate = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // With no data the template stays null, and the tree view receives null.
                if (locationData != null) {
                    // read locationData.template
                    locationDataTemplate = locationData.template;
                }
        }
        // Listeners and the title are set only on a full invalidation, because they do not depend
        // on the data.
        if ((dirtyFlags & 0x4L) != 0) {
            this.saveButton.setOnClickListener(this.saveListener);
            this.cancelButton.setOnClickListener(this.cancelListener);
            de.quadato.views.staticviewpager.StaticViewPager.setPageTitle(this.rootLayout, de.quadato.common.globalization.Strings.getString(R.string.edit_location_page2_title));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (this.buildingTreeView != null) {
                this.buildingTreeView.setTemplate(locationDataTemplate);
            }
        }
    }

    @Override
    public final void onClicked(int sourceId , android.view.View view) {
        de.quadato.smokerapp.fragments.editlocation.EditLocationData locationData = mLocationData;
        // locationData != null
        boolean locationDataJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                locationDataJavaLangObjectNull = (locationData) != (null);
                if (locationDataJavaLangObjectNull) {



                    locationData.cancel();
                }
                break;
            }
            case 2: {
                locationDataJavaLangObjectNull = (locationData) != (null);
                if (locationDataJavaLangObjectNull) {



                    locationData.update();
                }
                break;
            }
        }
    }
}
