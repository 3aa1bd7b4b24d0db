/*
 * Binds the fourth dialog page's views to a PanicButtonSetupDialogData, copying into the views
 * only the values whose source changed. setDialogData registers the object and schedules a rebind.
 * onFieldChange and onChangeDialogData turn property notifications into bits of mDirtyFlags.
 * executeBindings takes those bits and applies the description text, the status overlay and the
 * close-button visibility. Clicks on the two buttons come back through onClicked and go to the
 * dialog data's listener or to page navigation. Every read and write of mDirtyFlags holds the
 * instance lock.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

public final class PanicDeviceDialogPage4BindingImpl extends PanicDeviceDialogPage4Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The chart is found by id rather than by layout tag, so this entry gives it a fixed slot,
        // 7, in the array that mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pcvChart, 7);
    }
    @NonNull
    public final RelativeLayout overlayLayout;
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback1;
    /**
     * Bits: 0x1 view model, 0x2 dialog data replaced or wholly changed, 0x4 name, 0x8 status text,
     * 0x10 registration result, 0x20 full refresh including click listeners. The constructor's
     * invalidateAll overwrites the initial -1 with 0x20.
     */
    public long mDirtyFlags = -1L;

    public PanicDeviceDialogPage4BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings collects eight views into an array indexed by layout slot, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PanicDeviceDialogPage4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[6]
            , (AutoSizeImageButton) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (PercentageChartView) bindings[7]
            , (AutoSizeTextView) bindings[1]
            , (AutoSizeTextView) bindings[4]
            );
        // Each view found by its layout tag has that tag cleared once it is held in a field.
        this.confirmButton.setTag(null);
        this.closeButton.setTag(null);
        this.descriptionLayout.setTag(null);
        // Only this subclass knows the overlay, so it is taken from slot 3 here instead of through
        // the base constructor.
        this.overlayLayout = (RelativeLayout) bindings[3];
        this.overlayLayout.setTag(null);
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Source id 1 belongs to the confirm button and id 2 to the close button; onClicked
        // switches on these ids, so swapping them swaps the actions.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        // Sets 0x20, so the first executeBindings fills every view and attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. That is enough because 0x20 is inside every mask
                // that executeBindings tests; only 0x1 is dropped, and 0x1 drives no view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a view-model change that updates
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 224 and 72 are accepted. Any other id returns false, so the caller knows this
        // binding does not hold that variable.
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
        // This only stores the reference. No observer is registered, no bit is set and no rebind
        // is requested, so this call alone refreshes no view.
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setDialogData(@Nullable PanicButtonSetupDialogData DialogData) {
        // Registering under local field id 1 routes later property notifications from this object
        // to onChangeDialogData. Passing null drops the previous registration.
        updateRegistration(1, DialogData);
        this.mDialogData = DialogData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id, 72, that setVariable maps to this setter.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration, and slot 1 is the dialog
        // data.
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
    // 242: name, 285: status text, 284: registration result
    public final boolean onChangeDialogData(int fieldId) {
        // Field id 0 means the whole object changed. It sets the same bit as replacing the object,
        // so every view that depends on the object is recomputed.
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
        else if (fieldId == 285) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown property ids return false, so the base class schedules no rebind for them.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogDataStatusText = null;
        java.lang.String descriptionTextValue = null;
        int descriptionLayoutVisibility = 0;
        java.lang.Boolean dialogDataRegistrationResult = null;
        boolean dialogDataStatusTextNotNull = false;
        boolean dialogDataRegistrationResultNull = false;
        boolean closeButtonVisible = false;
        PanicButtonSetupDialogData dialogData = mDialogData;

        // 0x3e is every value bit plus 0x20. For example, a status-text change alone (0x8) passes
        // this test and the 0x2a test, while the 0x32 and 0x26 blocks are skipped and their views
        // are left as they are.
        if ((dirtyFlags & 0x3eL) != 0) {
                // 0x32 means dialog data, registration result or full refresh.
                if ((dirtyFlags & 0x32L) != 0) {
                    if (dialogData != null) {
                        // read dialogData.registrationResult
                        dialogDataRegistrationResult = dialogData.registrationResult;
                    }
                    // read null == (dialogData.registrationResult)
                    dialogDataRegistrationResultNull = (dialogDataRegistrationResult) == (null);
                    // 0x400 and 0x800 are set only on the local copy. They choose which branch of
                    // the close-button expression applies below.
                    if (dialogDataRegistrationResultNull) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // 0x2a means dialog data, status text or full refresh.
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (dialogData != null) {
                        // read dialogData.statusText
                        dialogDataStatusText = dialogData.statusText;
                    }
                    dialogDataStatusTextNotNull = (dialogDataStatusText) != (null);
                    if (dialogDataStatusTextNotNull) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                    if (dialogDataStatusText == null) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                    // the description layout is hidden while a status text is shown
                    descriptionLayoutVisibility = dialogDataStatusText == null ? View.VISIBLE : View.INVISIBLE;
                }
                // 0x26 means dialog data, name or full refresh. With no dialog data, the name
                // argument passed to the formatter is null.
                if ((dirtyFlags & 0x26L) != 0) {
                    // read @string/panic_device_dialog_page4_description(dialogData.name)
                    descriptionTextValue = Strings.getFormattedString(R.string.panic_device_dialog_page4_description, dialogData != null ? dialogData.name : null);
                }
        }
        // Outside the 0x2a case the value stays null and is never applied. A missing status text
        // becomes an empty string, so the text view is cleared rather than given null.
        java.lang.String statusTextValue = ((dirtyFlags & 0x2aL) != 0) ? (dialogDataStatusTextNotNull ? dialogDataStatusText : "") : null;
        // This is true only when the result was non-null (0x400 set) and is the Boolean.FALSE
        // instance.
        boolean dialogDataRegistrationResultFALSE = (dirtyFlags & 0x400L) != 0 && dialogDataRegistrationResult == java.lang.Boolean.FALSE;
        if ((dirtyFlags & 0x32L) != 0) {
            // The close button is visible when there is no result yet or the result is false. For
            // example, null gives true, while TRUE gives false.
            closeButtonVisible = dialogDataRegistrationResultNull ? true : dialogDataRegistrationResultFALSE;
        }
        // Listeners are attached only on a full refresh, that is, after construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.confirmButton.setOnClickListener(mCallback1);
            this.closeButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setVisible(this.closeButton, closeButtonVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.descriptionLayout.setVisibility(descriptionLayoutVisibility);
            // The overlay shows exactly when a status text exists, and in that same case the
            // description layout above becomes invisible.
            ViewBindingAdapter.setVisible(this.overlayLayout, dialogDataStatusTextNotNull);
            this.statusText.setText(statusTextValue);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.descriptionText.setText(descriptionTextValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // The source ids are the ones given to the two OnClickListener instances in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;

                // A click that arrives before dialog data or a listener is set does nothing.
                if (dialogData != null) {
                    PanicButtonSetupDialogData.PanicButtonDialogListener listener = dialogData.listener;
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;

                if (dialogData != null) {
                    dialogData.goToPreviousPage();
                }
                break;
            }
        }
    }
}
