/*
 * Wires the first smoke-device setup dialog page so that clicks on its next and close buttons
 * reach the bound setup data through numbered callbacks. Setting the setup data (variable 72)
 * registers it as observable local field 1, marks bit 0x2 and requests a rebind, while the view
 * model (variable 224) is only stored. executeBindings acts only on the full-rebind bit 0x4, so it
 * attaches the listeners after invalidateAll and binds no view content from the variables.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;

public final class SmokeDeviceDialogPage1BindingImpl extends SmokeDeviceDialogPage1Binding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Lets mapBindings place txtPageText, imageLayout and aivImage in slots 3, 4 and 5 by id;
        // only slot 3 is handed on, as the title text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPageText, 3);
        sViewsWithIds.put(R.id.imageLayout, 4);
        sViewsWithIds.put(R.id.aivImage, 5);
    }
    /**
     * Bits: 0x1 for local field 0, 0x2 for the setup data, 0x4 for a full rebind. The start value
     * -1 is replaced by 0x4 in the constructor.
     */
    public long mDirtyFlags = -1L;
    /**
     * mCallback18 carries source id 2 and goes on nextButton, while mCallback19 carries source id
     * 1 and goes on closeButton, so the field numbers do not match the ids.
     */
    @Nullable
    public final OnClickListener mCallback18;
    @Nullable
    public final OnClickListener mCallback19;

    public SmokeDeviceDialogPage1BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: 0 is the scroll view root, 1 the close button, 2 the next button and 3 the
        // title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SmokeDeviceDialogPage1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoSizeImageButton) bindings[2]
            , (AutoSizeImageButton) bindings[1]
            , (ScrollView) bindings[0]
            , (AutoSizeTextView) bindings[3]
            );
        this.nextButton.setTag(null);
        this.closeButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClicked(int sourceId , View callbackArg_0) {
        // Read once before the dispatch; with no setup data bound, both clicks do nothing.
        SmokeDetectorSetupDialogData setupData = mSetupData;

        switch(sourceId) {
            case 2: {
                if (setupData != null) {
                    setupData.notifyNext();
                }
                break;
            }
            case 1: {
                if (setupData != null) {
                    // Cancel is reported only when the setup data has a listener; with a null
                    // listener the close click does nothing.
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = setupData.listener;
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit is checked; setup-data changes (0x2) and local field 0 (0x1)
        // leave the views as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.nextButton.setOnClickListener(mCallback18);
            this.closeButton.setOnClickListener(mCallback19);
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, so the next executeBindings attaches the click
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void setSetupData(@Nullable SmokeDetectorSetupDialogData SetupData) {
        // Registers the data as observable local field 1, so its change notifications arrive in
        // onFieldChange and set bit 0x2 through onChangeSetupData.
        updateRegistration(1, SetupData);
        this.mSetupData = SetupData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property id 72, the same id that setVariable uses for the setup data.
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
                return onChangeSetupData(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 stores the view model with no dirty bit, 72 goes through setSetupData, and other ids
        // return false.
        if (224 == variableId) {
            mViewModel = (ViewModel) variable;
        }
        else if (72 == variableId) {
            setSetupData((SmokeDetectorSetupDialogData) variable);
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

    public final boolean onChangeSetupData(int fieldId) {
        // Only field id 0 marks bit 0x2 and returns true; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
