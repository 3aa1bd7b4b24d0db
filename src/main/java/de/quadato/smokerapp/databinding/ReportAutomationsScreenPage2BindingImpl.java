/*
 * Binds the second page of the report automation editor, in both directions, to a
 * ReportAutomationsFragmentData object and a ViewModel. The setters and the property-change
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and pushes only the affected values into the calendar, the two combo boxes,
 * the end-of-month check box, the weekday check boxes, the time input box and the recipient list.
 * The inverse listeners are attached on the first full pass and copy user edits back into the
 * shared fragment data, whose change notifications set the matching bits again. The two image
 * buttons go through onClicked, which calls either setEditedWrapper or save with the data's
 * editedWrapper.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.TimeMode;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.datasetviews.editablelist.EditableListView;
import de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragmentData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.calendarview.format.MonthArrayTitleFormatter;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.flowlayout.FlowLayout;
import de.quadato.views.timeinputbox.TimeInputBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Bits of dirtyFlags: 0x1 view model replaced, 0x2 data replaced, 0x4 and 0x8 view model fields
 * 176 and 178, 0x10 time mode, 0x20 to 0x800 Monday to Sunday, 0x1000 end of month, 0x2000 range
 * start, 0x4000 range end, 0x8000 display date, 0x10000 selected date, 0x20000 hours, 0x40000
 * minutes, 0x80000 time zone, 0x100000 recipients, 0x200000 full rebind. Bits from 0x400000 upward
 * are set only on the local copy inside executeBindings.
 */
public final class ReportAutomationsScreenPage2BindingImpl extends ReportAutomationsScreenPage2Binding implements OnClickListener.Listener {

    /**
     * Maps two view ids that have no binding expression to their slots in the 19-entry array
     * filled by mapBindings. Slot 18 becomes the missing-recipients text view passed to the base
     * class; the constructor reads nothing from slot 17.
     */
    @Nullable
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static
    {
        viewIdIndices.put(R.id.relTimeModeDetails, 17);
        viewIdIndices.put(R.id.txtMissingRecipientsError, 18);
    }
    /**
     * The seven weekday check boxes come from binding slots 3 to 9, Monday first, and each one has
     * its own inverse listener below.
     */
    @NonNull
    public final AutoSizeCheckBox mondayCheckBox;
    @NonNull
    public final AutoSizeCheckBox tuesdayCheckBox;
    @NonNull
    public final AutoSizeCheckBox wednesdayCheckBox;
    @NonNull
    public final AutoSizeCheckBox thursdayCheckBox;
    @NonNull
    public final AutoSizeCheckBox fridayCheckBox;
    @NonNull
    public final AutoSizeCheckBox saturdayCheckBox;
    @NonNull
    public final AutoSizeCheckBox sundayCheckBox;
    /**
     * Slot 2; executeBindings shows this layout only in Weekday mode.
     */
    @NonNull
    public final FlowLayout weekDaysLayout;
    /**
     * Callback id 1. It is attached to secondImageButton, and onClicked maps it to
     * setEditedWrapper.
     */
    @Nullable
    public final OnClickListener primaryClickListener;
    /**
     * Callback id 2. It is attached to firstImageButton, and onClicked maps it to save.
     */
    @Nullable
    public final OnClickListener secondaryClickListener;
    /**
     * Invalidate flag
     */
    public long dirtyFlags = -1;

