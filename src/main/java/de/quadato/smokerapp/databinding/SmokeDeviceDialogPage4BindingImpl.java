/*
 * Binds the fourth setup page, which has only back and next buttons. The next button lives in this
 * class's own btnNext field because the base class takes just the back button, scroll view and
 * page text. As on page 2, setters and change events set dirtyFlags bits, but executeBindings acts
 * only on the 0x4 full-rebind bit and attaches the two click listeners once. Clicks then reach
 * onClicked, which reads the current data and calls its listener's onBack or notifyNext.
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

public final class SmokeDeviceDialogPage4BindingImpl extends SmokeDeviceDialogPage4Binding implements OnClickListener.Listener {

    /**
     * Slots 3 to 5 of the bindings array are filled from these ids; slot 3 becomes the page text.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.txtPageText, 3);
        viewIdMap.put(R.id.imageLayout, 4);
        viewIdMap.put(R.id.aivImage, 5);
    }
    /**
     * Bits: 0x1 view model, 0x2 data, 0x4 full rebind. The value -1 reports everything pending
     * until the constructor's invalidateAll sets 0x4.
     */
    public long dirtyFlags = -1;
    @Nullable
    public final OnClickListener onBackClick;
    @Nullable
    public final OnClickListener onNextClick;
    /**
     * Declared here rather than in the base class, so the constructor assigns it itself from slot
     * 1.
     */
    @NonNull
    public final AutoSizeImageButton btnNext;
    public SmokeDeviceDialogPage4BindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, mapViewBindings(component, view));
    }

    private SmokeDeviceDialogPage4BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slots are 0 scroll view, 1 next button (kept by this class), 2 back button, 3 page text.
        super(component, view,  (AutoSizeImageButton) bindings[2],  (ScrollView) bindings[0],  (AutoSizeTextView) bindings[3] );
        this.btnBack.setTag(null);
        this.btnNext = (AutoSizeImageButton)bindings[1];
        this.btnNext.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(view);
        // Back is id 1 and next is id 2; onClicked switches on these numbers.
        onBackClick = new OnClickListener(this, 1);
        onNextClick = new OnClickListener(this, 2);
        // Comes last so the first pass finds both listeners built.
        invalidateAll();
    }

    private static Object[] mapViewBindings(DataBindingComponent component, View view) {
        // 6 slots cover indices 0 to 5.
        return ViewDataBinding.mapBindings(component, view, 6, null, viewIdMap);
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
                // Replaces all bits with 0x4, the only one executeBindings acts on.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 224 routes to setViewModel and 72 to setData; anything else returns false.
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
        // Stores only; nothing registers or rebinds.
        this.viewModel = ViewModel;
    }

    @Override
    public final void setData(@Nullable SmokeDetectorSetupDialogData Data) {
        // Registers under local field id 1 so change events reach onFieldChange case 1; passing
        // null only drops the old registration.
        updateRegistration(1, Data);
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // The rebind requested here finds only 0x2 set, which executeBindings ignores, because
        // clicks read data at the moment they happen.
        notifyPropertyChanged(72);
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
        // Only the whole-object id 0 counts; single-property changes return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set during the pass aren't lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the bits are 0x4, so back gets onBackClick and next
        // gets onNextClick; a pass caused by setData alone (0x2) changes nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnBack.setOnClickListener(onBackClick);
            this.btnNext.setOnClickListener(onNextClick);
        }
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // Case 2 (next) calls notifyNext on non-null data; case 1 (back) also needs a non-null
        // listener. With null data either click does nothing.
        switch(sourceId) {
            case 2: {
                SmokeDetectorSetupDialogData data = this.data;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (data) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {

                    data.notifyNext();
                }
                break;
            }
            case 1: {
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
        }
    }
}
