/*
 * Binds a dialog page's views to a SmokeDetectorSetupDialogData object. The header text comes from
 * the device name, the next button's visibility from the result, and a status panel and footer
 * text replace the image area while a status message exists. setData and observed property changes
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose inputs changed. Clicks on the two buttons
 * come back through onClicked and are passed on to the data object's listener.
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
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

/**
 * Implementing OnClickListener.Listener lets both OnClickListener instances route clicks back to
 * onClicked, tagged with the source id given at construction.
 */
public final class SmokeDeviceDialogPage5BindingImpl extends SmokeDeviceDialogPage5Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the chart is looked up by resource id, into slot 7. Slots 0 to 6 are found through
        // the binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pcvChart, 7);
    }
    /**
     * Bits: 0x1 view model, 0x2 whole data object, 0x4, 0x8 and 0x10 data properties 242, 285 and
     * 284, 0x20 full rebind. Starting at -1 marks everything pending until the constructor's
     * invalidateAll narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout mboundView0;
    // listeners
    @Nullable
    public final OnClickListener mCallback29;
    /**
     * mCallback29 (source id 1) goes on btnNext and mCallback28 (source id 2) on btnBack, so the
     * digits in the names differ from the ids onClicked switches on.
     */
    @Nullable
    public final OnClickListener mCallback28;

    public SmokeDeviceDialogPage5BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eight slots, 0 to 7, are filled from the inflated root before the private constructor
        // casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SmokeDeviceDialogPage5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional, so each index must match the slot the layout gives that view.
        // A wrong index fails with a ClassCastException or binds the wrong view.
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[6]
            , (AutoSizeImageButton) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (PercentageChartView) bindings[7]
            , (AutoSizeTextView) bindings[1]
            , (AutoSizeTextView) bindings[4]
            );
        // The tags mapBindings used to locate these views are cleared once the views are captured.
        this.btnBack.setTag(null);
        this.btnNext.setTag(null);
        this.imageLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[3];
        this.mboundView0.setTag(null);
        this.scrollView.setTag(null);
        this.txtHeader.setTag(null);
        this.txtFooter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 2);
        // Schedules the first full bind. Until executeBindings runs, the views show their layout
        // defaults.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is enough on its own because every mask in
                // executeBindings includes it, so every view is refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which no view depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // 224 goes to the view model and 72 to setData. Any other id returns false so the caller
        // knows this layout has no such variable.
        boolean variableSet = true;
        if (224 == variableId) {
            // Stored without a dirty bit or a rebind request, and executeBindings never reads it.
            this.viewModel = (ViewModel) variable;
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
        this.viewModel = viewModel;
    }
    @Override
    public final void setData(@Nullable SmokeDetectorSetupDialogData Data) {
        // Registers an observer in local slot 1, so later property changes on this object arrive
        // in onFieldChange case 1.
        updateRegistration(1, Data);
        this.data = Data;
        synchronized(this) {
            // 0x2 is in every data mask, so a new object refreshes the header, the image, the
            // panel, the footer and the next button.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 72 that setVariable routes to setData.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed object's slot and fieldId the changed property, where
        // 0 means all properties.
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
        // Each property gets its own bit so only the dependent views are redone. 242 feeds the
        // header, 285 the image, panel and footer, and 284 the next button. Property 0 (all) is
        // treated like a new data object, and unknown ids return false.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits for the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SmokeDetectorSetupDialogData data = this.data;
        boolean btnNextVisible = false;
        Boolean dataResult = null;
        boolean dataResultIsNull = false;
        String dataStatusMessage = null;
        boolean dataStatusMessageNotNull = false;
        int imageLayoutVisibility = 0;
        String txtHeaderText = null;
        String txtFooterText = null;

        // 0x32 = 0x2|0x10|0x20 guards result, 0x2a = 0x2|0x8|0x20 guards statusMessage and 0x26 =
        // 0x2|0x4|0x20 guards the header. 0x3e is their union.
        if ((dirtyFlags & 0x3eL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                // read data.result
                if (data != null) {
                    dataResult = data.result;
                }
                dataResultIsNull = dataResult == null;
                if (dataResultIsNull) {
                        // 0x400/0x800 and the 0x40 to 0x200 bits go only into the local copy,
                        // recording which branch was taken in this pass. Only 0x400 is tested
                        // later.
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                // read data.statusMessage
                if (data != null) {
                    dataStatusMessage = data.statusMessage;
                }
                dataStatusMessageNotNull = dataStatusMessage != null;
                if (dataStatusMessageNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if (!dataStatusMessageNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // the image is hidden while a status message is shown
                imageLayoutVisibility = dataStatusMessageNotNull ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                // read Strings.getFormattedString(R.string.smoke_device_dialog_page5_description, data.deviceName)
                txtHeaderText = Strings.getFormattedString(R.string.smoke_device_dialog_page5_description, data != null ? data.deviceName : null);
            }
        }
        // Uses the same 0x2a mask as the read above, so dataStatusMessageNotNull is already
        // computed whenever this block runs.
        if ((dirtyFlags & 0x2aL) != 0) {
            // A missing message sets an empty string rather than null.
            txtFooterText = dataStatusMessageNotNull ? dataStatusMessage : "";
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // the next button stays visible without a result or after a failed one
            btnNextVisible = dataResultIsNull ? true : ((dirtyFlags & 0x400L) != 0 && dataResult == Boolean.FALSE);
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // guarantees at least once.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnBack.setOnClickListener(mCallback28);
            this.btnNext.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setVisible(this.btnNext, btnNextVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.imageLayout.setVisibility(imageLayoutVisibility);
            // The panel gets the message-present flag directly, while the image gets INVISIBLE for
            // that same case.
            ViewBindingAdapter.setVisible(this.mboundView0, dataStatusMessageNotNull);
            this.txtFooter.setText(txtFooterText);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.txtHeader.setText(txtHeaderText);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // A null data object or a null listener makes either click do nothing.
        switch(sourceId) {
            case 1: {
                // Data is read at click time, so after setData a click reaches the new object's
                // listener.
                SmokeDetectorSetupDialogData data = this.data;
                if (data != null) {
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
                    if (listener != null) {
                        listener.onStartRegistration();
                    }
                }
                break;
            }
            case 2: {
                SmokeDetectorSetupDialogData data = this.data;
                if (data != null) {
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = data.listener;
                    if (listener != null) {
                        listener.onBack();
                    }
                }
                break;
            }
        }
    }
}
