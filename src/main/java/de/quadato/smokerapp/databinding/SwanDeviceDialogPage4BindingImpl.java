/*
 * Keeps one page of a device setup dialog in two-way sync with a SwanDeviceSetupDialogData object:
 * thirteen check boxes, four text boxes and two buttons. Changes in the data object arrive through
 * onFieldChange and onChangeData, which set bits in mDirtyFlags; executeBindings later reads and
 * clears those bits and pushes only the affected values into the views. Edits made in the views
 * flow back through the InverseBindingListener fields, which write into the data object, and the
 * two buttons call into onClicked. The listeners are attached only on the first full binding pass
 * that the constructor schedules through invalidateAll. Several derived enabled states are
 * computed here: parsedOutput needs FTP or e-mail, and the single upload options need
 * uploadAfterCollect off.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.textbox.TextBox;

/**
 * Implements OnClickListener.Listener so both button listeners built in the constructor call back
 * into onClicked with their own source id.
 */
public final class SwanDeviceDialogPage4BindingImpl extends SwanDeviceDialogPage4Binding implements OnClickListener.Listener {

    /**
     * Maps layout ids of views that have no binding expression to their slot in the bindingLocals
     * array that mapBindings fills; tagged views take slots 0 to 19, so these use 20 to 26.
     */
    public static final @androidx.annotation.Nullable
    SparseIntArray viewIdIndexMap = new SparseIntArray();

    static {
        viewIdIndexMap.put(R.id.txtPageText, 20);
        viewIdIndexMap.put(R.id.imageLayout, 21);
        viewIdIndexMap.put(R.id.timeLayout, 22);
        viewIdIndexMap.put(R.id.relayLayout, 23);
        viewIdIndexMap.put(R.id.txtEmailForwarding, 24);
        viewIdIndexMap.put(R.id.txtFtpUpload, 25);
        viewIdIndexMap.put(R.id.txtParseData, 26);
    }

