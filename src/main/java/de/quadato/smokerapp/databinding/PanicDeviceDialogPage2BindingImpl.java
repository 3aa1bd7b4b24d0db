/*
 * Binds the second page both ways to a PanicButtonSetupDialogData. The account number flows from
 * the data into the TextBox, and edits flow back through the inverse listener. That listener
 * announces property 1 and, when validity flips, properties 378 and 377. Those announcements
 * return through onFieldChange as dirty bits. executeBindings then updates only what their masks
 * select: the text box, the confirm button's enabled state, or the validation message. A
 * scanButton tap goes back a page; a confirmButton tap calls the listener's onNext.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;

public final class PanicDeviceDialogPage2BindingImpl extends PanicDeviceDialogPage2Binding implements OnClickListener.Listener {

    /**
     * Slot 5 is pageText and slot 6 is imageLayout, which has no field; both are located by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPageText, 5);
        sViewsWithIds.put(R.id.imageLayout, 6);
    }
    /**
     * mCallback3 (id 1) is attached to scanButton and mCallback4 (id 2) to confirmButton.
     */
    @Nullable
    public final OnClickListener mCallback4;
    @Nullable
    public final OnClickListener mCallback3;
    // writes the edited code back into dialogData.accountNumber
    public final InverseBindingListener edittextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            PanicDeviceDialogPage2Binding binding = PanicDeviceDialogPage2BindingImpl.this;
            String codeInputText = TextBox.readText(binding.accountInput);
            // dialogData
            PanicButtonSetupDialogData dialogData = binding.mDialogData;
            // The null-safe equality check breaks a loop: when executeBindings pushes
            // accountNumber into the box, an echo of that same value writes and notifies nothing.
            // With no dialogData, the edit is dropped.
            if (dialogData != null && !StringUtil.equalsNullSafe(codeInputText, dialogData.accountNumber)) {
                // Validity is sampled before the write so that only a real flip fires 378 and 377.
                // Example: a keystroke that makes the number valid yields properties 1, 378 and
                // 377, and onChangeDialogData sets bits 0x4, 0x10 and 0x8. A keystroke that keeps
                // validity yields only property 1, giving bit 0x4.
                boolean wasAccountNumberValid = dialogData.isAccountNumberValid();
                dialogData.accountNumber = codeInputText;
                // The notification goes out on the data object, so this binding hears it back
                // through observer slot 1.
                dialogData.notifyPropertyChanged(1);
                if (wasAccountNumberValid != dialogData.isAccountNumberValid()) {
                    dialogData.notifyPropertyChanged(378);
                    dialogData.notifyPropertyChanged(377);
                }
            }
        }
    };

    public PanicDeviceDialogPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 7-slot array gets its tagged views in slots 0 to 4 (scrollView, accountInput,
        // validationText, scanButton, confirmButton) and slots 5 and 6 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PanicDeviceDialogPage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[3]
            , (AutoSizeImageButton) bindings[4]
            , (ScrollView) bindings[0]
            , (TextBox) bindings[1]
            , (AutoSizeTextView) bindings[5]
            , (AutoSizeTextView) bindings[2]
            );
        this.scanButton.setTag(null);
        this.confirmButton.setTag(null);
        this.scrollView.setTag(null);
        this.accountInput.setTag(null);
        this.validationText.setTag(null);
        setRootTag(root);
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // Bit 0x20 lies in every mask executeBindings tests, so the first pass sets every bound
        // view and attaches all listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Id 224 only stores the view model, with no rebind; id 72 goes through setDialogData;
        // other ids return false.
        if (224 == variableId) {
            this.mViewModel = (ViewModel) variable;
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
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setDialogData(@Nullable PanicButtonSetupDialogData DialogData) {
        // Moves observer slot 1 onto the new object so its property notifications reach
        // onChangeDialogData.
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
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeDialogData(fieldId);
        }
        return false;
    }
    public final boolean onChangeDialogData(int fieldId) {
        // Each property gets its own bit: 0 (whole object) 0x2, 1 0x4, 377 0x8, 378 0x10; any
        // other property returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 377) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 378) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock, so changes made during this
            // pass schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PanicButtonSetupDialogData dialogData = mDialogData;
        String validationResultText = null;
        String dialogDataAccountNumber = null;
        boolean dialogDataIsAccountNumberValid = false;
        String unregisteredText = null;
        boolean unregisteredTextNull = false;

        // The outer mask 0x3e is the union of the three masks below, so nothing is read when no
        // relevant bit is set.
        if ((dirtyFlags & 0x3eL) != 0) {
                // 0x26 means a new dialogData, property 1, or the full bind.
                if ((dirtyFlags & 0x26L) != 0 && dialogData != null) {
                    // read dialogData.accountNumber
                    dialogDataAccountNumber = dialogData.accountNumber;
                }
                // 0x32 means a new dialogData, property 378, or the full bind. Property 377 alone
                // therefore leaves the confirm button untouched.
                if ((dirtyFlags & 0x32L) != 0 && dialogData != null) {
                    // read dialogData.isAccountNumberValid()
                    dialogDataIsAccountNumberValid = dialogData.isAccountNumberValid();
                }
            // 0x2e = dialogData, accountNumber, property 377, or the initial bind: the set that
            // drives the validation text.
            if((dirtyFlags & 0x2eL) != 0) {
                    // Reads dialogData.accountNumber directly because the local copy is filled
                    // only under 0x26; a pass with only 0x8 still checks the current number.
                    if (dialogData != null && dialogData.unregisteredAccounts.contains(dialogData.accountNumber)) {
                            unregisteredText = Strings.getString(R.string.panic_device_dialog_page2_txtValidationResult_unregistered_text);
                    }
                    unregisteredTextNull = unregisteredText == null;
                    if (unregisteredTextNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
        }
        if ((dirtyFlags & 0x2eL) != 0) {
                // A null message becomes "", so once the number leaves unregisteredAccounts the
                // old warning is cleared rather than left on screen.
                validationResultText = unregisteredTextNull ? "" : unregisteredText;
        }
        // The text-change listener is registered only on the full bind, so edits start flowing
        // back after the first pass.
        if ((dirtyFlags & 0x20L) != 0) {
            this.scanButton.setOnClickListener(mCallback3);
            this.confirmButton.setOnClickListener(mCallback4);
            TextBox.setTextAttrChangedListener(this.accountInput, edittextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Trace: after a validity-flipping keystroke the flags are 0x1c, and 0x32 & 0x1c =
            // 0x10, so the button updates. A keystroke that keeps validity gives 0x4 and skips
            // this step.
            this.confirmButton.setEnabled(dialogDataIsAccountNumberValid);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // This write into the box is what the inverse listener's equality check absorbs.
            TextBox.setTextBinding(this.accountInput, dialogDataAccountNumber);
        }
        if ((dirtyFlags & 0x2eL) != 0) {
            this.validationText.setText(validationResultText);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // sourceId 1 is scanButton and 2 is confirmButton.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {
                    // A tap on scanButton moves the dialog back a page; with no dialog data,
                    // nothing happens.
                    dialogData.goToPreviousPage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {
                    // onNext is skipped when either dialogData or its listener is null.
                    PanicButtonSetupDialogData.PanicButtonDialogListener dialogDataListener = dialogData.listener;
                    if (dialogDataListener != null) {
                        dialogDataListener.onNext();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): dialogData
        flag 2 (0x4L): dialogData property 1
        flag 3 (0x8L): dialogData property 377
        flag 4 (0x10L): dialogData property 378
        flag 5 (0x20L): null
        flag 6 (0x40L): unregistered text present
        flag 7 (0x80L): unregistered text absent
    flag mapping end*/
}
