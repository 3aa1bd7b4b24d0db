/*
 * Binds the third page to a PanicButtonSetupDialogData, driven by its imei value. The scan
 * button's label switches between a first-scan and a scan-again string by whether imei is null.
 * The close button is enabled only for a non-null imei that StringUtil.isBlank rejects. Taps go to
 * the data: scan calls the listener's onScanQr, back calls goToPreviousPage, and close calls
 * onNext. Setters and observer callbacks only set dirty bits. executeBindings applies just the
 * work those bits select, and attaches listeners on the full bind that invalidateAll requests from
 * the constructor.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class PanicDeviceDialogPage3BindingImpl extends PanicDeviceDialogPage3Binding implements OnClickListener.Listener {

    /**
     * Slots 4 to 6 (pageText, imageLayout, aivImage) are located by id; only pageText has a field.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPageText, 4);
        sViewsWithIds.put(R.id.imageLayout, 5);
        sViewsWithIds.put(R.id.aivImage, 6);
    }
    /**
     * Id 1 goes to scanButton, id 2 to backButton and id 3 to closeButton.
     */
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;

    public PanicDeviceDialogPage3BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Slots 0 to 3 of the 7-slot array are the tagged views: scrollView, scanButton,
        // backButton, closeButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PanicDeviceDialogPage3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (AutoSizeImageButton) bindings[3]
            , (AutoSizeImageButton) bindings[1]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[4]
            );
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.scanButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Bit 0x8 lies inside the 0xe mask, so the first pass sets labels and enabled state as
        // well as the listeners.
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
        // executeBindings never reads the view model, so storing it needs no rebind.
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
        // fieldId 0 gives 0x2 and property 87 gives 0x4; both lie in 0xe, so either one re-reads
        // imei.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 87) {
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
            // The snapshot and clear happen together under the lock, so changes made during this
            // pass schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String scanButtonText = null;
        boolean closeButtonEnabled = false;
        boolean dialogDataImeiNull = false;
        PanicButtonSetupDialogData dialogData = mDialogData;
        String dialogDataImei = null;

        // With dialogData null, imei stays null, so the page shows the first-scan label and
        // disables close.
        if ((dirtyFlags & 0xeL) != 0) {
                if (dialogData != null) {
                    // read dialogData.imei
                    dialogDataImei = dialogData.imei;
                }

                // read (dialogData.imei == null)
                dialogDataImeiNull = ((dialogDataImei) == (null));
                // Bit 0x40 is set only for a non-null imei, and it gates the isBlank call.
                if(dialogDataImeiNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                // The label is fetched again on every pass that touches imei, even if its
                // null-ness did not change.
                scanButtonText = Strings.getString(dialogDataImeiNull ? R.string.panic_device_dialog_page3_btnScan_text
                        : R.string.panic_device_dialog_page3_btnScan_text_again);
        }
        // read StringUtil.isBlank(dialogData.imei), only needed when imei is not null
        boolean dialogDataImeiBlank = (dirtyFlags & 0x40L) != 0 ? StringUtil.isBlank(dialogDataImei) : false;
        if ((dirtyFlags & 0xeL) != 0) {
                // Example: a null imei gives !(true) = false, so close is disabled. A non-null
                // imei with isBlank false gives !(false) = true, so close is enabled. A non-null
                // imei with isBlank true gives false.
                closeButtonEnabled = !(dialogDataImeiNull ? true : dialogDataImeiBlank);
        }
        // Listeners are attached only on the full bind; data changes leave them alone.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback3);
            this.scanButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                this.closeButton.setEnabled(closeButtonEnabled);
                this.scanButton.setText(scanButtonText);
        }
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // sourceId 1 is scanButton, 2 is backButton and 3 is closeButton.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;
                // dialogData.listener
                PanicButtonSetupDialogData.PanicButtonDialogListener dialogDataListener = null;
                // dialogData.listener != null
                boolean dialogDataListenerJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                // The scan tap does nothing unless both dialogData and its listener exist.
                if (dialogDataJavaLangObjectNull) {
                    // read dialogData.listener
                    dialogDataListener = dialogData.listener;

                    dialogDataListenerJavaLangObjectNull = (dialogDataListener) != (null);
                    if (dialogDataListenerJavaLangObjectNull) {
                        dialogDataListener.onScanQr();
                    }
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
                    // The back tap only needs dialogData and does not consult the listener.
                    dialogData.goToPreviousPage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // dialogData
                PanicButtonSetupDialogData dialogData = mDialogData;
                // dialogData != null
                boolean dialogDataJavaLangObjectNull = false;
                // dialogData.listener
                PanicButtonSetupDialogData.PanicButtonDialogListener dialogDataListener = null;
                // dialogData.listener != null
                boolean dialogDataListenerJavaLangObjectNull = false;

                dialogDataJavaLangObjectNull = (dialogData) != (null);
                if (dialogDataJavaLangObjectNull) {
                    // read dialogData.listener
                    dialogDataListener = dialogData.listener;

                    dialogDataListenerJavaLangObjectNull = (dialogDataListener) != (null);
                    // The close tap reaches onNext only when a listener is set; its enabled state
                    // comes from executeBindings.
                    if (dialogDataListenerJavaLangObjectNull) {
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
        flag 2 (0x4L): dialogData property 87
        flag 3 (0x8L): null
        flag 4 (0x10L): dialogData.imei != null
        flag 5 (0x20L): dialogData.imei == null
        flag 6 (0x40L): dialogData.imei != null
        flag 7 (0x80L): dialogData.imei == null
    flag mapping end*/
}
