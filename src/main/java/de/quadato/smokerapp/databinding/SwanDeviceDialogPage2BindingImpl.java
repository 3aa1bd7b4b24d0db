/*
 * Connects a dialog page's views to a SwanDeviceSetupDialogData object and sends the page's button
 * clicks back to that object. setData registers the data object for change notifications.
 * onFieldChange and onChangeData turn each notification into a bit in mDirtyFlags, and
 * requestRebind leads to executeBindings. executeBindings takes a snapshot of those bits and
 * updates only the views they affect. The status message decides the scan button's label and
 * whether next is enabled. All three buttons share onClicked, which dispatches on the callback's
 * source id.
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
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizeimageview.AutoSizeImageView;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class SwanDeviceDialogPage2BindingImpl extends SwanDeviceDialogPage2Binding implements OnClickListener.Listener {

    /**
     * Maps views that have ids but no binding expressions to their slots in the bindings array.
     * Slots 0 to 3 hold the views this class writes to.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtPageText, 4);
        sViewsWithIds.put(R.id.imageLayout, 5);
        sViewsWithIds.put(R.id.aivImage, 6);
    }
    /**
     * Pending-work bits: 0x1 view model, 0x2 data object replaced, 0x4 data.statusMessage, 0x8
     * full rebind including click listeners. The field starts at -1 (every bit set) until the
     * constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each callback carries the source id that onClicked switches on: mCallback1 is 1 (scan),
     * mCallback2 is 2 (back), mCallback3 is 3 (next).
     */
    @Nullable
    public final OnClickListener mCallback2;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback3;

    public SwanDeviceDialogPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a seven-slot array from the root view, using sViewsWithIds for slots 4
        // to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private SwanDeviceDialogPage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 scrollView, 1 scan, 2 back, 3 next, 4 page text. Slots 5 and 6 are only
        // cast below.
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (AutoSizeImageButton) bindings[3]
            , (AutoSizeImageButton) bindings[1]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[4]
            );
        // views without a field of their own, only type-checked
        AutoSizeImageView imageView = (AutoSizeImageView) bindings[6];
        RelativeLayout imageLayout = (RelativeLayout) bindings[5];
        // Tags are cleared on the four views that have no sViewsWithIds entry. textPageText,
        // located through its id, keeps its tag.
        this.buttonBack.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonScan.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Sets bit 0x8 and requests a rebind. The first executeBindings therefore attaches the
        // listeners and applies whatever data is set by then.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This is an assignment, not an OR: pending bits are replaced by 0x8, which the 0xe mask
        // in executeBindings already covers.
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
            // Id 224 assigns the field directly, with the same effect as setViewModel. Id 72 goes
            // through setData so the observer and the dirty bit are updated. Any other id returns
            // false.
            if (224 == variableId) {
                // view model
                this.mViewModel = (ViewModel) variable;
            }
            else if (72 == variableId) {
                // data
                setData((SwanDeviceSetupDialogData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Only stores the reference. It registers no observer, sets no dirty bit and requests no
        // rebind, and executeBindings reads nothing from it.
        this.mViewModel = viewModel;
    }
    @Override
    public final void setData(@Nullable SwanDeviceSetupDialogData data) {
        // Registering under local field 1 routes this object's property changes to onFieldChange
        // case 1.
        updateRegistration(1, data);
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the binding itself that variable 72 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the change as relevant, so the base class requests a rebind.
        switch (localFieldId) {
            case 0 :
                ViewModel changedViewModel = (ViewModel) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                SwanDeviceSetupDialogData changedData = (SwanDeviceSetupDialogData) object;
                return onChangeData(fieldId);
        }
        return false;
    }
    public final boolean onChangeData(int fieldId) {
        // fieldId 0 is handled like replacing the data object (0x2). fieldId 87 marks only the
        // status message (0x4). Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // statusMessage
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataStatusMessage = null;
        boolean dataStatusMessageIsNull = false;
        String buttonScanText = null;
        SwanDeviceSetupDialogData data = mData;
        boolean dataStatusMessageIsBlank = false;
        boolean buttonNextEnabled = false;
        // 0xe means data replaced, statusMessage changed or full rebind. All three require the
        // message to be re-read.
        if ((dirtyFlags & 0xeL) != 0) {
                if (data != null) {
                    // read data.statusMessage
                    dataStatusMessage = data.statusMessage;
                }
                dataStatusMessageIsNull = dataStatusMessage == null;
        // Bits 0x10 to 0x80 exist only in this local copy and record which way the null test went.
        // Only 0x10 is read later, to decide whether the blank check runs.
        if((dirtyFlags & 0xeL) != 0) {
            if(dataStatusMessageIsNull) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }
                // Example: a null message, including one from null data, gives btnScan_text. Any
                // non-null message, even an empty one, gives btnScan_text_again.
                buttonScanText = Strings.getString(dataStatusMessageIsNull ? R.string.swan_device_dialog_page2_btnScan_text : R.string.swan_device_dialog_page2_btnScan_text_again);
        }
        // Skipped for a null message, so StringUtil.isBlank never receives null here.
        if ((dirtyFlags & 0x10L) != 0) {
                // read StringUtil.isBlank(data.statusMessage)
                dataStatusMessageIsBlank = StringUtil.isBlank(dataStatusMessage);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // Next is enabled only for a non-null message that StringUtil.isBlank does not
                // report as blank.
                buttonNextEnabled = !(dataStatusMessageIsNull || dataStatusMessageIsBlank);
        }
        // Listeners are attached only on a full rebind because the callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonBack.setOnClickListener(mCallback2);
            this.buttonNext.setOnClickListener(mCallback3);
            this.buttonScan.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.buttonNext.setEnabled(buttonNextEnabled);
            this.buttonScan.setText(buttonScanText);
        }
    }
    @Override
    public final void onClicked(int sourceId , View view) {
        // mData is read at click time, and with no data set every click is ignored. Dispatch: 1
        // (scan) calls test, 2 (back) calls reset, 3 (next) calls submit.
        SwanDeviceSetupDialogData data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;


        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    // data.reset()
                    data.reset();
                }
                break;
                case 1: {
                    // data.test()
                    data.test();
                }
                break;
                case 3: {
                    // data.submit()
                    data.submit();
                }
                break;
            }
        }
    }
}
