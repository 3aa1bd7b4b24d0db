/*
 * Shows a calendar dialog where the user picks one date, optionally no earlier than a given
 * minimum, and passes the confirmed date to a listener. show() builds the dialog, stores the
 * minimum, title and listener, then displays it. onCreateView inflates the data-bound layout,
 * opens the calendar on the month of the selected date (or the current month) and installs the
 * minimum-date decorator. ChooseDateDialogData shares the dialog's observable fields, updates them
 * as the calendar selection changes, and handles cancel and confirm. It reaches the dialog through
 * getReferent and skips dialog work when that returns null.
 */
package de.quadato.smokerapp.dialog.datedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.common.observable.ObservableString;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.DateDialogScreenBinding;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.calendarview.DayViewDecorator;
import de.quadato.views.calendarview.DayViewFacade;
import de.quadato.views.calendarview.OnDateSelectedListener;

import java.util.Date;

public class DateDialog extends CustomDialogFragment {
    /**
     * Epoch millis of the earliest selectable day; 0 means no minimum, which onCreateView checks
     * before installing the decorator.
     */
    public long minDateMillis;
    public final MinDateDecorator minDateDecorator = new MinDateDecorator();
    public final MaxDateDecorator maxDateDecorator = new MaxDateDecorator();
    /**
     * The layout binds this as the end date; it is null until a day is selected and reset to null
     * on deselection.
     */
    public final ObservableField<Date> selectedDate = new ObservableField<>();
    /**
     * Always the first day of the month the calendar opens on, derived in onCreateView.
     */
    public final ObservableField<Date> visibleMonth = new ObservableField<>();
    public final ObservableString errorMessage = new ObservableString("");
    /**
     * Bound as the picker-enabled flag, so confirming is only offered once a date is selected.
     */
    public final ObservableBoolean dateValid = new ObservableBoolean(false);
    public final ChooseDateDialogData dialogData;
    public final ObservableString title = new ObservableString("");
    @Nullable
    public DateSelectedListener dateSelectedListener;

    /**
     * Null until onCreateView inflates the layout.
     */
    public DateDialogScreenBinding binding;

    /**
     * Disables and dims every day before minDate; the default minDate is today as of construction,
     * replaced when a minimum is given.
     */
    public static final class MinDateDecorator implements DayViewDecorator {
        public CalendarDay minDate = new CalendarDay(new Date(System.currentTimeMillis()));

        @Override
        public final boolean shouldDecorate(@NonNull CalendarDay day) {
            return day.isBefore(minDate);
        }

        @Override
        public final void decorate(@NonNull final DayViewFacade view) {
            view.daysDisabled = true;
            view.decorated = true;
            view.dimmed = true;
        }
    }

    /**
     * Mirror of the minimum decorator for days after maxDate, with the same disabled and dimmed
     * styling.
     */
    public static final class MaxDateDecorator implements DayViewDecorator {
        public CalendarDay maxDate = new CalendarDay(new Date(System.currentTimeMillis()));

        @Override
        public final boolean shouldDecorate(@NonNull CalendarDay day) {
            return day.isAfter(maxDate);
        }

        @Override
        public final void decorate(@NonNull final DayViewFacade view) {
            view.daysDisabled = true;
            view.decorated = true;
            view.dimmed = true;
        }
    }

