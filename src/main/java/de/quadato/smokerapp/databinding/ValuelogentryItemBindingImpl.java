/*
 * Binds one value-log row, where three text views show a ValueEntry's date, value text and
 * description. setVariable stores the entry and raises bit 0x2. executeBindings then applies the
 * texts whenever bit 0x2 or the full-invalidation bit 0x4 is set. A date string that reads as a
 * number is turned into a short date plus hour and minute before it is shown.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.quadato.common.application.AppSettings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialogData;
import de.quadato.smokerapp.dialog.measurandsdialog.ValueEntry;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValuelogentryItemBindingImpl extends ValuelogentryItemBinding {

    @NonNull
    public final AutoSizeTextView mboundView1;
    @NonNull
    public final AutoSizeTextView mboundView2;
    @NonNull
    public final AutoSizeTextView mboundView3;

    public ValuelogentryItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The four slots are the root layout and the three text views; no views are mapped by id,
        // hence the null id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ValuelogentryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (AutoSizeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AutoSizeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AutoSizeTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in mask 0x6, so a full invalidation redraws all three texts.
                mDirtyFlags = 0x4L;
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
        // Id 182 stores the entry directly rather than through a setter, raising bit 0x2 so the
        // next pass redraws all three texts.
        if (182 == variableId) {
            this.mValueEntry = (ValueEntry) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(182);
            super.requestRebind();
        }
        else if (72 == variableId) {
            // accepted, but no view of this layout depends on it
        }
        else {
            // Unknown ids return false and leave the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMeasurandsChanged((MeasurandsDialogData) object, fieldId);
        }
        return false;
    }
    private boolean onMeasurandsChanged(MeasurandsDialogData measurandsData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so that an entry set during this pass raises its bit again
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String valueEntryValueText = null;
        String valueEntryDate = null;
        ValueEntry valueEntry = mValueEntry;
        String valueEntryDescription = null;

        // With a null entry all three strings stay null; the date view then gets an empty string
        // and the other two views get null text.
        if ((dirtyFlags & 0x6L) != 0 && valueEntry != null) {
                        valueEntryValueText = valueEntry.getValueText();
                        valueEntryDate = valueEntry.getDate();
                        valueEntryDescription = valueEntry.getDescription();
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (this.mboundView1 != null) {
                if (valueEntryDate != null) {
                    // a date given as epoch milliseconds is shown as date and time, any other text unchanged
                    long millis = StringUtil.parseNumber(valueEntryDate, Long.MIN_VALUE).longValue();
                    if (millis != Long.MIN_VALUE) {
                        Date date = new Date(millis);
                        StringBuilder builder = new StringBuilder().append(DateUtil.formatShortDate(date)).append(" ");
                        Locale locale = AppSettings.getLocale();
                        // The HH:mm pattern gives a 24-hour time, so half past nine in the evening
                        // reads 21:30; when AppSettings has no locale, Locale.GERMANY is used for
                        // the format.
                        valueEntryDate = builder.append(locale == null
                                ? new SimpleDateFormat("HH:mm", Locale.GERMANY).format(date)
                                : new SimpleDateFormat("HH:mm", locale).format(date)).toString();
                    }
                } else {
                    valueEntryDate = "";
                }
                // The date view goes through MiscUtil.setTextIfChanged, while the value and
                // description views below take setText directly.
                MiscUtil.setTextIfChanged(this.mboundView1, valueEntryDate);
            }
            this.mboundView2.setText(valueEntryValueText);
            this.mboundView3.setText(valueEntryDescription);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4, and
     * hasPendingBindings is true while any bit remains.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
