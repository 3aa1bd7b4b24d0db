/*
 * Binds the second page of the smoke-device setup dialog by wiring its close and next buttons to
 * click callbacks and holding the setup data and view model. Setters and change events set bits in
 * dirtyFlags under a lock, and requestRebind schedules executeBindings, which takes and clears
 * those bits. That method acts only on the 0x4 full-rebind bit, so the listeners are attached once
 * after construction. Clicks return through onClicked, which reads mSetupData at click time and
 * calls its listener or notifyNext.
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

public final class SmokeDeviceDialogPage2BindingImpl extends SmokeDeviceDialogPage2Binding implements OnClickListener.Listener {

    /**
     * Views found by id go into slots 3 to 5 of the bindings array; slot 3 becomes the page text
     * handed to the base class.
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
     * Pending work bits: 0x1 view model changed, 0x2 setup data changed, 0x4 full rebind. The
     * starting value of -1 sets every bit, so work counts as pending even before invalidateAll
     * replaces it with 0x4.
     */
    public long dirtyFlags = -1;
    @Nullable
    public final OnClickListener onBackClick;
    @Nullable
    public final OnClickListener onScanClick;

    /**
     * Inflation entry point: maps the views first so the private constructor can hand them to the
     * base class in one super call.
     */
    public SmokeDeviceDialogPage2BindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, mapViewBindings(component, view));
    }

    private SmokeDeviceDialogPage2BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is the root ScrollView, slots 1 and 2 are the close and next buttons, and slot 3
        // is the page text; a cast throws if the layout puts another view type in a slot.
        super(component, view,  (AutoSizeImageButton) bindings[1],  (AutoSizeImageButton) bindings[2],  (ScrollView) bindings[0],  (AutoSizeTextView) bindings[3] );
        this.closeButton.setTag(null);
        this.nextButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(view);
        onBackClick = new OnClickListener(this, 1);
        onScanClick = new OnClickListener(this, 2);
        // Must come last, because it schedules the first executeBindings, which attaches the two
        // listeners created above.
        invalidateAll();
    }

    private static Object[] mapViewBindings(DataBindingComponent component, View view) {
        // 6 is the size of the bindings array and must exceed the highest slot used, here 5 from
        // viewIdMap.
        return ViewDataBinding.mapBindings(component, view, 6, null, viewIdMap);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the writers use, so any set bit, including the initial -1,
            // counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 is the only bit executeBindings acts on, so
                // pending 0x1 or 0x2 bits are simply replaced.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 224 routes to setViewModel and 72 to setSetupData; any other id returns false so the
        // caller can tell the variable isn't on this layout.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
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
        // Only stores the reference; unlike setSetupData it registers no observer and schedules no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setSetupData(@Nullable SmokeDetectorSetupDialogData SetupData) {
        // Registers the new object under local field id 1, replacing any earlier one, so its
        // change events reach onFieldChange case 1; passing null only drops the old registration.
        updateRegistration(1, SetupData);
        this.mSetupData = SetupData;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 72 is the same id setVariable accepts for this data, so observers of this binding learn
        // the variable changed before the rebind is requested.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered under: 0 for the view model, 1 for
        // the setup data. Returning true marks the change as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeSetupData(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
        // fieldId 0 is the library's id for a change to every property; single-property
        // notifications return false because no binding here reads them.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSetupData(int fieldId) {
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
        // Take and clear the bits in one locked step, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction the bits are 0x4, so the first pass attaches onBackClick to
        // closeButton and onScanClick to nextButton; later passes caused only by 0x2 do nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(onBackClick);
            this.nextButton.setOnClickListener(onScanClick);
        }
    }

    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for closeButton,
        // 2 for nextButton. With no setup data the click is ignored.
        switch(sourceId) {
            case 1: {
                SmokeDetectorSetupDialogData setupData = this.mSetupData;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (setupData) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {
                    SmokeDetectorSetupDialogData.SmokeDeviceDialogListener listener = setupData.listener;
                    if (listener != null) {
                        listener.onBack();
                    }
                }
                break;
            }
            case 2: {
                SmokeDetectorSetupDialogData setupData = this.mSetupData;
                boolean androidDatabidingAdaptersBooleanConversionIsNotNullboolean0 = (setupData) != (null);
                if (androidDatabidingAdaptersBooleanConversionIsNotNullboolean0) {

                    // Unlike case 1, this path reads no listener and calls notifyNext on the data
                    // object directly.
                    setupData.notifyNext();
                }
                break;
            }
        }
    }
}
