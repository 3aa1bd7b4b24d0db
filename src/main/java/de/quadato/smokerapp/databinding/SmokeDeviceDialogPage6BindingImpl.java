/*
 * Binds a dialog page's description text to the device name of a SmokeDetectorSetupDialogData and
 * forwards the single button's clicks to the data object's listener. setData and observed property
 * changes set bits in mDirtyFlags and request a rebind. executeBindings consumes those bits under
 * the lock and reformats the description only when the data object, its property 242 or the whole
 * binding changed. The view model is stored but no view reads it.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class SmokeDeviceDialogPage6BindingImpl extends SmokeDeviceDialogPage6Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three are located by id into slots 3 to 5. Slots 0 to 2 are the tagged views
        // passed to the base class, six in total.
        sViewsWithIds.put(R.id.imageLayout, 3);
        sViewsWithIds.put(R.id.aivImage, 4);
        sViewsWithIds.put(R.id.aivOk, 5);
    }
    /**
     * Bits: 0x1 view model, 0x2 data object, 0x4 property 242, 0x8 full rebind. -1 keeps
     * everything pending until invalidateAll sets 0x8.
     */
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final OnClickListener mCallback30;

    public SmokeDeviceDialogPage6BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SmokeDeviceDialogPage6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[1]
            );
        // views without a field are still checked for their type
        AutoSizeImageView aivImage = (AutoSizeImageView) bindings[4];
        AutoSizeImageView aivOk = (AutoSizeImageView) bindings[5];
        RelativeLayout imageLayout = (RelativeLayout) bindings[3];
        // Clears the binding tags mapBindings used to find these views.
        this.button.setTag(null);
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks of executeBindings, so a full rebind sets both the
                // listener and the text.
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
        // 224 is stored as the view model and 72 goes through setData. Anything else returns
        // false.
        if (224 == variableId) {
            mViewModel = (ViewModel) variable;
        }
        else if (72 == variableId) {
            setData((SmokeDetectorSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // No dirty bit is set and no rebind is requested.
        mViewModel = viewModel;
    }
    @Override
    public final void setData(@Nullable SmokeDetectorSetupDialogData Data) {
        // Slot 1 routes later property changes of this object to onChangeData.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                ViewModel viewModel = (ViewModel) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                SmokeDetectorSetupDialogData data = (SmokeDetectorSetupDialogData) object;
                return onChangeData(fieldId);
        }
        return false;
    }
    public final boolean onChangeData(int fieldId) {
        // Only properties 0 (all) and 242 are tracked. Any other field id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 242) {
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
        // localize variables for thread safety
        SmokeDetectorSetupDialogData data = mData;
        String dataStringsGetFormattedStringRStringSmokeDeviceDialogPage6DescriptionDataDeviceName = null;

        // 0xe = 0x2|0x4|0x8, so a new data object, a change of property 242 or a full rebind
        // reformats the text.
        if ((dirtyFlags & 0xeL) != 0) {
            String dataDeviceName = null;
            // read data.deviceName
            if (data != null) {
                dataDeviceName = data.deviceName;
            }

            // read Strings.getFormattedString(R.string.smoke_device_dialog_page6_description, data.deviceName)
            dataStringsGetFormattedStringRStringSmokeDeviceDialogPage6DescriptionDataDeviceName = Strings.getFormattedString(R.string.smoke_device_dialog_page6_description, dataDeviceName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once per full rebind.
            this.button.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Same 0xe mask as the computation above, so the string is always computed when this
            // runs.
            this.descriptionText.setText(dataStringsGetFormattedStringRStringSmokeDeviceDialogPage6DescriptionDataDeviceName);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // sourceId is not checked because mCallback30 with id 1 is the only callback. A null data
        // object or listener makes the click a no-op.
        SmokeDetectorSetupDialogData data = mData;
        if (data != null) {
            SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
            if (listener != null) {
                listener.done();
            }
        }
    }
}
