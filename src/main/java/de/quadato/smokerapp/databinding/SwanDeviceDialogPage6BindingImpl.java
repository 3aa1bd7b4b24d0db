/*
 * Binds the page by resolving its views, hooking the confirm button to a click callback and
 * filling the description from the setup data's titleText. Changes are recorded as bits in
 * dirtyFlags under the object lock. executeBindings later snapshots and clears these bits,
 * recomputes the description when any of 0x2, 0x4 or 0x8 is set, and attaches the click listener
 * only on 0x8. A click calls send() on whatever setup data is current at that moment.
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
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class SwanDeviceDialogPage6BindingImpl extends SwanDeviceDialogPage6Binding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    /**
     * Maps ids to slots 3 to 5, and none of these views is kept as a field. Slots 0 to 2 come from
     * binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.imageLayout, 3);
        viewIndexMap.put(R.id.aivImage, 4);
        viewIndexMap.put(R.id.aivOk, 5);
    }

    /**
     * Single click adapter with source id 1, attached to confirmButton in executeBindings.
     */
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener confirmClickListener;
    /**
     * Bits: 0x1 is a view model field change, 0x2 is setup data replaced or its fieldId 0 change,
     * 0x4 is its property 242 changed, and 0x8 is a full rebind. The mask starts at all ones until
     * invalidateAll sets 0x8.
     */
    public long dirtyFlags = -1L;

    public SwanDeviceDialogPage6BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: scrollView in 0, descriptionText in 1, confirmButton in 2, and the three
        // mapped ids in 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    private SwanDeviceDialogPage6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AutoSizeImageButton) bindings[2], (ScrollView) bindings[0], (AutoSizeTextView) bindings[1]);
        this.confirmButton.setTag(null);
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        this.confirmClickListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // sourceId is not checked because only one adapter exists. The field is read once, and a
        // null value makes the click a no-op.
        final SwanDeviceSetupDialogData setupData = mSetupData;
        final boolean setupDataNotNull = setupData != null ? true : false;
        if (setupDataNotNull) {
            setupData.send();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final SwanDeviceSetupDialogData setupData = mSetupData;
        java.lang.String setupDataTitleText = null;
        java.lang.String stringUtilsFormatApacheStringSwanDeviceDialogPage6DescriptionSetupDataTitleText = null;

        // 0xe is 0x2 | 0x4 | 0x8. For example, setSetupData leaves only 0x2, and 0x2 & 0xe is 2,
        // so the text is recomputed while the listener step for 0x8 is skipped.
        if ((dirtyFlags & 0xeL) != 0) {

            // With no setup data, the title argument is null and is still passed to the formatter.
            setupDataTitleText = setupData != null ? setupData.titleText : null;
            stringUtilsFormatApacheStringSwanDeviceDialogPage6DescriptionSetupDataTitleText = Strings.getFormattedString(R.string.swan_device_dialog_page6_description, setupDataTitleText);
        }
        // The listener is attached only on a full rebind, which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(this.confirmClickListener);
        }
        // Uses the same 0xe test as above, so the text is set only when it was just computed;
        // otherwise the view keeps its earlier text.
        if ((dirtyFlags & 0xeL) != 0) {
            this.descriptionText.setText(stringUtilsFormatApacheStringSwanDeviceDialogPage6DescriptionSetupDataTitleText);
        }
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
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 224 and 72 select the two setters; any other id returns false.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (72 == variableId) {
            setSetupData((SwanDeviceSetupDialogData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ViewModel ViewModel) {
        // Stores the reference only, with no registration and no dirty bit, so no rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setSetupData(@Nullable SwanDeviceSetupDialogData SetupData) {
        // Observes the new setup data as local field 1, so its changes reach onFieldChange with
        // localFieldId 1.
        updateRegistration(1, SetupData);
        this.mSetupData = SetupData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Uses the same id 72 that setVariable maps to this setter.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                return onSetupDataChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x2 and 242 sets 0x4, and both lead executeBindings to rebuild the
     * description. Any other id returns false.
     */
    public final boolean onSetupDataChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 242: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

}
