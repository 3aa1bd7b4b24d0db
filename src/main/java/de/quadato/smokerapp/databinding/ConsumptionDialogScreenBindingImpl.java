/*
 * Binds a consumption dialog layout to a ViewModel and a ConsumptionDialogData. The setters and
 * onFieldChange record each change as bits in two dirty-flag words, and executeBindings later
 * reads those bits to recompute and apply only the affected texts. The current, last-month and
 * comparison blocks each show cold water, warm water and heating values plus a last-update line,
 * with "-" or an empty string when a block is missing. Last-month and comparison differences are
 * shown as one-decimal percentages. The calendar takes its date from dialogData.startDate and
 * reports picked days back through an inverse listener, and the image button calls cancel on the
 * dialog data. The setters, onFieldChange, invalidateAll, hasPendingBindings and executeBindings
 * touch the dirty words only inside blocks synchronized on this binding.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.dialog.consumptiondialog.Consumption;
import de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;

import java.util.Date;

/**
 * Implementing OnClickListener.Listener lets mCallback5 forward imageButton clicks to onClicked
 * together with the source id it was created with.
 */
public final class ConsumptionDialogScreenBindingImpl extends ConsumptionDialogScreenBinding implements de.quadato.smokerapp.generated.callback.OnClickListener.Listener {

    /**
     * Views that carry an id but no bound expression, each mapped to its slot in the 39-entry
     * bindings array that mapBindings fills. These use slots 22 to 38. Slots 0 to 21 hold the
     * root, the calendar, the button and the bound text views, which the private constructor casts
     * by index.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentHorizontal, 22);
        sViewsWithIds.put(R.id.header, 23);
        sViewsWithIds.put(R.id.imgLogo, 24);
        sViewsWithIds.put(R.id.txtTitle, 25);
        sViewsWithIds.put(R.id.txtHeaderCurrent, 26);
        sViewsWithIds.put(R.id.currentContent, 27);
        sViewsWithIds.put(R.id.current_cold_water_layout, 28);
        sViewsWithIds.put(R.id.current_warm_water_layout, 29);
        sViewsWithIds.put(R.id.current_heating_layout, 30);
        sViewsWithIds.put(R.id.txtHeaderLastMonth, 31);
        sViewsWithIds.put(R.id.lastMonthContent, 32);
        sViewsWithIds.put(R.id.txtHeaderComparison, 33);
        sViewsWithIds.put(R.id.comparisonContent, 34);
        sViewsWithIds.put(R.id.cold_water_layout, 35);
        sViewsWithIds.put(R.id.warm_water_layout, 36);
        sViewsWithIds.put(R.id.heating_layout, 37);
        sViewsWithIds.put(R.id.bottomLayout, 38);
    }
    // listeners
    @Nullable
    public final de.quadato.smokerapp.generated.callback.OnClickListener mCallback5;
    // views
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView1;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView10;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView11;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView12;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView13;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView15;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView16;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView17;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView18;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView19;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView2;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView20;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView3;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView4;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView5;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView6;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView7;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView8;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView textView9;
    // Inverse Binding Event Handlers
    public final androidx.databinding.InverseBindingListener calendarViewListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Writes the day picked in the calendar back to dialogData
            de.quadato.views.calendarview.CalendarDay dialogDataSelectedMonth = calendarView.getSelectedDate();
            // localize variables for thread safety
            de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData dialogData = mDialogData;
            // dialogDataNull is true when a dialogData is present. If nothing is bound, the picked
            // day is dropped and nothing is stored.
            boolean dialogDataNull = (dialogData) != (null);
            if (dialogDataNull) {
                dialogData.setSelectedMonth(((de.quadato.views.calendarview.CalendarDay) (dialogDataSelectedMonth)));
            }
        }
    };
    // dirty flags
    public long mDirtyFlags = -1L;
    /**
     * A second dirty word, reset to zero by invalidateAll and executeBindings. Only its bits 0x1
     * and 0x2 are used, and only on the local copy in executeBindings, to record whether
     * comparisonConsumption was present or missing. Both words start at -1, so hasPendingBindings
     * reports work until the constructor's invalidateAll narrows them to 0x800.
     */
    public long mDirtyFlags1 = -1L;

