/*
 * Binds a time-span dialog layout to observable values: two calendar views, a header, title and
 * summary labels, and a pair of buttons. Each setter stores its observable, registers it at a
 * local slot, sets a dirty bit and requests a rebind. Later changes to a registered observable
 * come back through onFieldChange, which maps the slot to a handler that sets the same bit.
 * executeBindings takes and clears the bit mask under the lock, derives layout values from the
 * all-day flag, orientation, tablet state and subtitle, and writes only the view groups whose bits
 * are set. Calendar edits flow back into the observables through four inverse listeners attached
 * on the full pass, and button clicks reach timeSpanData through onClicked.
 */
package de.quadato.smokerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.observable.ObservableString;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.core.model.converter.ViewBindingAdapter;
import de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialogData;
import de.quadato.smokerapp.generated.callback.OnClickListener;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.linktextview.LinkTextView;

import java.util.Date;
import java.util.Objects;

/**
 * Implements OnClickListener.Listener so the two click listeners built in the constructor, with
 * source ids 1 and 2, call back into onClicked on this instance.
 */
public final class TimespanDialogScreenBindingImpl extends TimespanDialogScreenBinding implements OnClickListener.Listener {
    /**
     * Kept here rather than in the base class; it feeds the start calendar's minimum date during
     * binding, and minDateListener writes that minimum back into it.
     */
    @Nullable
    private ObservableField<Date> mSummaryDate;

