/*
 * Binds a dialog page to SwanDeviceSetupDialogData and forwards its three button clicks to that
 * object. Replacing the data object, or changes to its titleText, resultText and result
 * properties, each set a separate bit in mDirtyFlags. executeBindings then recomputes only the
 * views that depend on the dirty bits. result controls the scan button's visibility, and
 * resultText switches between the top layout and the result layout and fills textValue. Together,
 * result and resultText decide whether next is enabled, and titleText is formatted into the
 * description.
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
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.percentagechartview.PercentageChartView;

public final class SwanDeviceDialogPage3BindingImpl extends SwanDeviceDialogPage3Binding implements OnClickListener.Listener {

    /**
     * Only the chart is located through its id. Slots 0 to 7 are the views this class touches.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pcvChart, 8);
    }
    /**
     * Bits: 0x1 view model, 0x2 data replaced, 0x4 titleText, 0x8 resultText, 0x10 result, 0x20
     * full rebind. The field stays at -1 until invalidateAll narrows it to 0x20.
     */
    public long mDirtyFlags = -1L;
    /**
     * Shown only while data.resultText is non-null. It is the inverse of layoutTop.
     */
    @NonNull
    public final RelativeLayout resultLayout;
    /**
     * Source ids: mCallback4 is 1 (scan, save), mCallback5 is 2 (back, reset), mCallback6 is 3
     * (next, submit).
     */
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback6;
    @Nullable
    public final OnClickListener mCallback4;

    public SwanDeviceDialogPage3BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SwanDeviceDialogPage3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 scroll, 1 description, 2 top layout, 3 result layout, 4 value, 5 scan, 6
        // back, 7 next, 8 chart.
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[6]
            , (AutoSizeImageButton) bindings[7]
            , (AutoSizeImageButton) bindings[5]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (PercentageChartView) bindings[8]
            , (AutoSizeTextView) bindings[1]
            , (AutoSizeTextView) bindings[4]
            );
        // Tags are cleared on every bound view. The chart, found by id, keeps its tag.
        this.buttonBack.setTag(null);
        this.buttonNext.setTag(null);
        this.buttonScan.setTag(null);
        this.layoutTop.setTag(null);
        this.resultLayout = (RelativeLayout) bindings[3];
        this.resultLayout.setTag(null);
        this.scrollView.setTag(null);
        this.textDescription.setTag(null);
        this.textValue.setTag(null);
        setRootTag(root);
        mCallback5 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x20, which every mask in executeBindings
                // includes.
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
            // Id 224 sets the field directly, as setViewModel would. Id 72 goes through setData so
            // observation and the 0x2 bit are updated. Unknown ids return false.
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
        // Only stores the reference. No bit is set and no rebind follows.
        this.mViewModel = viewModel;
    }
    @Override
    public final void setData(@Nullable SwanDeviceSetupDialogData data) {
        // Moves local-field observation to the new object so that its property changes reach
        // onChangeData.
        updateRegistration(1, data);
        this.mData = data;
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
        // Each property gets its own bit so executeBindings can skip views it does not affect.
        // fieldId 0 counts as a replaced data object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 242) {
            // titleText
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 285) {
            // resultText
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 284) {
            // result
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwanDeviceSetupDialogData data = mData;
        boolean buttonScanVisible = false;
        Boolean dataResult = null;
        boolean dataResultIsNull = false;
        String dataResultText = null;
        boolean dataResultTextIsSet = false;
        int layoutTopVisibility = 0;
        String descriptionText = null;
        // 0x3e covers every bit except the view model's, so any data-related change enters this
        // block.
        if ((dirtyFlags & 0x3eL) != 0) {
            // 0x32 means data replaced, result changed or full rebind: the cases in which the scan
            // button's visibility must be recomputed.
            if ((dirtyFlags & 0x32L) != 0) {
                if (data != null) {
                    // read data.result
                    dataResult = data.result;
                }
                dataResultIsNull = dataResult == null;
                // 0x2000 and 0x1000 live only in the local copy and record whether result was
                // null. 0x1000 later gates the FALSE test.
                if (dataResultIsNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // 0x3a adds the result bit to the resultText bits because the next button depends on
            // both values.
            if ((dirtyFlags & 0x3aL) != 0) {
                if (data != null) {
                    // read data.resultText
                    dataResultText = data.resultText;
                }
                dataResultTextIsSet = dataResultText != null;
                if ((dirtyFlags & 0x2aL) != 0) {
                    dirtyFlags |= dataResultTextIsSet ? 0x80L : 0x40L;
                }
                // 0x800 records a non-null resultText and later gates enabling next.
                if ((dirtyFlags & 0x3aL) != 0) {
                    if (dataResultTextIsSet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                    dirtyFlags |= dataResultTextIsSet ? 0x100L : 0x200L;
                    // the top layout is hidden once a result text is set
                    layoutTopVisibility = dataResultTextIsSet ? View.INVISIBLE : View.VISIBLE;
                }
            }
            // 0x26 means data replaced, titleText changed or full rebind. With null data, the
            // format argument passed is null.
            if ((dirtyFlags & 0x26L) != 0) {
                // read Strings.getFormattedString(R.string.swan_device_dialog_page3_description, data.titleText)
                descriptionText = Strings.getFormattedString(R.string.swan_device_dialog_page3_description, ((data != null) ? data.titleText : null));
            }
        }
        String textValueText = null;
        if ((dirtyFlags & 0x2aL) != 0) {
            // A null result text is shown as an empty string.
            textValueText = dataResultTextIsSet ? dataResultText : "";
        }
        boolean dataResultIsFalse = false;
        boolean buttonNextEnabled = false;
        // result is re-read because the earlier read happens only when a 0x32 bit is dirty.
        // Example: a resultText-only change (0x8) skips that read but may set 0x800, and next then
        // needs result here.
        if ((dirtyFlags & 0x1800L) != 0) {
                if (data != null) {
                    // read data.result
                    dataResult = data.result;
                }
                // The checks compare against the Boolean constants, so a null result gives false
                // for both.
                dataResultIsFalse = (dirtyFlags & 0x1000L) != 0 && dataResult == Boolean.FALSE;
                buttonNextEnabled = (dirtyFlags & 0x800L) != 0 && dataResult == Boolean.TRUE;
        }
        // Forces next off whenever resultText is null. Next is enabled only when result is TRUE
        // and resultText is set.
        if ((dirtyFlags & 0x3aL) == 0 || !dataResultTextIsSet) {
            buttonNextEnabled = false;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Scan stays visible until result is TRUE. Example: result FALSE with a resultText
            // shows scan, hides the top layout and disables next. Result TRUE with a resultText
            // hides scan and enables next.
            buttonScanVisible = dataResultIsNull || dataResultIsFalse;
        }
        // The callbacks never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.buttonBack.setOnClickListener(mCallback5);
            this.buttonNext.setOnClickListener(mCallback6);
            this.buttonScan.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            this.buttonNext.setEnabled(buttonNextEnabled);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapter.setVisible(this.buttonScan, buttonScanVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.layoutTop.setVisibility(layoutTopVisibility);
            // Shows the result layout exactly when the top layout was made INVISIBLE above.
            ViewBindingAdapter.setVisible(this.resultLayout, dataResultTextIsSet);
            this.textValue.setText(textValueText);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.textDescription.setText(descriptionText);
        }
    }
    @Override
    public final void onClicked(int sourceId , View view) {
        // Reads mData at click time and ignores clicks when it is null. Unlike the scan callback
        // on the previous page, id 1 here calls save.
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
                    // data.save()
                    data.save();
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
