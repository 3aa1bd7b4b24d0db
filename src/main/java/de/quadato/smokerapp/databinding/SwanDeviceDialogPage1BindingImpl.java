/*
 * Binds the first setup page's next button to its SwanDeviceSetupDialogData, so a click calls
 * submit on whatever data object is bound at that moment. The ViewModel is only stored, while
 * setData also observes the data in slot 1 and schedules a rebind. executeBindings does visible
 * work only on a full invalidate, when it attaches the click listener. Data changes need no rebind
 * because onClicked reads mData at click time.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.smokerapp.generated.callback.OnClickListener;

public final class SwanDeviceDialogPage1BindingImpl extends SwanDeviceDialogPage1Binding implements OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id get slots 2 to 4. Slot 0 is the ScrollView root and slot 1 the next
        // button, five entries in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.quadato.smokerapp.R.id.txtPageText, 2);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.imageLayout, 3);
        sViewsWithIds.put(de.quadato.smokerapp.R.id.aivImage, 4);
    }
    // listeners
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback5;

    public SwanDeviceDialogPage1BindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SwanDeviceDialogPage1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2]
            );
        this.btnNext.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 2 (0x4) is the only bit executeBindings tests, so invalidateAll is what gets the click
     * listener attached.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * A ViewModel arriving by id is assigned directly, as setViewModel does, with no registration
     * or rebind; unknown ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224: viewModel, 72: data
        if (224 == variableId) {
            this.mViewModel = (de.quadato.smokerapp.core.model.ViewModel) variable;
        }
        else if (72 == variableId) {
            setData((de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only, with no observable registration, no dirty bit and no rebind;
     * executeBindings never reads the ViewModel.
     */
    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    /**
     * Registers the data in slot 1 and sets bit 1. The pass that follows changes no view, since
     * executeBindings tests only bit 2.
     */
    @Override
    public final void setData(@Nullable de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData Data) {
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
                return onChangeViewModel((de.quadato.smokerapp.core.model.ViewModel) object, fieldId);
            case 1 :
                return onChangeData(fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeViewModel(de.quadato.smokerapp.core.model.ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reacts only to a whole-object change of the data.
     */
    public final boolean onChangeData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are read and cleared under the lock before the check, so a later invalidate
     * schedules the listener again.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnNext.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData data = mData;
        boolean dataJavaLangObjectNull = false;


        // With no data bound the click is ignored; otherwise submit runs on the data bound at
        // click time.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {

            data.submit();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