    /**
     * Lets mapBindings place two views that are found by layout id, at array slots 15 and 16,
     * rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewIndexes;

    static {
        sViewIndexes = new SparseIntArray();
        sViewIndexes.put(de.quadato.smokerapp.R.id.contentLayout, 15);
        sViewIndexes.put(de.quadato.smokerapp.R.id.txtCalendar2Hint, 16);
    }

    /**
     * Runs when the start calendar reports a new maximum date and copies it into endDate, with
     * null when the calendar has no maximum; a missing start calendar throws
     * ArgumentNullException.
     */
    public final InverseBindingListener maxDateListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            CalendarView calendar = startCalendar;
            if (calendar == null) {
                throw new ArgumentNullException("view");
            }
            Date date = calendar.getMaximumDate() == null ? null : calendar.getMaximumDate().getDate();
            ObservableField<Date> endDate = TimespanDialogScreenBindingImpl.this.endDate;
            if (endDate != null) {
                endDate.set(date);
            }
        }
    };
    /**
     * Copies the start calendar's minimum date into mSummaryDate. Binding then sets that value
     * back as the minimum only when Objects.equals reports a difference, so the round trip does
     * not set the same day again.
     */
    public final InverseBindingListener minDateListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            CalendarView calendar = startCalendar;
            if (calendar == null) {
                throw new ArgumentNullException("view");
            }
            Date date = calendar.getMinimumDate() == null ? null : calendar.getMinimumDate().getDate();
            ObservableField<Date> summaryDate = mSummaryDate;
            if (summaryDate != null) {
                summaryDate.set(date);
            }
        }
    };
    /**
     * Writes the start calendar's selected date into startDate; when no startDate observable is
     * bound, the change is dropped.
     */
    public final InverseBindingListener startDateListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            Date date = CalendarView.getSelectedDate(startCalendar);
            ObservableField<Date> startDate = TimespanDialogScreenBindingImpl.this.startDate;
            if (startDate != null) {
                startDate.set(date);
            }
        }
    };
    /**
     * Writes the end calendar's selected date into fromDate, the observable registered at slot 9,
     * not into endDate.
     */
    public final InverseBindingListener endDateListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            Date date = CalendarView.getSelectedDate(endCalendar);
            ObservableField<Date> fromDate = TimespanDialogScreenBindingImpl.this.fromDate;
            if (fromDate != null) {
                fromDate.set(date);
            }
        }
    };
    // dirty flag bits of the pending bindings
    public long mDirtyFlags = -1L;
    /**
     * These three views are not passed to the base constructor, so they are cast here from binding
     * slots 12, 2 and 7.
     */
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final AutoSizeTextView titleText4;
    @NonNull
    public final RelativeLayout dateLayout;
    /**
     * Source id 1 is attached to prevButton and leads to onCancel; id 2 goes on nextButton and
     * leads to onConfirm.
     */
    @Nullable
    public final OnClickListener firstClickListener;
    @Nullable
    public final OnClickListener secondClickListener;

    /**
     * mapBindings walks the root view and fills a 17-entry array, indexes 0 to 16, that the
     * private constructor casts into view fields.
     */
    public TimespanDialogScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewIndexes));
    }

    /**
     * The casts must follow the base constructor's parameter order; a slot that holds a different
     * view type throws ClassCastException here.
     */
    private TimespanDialogScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AutoSizeImageButton) bindings[14]
                , (AutoSizeImageButton) bindings[13]
                , (CalendarView) bindings[6]
                , (CalendarView) bindings[8]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[1]
                , (AppCompatImageView) bindings[3]
                , (LinkTextView) bindings[11]
                , (AutoSizeTextView) bindings[16]
                , (AutoSizeTextView) bindings[5]
                , (AutoSizeTextView) bindings[10]
                , (AutoSizeTextView) bindings[9]
        );
        // Clears the binding tags on each view now that mapBindings has read them.
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.startCalendar.setTag(null);
        this.endCalendar.setTag(null);
        this.calendarContainer.setTag(null);
        this.headerLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.linkText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.bottomLayout = (LinearLayout) bindings[12];
        this.bottomLayout.setTag(null);
        this.titleText4 = (AutoSizeTextView) bindings[2];
        this.titleText4.setTag(null);
        this.dateLayout = (RelativeLayout) bindings[7];
        this.dateLayout.setTag(null);
        this.endLabel.setTag(null);
        this.summaryLabel.setTag(null);
        this.titleLabel.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        firstClickListener = new OnClickListener(this, 1);
        secondClickListener = new OnClickListener(this, 2);
        // Runs last, after both click listeners exist, so the first executeBindings pass can
        // attach them.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the mask with 0x4000. Every write group in executeBindings tests
     * a mask that includes 0x4000, so this value refreshes every view and attaches the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set; executeBindings clears the mask to zero when it starts.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each numeric variable id to its setter and returns false for an unknown id so the
     * caller can tell it was not consumed. For example, id 27 goes to setTimeSpanData, which sets
     * bit 0x800 and returns true. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (221 == variableId) {
            ObservableLong state = (ObservableLong) variable;
        } else if (276 == variableId) {
            setTitleText((ObservableString) variable);
        } else if (27 == variableId) {
            setTimeSpanData((TimeSpanDialogData) variable);
        } else if (119 == variableId) {
            setAllDay((ObservableBoolean) variable);
        } else if (109 == variableId) {
            setSubtitleText((ObservableString) variable);
        } else if (224 == variableId) {
            setViewModel((ViewModel) variable);
        } else if (369 == variableId) {
            setRepeating((ObservableBoolean) variable);
        } else if (208 == variableId) {
            ObservableLong locked = (ObservableLong) variable;
        } else if (372 == variableId) {
            setEndDate((ObservableField<Date>) variable);
        } else if (321 == variableId) {
            setStartDate((ObservableField<Date>) variable);
        } else if (107 == variableId) {
            setFromDate((ObservableField<Date>) variable);
        } else if (373 == variableId) {
            setSummaryDate((ObservableField<Date>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves the listener from the previous observable to this one at slot 1, so
     * later changes arrive in onFieldChange case 1. Bit 0x2 marks the title groups as dirty,
     * notifyPropertyChanged tells listeners of this binding, and requestRebind schedules
     * executeBindings. The following setters repeat this pattern with their own slot, bit and id.
     */
    @Override
    public final void setTitleText(@Nullable ObservableString titleText) {
        updateRegistration(1, titleText);
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }

    /**
     * No updateRegistration: changes inside the data object are not observed. Only replacing it
     * sets bit 0x800, which drives prevButton's visibility through isCancelable; the click
     * handlers read the field at click time.
     */
    @Override
    public final void setTimeSpanData(@Nullable TimeSpanDialogData timeSpanData) {
        this.timeSpanData = timeSpanData;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Slot 2, bit 0x4. The all-day flag feeds most derived layout values in executeBindings.
     */
    @Override
    public final void setAllDay(@Nullable ObservableBoolean allDay) {
        updateRegistration(2, allDay);
        this.allDay = allDay;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    /**
     * Slot 3, bit 0x8; the subtitle feeds summaryLabel and can replace the title text.
     */
    @Override
    public final void setSubtitleText(@Nullable ObservableString subtitleText) {
        updateRegistration(3, subtitleText);
        this.subtitleText = subtitleText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    /**
     * Slot 4, bit 0x10. Changes to the view model's properties 176 and 178 are also tracked,
     * through onViewModelChanged.
     */
    @Override
    public final void setViewModel(@Nullable ViewModel viewModel) {
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }

    /**
     * Slot 5, bit 0x20; it only selects nextButton's text color.
     */
    @Override
    public final void setRepeating(@Nullable ObservableBoolean repeating) {
        updateRegistration(5, repeating);
        this.repeating = repeating;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(369);
        super.requestRebind();
    }

    /**
     * Slot 7, bit 0x80; the value becomes the start calendar's maximum date.
     */
    @Override
    public final void setEndDate(@Nullable ObservableField<Date> endDate) {
        updateRegistration(7, endDate);
        this.endDate = endDate;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    /**
     * Slot 8, bit 0x100; the value becomes the start calendar's selected date.
     */
    @Override
    public final void setStartDate(@Nullable ObservableField<Date> startDate) {
        updateRegistration(8, startDate);
        this.startDate = startDate;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(321);
        super.requestRebind();
    }

    /**
     * Slot 9, bit 0x200; the value becomes the end calendar's selected date.
     */
    @Override
    public final void setFromDate(@Nullable ObservableField<Date> fromDate) {
        updateRegistration(9, fromDate);
        this.fromDate = fromDate;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    /**
     * Slot 10, bit 0x400; the value is stored in mSummaryDate and becomes the start calendar's
     * minimum date.
     */
    @Override
    public final void setSummaryDate(@Nullable ObservableField<Date> summaryDate) {
        updateRegistration(10, summaryDate);
        this.mSummaryDate = summaryDate;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(373);
        super.requestRebind();
    }

    /**
     * Id 1 calls onCancel and id 2 calls onConfirm. Any other id, or a null timeSpanData, does
     * nothing.
     */
    @Override
    public final void onClicked(int sourceId, View callbackView) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                TimeSpanDialogData timeSpanData = this.timeSpanData;
                if (timeSpanData != null) {
                    timeSpanData.onConfirm();
                }
            }
        } else {
            TimeSpanDialogData timeSpanData = this.timeSpanData;
            if (timeSpanData != null) {
                timeSpanData.onCancel();
            }
        }
    }

    /**
     * localFieldId is the slot given to updateRegistration, and fieldId is the property that
     * changed, with 0 meaning the whole observable. A true result means a bit was set and a rebind
     * is needed; an unknown slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                ObservableLong state = (ObservableLong) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1 : {
                ObservableString titleText = (ObservableString) object;
                return onTitleChanged(fieldId);
            }
            case 2 : {
                ObservableBoolean allDay = (ObservableBoolean) object;
                return onShowDaysChanged(fieldId);
            }
            case 3 : {
                ObservableString subtitleText = (ObservableString) object;
                return onSecondaryTextChanged(fieldId);
            }
            case 4 : {
                ViewModel viewModel = (ViewModel) object;
                return onViewModelChanged(fieldId);
            }
            case 5 : {
                ObservableBoolean repeating = (ObservableBoolean) object;
                return onHighlightChanged(fieldId);
            }
            case 6 : {
                ObservableLong locked = (ObservableLong) object;
                return onLockedChanged(fieldId);
            }
            case 7 : {
                ObservableField<Date> endDate = (ObservableField<Date>) object;
                return onMaxDateChanged(fieldId);
            }
            case 8 : {
                ObservableField<Date> startDate = (ObservableField<Date>) object;
                return onStartDateChanged(fieldId);
            }
            case 9 : {
                ObservableField<Date> fromDate = (ObservableField<Date>) object;
                return onEndDateChanged(fieldId);
            }
            case 10 : {
                ObservableField<Date> summaryDate = (ObservableField<Date>) object;
                return onMinDateChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 marks bit 0x2. Any other property id returns false, so no rebind follows; the
     * handlers below follow the same rule with their own bits.
     */
    public final boolean onTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onShowDaysChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onSecondaryTextChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Besides a whole-object change, properties 176 and 178 set bits 0x1000 and 0x2000. Both bits
     * are in the 0x7010 and 0x7014 masks, so either change reruns the size and layout groups that
     * read isPortrait and isTablet.
     */
    public final boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 176: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 178: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onHighlightChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onLockedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onMaxDateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onStartDateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onEndDateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onMinDateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the thread that executes pending bindings. It computes every value before it writes
     * any view.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the mask under the lock. A setter that runs during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works from one set of objects even if a
        // setter replaces one partway through.
        ObservableString titleText = this.titleText;
        TimeSpanDialogData timeSpanData = this.timeSpanData;
        ObservableBoolean allDay = this.allDay;
        ObservableString subtitleText = this.subtitleText;
        ViewModel viewModel = this.viewModel;
        ObservableBoolean repeating = this.repeating;
        ObservableField<Date> endDate = this.endDate;
        ObservableField<Date> startDate = this.startDate;
        ObservableField<Date> fromDate = this.fromDate;
        ObservableField<Date> summaryDate = mSummaryDate;
        // prevButton is shown only when timeSpanData is present and reports isCancelable; the
        // value is computed only when bit 0x800 or 0x4000 is set.
        boolean stateVisibleEnabled = (dirtyFlags & 0x4800L) != 0L && timeSpanData != null ? timeSpanData.isCancelable() : false;
        boolean allDayGet;
        boolean notAllDay;
        // A null allDay counts as false. The high bits ORed into the local dirtyFlags record which
        // branch each dependent expression takes, and later sections test them to decide what to
        // read; they never reach mDirtyFlags.
        if ((dirtyFlags & 0x701eL) != 0) {
            // read allDay.get()
            allDayGet = (allDay != null) ? allDay.get() : false;

            if ((dirtyFlags & 0x7014L) != 0) {
                if(allDayGet)
                {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                }
                else
                {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x701eL) != 0) {
                if(allDayGet)
                {
                    dirtyFlags |= 0x1000000000L;
                }
                else
                {
                    dirtyFlags |= 0x800000000L;
                }
            }
            // notAllDay is only meaningful when one of the 0x7014 bits is set; otherwise it stays
            // false.
            long notAllDayFlags = dirtyFlags & 0x7014L;
            if (notAllDayFlags != 0L) {
                notAllDay = !allDayGet;
                if (notAllDayFlags != 0L) {
                    dirtyFlags |= notAllDay ? 4503599627370496L : 2251799813685248L;
                }
            } else {
                notAllDay = false;
            }
        } else {
            allDayGet = false;
            notAllDay = false;
        }
        CalendarDay noDay = null;
        String subtitleValue;
        // Read for the summary label group (0x4008); when useSubtitle applies, it may be read
        // again below.
        if ((dirtyFlags & 0x4008L) != 0L && subtitleText != null) {
            subtitleValue = subtitleText.getValue();
        } else {
            subtitleValue = null;
        }
        boolean portrait;
        // A null view model counts as landscape; the branch bits set here record which of portrait
        // and tablet must be read later.
        if ((dirtyFlags & 0x7014L) != 0L) {
            if (viewModel != null) {
                portrait = viewModel.isPortrait();
            } else {
                portrait = false;
            }
            if ((dirtyFlags & 0x1707014L) != 0L) {
                if (portrait) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
        } else {
            portrait = false;
        }
        // Example: repeating true colors nextButton with colorPrimaryDark; false or null uses
        // text_color_light.
        long repeatingFlags = dirtyFlags & 0x4020L;
        int nextButtonTextColor;
        if (repeatingFlags != 0L) {
            boolean repeatingGet;
            if (repeating != null) {
                repeatingGet = repeating.get();
            } else {
                repeatingGet = false;
            }
            if (repeatingFlags != 0L) {
                dirtyFlags |= repeatingGet ? 262144L : 131072L;
            }
            nextButtonTextColor = repeatingGet ? ViewDataBinding.getColorFromResource(nextButton, de.quadato.smokerapp.R.color.colorPrimaryDark)
                    : ViewDataBinding.getColorFromResource(nextButton, de.quadato.smokerapp.R.color.text_color_light);
        } else {
            nextButtonTextColor = 0;
        }
        Date endDateValue;
        // Each date is read only when its own bit or the full-pass bit is set; null stays null and
        // later clears the calendar limit or selection.
        if ((dirtyFlags & 0x4080L) != 0L && endDate != null) {
            endDateValue = endDate.get();
        } else {
            endDateValue = null;
        }
        Date startDateValue = (dirtyFlags & 0x4100L) != 0L && startDate != null ? startDate.get() : null;
        Date fromDateValue = (dirtyFlags & 0x4200L) != 0L && fromDate != null ? fromDate.get() : null;
        Date summaryDateValue;
        if ((dirtyFlags & 0x4400L) != 0L && summaryDate != null) {
            summaryDateValue = summaryDate.get();
        } else {
            summaryDateValue = null;
        }
        // Starts true and becomes the tablet value only when not portrait, giving portrait ||
        // tablet.
        boolean portraitOrTablet = true;
        int hasSubtitle;
        // Bit 0x1000000000 is set only when all-day is true, so hasSubtitle is checked only then.
        // Example: a subtitle "ab" of length 2 gives 1, while an empty or null subtitle gives 0.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (subtitleText != null) {
                subtitleValue = subtitleText.getValue();
            }
            if ((subtitleValue != null ? subtitleValue.length() : 0) > 0) {
                hasSubtitle = 1;
            } else {
                hasSubtitle = 0;
            }
        } else {
            hasSubtitle = 0;
        }
        // Reads portrait again when an all-day branch bit needs it; if the view model is null, the
        // earlier value is kept.
        if ((dirtyFlags & 0x8000001600000L) != 0L) {
            if (viewModel != null) {
                portrait = viewModel.isPortrait();
            }
            if ((dirtyFlags & 0x1707014L) != 0L) {
                if (portrait) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
        }
        long subtitleFlags = dirtyFlags & 0x701eL;
        if (subtitleFlags != 0L) {
            // A subtitle counts only in all-day mode; otherwise hasSubtitle is forced to 0 before
            // its branch bit is chosen.
            if (!allDayGet) {
                hasSubtitle = 0;
            }
            if (subtitleFlags != 0L) {
                if (hasSubtitle != 0) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            hasSubtitle = 0;
        }
        long sizeFlags = dirtyFlags & 0x7014L;
        boolean notAllDayOrPortrait;
        // Example: all-day in landscape gives false, which later sets the bit that makes the code
        // read isTablet.
        if (sizeFlags != 0L) {
            if (notAllDay) {
                notAllDayOrPortrait = true;
            } else {
                notAllDayOrPortrait = portrait;
            }
            if (sizeFlags != 0L) {
                dirtyFlags |= notAllDayOrPortrait ? 1125899906842624L : 562949953421312L;
            }
        } else {
            notAllDayOrPortrait = false;
        }
        boolean tablet;
        if ((dirtyFlags & 0x2000000100000L) != 0L) {
            // isTablet is read only when the 0x2000000000000 bit says neither not-all-day nor
            // portrait holds; otherwise tablet stays false.
            if ((dirtyFlags & 0x2000000000000L) != 0L && viewModel != null) {
                tablet = viewModel.isTablet();
            } else {
                tablet = false;
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                if (viewModel != null) {
                    portrait = viewModel.isPortrait();
                }
                if ((dirtyFlags & 0x1707014L) != 0L) {
                    if (portrait) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
            }
        } else {
            tablet = false;
        }
        long endCalendarFlags = dirtyFlags & 0x7014L;
        boolean endCalendarLarge;
        String endCalendarSize;
        // endCalendarLarge is notAllDay || portrait || tablet. It sets the end calendar's tile
        // size and whether headerLayout is visible. Example: all-day on a landscape phone gives
        // false, a 30dp tile and a hidden header; any other case gives 40dp.
        if (endCalendarFlags != 0L) {
            if (notAllDayOrPortrait) {
                endCalendarLarge = true;
            } else {
                endCalendarLarge = tablet;
            }
            if (endCalendarFlags != 0L) {
                dirtyFlags |= endCalendarLarge ? 17592186044416L : 8796093022208L;
            }
            endCalendarSize = endCalendarLarge ? "40dp" : "30dp";
        } else {
            endCalendarSize = null;
            endCalendarLarge = false;
        }
        // The not-portrait bit needs the tablet value for portraitOrTablet, so it is read here if
        // not read above.
        if ((dirtyFlags & 0x20000000000000L) != 0L && viewModel != null) {
            tablet = viewModel.isTablet();
        }
        boolean useSubtitle;
        String defaultOffset;
        String headerHeight;
        String allDayOffset;
        boolean summaryVisible;
        String bottomLayoutPadding;
        String calendarContainerSpacing;
        String titleTextSpacing;
        String startCalendarSize;
        String closeIconSize;
        String headerSpacing;
        if ((dirtyFlags & 0x1707014L) != 0L) {
            // Example: portrait or tablet gives header height 80dp, close icon 32dp, start tile
            // 36dp, title spacing 5dp and header spacing 20dp. A landscape phone gives 60dp, 28dp,
            // 30dp, 10dp and 25dp.
            if (!portrait) {
                portraitOrTablet = tablet;
            }
            if ((dirtyFlags & 0x200000L) != 0L) {
                dirtyFlags |= portraitOrTablet ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x7010L) != 0L) {
                long layoutSizeFlags;
                long layoutSizeFlag;
                if (portraitOrTablet) {
                    layoutSizeFlags = dirtyFlags | 0x4000000L | 0x10000000L | 0x400000000L | 0x4000000000L;
                    layoutSizeFlag = 1099511627776L;
                } else {
                    layoutSizeFlags = dirtyFlags | 0x2000000L | 0x8000000L | 0x200000000L | 0x2000000000L;
                    layoutSizeFlag = 549755813888L;
                }
                dirtyFlags = layoutSizeFlags | layoutSizeFlag;
            }
            if ((dirtyFlags & 0x7014L) != 0L) {
                dirtyFlags |= portraitOrTablet ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                dirtyFlags |= portraitOrTablet ? 281474976710656L : 140737488355328L;
            }
            // The subtitle replaces the title only on a landscape phone; this is combined with
            // hasSubtitle below.
            if ((dirtyFlags & 0x100000L) != 0L) {
                useSubtitle = !portraitOrTablet;
            } else {
                useSubtitle = false;
            }
            // Used as the bottom layout offset when not in all-day mode: 30dp for portrait or
            // tablet, 20dp otherwise.
            defaultOffset = (dirtyFlags & 0x200000L) != 0L ? portraitOrTablet ? "30dp" : "20dp" : null;
            long bottomFlags = dirtyFlags & 0x7014L;
            if (bottomFlags != 0L) {
                // The summary label shows only in all-day mode on a portrait or tablet screen;
                // while it is visible, the calendar container spacing drops from 10dp to 0dp.
                if (allDayGet) {
                    summaryVisible = portraitOrTablet;
                } else {
                    summaryVisible = false;
                }
                bottomLayoutPadding = portraitOrTablet ? "20dp" : "10dp";
                if (bottomFlags != 0L) {
                    dirtyFlags |= summaryVisible ? 4294967296L : 2147483648L;
                }
                calendarContainerSpacing = summaryVisible ? "0dp" : "10dp";
            } else {
                bottomLayoutPadding = null;
                calendarContainerSpacing = null;
                summaryVisible = false;
            }
            if ((dirtyFlags & 0x7010L) != 0L) {
                titleTextSpacing = portraitOrTablet ? "5dp" : "10dp";
                startCalendarSize = portraitOrTablet ? "36dp" : "30dp";
                closeIconSize = portraitOrTablet ? "32dp" : "28dp";
                if (portraitOrTablet) {
                    headerSpacing = "20dp";
                } else {
                    headerSpacing = "25dp";
                }
                headerHeight = portraitOrTablet ? "80dp" : "60dp";
            } else {
                titleTextSpacing = null;
                startCalendarSize = null;
                closeIconSize = null;
                headerSpacing = null;
                headerHeight = null;
            }
            // Used as the bottom layout offset in all-day mode: 10dp for portrait or tablet, 0dp
            // otherwise.
            allDayOffset = (dirtyFlags & 0x400000L) != 0L ? portraitOrTablet ? "10dp" : "0dp" : null;
        } else {
            startCalendarSize = null;
            defaultOffset = null;
            allDayOffset = null;
            headerSpacing = null;
            headerHeight = null;
            bottomLayoutPadding = null;
            calendarContainerSpacing = null;
            titleTextSpacing = null;
            closeIconSize = null;
            useSubtitle = false;
            summaryVisible = false;
        }
        int titleLabelTextColor;
        if ((dirtyFlags & 0x701eL) != 0L) {
            // useSubtitle ends up as all-day && non-empty subtitle && landscape phone, and it
            // turns the title the textbox_error color instead of text_default.
            if (hasSubtitle == 0) {
                useSubtitle = false;
            }
            if ((dirtyFlags & 0x701cL) != 0L) {
                dirtyFlags |= useSubtitle ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags & 0x701eL) != 0L) {
                dirtyFlags |= useSubtitle ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x701cL) != 0L) {
                if (useSubtitle) {
                    titleLabelTextColor = ViewDataBinding.getColorFromResource(titleLabel, de.quadato.cloud.R.color.textbox_error);
                } else {
                    titleLabelTextColor = ViewDataBinding.getColorFromResource(titleLabel, de.quadato.smokerapp.R.color.text_default);
                }
            } else {
                titleLabelTextColor = 0;
            }
        } else {
            useSubtitle = false;
            titleLabelTextColor = 0;
        }
        long layoutFlags = dirtyFlags & 0x7014L;
        // Chooses between the all-day and default offsets; it stays null when no layout bit is
        // set.
        String bottomLayoutOffset = layoutFlags != 0L ? allDayGet ? allDayOffset : defaultOffset : null;
        String titleLabelText;
        // The title observable is read only when the branch bit says useSubtitle is false;
        // otherwise the subtitle is read instead.
        if ((dirtyFlags & 0x200000000000L) != 0L && titleText != null) {
            titleLabelText = titleText.getValue();
        } else {
            titleLabelText = null;
        }
        // Falls back to subtitleValue when the subtitle was not read on the useSubtitle path, so
        // summaryLabel still receives the subtitle text.
        String summaryText = (dirtyFlags & 0x400000000000L) != 0L && subtitleText != null ? subtitleText.getValue() : subtitleValue;
        long titleFlags = dirtyFlags & 0x701eL;
        if (titleFlags != 0L) {
            // Example: all-day, landscape phone and subtitle "ab" make titleLabel show "ab" in the
            // error color instead of the title.
            if (useSubtitle) {
                titleLabelText = summaryText;
            }
        } else {
            titleLabelText = null;
        }
        // The full-pass bit alone attaches the click handlers and the four calendar inverse
        // listeners. Setters never set 0x4000, so this runs after invalidateAll.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.nextButton.setOnClickListener(secondClickListener);
            this.prevButton.setOnClickListener(firstClickListener);
            CalendarView.setMaxDateListener(this.startCalendar, maxDateListener);
            CalendarView.setMinDateListener(this.startCalendar, minDateListener);
            CalendarView.setSelectedDateListener(this.startCalendar, startDateListener);
            CalendarView.setSelectedDateListener(this.endCalendar, endDateListener);
        }
        if ((dirtyFlags & 0x4020L) != 0L) {
            this.nextButton.setTextColor(nextButtonTextColor);
        }
        if ((dirtyFlags & 0x4800L) != 0L) {
            ViewBindingAdapter.setVisible(this.prevButton, stateVisibleEnabled);
        }
        if ((dirtyFlags & 0x7010L) != 0) {
            // Applies the orientation-dependent sizes chosen above to the header, close icon,
            // title text and start calendar tiles; parseDimension turns the dp strings into sizes.
            ViewBindingAdapter.applyLayoutAttributes(this.prevButton, null, null, null, null, headerSpacing, null, null, null, null);
            CalendarView.setTileSize(this.startCalendar, ViewBindingAdapter.parseDimension(this.startCalendar.getContext(), startCalendarSize));
            ViewBindingAdapter.applyLayoutAttributes(this.headerLayout, null, headerHeight, headerSpacing, null, headerSpacing, null, null, null, null);
            ViewBindingAdapter.applyLayoutAttributes(this.closeIcon, closeIconSize, closeIconSize, null, null, null, null, null, null, null);
            ViewBindingAdapter.applyLayoutAttributes(this.titleText4, null, null, titleTextSpacing, null, null, null, null, null, null);
        }
        // A null end date clears the maximum. The set is skipped when Objects.equals finds it
        // unchanged, which keeps maxDateListener from writing the same value back.
        if ((dirtyFlags & 0x4080L) != 0L) {
            CalendarView calendar = this.startCalendar;
            CalendarDay maxDay;
            if (endDateValue == null) {
                maxDay = null;
            } else {
                maxDay = new CalendarDay(endDateValue);
            }
            if (calendar != null && !Objects.equals(calendar.getMaximumDate(), maxDay)) {
                calendar.setMaximumDate(maxDay);
            }
        }
        // Same as the maximum date, but the minimum is built with CalendarDay.from from
        // mSummaryDate; null clears it.
        if ((dirtyFlags & 0x4400L) != 0L) {
            CalendarView calendar = this.startCalendar;
            CalendarDay minDay = summaryDateValue != null ? CalendarDay.from(summaryDateValue) : noDay;
            if (calendar != null && !Objects.equals(calendar.getMinimumDate(), minDay)) {
                calendar.setMinimumDate(minDay);
            }
        }
        if ((0x4100L & dirtyFlags) != 0L) {
            CalendarView.setSelectedDate(this.startCalendar, startDateValue);
        }
        // In all-day mode the start calendar shows days and titleLabel is visible. The end
        // calendar, link text, date layout and end label are shown, and the end calendar enabled,
        // only when not in all-day mode.
        if ((0x4004L & dirtyFlags) != 0L) {
            this.startCalendar.setShowDays(allDayGet);
            this.endCalendar.setEnabled(notAllDay);
            ViewBindingAdapter.setVisible(this.endCalendar, notAllDay);
            ViewBindingAdapter.setVisible(this.linkText, notAllDay);
            ViewBindingAdapter.setVisible(this.dateLayout, notAllDay);
            ViewBindingAdapter.setVisible(this.endLabel, notAllDay);
            ViewBindingAdapter.setVisible(this.titleLabel, allDayGet);
        }
        if ((dirtyFlags & 0x4200L) != 0L) {
            CalendarView.setSelectedDate(this.endCalendar, fromDateValue);
        }
        // Writes the end calendar tile size, the container and bottom layout spacing, header
        // visibility and summary visibility whenever any all-day, orientation or view-model bit
        // changed.
        if (layoutFlags != 0L) {
            CalendarView.setTileSize(this.endCalendar, ViewBindingAdapter.parseDimension(this.endCalendar.getContext(), endCalendarSize));
            ViewBindingAdapter.applyLayoutAttributes(this.calendarContainer, null, null, null, calendarContainerSpacing, null, null, null, null, null);
            ViewBindingAdapter.setVisible(this.headerLayout, endCalendarLarge);
            ViewBindingAdapter.applyLayoutAttributes(this.bottomLayout, null, null, null, bottomLayoutOffset, null, bottomLayoutPadding, null, null, null);
            ViewBindingAdapter.setVisible(this.summaryLabel, summaryVisible);
        }
        // Runs only for a subtitle change or a full pass, even though summaryText also depends on
        // the layout state.
        if ((dirtyFlags & 0x4008L) != 0L) {
            this.summaryLabel.setText(summaryText);
        }
        if ((dirtyFlags & 0x701cL) != 0L) {
            this.titleLabel.setTextColor(titleLabelTextColor);
        }
        // titleFlags includes the all-day, orientation and subtitle bits, so the label switches
        // between title and subtitle text whenever any of them changes.
        if (titleFlags != 0L) {
            this.titleLabel.setText(titleLabelText);
        }
    }
}
