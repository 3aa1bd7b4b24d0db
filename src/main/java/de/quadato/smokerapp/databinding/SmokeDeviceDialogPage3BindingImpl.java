/*
 * Binds the third setup page, where a code is scanned before moving on. setData registers the data
 * object for change events, and those events and invalidateAll set bits in dirtyFlags.
 * executeBindings turns the bits into the next button's enabled state and the scan button's label,
 * both derived from data.code. The three buttons send clicks through onClicked to the data's
 * listener for back and scan, or to notifyNext. Bits 0x10 to 0x80 exist only in the local copy
 * inside executeBindings and choose which derived values get computed.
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
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class SmokeDeviceDialogPage3BindingImpl extends SmokeDeviceDialogPage3Binding implements OnClickListener.Listener {

    /**
     * Views found by id go into slots 4 to 6 of the bindings array; slots 0 to 3 hold the scroll
     * view and the three buttons.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.txtPageText, 4);
        viewIdMap.put(R.id.imageLayout, 5);
        viewIdMap.put(R.id.aivImage, 6);
    }
    /**
     * Bits: 0x1 view model, 0x2 data object replaced, 0x4 field 87 of the data changed, 0x8 full
     * rebind. The value -1 marks everything pending until invalidateAll sets 0x8.
     */
    public long dirtyFlags = -1;
    @Nullable
    public final OnClickListener onBackClick;
    @Nullable
    public final OnClickListener onScanClick;
    @Nullable
    public final OnClickListener onNextClick;
    public SmokeDeviceDialogPage3BindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, mapViewBindings(component, view));
    }

    private SmokeDeviceDialogPage3BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot order is 0 scroll view, 1 scan button, 2 back button, 3 next button, 4 page text;
        // the super call takes them in its own parameter order (back, next, scan).
        super(component, view,  (AutoSizeImageButton) bindings[2],  (AutoSizeImageButton) bindings[3],  (AutoSizeImageButton) bindings[1],  (ScrollView) bindings[0],  (AutoSizeTextView) bindings[4] );
        this.btnBack.setTag(null);
        this.btnNext.setTag(null);
        this.btnScan.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(view);
        // Click ids do not follow field order: scan is 1, back 2, next 3, and onClicked switches
        // on these numbers.
        onBackClick = new OnClickListener(this, 2);
        onScanClick = new OnClickListener(this, 1);
        onNextClick = new OnClickListener(this, 3);
        // Runs after the listeners exist because it schedules the pass that attaches them.
        invalidateAll();
    }

    private static Object[] mapViewBindings(DataBindingComponent component, View view) {
        // 7 slots, since the highest index used is 6 from viewIdMap.
        return ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xe mask, so a full rebind recomputes the code-dependent
                // button state as well as attaching the listeners.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 goes to setViewModel and 72 to setData; false tells the caller this layout has no
        // such variable.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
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
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Stores only; no registration or rebind follows.
        this.viewModel = ViewModel;
    }

    @Override
    public final void setData(@Nullable SmokeDetectorSetupDialogData Data) {
        // Local field id 1 ties this object's change events to onFieldChange case 1, which is how
        // later property changes on it reach the buttons.
        updateRegistration(1, Data);
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        // 0x2 is in the 0xe mask, so the rebind requested here recomputes the next button's state
        // and the scan label from the new data.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeData(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeData(int fieldId) {
        // fieldId 0 (whole object) sets 0x2 and field 87 sets 0x4; both fall in the 0xe mask, so
        // either one reruns the code-dependent bindings. Other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set during the pass trigger another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String dataCode = null;
        java.lang.String btnScanAndroidStringsGetStringButtonScanTextData = null;
        boolean isBlankDataCode = false;
        boolean isEnableScanBtn = false;
        boolean dataCodeNull = false;
        de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData data = this.data;

        // 0xe = 0x2 | 0x4 | 0x8: data replaced, field 87 changed, or full rebind. Null data leaves
        // dataCode null, which takes the same path as a null code.
        if ((dirtyFlags & 0xeL) != 0) {
            if (data != null) {
                // read data.code
                dataCode = data.code;
            }

            dataCodeNull = (dataCode) == (null);

            // The local bits 0x10 to 0x80 record which branch the null test took; only 0x40
            // (non-null code) is read below, to decide whether isBlank is called.
            if ((dirtyFlags & 0xeL) != 0) {
                if (dataCodeNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // A null code shows the first-scan label; any non-null code, even a blank one, shows
            // the scan-again label.
            btnScanAndroidStringsGetStringButtonScanTextData = dataCodeNull ? Strings.getString(R.string.smoke_device_dialog_page3_btnScan_text) : Strings.getString(R.string.smoke_device_dialog_page3_btnScan_text_again);
        }

        // Calling isBlank only for a non-null code keeps null away from it; for a null code
        // isBlankDataCode stays false, which the null branch below never reads.
        if ((dirtyFlags & 0x40L) != 0) {
            isBlankDataCode = StringUtil.isBlank(dataCode);
        }

        // Worked cases: a null code gives enabled false with the first label; a non-null code
        // gives the again label, and enabled is true only if StringUtil.isBlank returned false for
        // it.
        if ((dirtyFlags & 0xeL) != 0) {
            // the next button is enabled only once a non-blank code is present
            isEnableScanBtn = !(dataCodeNull ? true : isBlankDataCode);
        }
        // Listeners are attached only on a full rebind (0x8), which the constructor triggers once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnBack.setOnClickListener(onBackClick);
            this.btnNext.setOnClickListener(onNextClick);
            this.btnScan.setOnClickListener(onScanClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // isEnableScanBtn is applied to btnNext; btnScan only receives the label.
            this.btnNext.setEnabled(isEnableScanBtn);
            this.btnScan.setText(btnScanAndroidStringsGetStringButtonScanTextData);
        }
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // Ids match the constructor: 2 back, 1 scan, 3 next. Without data every click does
        // nothing, and back and scan also need a non-null listener.
        switch(sourceId) {
            case 2: {
                SmokeDetectorSetupDialogData data = this.data;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (data) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
                    if (listener != null) {
                        listener.onBack();
                    }
                }
                break;
            }
            case 1: {
                SmokeDetectorSetupDialogData data = this.data;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (data) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
                    if (listener != null) {
                        listener.onScanCode();
                    }
                }
                break;
            }
            case 3: {
                SmokeDetectorSetupDialogData data = this.data;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (data) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {

                    // Next reads no listener and calls notifyNext on the data object directly, as
                    // the forward button on page 2 does.
                    data.notifyNext();
                }
                break;
            }
        }
    }
}