    /**
     * mapBindings walks the inflated root and places each tagged or id-only view into a 39-slot
     * array. The private constructor then casts those slots into typed fields, so the slot numbers
     * here and in sViewsWithIds must match the layout.
     */
    public ConsumptionDialogScreenBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, null, sViewsWithIds));
    }
    private ConsumptionDialogScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (de.quadato.views.autosizeimagebutton.AutoSizeImageButton) bindings[21]
            , (de.quadato.views.calendarview.CalendarView) bindings[14]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[33]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[26]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[31]
            , (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[25]
            );
        // Clearing the tags removes the layout markers by which mapBindings located each bound
        // view, the root included. setRootTag then associates this binding with the root view.
        this.imageButton.setTag(null);
        this.calendarView.setTag(null);
        ((de.quadato.views.relativelayout.RelativeLayout) bindings[0]).setTag(null);
        // Roles as wired in executeBindings. textView1 shows tenant names. textView2 shows the
        // current update line, and 3, 5 and 7 the current cold, warm and heating values, with 4, 6
        // and 8 the last-month percentages. textView9 to 12 show the last-month update and values,
        // 13, 15, 17 and 19 the comparison update and values, and 16, 18 and 20 the comparison
        // percentages.
        this.textView1 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[1];
        this.textView1.setTag(null);
        this.textView10 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[10];
        this.textView10.setTag(null);
        this.textView11 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[11];
        this.textView11.setTag(null);
        this.textView12 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[12];
        this.textView12.setTag(null);
        this.textView13 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[13];
        this.textView13.setTag(null);
        this.textView15 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[15];
        this.textView15.setTag(null);
        this.textView16 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[16];
        this.textView16.setTag(null);
        this.textView17 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[17];
        this.textView17.setTag(null);
        this.textView18 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[18];
        this.textView18.setTag(null);
        this.textView19 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[19];
        this.textView19.setTag(null);
        this.textView2 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[2];
        this.textView2.setTag(null);
        this.textView20 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[20];
        this.textView20.setTag(null);
        this.textView3 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[4];
        this.textView4.setTag(null);
        this.textView5 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[8];
        this.textView8.setTag(null);
        this.textView9 = (de.quadato.views.autosizetextview.AutoSizeTextView) bindings[9];
        this.textView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new de.quadato.smokerapp.generated.callback.OnClickListener(this, 1);
        // Source id 1 given to the callback is what onClicked later receives as sourceId.
        // invalidateAll marks everything dirty, so the first executeBindings pass fills every view
        // and installs the listeners.
        invalidateAll();
    }

    /**
     * Sets only bit 0x800, which every section mask in executeBindings includes. One pass
     * therefore recomputes every value and also runs the block that installs listeners and bold
     * styling. The second word is zeroed because its bits are only derived during a pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x800L;
                mDirtyFlags1 = 0L;
        }
        requestRebind();
    }

    /**
     * Reports pending work when either dirty word has any bit set. executeBindings zeroes both, so
     * this becomes false after a pass unless a change arrived in between.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 224 goes to setViewModel and 72 to setDialogData. Any
     * other id changes nothing and returns false, telling the caller this layout has no such
     * variable. A value of the wrong type for 224 or 72 fails in the cast with a
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((de.quadato.smokerapp.core.model.ViewModel) variable);
        }
        else if (72 == variableId) {
            setDialogData((de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration under local id 0 makes change events from this model arrive in
     * onFieldChange as case 0. It also takes the place of whatever was registered under that id
     * before. Bit 0x1 makes the next pass re-read isPortrait and isTablet for the calendar tile
     * size. notifyPropertyChanged(224) informs observers of this binding before the rebind is
     * requested.
     */
    @Override
    public final void setViewModel(@Nullable de.quadato.smokerapp.core.model.ViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    /**
     * Same pattern with local id 1 and bit 0x2. Bit 0x2 is part of every dialog-data mask (0x842,
     * 0xc02, 0x812, 0x822, 0xa02, 0x902, 0x882), so replacing the data object refreshes every
     * dialog-backed view, the calendar included.
     */
    @Override
    public final void setDialogData(@Nullable de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData DialogData) {
        updateRegistration(1, DialogData);
        this.mDialogData = DialogData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Turns a change event into dirty bits. localFieldId tells which registered object fired (0
     * viewModel, 1 dialogData) and fieldId which property, with 0 standing for the whole object.
     * Returning true asks for a rebind. An unwatched property or an unknown local id returns false
     * and leaves the flags untouched.
     */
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
                else if (fieldId == 176) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                else if (fieldId == 178) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeDialogData(fieldId);
        }
        return false;
    }
    /**
     * Each watched dialogData property owns one bit, and outside the broad 0xff2 guard that bit
     * falls in one section mask: 335 to 0x10 tenant names, 66 to 0x20 current consumption, 65 to
     * 0x40 last-month difference, 193 to 0x80 last-month consumption, 60 to 0x100 comparison
     * consumption, 227 to 0x200 start date, 95 to 0x400 comparison difference. Example: property
     * 60 sets 0x100, which lies only in 0x902, so only the comparison values and update line are
     * refreshed.
     */
    public final boolean onChangeDialogData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 335) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 193) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 227) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases. First it reads the changed sources and records, in high bits of the
     * local flag copies, which way each null check went. Next it derives only the strings those
     * bits call for. Last it pushes values to the views, each group gated by the mask of the input
     * it came from. The high bits are never written back to the fields and live only for this
     * pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long dirtyFlags1;
        // Copying and zeroing under the lock means a change that lands mid-pass sets fresh bits
        // and schedules another pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0;
        }
        // Each source is read once into a local, so the whole pass works on the same pair of
        // objects even if a setter runs meanwhile.
        de.quadato.smokerapp.core.model.ViewModel viewModel = mViewModel;
        de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData dialogData = mDialogData;
        boolean viewModelPortrait = false;
        boolean viewModelTablet = false;
        Consumption dialogDataLastMonthDifference = null;
        boolean lastMonthDifferenceNull = false;
        Consumption dialogDataComparisonDifference = null;
        boolean comparisonDifferenceNull = false;
        Consumption dialogDataCurrentConsumption = null;
        boolean currentConsumptionNull = false;
        String dialogDataTenantNames = null;
        boolean tenantNamesNull = false;
        Consumption dialogDataComparisonConsumption = null;
        boolean comparisonConsumptionNull = false;
        Consumption dialogDataLastMonthConsumption = null;
        boolean lastMonthConsumptionNull = false;
        CalendarDay selectedDay = null;

        // Orientation feeds only the tile-size step. Portrait and non-portrait each set their own
        // high bit, and only the non-portrait bit lets isTablet be queried further down. A null
        // viewModel counts as non-portrait.
        if ((dirtyFlags & 0x80dL) != 0) {
            if (viewModel != null) {
                viewModelPortrait = viewModel.isPortrait();
            }
            if (viewModelPortrait) {
                    dirtyFlags |= 0x2000000000000000L;
            }
            else {
                    dirtyFlags |= 0x1000000000000000L;
            }
        }
        // 0xff2 is the union of all dialog-data masks, so this whole block is skipped when only
        // viewModel properties changed. Inside it, a null dialogData is treated the same as a null
        // block.
        if ((dirtyFlags & 0xff2L) != 0) {
            if ((dirtyFlags & 0x842L) != 0) {
                if (dialogData != null) {
                    dialogDataLastMonthDifference = dialogData.lastMonthDifference;
                }
                lastMonthDifferenceNull = dialogDataLastMonthDifference == null;
                if (lastMonthDifferenceNull) {
                        // In the present case, 0x100000, 0x400000 and 0x1000000000 gate reading
                        // the warm-water, cold-water and heating components. The missing-case bits
                        // set here gate nothing later on.
                        dirtyFlags |= 0x200000L | 0x800000L | 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x100000L | 0x400000L | 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (dialogData != null) {
                    dialogDataComparisonDifference = dialogData.comparisonDifference;
                }
                comparisonDifferenceNull = dialogDataComparisonDifference == null;
                if (comparisonDifferenceNull) {
                        dirtyFlags |= 0x800000000000L | 0x200000000000000L | 0x800000000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L | 0x100000000000000L | 0x400000000000000L;
                }
            }
            if ((dirtyFlags & 0x812L) != 0) {
                if (dialogData != null) {
                    dialogDataTenantNames = dialogData.tenantNames;
                }
                tenantNamesNull = dialogDataTenantNames == null;
                // The chosen bit is not read again. tenantNamesNull alone decides the text below.
                dirtyFlags |= tenantNamesNull ? 0x200000000000L : 0x100000000000L;
            }
            if ((dirtyFlags & 0x822L) != 0) {
                if (dialogData != null) {
                    dialogDataCurrentConsumption = dialogData.currentConsumption;
                }
                currentConsumptionNull = dialogDataCurrentConsumption == null;
                if (currentConsumptionNull) {
                        dirtyFlags |= 0x20000000L | 0x80000000L | 0x2000000000000L | 0x80000000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L | 0x40000000L | 0x1000000000000L | 0x40000000000000L;
                }
            }
            // Unlike the other blocks, this one needs dialogData itself. With no dialogData,
            // selectedDay stays null and the calendar is handed null below.
            if ((dirtyFlags & 0xa02L) != 0 && dialogData != null) {
                // getTimezoneOffset returns minutes west of UTC, so in a zone one hour ahead it
                // returns -60 and the millis grow by 3,600,000. Local midnight, stored as 23:00
                // UTC on the previous day, thus becomes 00:00 UTC of the local day.
                Date dialogDataSelectedMonth = dialogData.startDate;
                // shift by the time zone offset so the calendar shows the local day
                selectedDay = new CalendarDay(new Date(dialogDataSelectedMonth.getTime() - dialogDataSelectedMonth.getTimezoneOffset() * 60000L));
            }
            if ((dirtyFlags & 0x902L) != 0) {
                if (dialogData != null) {
                    dialogDataComparisonConsumption = dialogData.comparisonConsumption;
                }
                comparisonConsumptionNull = dialogDataComparisonConsumption == null;
                // The comparison block spans both words. Its heating gate lives in dirtyFlags1
                // (0x1 present, 0x2 missing), while the cold-water (0x40000000000), warm-water
                // (0x10000) and update (0x10000000000000) gates stay in the first word.
                if (comparisonConsumptionNull) {
                        dirtyFlags |= 0x20000L | 0x80000000000L | 0x20000000000000L;
                        dirtyFlags1 |= 0x2L;
                }
                else {
                        dirtyFlags |= 0x10000L | 0x40000000000L | 0x10000000000000L;
                        dirtyFlags1 |= 0x1L;
                }
            }
            if ((dirtyFlags & 0x882L) != 0) {
                if (dialogData != null) {
                    dialogDataLastMonthConsumption = dialogData.lastMonthConsumption;
                }
                lastMonthConsumptionNull = dialogDataLastMonthConsumption == null;
                // In the present case, 0x1000 gates cold water, 0x40000 the update line, 0x1000000
                // warm water and 0x4000000 heating.
                if (lastMonthConsumptionNull) {
                        dirtyFlags |= 0x2000L | 0x80000L | 0x2000000L | 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x1000L | 0x40000L | 0x1000000L | 0x4000000L;
                }
            }
        }

        // Each value below is computed only when its gate bit was set above, that is only for a
        // present block, so a missing block costs no formatting. safeUnbox turns a null Integer
        // into 0, so a present block with a null component shows "0", not "-".
        String lastMonthWarmWaterText = null;
        if ((dirtyFlags & 0x1000000L) != 0) {
            lastMonthWarmWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataLastMonthConsumption != null ? dialogDataLastMonthConsumption.warmWater : null));
        }
        // isTablet is asked only for non-portrait; in portrait the tablet flag is forced to true
        // later regardless.
        if ((dirtyFlags & 0x1000000000000000L) != 0 && viewModel != null) {
            viewModelTablet = viewModel.isTablet();
        }
        String lastMonthColdWaterText = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            lastMonthColdWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataLastMonthConsumption != null ? dialogDataLastMonthConsumption.coldWater : null));
        }
        String currentLastUpdateText = null;
        // The localized prefix from consumption_dialog_last_update is joined straight onto
        // lastUpdate with no separator added.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            String currentLastUpdate = dialogDataCurrentConsumption != null ? dialogDataCurrentConsumption.lastUpdate : null;
            currentLastUpdateText = Strings.getString(R.string.consumption_dialog_last_update) + currentLastUpdate;
        }
        Integer lastMonthDifferenceHeating = null;
        boolean lastMonthDifferenceHeatingNull = false;
        if ((dirtyFlags & 0x1000000000L) != 0) {
            lastMonthDifferenceHeating = dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.heating : null;
            lastMonthDifferenceHeatingNull = lastMonthDifferenceHeating == null;
        }
        String comparisonLastUpdate = null;
        if ((dirtyFlags & 0x10000000000000L) != 0 && dialogDataComparisonConsumption != null) {
            comparisonLastUpdate = dialogDataComparisonConsumption.lastUpdate;
        }
        String comparisonHeatingText = null;
        if ((dirtyFlags1 & 0x1L) != 0) {
            comparisonHeatingText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataComparisonConsumption != null ? dialogDataComparisonConsumption.heating : null));
        }
        String lastMonthHeatingText = (dirtyFlags & 0x4000000L) != 0 ? String.valueOf(ViewDataBinding.safeUnbox(dialogDataLastMonthConsumption != null ? dialogDataLastMonthConsumption.heating : null)) : null;
        String tenantNamesText = null;
        // Null tenant names become empty text for textView1.
        if ((dirtyFlags & 0x812L) != 0) {
            tenantNamesText = tenantNamesNull ? "" : dialogDataTenantNames;
        }
        String comparisonWarmWaterText = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            comparisonWarmWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataComparisonConsumption != null ? dialogDataComparisonConsumption.warmWater : null));
        }
        Integer lastMonthDifferenceColdWater = null;
        boolean lastMonthDifferenceColdWaterNull = false;
        if ((dirtyFlags & 0x400000L) != 0) {
            lastMonthDifferenceColdWater = dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.coldWater : null;
            lastMonthDifferenceColdWaterNull = lastMonthDifferenceColdWater == null;
        }
        Integer comparisonDifferenceWarmWater = null;
        boolean comparisonDifferenceWarmWaterNull = false;
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            comparisonDifferenceWarmWater = dialogDataComparisonDifference != null ? dialogDataComparisonDifference.warmWater : null;
            comparisonDifferenceWarmWaterNull = comparisonDifferenceWarmWater == null;
        }
        String currentColdWaterText = null;
        if ((dirtyFlags & 0x10000000L) != 0) {
            currentColdWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataCurrentConsumption != null ? dialogDataCurrentConsumption.coldWater : null));
        }
        String comparisonColdWaterText = null;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            comparisonColdWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataComparisonConsumption != null ? dialogDataComparisonConsumption.coldWater : null));
        }
        String currentHeatingText = null;
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            currentHeatingText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataCurrentConsumption != null ? dialogDataCurrentConsumption.heating : null));
        }
        Integer lastMonthDifferenceWarmWater = null;
        boolean lastMonthDifferenceWarmWaterNull = false;
        if ((dirtyFlags & 0x100000L) != 0) {
            lastMonthDifferenceWarmWater = dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.warmWater : null;
            lastMonthDifferenceWarmWaterNull = lastMonthDifferenceWarmWater == null;
        }
        String lastMonthLastUpdate = (dirtyFlags & 0x40000L) != 0 && dialogDataLastMonthConsumption != null ? dialogDataLastMonthConsumption.lastUpdate : null;
        Integer comparisonDifferenceHeating = null;
        boolean comparisonDifferenceHeatingNull = false;
        if ((dirtyFlags & 0x400000000000L) != 0) {
            comparisonDifferenceHeating = dialogDataComparisonDifference != null ? dialogDataComparisonDifference.heating : null;
            comparisonDifferenceHeatingNull = comparisonDifferenceHeating == null;
        }
        Integer comparisonDifferenceColdWater = null;
        boolean comparisonDifferenceColdWaterNull = false;
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            comparisonDifferenceColdWater = dialogDataComparisonDifference != null ? dialogDataComparisonDifference.coldWater : null;
            comparisonDifferenceColdWaterNull = comparisonDifferenceColdWater == null;
        }
        String currentWarmWaterText = null;
        if ((dirtyFlags & 0x40000000L) != 0) {
            currentWarmWaterText = String.valueOf(ViewDataBinding.safeUnbox(dialogDataCurrentConsumption != null ? dialogDataCurrentConsumption.warmWater : null));
        }

        // A missing last-month block shows "-" for each value and an empty update line. The else
        // branch nulls the strings, and they are not applied because the matching setText calls
        // use the same 0x882 mask.
        if ((dirtyFlags & 0x882L) != 0) {
            if (lastMonthConsumptionNull) {
                lastMonthColdWaterText = "-";
                lastMonthLastUpdate = "";
                lastMonthWarmWaterText = "-";
                lastMonthHeatingText = "-";
            }
        }
        else {
            lastMonthColdWaterText = null;
            lastMonthWarmWaterText = null;
            lastMonthHeatingText = null;
            lastMonthLastUpdate = null;
        }
        // Same placeholders for a missing comparison block. The heating text was skipped above
        // through dirtyFlags1 and is filled with "-" here.
        if ((dirtyFlags & 0x902L) != 0) {
            if (comparisonConsumptionNull) {
                comparisonWarmWaterText = "-";
                comparisonColdWaterText = "-";
                comparisonLastUpdate = "";
                comparisonHeatingText = "-";
            }
        }
        else {
            comparisonHeatingText = null;
            comparisonColdWaterText = null;
            comparisonWarmWaterText = null;
            comparisonLastUpdate = null;
        }
        // A missing difference object marks all three components missing, so each percentage view
        // goes blank. Otherwise the per-component null checks decide, and the chosen bit gates the
        // percentage formatting below.
        if ((dirtyFlags & 0x842L) != 0) {
            if (lastMonthDifferenceNull) {
                lastMonthDifferenceWarmWaterNull = true;
                lastMonthDifferenceColdWaterNull = true;
                lastMonthDifferenceHeatingNull = true;
            }
            dirtyFlags |= lastMonthDifferenceWarmWaterNull ? 0x200000000L : 0x100000000L;
            dirtyFlags |= lastMonthDifferenceColdWaterNull ? 0x20000000000L : 0x10000000000L;
            dirtyFlags |= lastMonthDifferenceHeatingNull ? 0x8000000000L : 0x4000000000L;
        }
        else {
            lastMonthDifferenceColdWaterNull = false;
            lastMonthDifferenceWarmWaterNull = false;
            lastMonthDifferenceHeatingNull = false;
        }
        String currentColdWaterValue = null;
        String currentWarmWaterValue = null;
        String currentHeatingValue = null;
        String currentLastUpdateValue = null;
        // Current consumption uses the same placeholders. Example: currentConsumption null gives
        // "-" in textView3, 5 and 7 and an empty textView2.
        if ((dirtyFlags & 0x822L) != 0) {
            currentColdWaterValue = currentConsumptionNull ? "-" : currentColdWaterText;
            currentWarmWaterValue = currentConsumptionNull ? "-" : currentWarmWaterText;
            currentHeatingValue = currentConsumptionNull ? "-" : currentHeatingText;
            currentLastUpdateValue = currentConsumptionNull ? "" : currentLastUpdateText;
        }
        // Same rule for the comparison difference: a missing object blanks all three, and each
        // present component enables its own formatting bit.
        if ((dirtyFlags & 0xc02L) != 0) {
            if (comparisonDifferenceNull) {
                comparisonDifferenceHeatingNull = true;
                comparisonDifferenceWarmWaterNull = true;
                comparisonDifferenceColdWaterNull = true;
            }
            dirtyFlags |= comparisonDifferenceHeatingNull ? 0x800000000L : 0x400000000L;
            dirtyFlags |= comparisonDifferenceWarmWaterNull ? 0x8000000000000000L : 0x4000000000000000L;
            dirtyFlags |= comparisonDifferenceColdWaterNull ? 0x8000000000000L : 0x4000000000000L;
        }
        else {
            comparisonDifferenceHeatingNull = false;
            comparisonDifferenceColdWaterNull = false;
            comparisonDifferenceWarmWaterNull = false;
        }
        String calendarDaySize = null;
        // Portrait, or non-portrait on a tablet, gives "40dp". Only a non-portrait non-tablet
        // device, or no viewModel at all, gives "30dp". The string is later passed to
        // parseDimension with the calendar's context.
        if ((dirtyFlags & 0x80dL) != 0) {
            if (viewModelPortrait) {
                viewModelTablet = true;
            }
            dirtyFlags |= viewModelTablet ? 0x8000L : 0x4000L;
            calendarDaySize = viewModelTablet ? "40dp" : "30dp";
        }

        // differences are stored in tenths of a percent
        String lastMonthDifferenceHeatingPercent = null;
        // Example: a heating difference of 125 becomes 12.5F, and "%.1f%%" renders "12.5%", or
        // "12,5%" when AppSettings.getLocale uses a comma decimal. A value of -30 gives "-3.0%".
        // The same conversion applies to the five sections that follow.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.heating : lastMonthDifferenceHeating) * 0.1F;
            lastMonthDifferenceHeatingPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }
        String lastMonthDifferenceColdWaterPercent = null;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.coldWater : lastMonthDifferenceColdWater) * 0.1F;
            lastMonthDifferenceColdWaterPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }
        String comparisonDifferenceWarmWaterPercent = null;
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataComparisonDifference != null ? dialogDataComparisonDifference.warmWater : comparisonDifferenceWarmWater) * 0.1F;
            comparisonDifferenceWarmWaterPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }
        String lastMonthDifferenceWarmWaterPercent = null;
        if ((dirtyFlags & 0x100000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataLastMonthDifference != null ? dialogDataLastMonthDifference.warmWater : lastMonthDifferenceWarmWater) * 0.1F;
            lastMonthDifferenceWarmWaterPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }
        String comparisonDifferenceHeatingPercent = null;
        if ((dirtyFlags & 0x400000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataComparisonDifference != null ? dialogDataComparisonDifference.heating : comparisonDifferenceHeating) * 0.1F;
            comparisonDifferenceHeatingPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }
        String comparisonDifferenceColdWaterPercent = null;
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            float value = ViewDataBinding.safeUnbox(dialogDataComparisonDifference != null ? dialogDataComparisonDifference.coldWater : comparisonDifferenceColdWater) * 0.1F;
            comparisonDifferenceColdWaterPercent = String.format(AppSettings.getLocale(), "%.1f%%", value);
        }

        // The last-month mask is kept in a local and reused when the percentage views are set at
        // the end. A blank string replaces each missing component.
        long lastMonthDifferenceFlags = dirtyFlags & 0x842L;
        String lastMonthColdWaterPercentValue = null;
        String lastMonthHeatingPercentValue = null;
        if (lastMonthDifferenceFlags != 0) {
            if (lastMonthDifferenceWarmWaterNull) {
                lastMonthDifferenceWarmWaterPercent = "";
            }
            lastMonthColdWaterPercentValue = lastMonthDifferenceColdWaterNull ? "" : lastMonthDifferenceColdWaterPercent;
            lastMonthHeatingPercentValue = lastMonthDifferenceHeatingNull ? "" : lastMonthDifferenceHeatingPercent;
        }
        else {
            lastMonthDifferenceWarmWaterPercent = null;
        }
        // The comparison mask is kept the same way. Each percentage view gets either its formatted
        // string or a blank for a missing component.
        long comparisonDifferenceFlags = dirtyFlags & 0xc02L;
        String comparisonColdWaterPercentValue = null;
        String comparisonWarmWaterPercentValue = null;
        String comparisonHeatingPercentValue = null;
        if (comparisonDifferenceFlags != 0) {
            comparisonColdWaterPercentValue = comparisonDifferenceColdWaterNull ? "" : comparisonDifferenceColdWaterPercent;
            comparisonWarmWaterPercentValue = comparisonDifferenceWarmWaterNull ? "" : comparisonDifferenceWarmWaterPercent;
            comparisonHeatingPercentValue = comparisonDifferenceHeatingNull ? "" : comparisonDifferenceHeatingPercent;
        }

        // Bit 0x800 comes only from invalidateAll, so the click and calendar listeners and the
        // bold styling are installed on the first pass and after each full invalidation, never on
        // ordinary data changes. Bold goes to the nine consumption value views; percentages and
        // update lines keep their normal weight.
        if ((dirtyFlags & 0x800L) != 0) {
            this.imageButton.setOnClickListener(this.mCallback5);
            de.quadato.views.calendarview.CalendarView.setSelectedDateListener(this.calendarView, this.calendarViewListener);
            TextViewBindingAdapter.setBold(this.textView10, true);
            TextViewBindingAdapter.setBold(this.textView11, true);
            TextViewBindingAdapter.setBold(this.textView12, true);
            TextViewBindingAdapter.setBold(this.textView15, true);
            TextViewBindingAdapter.setBold(this.textView17, true);
            TextViewBindingAdapter.setBold(this.textView19, true);
            TextViewBindingAdapter.setBold(this.textView3, true);
            TextViewBindingAdapter.setBold(this.textView5, true);
            TextViewBindingAdapter.setBold(this.textView7, true);
        }
        // Applied even when selectedDay is null, which is the case whenever dialogData is null.
        if ((dirtyFlags & 0xa02L) != 0) {
            this.calendarView.setSelectedDate(selectedDay);
        }
        // Recomputed on any viewModel change so that rotating between portrait and landscape can
        // switch the tile size.
        if ((dirtyFlags & 0x80dL) != 0) {
            de.quadato.views.calendarview.CalendarView.setTileSize(this.calendarView, de.quadato.smokerapp.core.model.converter.ViewBindingAdapter.parseDimension(this.calendarView.getContext(), calendarDaySize));
        }
        if ((dirtyFlags & 0x812L) != 0) {
            this.textView1.setText(tenantNamesText);
        }
        if ((dirtyFlags & 0x882L) != 0) {
            this.textView10.setText(lastMonthColdWaterText);
            this.textView11.setText(lastMonthWarmWaterText);
            this.textView12.setText(lastMonthHeatingText);
            this.textView9.setText(lastMonthLastUpdate);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            this.textView13.setText(comparisonLastUpdate);
            this.textView15.setText(comparisonColdWaterText);
            this.textView17.setText(comparisonWarmWaterText);
            this.textView19.setText(comparisonHeatingText);
        }
        if (comparisonDifferenceFlags != 0) {
            this.textView16.setText(comparisonColdWaterPercentValue);
            this.textView18.setText(comparisonWarmWaterPercentValue);
            this.textView20.setText(comparisonHeatingPercentValue);
        }
        if ((dirtyFlags & 0x822L) != 0) {
            this.textView2.setText(currentLastUpdateValue);
            this.textView3.setText(currentColdWaterValue);
            this.textView5.setText(currentWarmWaterValue);
            this.textView7.setText(currentHeatingValue);
        }
        // textView6 receives the warm-water string directly; it was blanked above when that
        // component or the whole difference object is missing.
        if (lastMonthDifferenceFlags != 0) {
            this.textView4.setText(lastMonthColdWaterPercentValue);
            this.textView6.setText(lastMonthDifferenceWarmWaterPercent);
            this.textView8.setText(lastMonthHeatingPercentValue);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData dialogData = mDialogData;
        // One click callback is created (source id 1, on imageButton), and sourceId is not
        // checked. dialogDataNull is true when data is present, so a click with no dialogData
        // bound does nothing.
        boolean dialogDataNull = (dialogData) != (null);
        if (dialogDataNull) {
            dialogData.cancel();
        }
    }
}
