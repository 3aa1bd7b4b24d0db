/*
 * Implements the page binding by resolving views from the inflated layout, wiring both image
 * buttons to a shared click callback and tracking pending work in a bit mask. Setters and observed
 * field changes set bits in dirtyFlags under the object lock. A later rebind runs executeBindings,
 * which takes and clears the mask and applies only the work its bits select. Clicks arrive in
 * onClicked with a source id that picks finish() or submit() on the current setup data. Only the
 * full-rebind bit 0x4 causes a view update here, so replacing the setup data only marks the
 * binding dirty.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialogData;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.textbox.TextBox;

public final class SwanDeviceDialogPage5BindingImpl extends SwanDeviceDialogPage5Binding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    /**
     * Maps layout ids to binding slots 3 to 11. Slots 0 to 2 are not in this map and are filled by
     * mapBindings from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.txtPageText, 3);
        viewIndexMap.put(R.id.imageLayout, 4);
        viewIndexMap.put(R.id.txbNewPassword1, 5);
        viewIndexMap.put(R.id.txbNewPassword2, 6);
        viewIndexMap.put(R.id.validationLine1, 7);
        viewIndexMap.put(R.id.txtValidationNumbers, 8);
        viewIndexMap.put(R.id.txtValidationMixedLetters, 9);
        viewIndexMap.put(R.id.txtValidationLength, 10);
        viewIndexMap.put(R.id.txtValidationSpecialCharacters, 11);
    }

    /**
     * Click adapter with source id 2, which onClicked routes to submit(); executeBindings attaches
     * it to firstButton.
     */
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener secondClickListener;
    /**
     * Click adapter with source id 1, which onClicked routes to finish(); executeBindings attaches
     * it to secondButton.
     */
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener firstClickListener;
    /**
     * Pending-work mask: 0x1 is a view model field change, 0x2 is setup data replaced or changed,
     * and 0x4 is a full rebind. It starts at all ones, and invalidateAll in the constructor
     * narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    public SwanDeviceDialogPage5BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Asks mapBindings for a 12-slot array covering the three tagged views and the nine ids in
        // viewIndexMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIndexMap));
    }

    private SwanDeviceDialogPage5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: slots 2, 1 and 0 are firstButton, secondButton and scrollView. Slots
        // 4 and 7 are resolved but not kept as fields.
        super(bindingComponent, root, (AutoSizeImageButton) bindings[2], (AutoSizeImageButton) bindings[1], (ScrollView) bindings[0], (TextBox) bindings[5], (TextBox) bindings[6], (AutoSizeTextView) bindings[3], (AutoSizeTextView) bindings[10], (AutoSizeTextView) bindings[9], (AutoSizeTextView) bindings[8], (AutoSizeTextView) bindings[11]);
        // Clears the binding tags on the three tagged views now that mapBindings has read them.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.scrollView.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view.
        setRootTag(root);
        this.secondClickListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 2);
        this.firstClickListener = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        // Sets the mask to 0x4 and schedules the first executeBindings, which attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
        // sourceId is the number given to each adapter at construction: 1 for firstClickListener
        // and 2 for secondClickListener. Any other id does nothing.
        switch (sourceId) {
            case 1: {
                // Reads the field once so the null check and the call use the same object. A click
                // that arrives before setup data is set is ignored.
                final SwanDeviceSetupDialogData setupData = mSetupData;
                final boolean setupDataNotNull = setupData != null ? true : false;
                if (setupDataNotNull) {
                    setupData.finish();
                }
                break;
            }
            case 2: {
                final SwanDeviceSetupDialogData setupData = mSetupData;
                final boolean setupDataNotNull = setupData != null ? true : false;
                if (setupDataNotNull) {
                    setupData.submit();
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so bits that another thread sets during
        // this run are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. A click on firstButton dispatches source
        // id 2 (submit), and a click on secondButton dispatches source id 1 (finish).
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(this.secondClickListener);
            this.secondButton.setOnClickListener(this.firstClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x1 and 0x2, which executeBindings does not act
        // on.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
        // Only stores the reference. No observer is registered and no dirty bit is set, so a new
        // view model triggers no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setSetupData(@Nullable SwanDeviceSetupDialogData SetupData) {
        // Registers the setup data as observable local field 1, so its changes come back through
        // onFieldChange with localFieldId 1 and the previous object stops being observed.
        updateRegistration(1, SetupData);
        this.mSetupData = SetupData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies this binding's listeners with id 72, the same id that setVariable maps to
        // setSetupData.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For localFieldId 0, only fieldId 0 sets 0x1. Id 1 is the setup data registered in
        // setSetupData. Unknown ids return false.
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
     * Only fieldId 0 sets 0x2 and returns true. Every other property id returns false and flags
     * nothing.
     */
    public final boolean onSetupDataChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

}
