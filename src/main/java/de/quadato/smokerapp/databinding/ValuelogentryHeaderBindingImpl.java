/*
 * Binds a header of the value-log entry list to a loading flag and to a MeasurandsDialogData
 * object. Setters store the new value, raise a bit in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later copies and clears those bits and updates only the views
 * whose bits are set. While loading, the image section gets 0.5dp instead of 1dp side padding, 3dp
 * instead of 0dp translation Z, and the separator is handed the flag. The root layout's visibility
 * follows the loading field of the measurands data, whose own change notices reach onFieldChange
 * because it is registered as an observable.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ProgressBarViewBindingAdapter;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;
import de.quadato.views.separator.Separator;

public final class ValuelogentryHeaderBindingImpl extends ValuelogentryHeaderBinding {
    // Views that the bindings below name; each is a view of the given slot.
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout imageSection;
    @NonNull
    private final android.widget.ProgressBar progress;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgDateHeader, 4);
        sViewsWithIds.put(R.id.imgValuesHeader, 5);
        sViewsWithIds.put(R.id.imgEventHeader, 6);
    }
    @NonNull
    public final Separator mboundView3;

    public ValuelogentryHeaderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ValuelogentryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[0]
            , (ProgressBar) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.imageSection = (android.widget.RelativeLayout) bindings[1];
        this.progress = (android.widget.ProgressBar) bindings[2];
        // Each bound view has its tag cleared once the views are resolved; setRootTag then
        // attaches this binding to the root, and invalidateAll comes last to schedule the first
        // full bind.
        this.imageSection.setTag(null);
        this.mboundView3 = (Separator) bindings[3];
        this.mboundView3.setTag(null);
        this.progress.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is contained in every mask tested by executeBindings, so it redraws all
                // views; the progress tint is applied only under this bit.
                mDirtyFlags = 0x10L;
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
        // Unknown ids leave the binding unchanged and return false, and a value of the wrong type
        // makes the cast throw.
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (309 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (72 == variableId) {
            setMeasurandsData((MeasurandsDialogData) variable);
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
    public final void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            // Bit 0x4 falls in mask 0x14, which drives the padding, the translation Z and the
            // separator.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(309);
        super.requestRebind();
    }
    @Override
    public final void setMeasurandsData(@Nullable MeasurandsDialogData measurandsData) {
        // Registering in local slot 1 before storing the field means later change notices of the
        // new object arrive at onFieldChange with localFieldId 1.
        updateRegistration(1, measurandsData);
        this.measurandsData = measurandsData;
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
                return onViewModelChanged((ViewModel) object, fieldId);
            case 1 :
                return onMeasurandsChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Field ids 0 and 200 both raise a bit inside mask 0x1a, so either re-reads
     * measurandsData.loading; for example a notice with id 200 sets 0x8 and the root layout's
     * visibility is reapplied.
     */
    public final boolean onMeasurandsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            case 200:
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock so that a setter running during this pass
        // raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loading = this.loading;
        boolean winLoading = false;
        MeasurandsDialogData measurandsData = this.measurandsData;
        // winLoading ? "0.5dp" : "1dp"
        String winLoadingR0_5dpR1dp = null;
        boolean measurandsDataLoading = false;
        // winLoading ? "3dp" : "0dp"
        String winLoading3dpR0dp = null;

        if ((dirtyFlags & 0x14L) != 0) {
                // safeUnbox turns a null loading into false, so a null value binds exactly like
                // not loading.
                winLoading = ViewDataBinding.safeUnbox(loading);
            if((dirtyFlags & 0x14L) != 0) {
                if(winLoading) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // Example: loading true gives 0.5dp side padding and 3dp translation Z; false or
                // null gives 1dp and 0dp.
                winLoadingR0_5dpR1dp = winLoading ? "0.5dp" : "1dp";
                winLoading3dpR0dp = winLoading ? "3dp" : "0dp";
        }
        // A null measurandsData leaves measurandsDataLoading false, and that false is what the
        // root layout's setVisible receives.
        if ((dirtyFlags & 0x1aL) != 0 && measurandsData != null) {
                measurandsDataLoading = measurandsData.loading;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // the same dimension is used as left and right padding
            if (this.imageSection != null) {
                int paddingTop = this.imageSection.getPaddingTop();
                int paddingRight = this.imageSection.getPaddingRight();
                int paddingBottom = this.imageSection.getPaddingBottom();
                // Only the left edge is replaced here; the other three edges are read back first
                // so they keep their current values.
                this.imageSection.setPadding(ViewBindingAdapter.parseDimension(this.imageSection.getContext(), winLoadingR0_5dpR1dp), paddingTop, paddingRight, paddingBottom);
            }
            if (this.imageSection != null) {
                int paddingLeft = this.imageSection.getPaddingLeft();
                int paddingTop = this.imageSection.getPaddingTop();
                int paddingBottom = this.imageSection.getPaddingBottom();
                this.imageSection.setPadding(paddingLeft, paddingTop, ViewBindingAdapter.parseDimension(this.imageSection.getContext(), winLoadingR0_5dpR1dp), paddingBottom);
            }
            ViewBindingAdapter.setTranslationZ(this.imageSection, winLoading3dpR0dp);
            ViewBindingAdapter.setVisible(this.mboundView3, winLoading);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The tint colour comes from R.color.colorAccent and is applied only on a full
            // invalidation.
            ProgressBarViewBindingAdapter.setIndeterminateTint(this.progress, getColorFromResource(progress, R.color.colorAccent));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapter.setVisible(this.rootLayout, measurandsDataLoading);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10, and
     * hasPendingBindings reports true while any bit remains.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