    public static final class ChooseDateDialogData
            extends DisposableCallback<DateDialog>
            implements OnDateSelectedListener, DateDialogData {
        public final ObservableField<Date> selectedDate;
        public final ObservableString errorMessage;
        public final ObservableBoolean dateValid;

        /**
         * Takes the dialog's own observable instances rather than copies, so updates made here
         * reach the layout bindings directly.
         */
        public ChooseDateDialogData(@NonNull final DateDialog dialog) {
            super(dialog);

            selectedDate = dialog.selectedDate;
            errorMessage = dialog.errorMessage;
            dateValid = dialog.dateValid;
        }

        @Override
        public final void onDateSelected(@NonNull CalendarDay date, boolean selected) {
            if (selected) {
                selectedDate.set(date.getDate());
                // The date was just stored, so this is true exactly when date.getDate() returned
                // non-null; the prompt string is only used as a marker.
                dateValid.set((selectedDate.get()==null?Strings.getString(R.string.date_dialog_no_date_selected_prompt):null) == null);
            } else {
                selectedDate.set(null);
                dateValid.set(false);
            }
        }

        @Override
        public final void cancel() {
            final DateDialog dialog = getReferent();

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public final void confirm() {
            final DateDialog dialog = getReferent();
            // Recomputes validity at confirm time: an empty error when a date is selected,
            // otherwise the no-date prompt.
            final var dateErrorMessage = selectedDate.get()==null?Strings.getString(R.string.date_dialog_no_date_selected_prompt):null;
            final var error = dateErrorMessage == null ? "" : dateErrorMessage;
            errorMessage.set(error);
            dateValid.set(dateErrorMessage == null);

            if (dialog != null) {
                if (dateValid.get()) {
                    final var date = dialog.selectedDate.get();
                    // Checks the dialog's fields, which are the same objects as this class's
                    // fields; with no date it returns without dismissing.
                    if (date != null && dialog.dateValid.get()) {
                        if (dialog.dateSelectedListener != null) {
                            dialog.dateSelectedListener.onDateSelected(date);
                        }
                    } else {
                        return;
                    }
                    // Dismisses only after the listener has been called, and also when no listener
                    // was set.
                    dialog.dismiss();
                } else if (ViewModel.instance == null || !ViewModel.instance.isPortrait() && !ViewModel.instance.isTablet()) {
                    ToastCompat.makeText(dialog.getContext(), Toast.LENGTH_LONG, errorMessage.getValue()).show();
                }
            }
        }
    }

    public DateDialog() {
        setAllowEnterTransitionOverlap(true);
        setRetainInstance(false);

        waitDialogEnabled = true;
        // Created in the constructor so it exists before onCreateView binds it to the layout.
        dialogData = new ChooseDateDialogData(this);
    }

    public static void show(@Nullable final String title, @Nullable final Date minDate, @Nullable final DateSelectedListener dateSelectedListener) {
        final DateDialog dialog = new DateDialog();

        // A fresh dialog has minDateMillis 0, so any minimum other than the epoch itself is stored
        // here.
        if (minDate != null && minDate.getTime() != dialog.minDateMillis) {
            dialog.minDateMillis = minDate.getTime();
            CalendarDay newMinCalendarDay = new CalendarDay(minDate);
            dialog.minDateDecorator.minDate = newMinCalendarDay;

            if (dialog.binding!=null) {
                dialog.binding.calendarView.setMinimumDate(CalendarDay.from(minDate));
                dialog.binding.calendarView.invalidateDecorators();
            }
        }
        if (title != null) {
            dialog.title.set(title);
        }
        // Touching outside and cancel are disabled; the back key still closes the dialog through
        // onBackKeyPressed.
        dialog.cancelOnTouchOutside = false;
        dialog.cancelable = false;
        dialog.dateSelectedListener = dateSelectedListener;

        showDialog(dialog);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Example: with a selected date on day 17 of a month, visibleMonth becomes day 1 of that
        // same month; with no selection the current month is used.
        if (selectedDate.get()==null) {
            CalendarDay currentMonth = new CalendarDay(new Date(System.currentTimeMillis()));
            visibleMonth.set(new CalendarDay(currentMonth.year, currentMonth.month, 1).getDate());
        }
        else{
            CalendarDay currentMonth = new CalendarDay(selectedDate.get());
            visibleMonth.set(new CalendarDay(currentMonth.year, currentMonth.month, 1).getDate());
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.date_dialog_screen, container, false);
        binding.setViewModel(ViewModel.instance);
        binding.setFooterText(title);
        binding.setEndDate(selectedDate);
        binding.setDialogData(dialogData);
        binding.setPickerEnabled(dateValid);
        binding.setStartDate(visibleMonth);
        binding.setHeaderText(errorMessage);

        binding.calendarView.setLocale(AppSettings.getLocale());
        binding.calendarView.setSelectionMode(1);
        binding.calendarView.refresh();
        // Rebuilds the minimum from the stored millis and applies it both as the calendar's hard
        // limit and as the dimming decorator.
        if (minDateMillis != 0L) {
            CalendarDay newMinCalendarDay = new CalendarDay(new Date(minDateMillis));
            minDateDecorator.minDate = newMinCalendarDay;
            binding.calendarView.setMinimumDate(minDateDecorator.minDate);
            binding.calendarView.addDecorator(minDateDecorator);
        }
        if (0L != 0L) {
            CalendarDay newMaxCalendarDay = new CalendarDay(new Date(0L));
            maxDateDecorator.maxDate = newMaxCalendarDay;
            binding.calendarView.addDecorator(maxDateDecorator);
            binding.calendarView.setMaximumDate(maxDateDecorator.maxDate);
        }

        // Calendar selection changes go to dialogData, which keeps selectedDate and dateValid in
        // sync.
        binding.calendarView.setOnDateChangedListener(dialogData);
        CalendarView.setSelectedDate(binding.calendarView, selectedDate.get());

        return binding.getRoot();
    }

    @Override
    public final boolean onBackKeyPressed() {
        // Closes without calling the listener; returning true marks the back key as handled.
        dismiss();
        return true;
    }
}
