/*
 * Shows a dialog fragment for picking a date span on calendars, either as a day range or as whole
 * months, bounded by a minimum date and today. The dialog owns the observable fields, and
 * TimeSpanData keeps references to the same instances, so its changes reach the bound layout
 * directly. newInstance stores the bounds and shows the dialog; onCreateView fills default dates,
 * binds the layout and wires the calendars to TimeSpanData. On confirm TimeSpanData orders the two
 * dates, extends the end to the last millisecond of its day or month, validates, passes the span
 * to the listener and dismisses. The callback is disposed when the view is destroyed.
 */
package de.quadato.smokerapp.dialog.timespandialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import de.quadato.common.application.AppSettings;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.globalization.Strings;
import de.quadato.common.observable.ObservableString;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.util.DateUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.TimespanDialogScreenBinding;
import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;
import de.quadato.views.calendarview.DayViewDecorator;
import de.quadato.views.calendarview.DayViewFacade;
import de.quadato.views.calendarview.OnDateSelectedListener;
import de.quadato.views.calendarview.OnMonthChangedListener;
import de.quadato.views.calendarview.OnRangeSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class TimeSpanDialog extends CustomDialogFragment
{
	/**
	 * Passed to setSelectionMode on both calendars.
	 */
	public static final int SELECTION_MODE_SINGLE = 0;

	public TimespanDialogScreenBinding binding;

	public final TimeSpanData data;

	/**
	 * Disables and dims every day before minDate; the initial value is the moment of construction,
	 * which onCreateView replaces from minTime.
	 */
	public static final class MinDateDecorator implements DayViewDecorator
	{
		public CalendarDay minDate = new CalendarDay(new Date(System.currentTimeMillis()));

		@Override
		public boolean shouldDecorate(@NonNull CalendarDay day)
		{
			return day.isBefore(minDate);
		}

		@Override
		public void decorate(@NonNull DayViewFacade view)
		{
			view.daysDisabled = true;
			view.decorated = true;
			view.dimmed = true;
		}
	}

	/**
	 * Same treatment for days after maxDate, which onCreateView rebuilds from maxTime or the
	 * current time.
	 */
	public static final class MaxDateDecorator implements DayViewDecorator
	{
		public CalendarDay maxDate = new CalendarDay(new Date(System.currentTimeMillis()));

		@Override
		public boolean shouldDecorate(@NonNull CalendarDay day)
		{
			return day.isAfter(maxDate);
		}

		@Override
		public void decorate(@NonNull DayViewFacade view)
		{
			view.daysDisabled = true;
			view.decorated = true;
			view.dimmed = true;
		}
	}

	/**
	 * startDate/endDate hold the day-range ends and startMonthDate/endMonthDate the month-mode
	 * ends; onConfirm reads one pair or the other depending on rangeMode.
	 */
	public final ObservableField<Date> startDate = new ObservableField<>();

	public final ObservableField<Date> endDate = new ObservableField<>();

	public final ObservableField<Date> startMonthDate = new ObservableField<>();

	public final ObservableField<Date> endMonthDate = new ObservableField<>();

	/**
	 * False means month mode; a click on linkText toggles it.
	 */
	public final ObservableBoolean rangeMode = new ObservableBoolean(false);

	public final ObservableBoolean submitEnabled = new ObservableBoolean(true);

	/**
	 * Set by onConfirm: either both null, or both set with begin not after end.
	 */
	public final ObservableField<Date> resultBegin = new ObservableField<>();

	public final ObservableField<Date> resultEnd = new ObservableField<>();

	public final MinDateDecorator minDateDecorator = new MinDateDecorator();

	public final MaxDateDecorator maxDateDecorator = new MaxDateDecorator();

	public final ObservableString validationMessage = new ObservableString("");

	public final ObservableString promptText = new ObservableString("");

	public final ViewModel viewModel;

	public TimeSpanSelectedListener listener;

	/**
	 * Epoch milliseconds of the bounds; 0 means not set, in which case onCreateView uses new
	 * Date(0) for the minimum and the current time for the maximum.
	 */
	public long minTime;

	public long maxTime;

	/**
	 * Bound into the layout and registered on the calendars; it reaches the dialog through
	 * DisposableCallback.getReferent, and both onCancel and onConfirm check that result for null.
	 */
	public static final class TimeSpanData extends DisposableCallback<TimeSpanDialog> implements
			TimeSpanDialogData, OnRangeSelectedListener, OnMonthChangedListener, OnDateSelectedListener
	{
		public final ObservableBoolean rangeModeFlag;

		public final ObservableBoolean submitFlag;
		public final ObservableString validationText;
		public final ObservableString promptTextData;
		public final ObservableField<Date> startDateData;

		public final ObservableField<Date> endDateData;
		public final ObservableField<Date> startMonthData;
		public final ObservableField<Date> endMonthData;
		public final ObservableField<Date> resultBeginData;
		public final ObservableField<Date> resultEndData;

		public boolean cancelable;

		/**
		 * Copies references, not values, so a set() here and one on the dialog's field act on the
		 * same observable.
		 */
		public TimeSpanData(TimeSpanDialog dialog)
		{
			super(dialog);

			rangeModeFlag = dialog.rangeMode;
			submitFlag = dialog.submitEnabled;
			validationText = dialog.validationMessage;
			promptTextData = dialog.promptText;
			startDateData = dialog.startDate;
			endDateData = dialog.endDate;
			startMonthData = dialog.startMonthDate;
			endMonthData = dialog.endMonthDate;
			resultBeginData = dialog.resultBegin;
			resultEndData = dialog.resultEnd;
		}

		@Override
		public boolean isCancelable()
		{
			return cancelable;
		}

		/**
		 * Notifies the listener first, then dismisses; if the dialog is gone, nothing happens.
		 */
		@Override
		public void onCancel()
		{
			TimeSpanDialog dialog = getReferent();
			if (dialog != null)
			{
				if (dialog.listener != null)
					dialog.listener.onCancelled();

				dialog.dismiss();
			}
		}

		@Override
		public void onConfirm()
		{
			Date begin = null;
			Date end = null;

			// Range mode: begin on the 10th and end on the 5th are swapped, then the end becomes
			// the 10th at 23:59:59.999 so the whole last day is included. If either end is
			// missing, both become null.
			if (rangeModeFlag.get())
			{

				begin = startDateData.get();
				end = endDateData.get();

				if (begin != null && end != null)
				{
					if (begin.getTime() > end.getTime())
					{
						Date temp = begin;
						begin = end;
						end = temp;
					}

					Calendar cal = Calendar.getInstance();
					cal.setTime(end);
					cal.set(Calendar.HOUR_OF_DAY, 23);
					cal.set(Calendar.MINUTE, 59);
					cal.set(Calendar.SECOND, 59);
					cal.set(Calendar.MILLISECOND, 999);

					end = cal.getTime();
				}
				else
				{
					begin = null;
					end = null;
				}
			}
			else
			{
				// Month mode: the end moves to the last day of its month, so an end month date of
				// 1 April gives 30 April 23:59:59.999.
				begin = startMonthData.get();
				end = endMonthData.get();

				if (begin != null && end != null)
				{
					if (begin.getTime() > end.getTime())
					{
						Date temp = begin;
						begin = end;
						end = temp;
					}

					Calendar cal = Calendar.getInstance();
					cal.setTime(end);
					cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
					cal.set(Calendar.HOUR_OF_DAY, 23);
					cal.set(Calendar.MINUTE, 59);
					cal.set(Calendar.SECOND, 59);
					cal.set(Calendar.MILLISECOND, 999);

					end = cal.getTime();
				}
				else
				{
					begin = null;
					end = null;
				}
			}

			// Both results are set together, so they are either both null or both non-null.
			if (begin == null)
			{
				resultBeginData.set(null);
				resultEndData.set(null);
			}
			else
			{
				resultBeginData.set(begin);
				resultEndData.set(end);
			}

			Date beginDate = resultBeginData.get();
			Date endDate = resultEndData.get();

			String message = null;
			// Range mode rejects a missing begin; month mode checks only order, so missing month
			// dates produce no message.
			if (rangeModeFlag.get())
			{
				if (beginDate == null)
				{
					message = Strings.getString(R.string.timespan_dialog_validation_prompt_no_begin);
				}
				else if (endDate == null)
				{
					message = Strings.getString(R.string.timespan_dialog_validation_prompt_no_end);
				}
			}
			else
			{
				if (beginDate != null && endDate != null)
				{

					if (beginDate.after(endDate))
					{
						message = Strings.getString(R.string.timespan_dialog_validation_prompt_end_before_start);
					}
				}
			}

			validationText.set(message);
			// A null message enables submit, and validationText then holds null.
			boolean result = message == null;
			submitFlag.set(result);
			if (!submitFlag.get())
				return;

			TimeSpanDialog dialog = getReferent();
			if (dialog == null)
				return;

			// Validation can pass with missing month dates, but the listener is called and the
			// dialog dismissed only when both results exist; otherwise the dialog stays open.
			if (dialog.resultBegin.get() != null && dialog.resultEnd.get() != null)
			{
				Objects.toString(dialog.resultBegin.get());
				Objects.toString(dialog.resultEnd.get());

				if (dialog.listener != null)
				{
					dialog.listener.onRangeSelected(dialog.resultBegin.get(), dialog.resultEnd.get());
				}

				dialog.dismiss();
			}
		}

		/**
		 * Month mode only: shows the chosen months in the prompt and allows submit while begin is
		 * not after end; with either month missing, the prompt is emptied and submit disabled.
		 */
		@Override
		public void onMonthChanged()
		{

			if (rangeModeFlag.get())
				return;

			Date begin = startMonthData.get();
			Date end = endMonthData.get();
			if (begin == null || end == null)
			{
				promptTextData.set("");
				submitFlag.set(false);
			}
			else
			{
				long beginLong = begin.getTime();
				long endLong = end.getTime();
				promptTextData.set(Strings.getString(R.string.timespan_dialog_prompt_result) +
						DateUtil.formatShortDate(begin) +
						" - " + DateUtil.formatShortDate(end));
				submitFlag.set(beginLong <= endLong);
			}
		}

		/**
		 * Range mode only; the prompt is built from startDateData and endDateData, while the
		 * passed dates only decide whether submit is allowed.
		 */
		@Override
		public void onRangeSelected(@NonNull ReadOnlyCollection dates)
		{
			if (!rangeModeFlag.get())
				return;

			submitFlag.set(!dates.isEmpty());
			String dateFrom = DateUtil.formatShortDate(startDateData.get());
			String dateTo = DateUtil.formatShortDate(endDateData.get());
			promptTextData.set(Strings.getString(R.string.timespan_dialog_prompt_result) + dateFrom + " - " + dateTo);
			validationText.set("");
		}

		/**
		 * In range mode the prompt asks for a begin when neither end is set, for an end when only
		 * the begin is set, and clears when both are set; submit is allowed only in that last
		 * case. An unselected day resets to the begin prompt.
		 */
		@Override
		public void onDateSelected(@NonNull CalendarDay date, boolean selectedCandidate)
		{
			if (rangeModeFlag.get())
			{

				if (selectedCandidate)
				{

					if (startDateData.get() == null && endDateData.get() == null)
					{
						promptTextData
								.set(Strings.getString(R.string.timespan_dialog_prompt_select_begin));
						validationText.set("");
						submitFlag.set(false);
					}
					else if (endDateData.get() == null)
					{
						promptTextData.set(Strings.getString(R.string.timespan_dialog_prompt_select_end));
						validationText.set("");
						submitFlag.set(false);
					}
					else
					{
						promptTextData.set("");
						submitFlag.set(true);
						validationText.set("");
					}
				}
				else
				{
					promptTextData.set(Strings.getString(R.string.timespan_dialog_prompt_select_begin));
					submitFlag.set(false);
					validationText.set("");
				}
			}
		}
	}

	/**
	 * Instance field initialisers, including the observables, run before this body, so
	 * TimeSpanData receives non-null references.
	 */
	@SuppressWarnings("WeakerAccess")
	public TimeSpanDialog()
	{
		super();

		this.setAllowEnterTransitionOverlap(true);
		this.setRetainInstance(false);
		this.waitDialogEnabled = true;
		this.viewModel = ViewModel.instance;
		this.data = new TimeSpanData(this);
	}

	/**
	 * A null minDate leaves minTime at 0; startDate preselects the range start; the dialog is
	 * shown through showDialog before it is returned.
	 */
	@NonNull
	public static TimeSpanDialog newInstance(@Nullable Date minDate, @Nullable Date startDate, @Nullable TimeSpanSelectedListener timeSpanSelectedListener)
	{

		TimeSpanDialog dialog = new TimeSpanDialog();

		Date maxDate = new Date(System.currentTimeMillis());
		// The bounds are kept in maxTime/minTime and the decorators; binding is assigned only in
		// onCreateView, which rebuilds the decorators from these times.
		if (maxDate.getTime() != dialog.maxTime)
		{
			dialog.maxTime = maxDate.getTime();
			dialog.maxDateDecorator.maxDate = new CalendarDay(maxDate);
			if (dialog.binding != null)
			{
				dialog.binding.startCalendar.setMaximumDate(CalendarDay.from(maxDate));
				dialog.binding.startCalendar.invalidateDecorators();
			}
		}

		if (minDate != null && minDate.getTime() != dialog.minTime)
		{
			dialog.minTime = minDate.getTime();
			dialog.minDateDecorator.minDate = new CalendarDay(minDate);
			if (dialog.binding != null)
			{
				dialog.binding.startCalendar.setMinimumDate(CalendarDay.from(minDate));
				dialog.binding.startCalendar.invalidateDecorators();
			}
		}

		if (startDate != null)
			dialog.startDate.set(startDate);

		dialog.cancelOnTouchOutside = true;
		dialog.cancelable = true;
		dialog.listener = timeSpanSelectedListener;
		// TimeSpanData reports itself cancelable only when there is a listener to notify.
		dialog.data.cancelable = dialog.listener != null;

		CustomDialogFragment.showDialog(dialog);

		return dialog;
	}

	/**
	 * Dismisses without calling listener.onCancelled, unlike onCancel.
	 */
	@Override
	public boolean onBackKeyPressed()
	{

		this.dismiss();
		return true;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		this.minDateDecorator.minDate = new CalendarDay(new Date(this.minTime));
		this.maxDateDecorator.maxDate = new CalendarDay(new Date(this.maxTime != 0 ? this.maxTime : System.currentTimeMillis()));

		// A missing start or end defaults to today; each month date is the first of that date's
		// month, so 17 March gives 1 March.
		if (this.startDate.get() == null)
		{
			CalendarDay day = new CalendarDay(new Date(System.currentTimeMillis()));
			this.startDate.set(day.getDate());
			this.startMonthDate.set(new CalendarDay(day.year, day.month, 1).getDate());
		}
		else
		{
			CalendarDay day = new CalendarDay(startDate.get());
			this.startDate.set(day.getDate());
			this.startMonthDate.set(new CalendarDay(day.year, day.month, 1).getDate());
		}

		if (this.endDate.get() == null)
		{
			CalendarDay day = new CalendarDay(new Date(System.currentTimeMillis()));
			this.endDate.set(day.getDate());
			this.endMonthDate.set(new CalendarDay(day.year, day.month, 1).getDate());
		}
		else
		{
			CalendarDay day = new CalendarDay(endDate.get());
			this.endDate.set(day.getDate());
			this.endMonthDate.set(new CalendarDay(day.year, day.month, 1).getDate());
		}

		// The layout variables receive the shared observables and data, so the bound views and
		// TimeSpanData read the same fields.
		this.binding = DataBindingUtil.inflate(inflater, R.layout.timespan_dialog_screen, container, false);

		this.binding.setViewModel(this.viewModel);
		this.binding.setSummaryDate(this.startDate);
		this.binding.setEndDate(this.endDate);
		this.binding.setTimeSpanData(this.data);
		this.binding.setAllDay(this.rangeMode);
		this.binding.setRepeating(this.submitEnabled);
		this.binding.setStartDate(this.startMonthDate);
		this.binding.setFromDate(this.endMonthDate);
		this.binding.setSubtitleText(this.validationMessage);
		this.binding.setTitleText(this.promptText);

		this.binding.linkText.setOnClickListener(v -> this.data.rangeModeFlag.set(!this.data.rangeModeFlag.get()));

		this.binding.startCalendar.setLocale(AppSettings.getLocale());
		this.binding.startCalendar.setSelectionMode(TimeSpanDialog.SELECTION_MODE_SINGLE);
		this.binding.startCalendar.setMinimumDate(this.minDateDecorator.minDate);
		this.binding.startCalendar.setMaximumDate(this.maxDateDecorator.maxDate);
		this.binding.startCalendar.refresh();
		// Only startCalendar gets the decorators and the range and date listeners; endCalendar
		// gets the same limits but only reports month changes.
		this.binding.startCalendar.addDecorator(this.minDateDecorator);
		this.binding.startCalendar.addDecorator(this.maxDateDecorator);
		this.binding.startCalendar.setOnMonthChangedListener(this.data);
		this.binding.startCalendar.setOnRangeSelectedListener(this.data);
		this.binding.startCalendar.setOnDateChangedListener(this.data);

		this.binding.endCalendar.setLocale(AppSettings.getLocale());
		this.binding.endCalendar.setSelectionMode(TimeSpanDialog.SELECTION_MODE_SINGLE);
		this.binding.endCalendar.setMinimumDate(this.minDateDecorator.minDate);
		this.binding.endCalendar.setMaximumDate(this.maxDateDecorator.maxDate);
		this.binding.endCalendar.setOnMonthChangedListener(this.data);

		CalendarView.setCurrentDate(this.binding.startCalendar, this.startDate.get());
		CalendarView.setCurrentDate(this.binding.endCalendar, this.endDate.get());

		CalendarDay.from(this.startMonthDate.get());

		// Fills the prompt and submit flag for month mode before the view is shown.
		this.data.onMonthChanged();

		return this.binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		// Disposes the callback while the view still exists, before the base class teardown.
		DisposableCallback callback = this.data;
		if (callback != null)
			callback.dispose();

		super.onDestroyView();
	}
}
