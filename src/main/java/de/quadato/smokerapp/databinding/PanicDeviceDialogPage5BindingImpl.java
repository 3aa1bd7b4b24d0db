/*
 * Binds the fifth dialog page to a PanicButtonSetupDialogData. It shows a description formatted
 * with the data's name and forwards the OK button click to the data's listener. setDialogData
 * registers the object for change notifications and schedules a rebind, and onChangeDialogData
 * turns notifications into bits of mDirtyFlags. executeBindings takes and clears those bits under
 * the instance lock, then updates only the views they cover.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class PanicDeviceDialogPage5BindingImpl extends PanicDeviceDialogPage5Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views are found by id rather than by layout tag, so they get fixed slots 3 to 5 in
        // the array that mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageLayout, 3);
        sViewsWithIds.put(R.id.aivImage, 4);
        sViewsWithIds.put(R.id.aivOk, 5);
    }
    @Nullable
    public final OnClickListener mCallback3;
    /**
     * Bits: 0x1 view model, 0x2 dialog data replaced or wholly changed, 0x4 name, 0x8 full refresh
     * including the click listener. invalidateAll replaces the initial -1 with 0x8.
     */
    public long mDirtyFlags = -1L;

    public PanicDeviceDialogPage5BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots are collected, and slots 0 to 2 become the base class's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private PanicDeviceDialogPage5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[1]
            );
        this.okButton.setTag(null);
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClicked, which handles every click in the same way.
        this.mCallback3 = new OnClickListener(this, 1);
        // Makes the first pass set the description and attach the click listener.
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
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setDialogData((PanicButtonSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // This only keeps the reference. Nothing is observed and nothing is redrawn because of
        // this call.
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setDialogData(@Nullable PanicButtonSetupDialogData DialogData) {
        // Local field id 1 routes later changes of this object to onChangeDialogData. Passing null
        // drops the old registration.
        updateRegistration(1, DialogData);
        this.mDialogData = DialogData;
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
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeDialogData(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // 242: name
    public final boolean onChangeDialogData(int fieldId) {
        // Field id 0 signals a whole-object change and is treated like replacing the object.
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
        // Other property ids are ignored, so no rebind is scheduled for them.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String descriptionTextValue = null;
        java.lang.String dialogDataName = null;
        PanicButtonSetupDialogData dialogData = mDialogData;

        // 0xe covers dialog data, name and full refresh. For example, a name change sets 0x4 and
        // the text is reformatted, while 0x1 alone changes nothing. A null dialog data formats
        // with a null name.
        if ((dirtyFlags & 0xeL) != 0) {
                if (dialogData != null) {
                    // read dialogData.name
                    dialogDataName = dialogData.name;
                }
                // read @string/panic_device_dialog_page5_description(dialogData.name)
                descriptionTextValue = Strings.getFormattedString(R.string.panic_device_dialog_page5_description, dialogDataName);
        }
        // The listener is attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.okButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.descriptionText.setText(descriptionTextValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dialogData
        PanicButtonSetupDialogData dialogData = mDialogData;

        // sourceId is not checked. A click before dialog data or a listener is set does nothing.
        if (dialogData != null) {
            PanicButtonSetupDialogData.PanicButtonDialogListener listener = dialogData.listener;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