    /**
     * Built in the constructor with source id 2 and attached to buttonBack during the first full
     * binding pass.
     */
    public final @androidx.annotation.Nullable
    OnClickListener secondClickListener;
    /**
     * Built in the constructor with source id 1 and attached to buttonNext during the first full
     * binding pass.
     */
    public final @androidx.annotation.Nullable
    OnClickListener firstClickListener;
    /**
     * Writes the field directly and notifies only when the value really differs, so a setChecked
     * from executeBindings that fires this listener again does not start another change and rebind
     * cycle; 102 is the id that onChangeData maps to the emailEnabled bit 0x1000.
     */
    public final InverseBindingListener emailEnabledCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption1.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData && data.emailEnabled != isChecked) {
                data.emailEnabled = isChecked;
                data.notifyPropertyChanged(102);
            }
        }
    };
    /**
     * Unlike the emailEnabled, ftpEnabled and parsedOutput listeners, this one and the other
     * setter-based listeners do no equality check of their own; whatever change notification
     * follows comes from the data object's setter.
     */
    public final InverseBindingListener collectAllCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption2.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setSelectedAll(isChecked);
            }
        }
    };
    public final InverseBindingListener collectAllHoursCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption3.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setSelectedAllHours(isChecked);
            }
        }
    };
    public final InverseBindingListener collectCurrentMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption4.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setSelectedCollectCurrentMonth(isChecked);
            }
        }
    };
    /**
     * Same compare-then-notify pattern as emailEnabled; 130 reaches onChangeData as ftpEnabled,
     * bit 0x4000, which also recomputes the FTP text boxes' enabled state and checkBoxOption8's
     * enabled state.
     */
    public final InverseBindingListener ftpEnabledCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption5.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData && data.ftpEnabled != isChecked) {
                data.ftpEnabled = isChecked;
                data.notifyPropertyChanged(130);
            }
        }
    };
    public final InverseBindingListener collectLastMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption6.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setSelectedCollectLastMonth(isChecked);
            }
        }
    };
    public final InverseBindingListener collectPreviousMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption7.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setSelectedCollectPreviousMonth(isChecked);
            }
        }
    };
    /**
     * 265 reaches onChangeData as parsedOutput, bit 0x40000, which only re-applies
     * checkBoxOption8's checked state.
     */
    public final InverseBindingListener parsedOutputCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption8.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData && data.parsedOutput != isChecked) {
                data.parsedOutput = isChecked;
                data.notifyPropertyChanged(265);
            }
        }
    };
    /**
     * Toggling this box changes uploadAfterCollect, whose bit 0x80 drives checkBoxOption9 and the
     * enabled state of checkBoxOption10 to checkBoxOption13.
     */
    public final InverseBindingListener uploadAfterCollectCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption9.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setUploadAfterCollect(isChecked);
            }
        }
    };
    public final InverseBindingListener uploadAllCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption10.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setUploadAll(isChecked);
            }
        }
    };
    public final InverseBindingListener uploadCurrentMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption11.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setUploadCurrentMonth(isChecked);
            }
        }
    };
    public final InverseBindingListener uploadLastMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption12.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setUploadLastMonth(isChecked);
            }
        }
    };
    public final InverseBindingListener uploadPreviousMonthCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = SwanDeviceDialogPage4BindingImpl.this.checkBoxOption13.isChecked();
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setUploadPreviousMonth(isChecked);
            }
        }
    };
    /**
     * Text box listeners read the current content through TextBox.readText and hand it to the
     * matching data setter; with no data bound the edit is simply not stored.
     */
    public final InverseBindingListener emailsTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textBoxInput1Text = TextBox.readText(textBoxInput1);
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setEmails(textBoxInput1Text);
            }
        }
    };
    public final InverseBindingListener ftpAddressTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textBoxInput2Text = TextBox.readText(textBoxInput2);
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setFtpAddress(textBoxInput2Text);
            }
        }
    };
    /**
     * Bound to textBoxInput3, which executeBindings fills from ftpPassword and enables only while
     * ftpEnabled is set.
     */
    public final InverseBindingListener ftpPasswordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textBoxInput3Text = TextBox.readText(textBoxInput3);
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setFtpPassword(textBoxInput3Text);
            }
        }
    };
    public final InverseBindingListener ftpUsernameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textBoxInput4Text = TextBox.readText(textBoxInput4);
            SwanDeviceSetupDialogData data = SwanDeviceDialogPage4BindingImpl.this.mData;
            boolean hasData = (data != null);
            if (hasData) {
                data.setFtpUsername(textBoxInput4Text);
            }
        }
    };
    /**
     * One bit per tracked source: 0x1 viewModel, 0x2 the whole data object, 0x4 to 0x40000 single
     * data properties as listed in onChangeData, 0x80000 a full invalidation, and 0x100000 and
     * 0x200000 derived bits set only inside executeBindings. The initial value is overwritten by
     * invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    public SwanDeviceDialogPage4BindingImpl(@NonNull View root, @androidx.annotation.Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree under root and fills a 27-slot array, using the layout
        // tags for slots 0 to 19 and viewIdIndexMap for slots 20 to 26.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdIndexMap));
    }

    private SwanDeviceDialogPage4BindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindingLocals) {
        // The casts must stay in the superclass's parameter order; slots 21 to 23, the image, time
        // and relay layouts, are found but not passed on.
        super(bindingComponent, root0
                , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindingLocals[19]
                , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindingLocals[18]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[11]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[4]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[5]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[1]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[13]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[3]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[2]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[17]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[6]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[10]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[7]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[9]
                , (de.quadato.views.autosizecheckbox.AutoSizeCheckBox) bindingLocals[8]
                , (android.widget.ScrollView) bindingLocals[0]
                , (de.quadato.views.textbox.TextBox) bindingLocals[12]
                , (de.quadato.views.textbox.TextBox) bindingLocals[14]
                , (de.quadato.views.textbox.TextBox) bindingLocals[16]
                , (de.quadato.views.textbox.TextBox) bindingLocals[15]
                , (de.quadato.views.autosizetextview.AutoSizeTextView) bindingLocals[24]
                , (de.quadato.views.autosizetextview.AutoSizeTextView) bindingLocals[25]
                , (de.quadato.views.autosizetextview.AutoSizeTextView) bindingLocals[20]
                , (de.quadato.views.autosizetextview.AutoSizeTextView) bindingLocals[26]
        );
        // Clearing the tags that mapBindings used to locate each bound view leaves them free for
        // other use.
        this.buttonBack.setTag(null);
        this.buttonNext.setTag(null);
        this.checkBoxOption1.setTag(null);
        this.checkBoxOption2.setTag(null);
        this.checkBoxOption3.setTag(null);
        this.checkBoxOption4.setTag(null);
        this.checkBoxOption5.setTag(null);
        this.checkBoxOption6.setTag(null);
        this.checkBoxOption7.setTag(null);
        this.checkBoxOption8.setTag(null);
        this.checkBoxOption9.setTag(null);
        this.checkBoxOption10.setTag(null);
        this.checkBoxOption11.setTag(null);
        this.checkBoxOption12.setTag(null);
        this.checkBoxOption13.setTag(null);
        this.scrollView.setTag(null);
        this.textBoxInput1.setTag(null);
        this.textBoxInput2.setTag(null);
        this.textBoxInput3.setTag(null);
        this.textBoxInput4.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root0);
        // listeners
        firstClickListener = new OnClickListener(this, 1);
        // The ids 1 and 2 given here are the sourceId values that onClicked switches on.
        secondClickListener = new OnClickListener(this, 2);
        // Must come last, after the listener fields are set, because it sets the full invalidation
        // bit that makes the first executeBindings attach them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x80000 alone is contained in every mask tested in
            // executeBindings, so it forces every view to be refreshed and all listeners to be
            // attached.
            mDirtyFlags = 0x80000L;
        }
        // Only schedules a binding pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any dirty bit, including the viewModel bit, is waiting for executeBindings.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for the two variable ids this layout knows, 224 and 72, and false for any other
     * id so the caller can tell the variable was not accepted.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 224: viewModel, 72: data
        if (224 == variableId) {
            this.mViewModel = (ViewModel) variable;
        } else {
            if (72 != variableId) {
                return false;
            }
            setData((SwanDeviceSetupDialogData) variable);
        }
        return true;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public final void setData(@Nullable SwanDeviceSetupDialogData data) {
        // Registers the new data object as observable slot 1, so its property changes are routed
        // to onFieldChange with localFieldId 1; passing null drops the old registration.
        updateRegistration(1, data);
        this.mData = data;
        synchronized (this) {
            // Bit 0x2 appears in every data-dependent mask, so a new data object refreshes every
            // check box and text box on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding itself that its data variable, id 72, changed.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set, which tells the caller a rebind is needed;
        // unknown local ids return false.
        switch (localFieldId) {
            case 0: {
                // viewModel
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1:
                return onChangeData(fieldId);
        }
        return false;
    }

    /**
     * Maps each data property id to its own dirty bit so executeBindings updates only the views
     * that depend on it; field id 0 means every property changed and sets the whole-object bit
     * 0x2, and any unlisted id returns false and triggers nothing.
     */
    public final boolean onChangeData(int fieldId) {
        switch (fieldId) {
            case 0: {
                // all properties
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 322: {
                // collectCurrentMonth
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 218: {
                // collectPreviousMonth
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 108: {
                // collectLastMonth
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 115: {
                // collectAll
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 116: {
                // collectAllHours
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 359: {
                // uploadAfterCollect
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 363: {
                // uploadCurrentMonth
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 362: {
                // uploadPreviousMonth
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 360: {
                // uploadLastMonth
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 361: {
                // uploadAll
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 102: {
                // emailEnabled
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 103: {
                // emails
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 130: {
                // ftpEnabled
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 131: {
                // ftpAddress
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 133: {
                // ftpUsername
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 132: {
                // ftpPassword
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 265: {
                // parsedOutput
                synchronized (this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean uploadLastMonthChecked = false;
        boolean dataFtpEnabled = false;
        boolean dataCollectPreviousMonth = false;
        boolean uploadCurrentMonthChecked = false;
        boolean dataCollectCurrentMonth = false;
        boolean dataCollectAllHours = false;
        boolean uploadAllChecked = false;
        java.lang.String dataEmails = null;
        boolean dataUploadAfterCollect = false;
        boolean uploadOptionsEnabled = false;
        boolean uploadPreviousMonthChecked = false;
        java.lang.String dataFtpUsername = null;
        boolean dataEmailEnabled = false;
        java.lang.String dataFtpPassword = null;
        boolean dataParsedOutput = false;
        boolean dataCollectAll = false;
        boolean dataCollectLastMonth = false;
        java.lang.String dataFtpAddress = null;
        // Read once into a local so the whole pass uses the same object even if setData runs
        // concurrently; with null data every value keeps its default, so boxes are unchecked and
        // text boxes receive null.
        SwanDeviceSetupDialogData data = this.mData;

        // 0xffffe covers every bit from 0x2 to 0x80000 but not the viewModel bit 0x1, so a
        // viewModel-only change skips reading data entirely.
        if ((dirtyFlags & 0xffffeL) != 0) {
            // the single upload options are only checked while uploadAfterCollect is off
            if ((dirtyFlags & 0x80402L) != 0) {
                // Each mask here is full invalidation plus data plus the property's own bit; for
                // example 0x80402 is 0x80000 plus 0x400 uploadLastMonth plus 0x2 data.
                uploadLastMonthChecked = data != null && !data.uploadAfterCollect && data.uploadLastMonth;
            }
            // 0x85002 is full, data, ftpEnabled 0x4000 and emailEnabled 0x1000, the inputs of
            // parsedOutputEnabled below.
            if ((dirtyFlags & 0x85002L) != 0) {
                if (data != null) {
                    dataFtpEnabled = data.ftpEnabled;
                }
                if (dataFtpEnabled) {
                    // When FTP is on the enabled state of parsedOutput is already true, so
                    // emailEnabled need not be read for it.
                    dirtyFlags |= 0x200000L;
                } else {
                    // emailEnabled is still needed to decide whether parsedOutput is enabled
                    dirtyFlags |= 0x100000L;
                }
            }
            // Each property is read only when its mask matches; otherwise the local keeps its
            // default and the matching view update further down is skipped as well.
            if ((dirtyFlags & 0x8000aL) != 0 && data != null) {
                dataCollectPreviousMonth = data.collectPreviousMonth;
            }
            if ((dirtyFlags & 0x80102L) != 0) {
                uploadCurrentMonthChecked = data != null && !data.uploadAfterCollect && data.uploadCurrentMonth;
            }
            if ((dirtyFlags & 0x80006L) != 0 && data != null) {
                dataCollectCurrentMonth = data.collectCurrentMonth;
            }
            if ((dirtyFlags & 0x80042L) != 0 && data != null) {
                dataCollectAllHours = data.collectAllHours;
            }
            if ((dirtyFlags & 0x80802L) != 0) {
                uploadAllChecked = data != null && !data.uploadAfterCollect && data.uploadAll;
            }
            if ((dirtyFlags & 0x82002L) != 0 && data != null) {
                dataEmails = data.emails;
            }
            if ((dirtyFlags & 0x80082L) != 0) {
                if (data != null) {
                    dataUploadAfterCollect = data.uploadAfterCollect;
                }
                // With no data, dataUploadAfterCollect stays false, so the four single upload
                // options end up enabled.
                uploadOptionsEnabled = !dataUploadAfterCollect;
            }
            if ((dirtyFlags & 0x80202L) != 0) {
                uploadPreviousMonthChecked = data != null && !data.uploadAfterCollect && data.uploadPreviousMonth;
            }
            if ((dirtyFlags & 0x90002L) != 0 && data != null) {
                dataFtpUsername = data.ftpUsername;
            }
            if ((dirtyFlags & 0x81002L) != 0 && data != null) {
                dataEmailEnabled = data.emailEnabled;
            }
            if ((dirtyFlags & 0xa0002L) != 0 && data != null) {
                dataFtpPassword = data.ftpPassword;
            }
            if ((dirtyFlags & 0xc0002L) != 0 && data != null) {
                dataParsedOutput = data.parsedOutput;
            }
            if ((dirtyFlags & 0x80022L) != 0 && data != null) {
                dataCollectAll = data.collectAll;
            }
            if ((dirtyFlags & 0x80012L) != 0 && data != null) {
                dataCollectLastMonth = data.collectLastMonth;
            }
            if ((dirtyFlags & 0x88002L) != 0 && data != null) {
                dataFtpAddress = data.ftpAddress;
            }
        }
        // Covers the case where only ftpEnabled changed: for flags 0x4000 the mask 0x81002 does
        // not match, so emailEnabled was not read above, but the 0x100000 bit set when FTP is off
        // forces it to be read here.
        if ((dirtyFlags & 0x100000L) != 0 && data != null) {
            dataEmailEnabled = data.emailEnabled;
        }
        // parsed output is available as soon as FTP upload or e-mail forwarding is on
        boolean parsedOutputEnabled = false;
        if ((dirtyFlags & 0x85002L) != 0) {
            // Example: ftpEnabled false and emailEnabled true gives true; both false gives false
            // and disables checkBoxOption8.
            parsedOutputEnabled = dataFtpEnabled ? true : dataEmailEnabled;
        }

        // Only a full invalidation, which the constructor causes, attaches the button and change
        // listeners, so later passes do not re-attach them.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.buttonBack.setOnClickListener(this.secondClickListener);
            this.buttonNext.setOnClickListener(this.firstClickListener);
            // The null second argument means no plain checked-change callback; the inverse
            // listener is notified whenever the checked state changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption1, null, this.emailEnabledCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption2, null, this.collectAllCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption3, null, this.collectAllHoursCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption4, null, this.collectCurrentMonthCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption5, null, this.ftpEnabledCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption6, null, this.collectLastMonthCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption7, null, this.collectPreviousMonthCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption8, null, this.parsedOutputCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption9, null, this.uploadAfterCollectCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption10, null, this.uploadAllCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption11, null, this.uploadCurrentMonthCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption12, null, this.uploadLastMonthCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxOption13, null, this.uploadPreviousMonthCheckedListener);
            // Lets each text box report edits to its inverse listener, which writes the text back
            // into the data object.
            de.quadato.views.textbox.TextBox.setTextAttrChangedListener(this.textBoxInput1, emailsTextListener);
            de.quadato.views.textbox.TextBox.setTextAttrChangedListener(this.textBoxInput2, ftpAddressTextListener);
            de.quadato.views.textbox.TextBox.setTextAttrChangedListener(this.textBoxInput3, ftpPasswordTextListener);
            de.quadato.views.textbox.TextBox.setTextAttrChangedListener(this.textBoxInput4, ftpUsernameTextListener);
        }
        // emailEnabled drives both the check box and whether the e-mail address box can be edited.
        if ((dirtyFlags & 0x81002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption1, dataEmailEnabled);
            this.textBoxInput1.setEnabled(dataEmailEnabled);
        }
        if ((dirtyFlags & 0x80022L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption2, dataCollectAll);
        }
        if ((dirtyFlags & 0x80042L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption3, dataCollectAllHours);
        }
        if ((dirtyFlags & 0x80006L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption4, dataCollectCurrentMonth);
        }
        // ftpEnabled gates all three FTP text boxes together with its own check box.
        if ((dirtyFlags & 0x84002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption5, dataFtpEnabled);
            this.textBoxInput2.setEnabled(dataFtpEnabled);
            this.textBoxInput3.setEnabled(dataFtpEnabled);
            this.textBoxInput4.setEnabled(dataFtpEnabled);
        }
        if ((dirtyFlags & 0x80012L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption6, dataCollectLastMonth);
        }
        if ((dirtyFlags & 0x8000aL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption7, dataCollectPreviousMonth);
        }
        // Uses the same mask as the computation of parsedOutputEnabled, so the box's enabled state
        // is refreshed whenever FTP or e-mail changes.
        if ((dirtyFlags & 0x85002L) != 0) {
            this.checkBoxOption8.setEnabled(parsedOutputEnabled);
        }
        // The checked state depends only on parsedOutput and is set even while the box is
        // disabled.
        if ((dirtyFlags & 0xc0002L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption8, dataParsedOutput);
        }
        // Checking uploadAfterCollect disables the four single upload boxes at once.
        if ((dirtyFlags & 0x80082L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption9, dataUploadAfterCollect);
            this.checkBoxOption10.setEnabled(uploadOptionsEnabled);
            this.checkBoxOption11.setEnabled(uploadOptionsEnabled);
            this.checkBoxOption12.setEnabled(uploadOptionsEnabled);
            this.checkBoxOption13.setEnabled(uploadOptionsEnabled);
        }
        if ((dirtyFlags & 0x80802L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption10, uploadAllChecked);
        }
        if ((dirtyFlags & 0x80102L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption11, uploadCurrentMonthChecked);
        }
        if ((dirtyFlags & 0x80402L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption12, uploadLastMonthChecked);
        }
        if ((dirtyFlags & 0x80202L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxOption13, uploadPreviousMonthChecked);
        }
        // With no data bound, dataEmails is null and that null is handed to the text box.
        if ((dirtyFlags & 0x82002L) != 0) {
            de.quadato.views.textbox.TextBox.setTextBinding(this.textBoxInput1, dataEmails);
        }
        if ((dirtyFlags & 0x88002L) != 0) {
            de.quadato.views.textbox.TextBox.setTextBinding(this.textBoxInput2, dataFtpAddress);
        }
        if ((dirtyFlags & 0xa0002L) != 0) {
            de.quadato.views.textbox.TextBox.setTextBinding(this.textBoxInput3, dataFtpPassword);
        }
        if ((dirtyFlags & 0x90002L) != 0) {
            de.quadato.views.textbox.TextBox.setTextBinding(this.textBoxInput4, dataFtpUsername);
        }
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was created with in the constructor; any other
        // id is ignored.
        switch (sourceId) {
            case 1: {
                SwanDeviceSetupDialogData data = this.mData;
                // With no data bound a click on either button does nothing.
                boolean dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {
                    data.finish();
                }
                break;
            }
            case 2: {
                SwanDeviceSetupDialogData data = this.mData;
                boolean dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {
                    data.submit();
                }
                break;
            }
        }
    }
}
