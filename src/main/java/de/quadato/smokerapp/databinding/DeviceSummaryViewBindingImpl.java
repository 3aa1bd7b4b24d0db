/*
 * Only label, value and unit are observed, in slots 0, 1 and 2; a change to one of them or to its
 * contents sets the single dirty flag and schedules a rebind. executeBindings then reads the three
 * strings once and writes each of them to three text views. The view model, highlight, enabled,
 * statistics and status setters only store their values, which this class never reads.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.EnumSet;

import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.fractionring.FractionRingView;

/**
 * Binds device_summary_view: the active, warning and error texts (label, unit and value) are shown
 * in the header row and again in the left and right columns. DeviceSummaryView itself sets the
 * visibility of the columns and the ring.
 */
public final class DeviceSummaryViewBindingImpl extends DeviceSummaryViewBinding {
    private boolean mDirty;

    public DeviceSummaryViewBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // 28 slots, with no includes and no id-only views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 28, null, null));
    }

    private DeviceSummaryViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeButtonLayout) bindings[1], (RelativeButtonLayout) bindings[2],
                (RelativeButtonLayout) bindings[4], (RelativeButtonLayout) bindings[6], (RelativeButtonLayout) bindings[7],
                (RelativeButtonLayout) bindings[9], (RelativeButtonLayout) bindings[11], (RelativeButtonLayout) bindings[12],
                (RelativeButtonLayout) bindings[14], (RelativeLayout) bindings[16], (FractionRingView) bindings[17],
                (AppCompatImageButton) bindings[27], (LinearLayout) bindings[18], (LinearLayout) bindings[22],
                (RelativeLayout) bindings[26], (AutoSizeTextView) bindings[3], (AutoSizeTextView) bindings[5],
                (AutoSizeTextView) bindings[8], (AutoSizeTextView) bindings[10], (AutoSizeTextView) bindings[13],
                (AutoSizeTextView) bindings[15], (AutoSizeTextView) bindings[19], (AutoSizeTextView) bindings[20],
                (AutoSizeTextView) bindings[21], (AutoSizeTextView) bindings[23], (AutoSizeTextView) bindings[24],
                (AutoSizeTextView) bindings[25]);
        // mapBindings used the tags to find the views, so they are cleared afterwards.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        setRootTag(root);
        // Marks the layout dirty so that the first pass sets all nine texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means the dirty flag alone, because no binding is nested here.
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
            return true;
        }
        // Only the view model id is accepted, and setViewModel neither observes nor rebinds.
        return false;
    }

    private void changed(int localFieldId, androidx.databinding.Observable observable) {
        // Moves the listener for this slot to the new observable; invalidateAll then marks the
        // layout dirty and requests a rebind.
        updateRegistration(localFieldId, observable);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ViewModel viewModel) {
        // Stored only; no other code in this class reads this field.
        this.viewModel = viewModel;
    }

    @Override
    public void setHighlighted(@Nullable ObservableBoolean highlighted) {
        this.mHighlighted = highlighted;
    }

    @Override
    public void setEnabled(@Nullable ObservableBoolean enabled) {
        this.mEnabled = enabled;
    }

    @Override
    public void setLabel(@Nullable ObservableField<String> label) {
        this.mLabel = label;
        // Slot 0 is the active text, shown in the second, seventh and tenth views.
        changed(0, label);
    }

    @Override
    public void setValue(@Nullable ObservableField<String> value) {
        this.mValue = value;
        // Slot 1 is the error text, shown in the sixth, ninth and twelfth views.
        changed(1, value);
    }

    @Override
    public void setUnit(@Nullable ObservableField<String> unit) {
        this.mUnit = unit;
        // Slot 2 is the warning text, shown in the fourth, eighth and eleventh views; a unit field
        // holding "3" shows "3" in all three.
        changed(2, unit);
    }

    @Override
    public void setStatistics(@Nullable ObservableField<de.quadato.iotapi.location.DeviceStatistics> statistics) {
        // Stored only and not observed, so a later change of this field causes no rebind.
        this.mStatistics = statistics;
    }

    @Override
    public void setStatuses(@Nullable ObservableField<EnumSet<de.quadato.iotapi.devices.DeviceStatus>> statuses) {
        this.mStatuses = statuses;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // No filtering: any change in any of the three slots marks the layout dirty, and
            // returning true makes the base class schedule the rebind.
            mDirty = true;
        }
        return true;
    }

    @Nullable
    private static String text(@Nullable ObservableField<String> field) {
        // A missing field yields null text.
        return field != null ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clean: return without touching the views.
            if (!mDirty) {
                return;
            }
            mDirty = false;
        }
        // Each string is read once per pass, so all three views of a group get the same value even
        // if the field changes during the pass.
        String active = text(mLabel);
        String warning = text(mUnit);
        String error = text(mValue);
        this.secondTextView.setText(active);
        this.fourthTextView.setText(warning);
        this.sixthTextView.setText(error);
        this.seventhTextView.setText(active);
        this.eighthTextView.setText(warning);
        this.ninthTextView.setText(error);
        this.tenthTextView.setText(active);
        this.eleventhTextView.setText(warning);
        this.twelfthTextView.setText(error);
    }
}