    // Inverse Binding Event Handlers
    public final InverseBindingListener dateChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the calendar selection changes and writes the chosen date back through
            // setSelectedDate; while no fragment data is bound, the change is dropped.
            Date value = CalendarView.getSelectedDate(calendarView);
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                data.setSelectedDate(value);
            }
        }
    };
    public final InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The end-of-month check box feeds setEndOfMonth. The same box is checked from
            // isEndOfMonth when bit 0x1000 is set.
            boolean value = checkBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                data.setEndOfMonth(value);
            }
        }
    };
    public final InverseBindingListener timeModeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The selected item of the time mode combo is cast to TimeMode, so an item of another
            // type throws ClassCastException, while null passes through to setTimeMode.
            Object value = ComboBox.getSelectedItemAttr(firstComboBox);
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                data.setTimeMode((TimeMode) value);
            }
        }
    };
    public final InverseBindingListener timeZoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Unlike the other listeners, this one writes the timeZone field directly and raises
            // property 390 itself. onChangeData turns 390 into bit 0x80000, which re-selects the
            // zone in the second combo box.
            Object value = ComboBox.getSelectedItemAttr(secondComboBox);
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                AutomationTimeZone zone = (AutomationTimeZone) value;
                // no selection falls back to UTC
                if (zone == null) {
                    zone = AutomationTimeZone.UTC;
                }
                // Raising 390 only on a real change means an unchanged selection schedules no
                // rebind. For example, clearing the selection while the data already holds UTC
                // does nothing.
                if (zone != data.timeZone) {
                    data.timeZone = zone;
                    data.notifyPropertyChanged(390);
                }
            }
        }
    };
    public final InverseBindingListener recipientsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view null check comes before the data check, so a missing list view throws
            // ArgumentNullException even when no data is bound.
            EditableListView view = listView;
            if (view == null) {
                throw new ArgumentNullException("view");
            }
            List<String> value = view.getList();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                data.setRecipients(value);
            }
        }
    };
    public final InverseBindingListener mondayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // setDaySelected reports whether the day actually changed, and only then is property
            // 226 raised; onChangeData maps 226 to bit 0x20 so the Monday box is rebound. The six
            // other day listeners follow the same pattern with ids 354, 386, 339, 129, 293 and
            // 329, which map to bits 0x40 through 0x800.
            boolean value = mondayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                if (data.setDaySelected(WeekDay.Monday, value)) {
                    data.notifyPropertyChanged(226);
                }
            }
        }
    };
    public final InverseBindingListener tuesdayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = tuesdayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                // Tuesday raises 354, which maps to bit 0x40.
                if (data.setDaySelected(WeekDay.Tuesday, value)) {
                    data.notifyPropertyChanged(354);
                }
            }
        }
    };
    public final InverseBindingListener wednesdayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = wednesdayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                if (data.setDaySelected(WeekDay.Wednesday, value)) {
                    data.notifyPropertyChanged(386);
                }
            }
        }
    };
    public final InverseBindingListener thursdayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = thursdayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                // Thursday raises 339, which maps to bit 0x100.
                if (data.setDaySelected(WeekDay.Thursday, value)) {
                    data.notifyPropertyChanged(339);
                }
            }
        }
    };
    public final InverseBindingListener fridayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = fridayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                if (data.setDaySelected(WeekDay.Friday, value)) {
                    data.notifyPropertyChanged(129);
                }
            }
        }
    };
    public final InverseBindingListener saturdayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = saturdayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                if (data.setDaySelected(WeekDay.Saturday, value)) {
                    data.notifyPropertyChanged(293);
                }
            }
        }
    };
    public final InverseBindingListener sundayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = sundayCheckBox.isChecked();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                // Sunday raises 329, which maps to bit 0x800, the last of the weekday bits.
                if (data.setDaySelected(WeekDay.Sunday, value)) {
                    data.notifyPropertyChanged(329);
                }
            }
        }
    };
    public final InverseBindingListener hourListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Both time listeners share the one TimeInputBox and throw ArgumentNullException if it
            // is missing, even when no data is bound.
            TimeInputBox box = timeInputBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            int value = box.getHour();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                // The hour is folded into 0 to 23. For example, 25 becomes 1, and -3 stays -3
                // after % (Java's remainder keeps the dividend's sign) before abs makes it 3.
                int hours = Math.abs(value % 24);
                // Property 158 is raised only on a real change and maps to bit 0x20000. That
                // rebind calls setHour only if the box shows a different hour.
                if (hours != data.hours) {
                    data.hours = hours;
                    data.notifyPropertyChanged(158);
                }
            }
        }
    };
    public final InverseBindingListener minuteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            TimeInputBox box = timeInputBox;
            if (box == null) {
                throw new ArgumentNullException("view");
            }
            int value = box.getMinute();
            ReportAutomationsFragmentData data = ReportAutomationsScreenPage2BindingImpl.this.mFragmentData;
            boolean value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData = (data != null);

            if (value_Requires_Two_Way_Binding_ILReportAutomationsFragmentData) {
                // minutes are kept in steps of five
                int minutes = Math.abs(value / 5 * 5 % 60);
                // The rounding truncates toward zero: 37 gives 35, 62 gives 60 and then 0, and -7
                // gives -5 and then 5 after abs. An unchanged result raises nothing; otherwise 222
                // sets bit 0x40000.
                if (minutes != data.minutes) {
                    data.minutes = minutes;
                    data.notifyPropertyChanged(222);
                }
            }
        }
    };

    public ReportAutomationsScreenPage2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings collects the tagged views under root into a 19-slot array, using
        // viewIdIndices for the two id-only views, and the private constructor unpacks that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIdIndices));
    }

    private ReportAutomationsScreenPage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers are fixed by the layout: 16 and 15 are the image buttons, 11 the
        // calendar, 10 the end-of-month box, 1 and 13 the time mode and time zone combos, 14 the
        // recipient list, 12 the time input, 18 the error text and 0 the root scroll view.
        super(bindingComponent, root, (AutoSizeImageButton) bindings[16], (AutoSizeImageButton) bindings[15], (CalendarView) bindings[11], (AutoSizeCheckBox) bindings[10], (ComboBox) bindings[1], (ComboBox) bindings[13], (EditableListView) bindings[14], (TimeInputBox) bindings[12], (AutoSizeTextView) bindings[18]);

        // The layout tags were needed only to find these views, so they are cleared once each view
        // is held in a field.
        this.firstImageButton.setTag(null);
        this.secondImageButton.setTag(null);
        this.calendarView.setTag(null);
        this.checkBox.setTag(null);
        this.firstComboBox.setTag(null);
        this.secondComboBox.setTag(null);
        this.listView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);

        this.mondayCheckBox = (AutoSizeCheckBox) bindings[3];
        this.mondayCheckBox.setTag(null);
        this.tuesdayCheckBox = (AutoSizeCheckBox) bindings[4];
        this.tuesdayCheckBox.setTag(null);
        this.wednesdayCheckBox = (AutoSizeCheckBox) bindings[5];
        this.wednesdayCheckBox.setTag(null);
        this.thursdayCheckBox = (AutoSizeCheckBox) bindings[6];
        this.thursdayCheckBox.setTag(null);
        this.fridayCheckBox = (AutoSizeCheckBox) bindings[7];
        this.fridayCheckBox.setTag(null);
        this.saturdayCheckBox = (AutoSizeCheckBox) bindings[8];
        this.saturdayCheckBox.setTag(null);
        this.sundayCheckBox = (AutoSizeCheckBox) bindings[9];
        this.sundayCheckBox.setTag(null);
        this.timeInputBox.setTag(null);
        this.weekDaysLayout = (FlowLayout) bindings[2];
        this.weekDaysLayout.setTag(null);

        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        primaryClickListener = new OnClickListener(this, 1);
        secondaryClickListener = new OnClickListener(this, 2);
        // This must come last: it sets the full-rebind bit and schedules the first
        // executeBindings, and that pass attaches the click callbacks created just above and every
        // inverse listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. The read uses the same lock that every writer of
        // dirtyFlags takes.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x200000 is part of every mask that tests the
                // stored flags in executeBindings, so this single bit refreshes every bound value
                // and reattaches the listeners.
                dirtyFlags = 2097152;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 224 or 72 so the caller knows the variable is not
        // used by this layout. A wrong object type for either id throws ClassCastException from
        // the cast.
        boolean variableSet = true;
        if (224 == variableId) {
            setViewModel((ViewModel) variable);
        }
        else if (72 == variableId) {
            setData((ReportAutomationsFragmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ViewModel ViewModel) {
        // updateRegistration(0, ...) links the view model's change events to local field 0, which
        // onFieldChange routes to onChangeViewModel. Bit 0x1 lies in mask 0x20000D, so replacing
        // the view model redoes the orientation-based sizing.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable ReportAutomationsFragmentData Data) {
        // Local field 1 routes data changes to onChangeData. Bit 0x2 is part of every data mask in
        // executeBindings, so replacing the data object rebinds every data-driven view, and null
        // data resets them to defaults.
        updateRegistration(1, Data);
        this.mFragmentData = Data;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the framework to schedule a rebind, and false ignores the event, as
        // for any unregistered local field id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ViewModel) object, fieldId);
            case 1 :
                return onChangeData(fieldId);
        }
        return false;
    }
    /**
     * Field 0 stands for the whole object and sets 0x1. Fields 176 and 178 set 0x4 and 0x8, and
     * all three fall in 0x20000D, so each one recomputes the calendar tile size. Any other id
     * returns false.
     */
    private boolean onChangeViewModel(ViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 176: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 178: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each known property id sets exactly one bit, as listed in the class comment, and unknown ids
     * return false. For example, 342 sets 0x10, which executeBindings tests as 0x200012 together
     * with the data and full-rebind bits to drive visibility, title formatter and margin.
     */
    public final boolean onChangeData(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 342: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 226: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 354: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 386: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 339: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 129: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
            case 293: {
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
            }
            case 329: {
                synchronized(this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
            }
            case 191: {
                synchronized(this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 220: {
                synchronized(this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 206: {
                synchronized(this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 381: {
                synchronized(this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 73: {
                synchronized(this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 158: {
                synchronized(this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 222: {
                synchronized(this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 390: {
                synchronized(this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
            }
            case 279: {
                synchronized(this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewModel viewModel = this.mViewModel;
        ReportAutomationsFragmentData data = this.mFragmentData;

        boolean viewModelIsPortrait = false;
        // Portrait sets the branch bit 0x800000000, and not portrait sets 0x400000000. With a null
        // view model the screen counts as not portrait. Only the second bit lets isTablet be read
        // further down.
        if ((dirtyFlags & 0x20000DL) != 0) {
            if (viewModel != null) {
                viewModelIsPortrait = viewModel.isPortrait();
            }
            if (viewModelIsPortrait) {
                dirtyFlags |= 0x800000000L;
            }
            else {
                dirtyFlags |= 0x400000000L;
            }
        }

        boolean dataSaturdayEnabled = false;
        boolean dataThursdayEnabled = false;
        boolean dataFridayEnabled = false;
        boolean dataWednesdayEnabled = false;
        boolean dataTuesdayEnabled = false;
        boolean dataSundayEnabled = false;
        boolean dataMondayEnabled = false;
        TimeMode dataTimeMode = null;
        boolean timeModeNotWeekday = false;
        boolean timeModeAnnually = false;
        boolean timeModeDate = false;
        boolean timeModeMonthly = false;
        boolean timeModeWeekday = false;
        Date dataRangeStart = null;
        Date dataRangeEnd = null;
        Date dataCurrentDate = null;
        Date dataSelectedDate = null;
        AutomationTimeZone dataTimeZone = null;
        ArrayList<String> dataRecipients = null;
        boolean dataLastDayOfMonth = false;
        int dataHours = 0;
        int dataMinutes = 0;
        // Data values are read only when a data bit or the full-rebind bit is set. With null data
        // each one keeps its default of false, null or 0, so the views are reset rather than left
        // stale.
        if ((dirtyFlags & 0x3FFFF2L) != 0) {
            if ((dirtyFlags & 0x200402L) != 0 && data != null) {
                dataSaturdayEnabled = data.isDaySelected(WeekDay.Saturday);
            }
            if ((dirtyFlags & 0x200102L) != 0 && data != null) {
                dataThursdayEnabled = data.isDaySelected(WeekDay.Thursday);
            }
            if ((dirtyFlags & 0x200202L) != 0 && data != null) {
                dataFridayEnabled = data.isDaySelected(WeekDay.Friday);
            }
            if ((dirtyFlags & 0x200082L) != 0 && data != null) {
                dataWednesdayEnabled = data.isDaySelected(WeekDay.Wednesday);
            }
            // With null data the time mode is null, so only timeModeNotWeekday is true. In that
            // case the calendar stays visible and the other mode-dependent parts are hidden.
            if ((dirtyFlags & 0x200012L) != 0) {
                if (data != null) {
                    dataTimeMode = data.timeMode;
                }
                timeModeNotWeekday = dataTimeMode != TimeMode.Weekday;
                timeModeAnnually = dataTimeMode == TimeMode.Annually;
                timeModeDate = dataTimeMode == TimeMode.Date;
                timeModeMonthly = dataTimeMode == TimeMode.Monthly;
                timeModeWeekday = dataTimeMode == TimeMode.Weekday;

                // These branch bits choose which title formatter is read below: 0x200000000 in
                // Date mode, for the inline one, and 0x100000000 otherwise, for the standalone
                // one.
                if (timeModeAnnually) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
                if (timeModeDate) {
                    dirtyFlags |= 0x8000000L | 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L | 0x100000000L;
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    if (timeModeMonthly) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // Bit 0x400000 marks every mode except Weekday, including a null mode. Below, it
                // decides that a margin is computed from the Monthly test.
                if (timeModeWeekday) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x200042L) != 0 && data != null) {
                dataTuesdayEnabled = data.isDaySelected(WeekDay.Tuesday);
            }
            if ((dirtyFlags & 0x200802L) != 0 && data != null) {
                dataSundayEnabled = data.isDaySelected(WeekDay.Sunday);
            }
            // The range end, and likewise the range start below, is read only when a time mode is
            // set. Without a mode the calendar limits are cleared to null.
            if ((dirtyFlags & 0x204002L) != 0 && data != null && data.timeMode != null) {
                dataRangeEnd = data.rangeEnd;
            }
            if ((dirtyFlags & 0x280002L) != 0 && data != null) {
                dataTimeZone = data.timeZone;
            }
            if ((dirtyFlags & 0x220002L) != 0 && data != null) {
                dataHours = data.hours;
            }
            if ((dirtyFlags & 0x210002L) != 0 && data != null) {
                // The calendar's current date is taken from the selectedDate field, while its
                // selected date is taken from getDisplayDate() further down.
                dataCurrentDate = data.selectedDate;
            }
            if ((dirtyFlags & 0x240002L) != 0 && data != null) {
                dataMinutes = data.minutes;
            }
            if ((dirtyFlags & 0x200022L) != 0 && data != null) {
                dataMondayEnabled = data.isDaySelected(WeekDay.Monday);
            }
            if ((dirtyFlags & 0x300002L) != 0 && data != null) {
                dataRecipients = data.recipients;
            }
            if ((dirtyFlags & 0x201002L) != 0 && data != null) {
                dataLastDayOfMonth = data.isEndOfMonth();
            }
            if ((dirtyFlags & 0x202002L) != 0 && data != null && data.timeMode != null) {
                dataRangeStart = data.rangeStart;
            }
            if ((dirtyFlags & 0x208002L) != 0 && data != null) {
                dataSelectedDate = data.getDisplayDate();
            }
        }

        boolean viewModelIsTablet = false;
        if ((dirtyFlags & 0x400000000L) != 0 && viewModel != null) {
            viewModelIsTablet = viewModel.isTablet();
        }
        // Gives 7dp in Monthly mode and 10dp in any other non-Weekday mode. Weekday mode leaves it
        // null here, and the block below then sets it to 15dp.
        String timeInputMargin = (dirtyFlags & 0x400000L) != 0 ? (timeModeMonthly ? "7dp" : "10dp") : null;
        boolean showMonths = false;
        boolean showWeekDays = false;
        if ((dirtyFlags & 0x200012L) != 0) {
            // Both headers appear together, in Date and in Annually mode only.
            showMonths = timeModeDate || timeModeAnnually;
            showWeekDays = timeModeAnnually || timeModeDate;
        }
        MonthArrayTitleFormatter dataStandaloneTitleFormatter = null;
        if ((dirtyFlags & 0x100000000L) != 0 && data != null) {
            dataStandaloneTitleFormatter = data.standaloneTitleFormatter;
        }
        MonthArrayTitleFormatter titleFormatter = null;
        if ((dirtyFlags & 0x200000000L) != 0 && data != null) {
            titleFormatter = data.inlineTitleFormatter;
        }
        // Weekday mode overrides the margin with 15dp, and in every mode except Date the
        // standalone formatter replaces the inline one. For example, Monthly yields 7dp with the
        // standalone formatter, and Date yields 10dp with the inline formatter.
        if ((dirtyFlags & 0x200012L) != 0) {
            if (timeModeWeekday) {
                timeInputMargin = "15dp";
            }
            if (!timeModeDate) {
                titleFormatter = dataStandaloneTitleFormatter;
            }
        }
        else {
            // Without bit 0x200012 neither value is applied below, so both are simply cleared.
            titleFormatter = null;
            timeInputMargin = null;
        }

        String tileSize = null;
        if ((dirtyFlags & 0x20000DL) != 0) {
            // A portrait screen is treated like a tablet. Portrait gives 36dp; landscape gives
            // 36dp on a tablet and 30dp otherwise. A null view model counts as neither portrait
            // nor tablet, so it gives 30dp.
            if (viewModelIsPortrait) {
                viewModelIsTablet = true;
            }
            if (viewModelIsTablet) {
                dirtyFlags |= 0x20000000L;
            }
            else {
                dirtyFlags |= 0x10000000L;
            }
            tileSize = viewModelIsTablet ? "36dp" : "30dp";
        }

        // This runs only on a full rebind. It attaches the click callbacks and inverse listeners
        // and sets the weekday labels from WeekDay.toString(); partial passes leave all of these
        // as they are.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.firstImageButton.setOnClickListener(secondaryClickListener);
            this.secondImageButton.setOnClickListener(primaryClickListener);
            CalendarView.setSelectedDateListener(this.calendarView, dateChangeListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
            ComboBox.setSelectedItemAttrListener(this.firstComboBox, timeModeListener);
            ComboBox.setSelectedItemAttrListener(this.secondComboBox, timeZoneListener);
            EditableListView.bindValuesAttrChanged(this.listView, recipientsListener);
            TextViewBindingAdapter.setText(this.mondayCheckBox, WeekDay.Monday.toString());
            CompoundButtonBindingAdapter.setListeners(this.mondayCheckBox, null, mondayListener);
            TextViewBindingAdapter.setText(this.tuesdayCheckBox, WeekDay.Tuesday.toString());
            CompoundButtonBindingAdapter.setListeners(this.tuesdayCheckBox, null, tuesdayListener);
            TextViewBindingAdapter.setText(this.wednesdayCheckBox, WeekDay.Wednesday.toString());
            CompoundButtonBindingAdapter.setListeners(this.wednesdayCheckBox, null, wednesdayListener);
            TextViewBindingAdapter.setText(this.thursdayCheckBox, WeekDay.Thursday.toString());
            CompoundButtonBindingAdapter.setListeners(this.thursdayCheckBox, null, thursdayListener);
            TextViewBindingAdapter.setText(this.fridayCheckBox, WeekDay.Friday.toString());
            CompoundButtonBindingAdapter.setListeners(this.fridayCheckBox, null, fridayListener);
            TextViewBindingAdapter.setText(this.saturdayCheckBox, WeekDay.Saturday.toString());
            CompoundButtonBindingAdapter.setListeners(this.saturdayCheckBox, null, saturdayListener);
            TextViewBindingAdapter.setText(this.sundayCheckBox, WeekDay.Sunday.toString());
            CompoundButtonBindingAdapter.setListeners(this.sundayCheckBox, null, sundayListener);
            TimeInputBox.setHourAttrChanged(this.timeInputBox, hourListener);
            TimeInputBox.setMinuteAttrChanged(this.timeInputBox, minuteListener);
        }
        if ((dirtyFlags & 0x202002L) != 0) {
            CalendarView calendar = this.calendarView;
            CalendarDay minimumDay;
            // A null start, whether from no data, no time mode or no range, removes the minimum
            // date.
            if (dataRangeStart == null) {
                minimumDay = null;
            }
            else {
                minimumDay = CalendarDay.from(dataRangeStart);
            }
            // Comparing first means the calendar limit is set again only when the day actually
            // differs; the maximum below follows the same rule.
            if (calendar != null && !Objects.equals(calendar.getMinimumDate(), minimumDay)) {
                calendar.setMinimumDate(minimumDay);
            }
        }
        if ((dirtyFlags & 0x204002L) != 0) {
            CalendarView calendar = this.calendarView;
            CalendarDay maximumDay;
            if (dataRangeEnd == null) {
                maximumDay = null;
            }
            else {
                maximumDay = CalendarDay.from(dataRangeEnd);
            }
            if (calendar != null && !Objects.equals(calendar.getMaximumDate(), maximumDay)) {
                calendar.setMaximumDate(maximumDay);
            }
        }
        if ((dirtyFlags & 0x208002L) != 0) {
            // getDisplayDate() drives the highlighted day. Edits made in the calendar come back
            // through dateChangeListener.
            CalendarView.setSelectedDate(this.calendarView, dataSelectedDate);
        }
        if ((dirtyFlags & 0x210002L) != 0) {
            // The selectedDate field drives the calendar's current date on bit 0x10000 or a data
            // replacement.
            CalendarView.setCurrentDate(this.calendarView, dataCurrentDate);
        }
        if ((dirtyFlags & 0x200012L) != 0) {
            // Visibility follows the mode: the calendar appears in every mode except Weekday, the
            // end-of-month box only in Monthly and the weekday row only in Weekday. The time mode
            // combo is also re-selected here.
            this.calendarView.setShowMonths(showMonths);
            this.calendarView.setTitleFormatter(titleFormatter);
            this.calendarView.setShowWeekDays(showWeekDays);
            ViewBindingAdapter.setVisible(this.calendarView, timeModeNotWeekday);
            ViewBindingAdapter.setVisible(this.checkBox, timeModeMonthly);
            ComboBox.setSelectedItemAttr(this.firstComboBox, dataTimeMode);
            ViewBindingAdapter.setVisible(this.weekDaysLayout, timeModeWeekday);
            // timeInputMargin is passed in the fifth slot of applyLayoutAttributes and every other
            // slot is null. With null data the value is 10dp.
            ViewBindingAdapter.applyLayoutAttributes(this.timeInputBox, null, null, null, timeInputMargin, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x20000DL) != 0) {
            // The same tile size string is parsed into a dimension for the calendar and is also
            // given to the end-of-month box's layout.
            CalendarView.setTileSize(this.calendarView, ViewBindingAdapter.parseDimension(this.calendarView.getContext(), tileSize));
            ViewBindingAdapter.applyLayoutAttributes(this.checkBox, null, tileSize, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0x201002L) != 0) {
            // The end-of-month box follows isEndOfMonth on bit 0x1000 or when the data is
            // replaced.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, dataLastDayOfMonth);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            // The time zone combo is re-selected after any zone change, including one raised by
            // timeZoneListener.
            ComboBox.setSelectedItemAttr(this.secondComboBox, dataTimeZone);
        }
        // The recipients list is passed to the view as it is, and null data or a null list gives
        // setList(null).
        if ((dirtyFlags & 0x300002L) != 0) {
            EditableListView list = this.listView;
            if (list != null) {
                if (dataRecipients != null) {
                    list.setList(dataRecipients);
                }
                else {
                    list.setList(null);
                }
            }
        }
        if ((dirtyFlags & 0x200022L) != 0) {
            // Each weekday box rebinds on its own bit or on a data replacement, so toggling one
            // day leaves the other six alone.
            CompoundButtonBindingAdapter.setChecked(this.mondayCheckBox, dataMondayEnabled);
        }
        if ((dirtyFlags & 0x200042L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.tuesdayCheckBox, dataTuesdayEnabled);
        }
        if ((dirtyFlags & 0x200082L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.wednesdayCheckBox, dataWednesdayEnabled);
        }
        if ((dirtyFlags & 0x200102L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thursdayCheckBox, dataThursdayEnabled);
        }
        if ((dirtyFlags & 0x200202L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fridayCheckBox, dataFridayEnabled);
        }
        if ((dirtyFlags & 0x200402L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.saturdayCheckBox, dataSaturdayEnabled);
        }
        if ((dirtyFlags & 0x200802L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.sundayCheckBox, dataSundayEnabled);
        }
        if ((dirtyFlags & 0x220002L) != 0) {
            TimeInputBox box = this.timeInputBox;
            // setHour, and setMinute below, run only when the box shows a different value, so a
            // value the box itself just reported is not written back to it.
            if (box != null && dataHours != box.getHour()) {
                box.setHour(dataHours);
            }
        }
        if ((dirtyFlags & 0x240002L) != 0) {
            TimeInputBox box = this.timeInputBox;
            if (box != null && dataMinutes != box.getMinute()) {
                box.setMinute(dataMinutes);
            }
        }
    }

    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // Id 1 calls setEditedWrapper and id 2 calls save, both with the data's current
        // editedWrapper. Any other id, or null data, does nothing.
        ReportAutomationsFragmentData fragmentData = this.mFragmentData;
        boolean fragmentDataAndroidViewViewNull = false;

        fragmentDataAndroidViewViewNull = (fragmentData) != (null);
        switch(sourceId) {
            case 1: {
                if (fragmentDataAndroidViewViewNull) {
                    fragmentData.setEditedWrapper(fragmentData.editedWrapper);
                }
                break;
            }
            case 2: {
                if (fragmentDataAndroidViewViewNull) {
                    fragmentData.save(fragmentData.editedWrapper);
                }
                break;
            }
        }
    }
}
