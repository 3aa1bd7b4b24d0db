/*
 * Holds the editable state behind a page of report automations and the grouped list that shows
 * them, as a data binding observable. setEditedWrapper copies one automation's time zone, time,
 * days, date parts and recipients into the fields. The setters clamp values, keep day, month,
 * year, the end-of-month flag and the selected date in step, and raise property notifications.
 * save writes the fields back into the edited wrapper, adds it to savedWrappers and sorts all
 * saved wrappers into seven section lists, which the constructor merged under header items into
 * one display list. Page events go out through a weakly held callback.
 */
package de.quadato.smokerapp.fragments.reportautomations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.TimeMode;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.calendarview.format.MonthArrayTitleFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import unnamed.ItemSelector;

public final class ReportAutomationsFragmentData extends BaseObservable
{
	public final ItemSelector buffer = new ItemSelector(4);
	public final MonthArrayTitleFormatter standaloneTitleFormatter = new MonthArrayTitleFormatter(true);
	public final MonthArrayTitleFormatter inlineTitleFormatter = new MonthArrayTitleFormatter(false);

	public final AutomationAction action = AutomationAction.Report;
	/**
	 * WeekDay.None stands in for an empty selection, so the set is never empty; setDaySelected and
	 * getDays keep that rule.
	 */
	public EnumSet<WeekDay> selectedDays = EnumSet.of(WeekDay.None);

	public int hours;
	public int minutes;
	public int day;
	public int month;
	public int year;
	/**
	 * The automation being edited, or null when no edit is open; save and setEditedWrapper both
	 * end an edit by setting it back to null.
	 */
	public AutomationWrapper editedWrapper;
	public AutomationTimeZone timeZone;
	public TimeMode timeMode;
	/**
	 * Time zone of the saved automations, taken from the first wrapper that save adds to an empty
	 * savedWrappers.
	 */
	public AutomationTimeZone recordedTimeZone;
	public final Date startOfYear;
	public final Date endOfJanuary;
	public final Date endOfYear;
	/**
	 * rangeStart and rangeEnd bound the selectable dates; setTimeMode sets them per mode and
	 * leaves them null in Date mode.
	 */
	public Date rangeStart;
	public Date rangeEnd;
	public Date selectedDate;

	/**
	 * Raw flag; read it through isEndOfMonth, which reports it only in Monthly mode.
	 */
	public boolean endOfMonth;

	public final AutomationWrapper yearlyItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_timeMode_yearly));
	public final AutomationWrapper monthlyItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_timeMode_monthly));
	public final AutomationWrapper dateItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_timemode_date));
	public final AutomationWrapper everydayItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_days_selection_everyday));
	public final AutomationWrapper workdaysItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_days_selection_workdays));
	public final AutomationWrapper weekendItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_days_selection_weekend));
	public final AutomationWrapper otherDaysItem = new AutomationWrapper(Strings.getString(R.string.report_automations_automation_days_selection_other));

	public final ObservableArrayList<AutomationWrapper> yearlyWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> monthlyWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> dateWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> everydayWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> workdaysWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> weekendWrappers = new ObservableArrayList<>();
	public final ObservableArrayList<AutomationWrapper> otherDaysWrappers = new ObservableArrayList<>();

	public final ArrayList<String> recipients = new ArrayList<>();
	public final ArrayList<AutomationWrapper> tempList = new ArrayList<>();
	public final MergeObservableList<AutomationWrapper> mergedWrappers = new MergeObservableList<>();
	/**
	 * Every wrapper that save has committed; distributeWrappers rebuilds the section lists from
	 * it.
	 */
	public final ArrayList<AutomationWrapper> savedWrappers = new ArrayList<>();
	public final ItemBinding<AutomationWrapper> itemBinding;

	/**
	 * Held weakly so this data does not keep the page alive; each caller checks both the reference
	 * and its target for null before calling.
	 */
	public WeakReference<PageCallback> callbackRef;

	public ReportAutomationsFragmentData()
	{
		Calendar calendar = Calendar.getInstance();

		// Calendar.set(year, month, day) leaves the time of day from getInstance untouched, so
		// these bounds carry the clock time at construction. Months are zero-based: 0 is January,
		// 11 is December.
		calendar.set(2023, 0, 1);
		this.startOfYear = calendar.getTime();

		calendar.set(2023, 0, 31);
		this.endOfJanuary = calendar.getTime();

		calendar.set(2023, 11, 31);
		this.endOfYear = calendar.getTime();

		this.selectedDate = null;

		// Order of the display list: each header item directly above its section list, seven pairs
		// in all, closed by an item with an empty title. The section lists are final and
		// distributeWrappers refills them in place.
		this.mergedWrappers.insertItem(this.yearlyItem);
		this.mergedWrappers.insertList(this.yearlyWrappers);

		this.mergedWrappers.insertItem(this.monthlyItem);
		this.mergedWrappers.insertList(this.monthlyWrappers);

		this.mergedWrappers.insertItem(this.dateItem);
		this.mergedWrappers.insertList(this.dateWrappers);

		this.mergedWrappers.insertItem(this.everydayItem);
		this.mergedWrappers.insertList(this.everydayWrappers);

		this.mergedWrappers.insertItem(this.workdaysItem);
		this.mergedWrappers.insertList(this.workdaysWrappers);

		this.mergedWrappers.insertItem(this.weekendItem);
		this.mergedWrappers.insertList(this.weekendWrappers);

		this.mergedWrappers.insertItem(this.otherDaysItem);
		this.mergedWrappers.insertList(this.otherDaysWrappers);

		this.mergedWrappers.insertItem(new AutomationWrapper(""));

		// numbers are generated data binding variable ids
		this.itemBinding = ItemBinding.of(182, R.layout.report_automation_item);
		this.itemBinding.bindExtra(72, this);
		this.itemBinding.bindExtra(224, ViewModel.instance);
	}

	public final boolean isDaySelected(WeekDay day)
	{
		return this.selectedDays.contains(day);
	}

	@Bindable
	public final boolean isEndOfMonth()
	{
		// Outside Monthly mode this is always false, whatever the stored flag says.
		return this.timeMode != TimeMode.Monthly ? false : this.endOfMonth;
	}

	@Bindable
	public final @Nullable Date getDisplayDate()
	{
		if (this.timeMode == null)
			return null;

		switch (this.timeMode)
		{
			case Weekday:
				return null;

			case Date:
			case Annually:
			{
				// Date and Annually fall back to the first day of the reference year while no date
				// is picked; Monthly always shows that first day, since only January is selectable
				// in that mode.
				return this.selectedDate == null ? this.startOfYear : this.selectedDate;
			}

			case Monthly:
				return this.startOfYear;
		}

		return null;
	}

	public final void distributeWrappers(ArrayList<AutomationWrapper> wrappers)
	{
		yearlyWrappers.clear();
		monthlyWrappers.clear();
		dateWrappers.clear();
		everydayWrappers.clear();
		workdaysWrappers.clear();
		weekendWrappers.clear();
		otherDaysWrappers.clear();

		for (AutomationWrapper wrapper : wrappers)
		{
			// Modes without a case are skipped and appear in no section.
			switch (wrapper.timeMode)
			{
				default:
					continue;

				case Annually:
					yearlyWrappers.add(wrapper);
					break;

				case Monthly:
					monthlyWrappers.add(wrapper);
					break;

				case Date:
					dateWrappers.add(wrapper);
					break;

				case Weekday:
				{
					// Weekday automations are grouped by their day set: seven real days go to
					// everyday, exactly Saturday and Sunday to weekend, five days with neither
					// weekend day to workdays, and any other set, for example Monday and Saturday,
					// to other days.
					if (wrapper.getDays().size() == 7 && !wrapper.getDays().contains(WeekDay.None))
					{
						everydayWrappers.add(wrapper);
						continue;
					}

					if (wrapper.getDays().size() == 2 && wrapper.getDays().contains(WeekDay.Saturday) && wrapper.getDays().contains(WeekDay.Sunday))
					{
						weekendWrappers.add(wrapper);
						continue;
					}

					if (wrapper.getDays().size() == 5 && !wrapper.getDays().contains(WeekDay.None) && !wrapper.getDays().contains(WeekDay.Saturday) && !wrapper.getDays().contains(WeekDay.Sunday))
					{
						workdaysWrappers.add(wrapper);
						continue;
					}

					otherDaysWrappers.add(wrapper);
					break;
				}
			}
		}

		// A header is enabled only while its section has at least one wrapper.
		this.yearlyItem.setEnabled(!this.yearlyWrappers.isEmpty());
		this.monthlyItem.setEnabled(!this.monthlyWrappers.isEmpty());
		this.dateItem.setEnabled(!this.dateWrappers.isEmpty());
		this.everydayItem.setEnabled(!this.everydayWrappers.isEmpty());
		this.workdaysItem.setEnabled(!this.workdaysWrappers.isEmpty());
		this.weekendItem.setEnabled(!this.weekendWrappers.isEmpty());
		this.otherDaysItem.setEnabled(!this.otherDaysWrappers.isEmpty());
	}

	public final void notifyWrapperChanged()
	{
		PageCallback callback = this.callbackRef != null ? this.callbackRef.get() : null;

		if (callback != null)
		{
			callback.onAutomationSelected(this.editedWrapper);
		}
	}

	public final void setSelectedDate(@Nullable Date date)
	{
		// The comparison is against the stored value, which applyDate has normalized, so it is not
		// always the date last passed in. applyDate also pushes day, month and year into their
		// fields.
		if (!Objects.equals(this.selectedDate, date))
		{
			this.selectedDate = this.applyDate(date);

			this.notifyPropertyChanged(73);
		}
	}

	public final boolean setDaySelected(WeekDay day, boolean selected)
	{
		// Returns false without touching the set when the day already has the wanted state;
		// setDays relies on that return value.
		if (selected == this.isDaySelected(day))
			return false;

		ArrayList<WeekDay> list = new ArrayList<>(this.selectedDays);
		// None is dropped before editing and restored when the list ends empty. Example: {None}
		// with Monday selected becomes {Monday}; deselecting Monday again gives an empty list and
		// so {None}.
		list.remove(WeekDay.None);

		if (selected)
			list.add(day);
		else
			list.remove(day);

		this.selectedDays = list.isEmpty() ? EnumSet.of(WeekDay.None) : EnumSet.copyOf(list);

		return true;
	}

	public final void setDays(EnumSet<WeekDay> days)
	{
		// A null set is treated as empty, which deselects every day and leaves selectedDays as
		// {None}.
		if (days == null)
		{
			days = EnumSet.noneOf(WeekDay.class);
		}

		boolean changed = false;

		for (WeekDay day : EnumSet.range(WeekDay.Sunday, WeekDay.Saturday))
		{
			// changed accumulates, so once one day has changed, every later day in the Sunday to
			// Saturday range also sends its own notification.
			changed |= this.setDaySelected(day, days.contains(day));

			if (changed)
			{
				int id = 0;

				switch (day)
				{
					case Sunday:
						id = 329;
						break;

					case Monday:
						id = 226;
						break;

					case Tuesday:
						id = 354;
						break;

					case Wednesday:
						id = 386;
						break;

					case Thursday:
						id = 339;
						break;

					case Friday:
						id = 129;
						break;

					case Saturday:
						id = 293;
						break;
				}

				if (id != 0)
				{
					this.notifyPropertyChanged(id);
				}
			}
		}

		if (changed)
		{
			this.notifyPropertyChanged(77);
		}
	}

	public final void setEndOfMonth(boolean endOfMonth)
	{
		if (this.endOfMonth != endOfMonth)
		{
			// Compares the effective value before and after, so outside Monthly mode the flag is
			// stored without any notification or date change.
			boolean old = this.isEndOfMonth();
			this.endOfMonth = endOfMonth;

			if (old != this.isEndOfMonth())
			{
				this.notifyPropertyChanged(191);

				if (this.timeMode == TimeMode.Monthly)
				{
					if (this.endOfMonth)
					{
						// setDay(31) does not call back into this method, because setDay only
						// clears the flag for days other than 31.
						this.setDay(31);
						this.setSelectedDate(this.computeDate());
					}
					else
					{
						if (this.day == 31)
						{
							// Clearing the date zeroes day, month and year through applyDate;
							// leaving end-of-month on any other day keeps the picked date.
							this.setSelectedDate(null);
						}
					}
				}
			}
		}
	}

	public final void setRecipients(List<String> recipients)
	{
		if (recipients == null)
		{
			recipients = new ArrayList<>();
		}

		// Copies only when the sequences differ, so an equal list raises no notification.
		if (!CollectionsUtil.sequenceEqualList(recipients, this.recipients))
		{
			this.recipients.clear();
			this.recipients.addAll(recipients);

			this.notifyPropertyChanged(279);
		}
	}

	public final void cancel()
	{
		PageCallback callback = this.callbackRef != null ? this.callbackRef.get() : null;

		if (callback != null)
		{
			callback.onCancel();
		}
	}

	@Nullable
	public final Date computeDate()
	{
		// A day of zero means no date is set, so there is nothing to build.
		if (this.day == 0 || this.timeMode == null)
			return null;

		Calendar calendar = Calendar.getInstance();
		// Starting from the current moment means the time of day, and in Date mode a year of zero,
		// come from now. Calendar is lenient by default, so Annually with month 4 and day 31 rolls
		// over to the first of May.
		calendar.setTime(new Date());

		switch (this.timeMode)
		{
			default:
				return null;

			case Date:
			{
				if (this.year != 0)
				{
					calendar.set(Calendar.YEAR, this.year);
				}
				// A month of zero, meaning unset, falls back to January.
				calendar.set(Calendar.MONTH, this.month != 0 ? this.month - 1 : 0);
				calendar.set(Calendar.DAY_OF_MONTH, this.day != 0 ? this.day : 1);

				break;
			}

			case Annually:
			{
				calendar.set(Calendar.YEAR, 2023);
				calendar.set(Calendar.MONTH, this.month != 0 ? this.month - 1 : 0);
				calendar.set(Calendar.DAY_OF_MONTH, this.day != 0 ? this.day : 1);

				break;
			}

			case Monthly:
			{
				calendar.set(Calendar.YEAR, 2023);
				calendar.set(Calendar.MONTH, 0);
				// Monthly dates always fall in January of the reference year, whose 31 days cover
				// every day number; end-of-month uses its 31st.
				calendar.set(Calendar.DAY_OF_MONTH, this.endOfMonth ? 31 : this.day);

				break;
			}
		}

		return calendar.getTime();
	}

	@Nullable
	public final Date applyDate(Date date)
	{
		if (date == null)
		{
			// A null date clears the date parts, which also turns end-of-month off through setDay.
			this.setDay(0);
			this.setMonth(0);
			this.setYear(0);

			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		switch (this.timeMode)
		{
			case Weekday:
				break;

			case Date:
			{
				this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				this.setMonth(calendar.get(Calendar.MONTH) + 1);
				this.setYear(calendar.get(Calendar.YEAR));

				break;
			}

			case Annually:
			{
				this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				this.setMonth(calendar.get(Calendar.MONTH) + 1);
				// Annually drops the year by pinning it to the reference year, so the same day and
				// month compare equal whatever year was picked.
				this.setYear(2023);

				break;
			}

			case Monthly:
			{
				this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
				this.setMonth(1);
				this.setYear(2023);
				// Day 31 in Monthly mode is read as the last day of the month.
				this.setEndOfMonth(this.day == 31);

				break;
			}
		}

		// Rebuilds the result from the fields, so the returned date carries the pinned year or
		// month but keeps the time of day of the given date. In Weekday mode the fields are
		// unchanged and the date is rebuilt from their current values.
		calendar.set(this.year, this.month - 1, this.day);

		return calendar.getTime();
	}

	@Bindable
	public final @NonNull EnumSet<WeekDay> getDays()
	{
		// Returns a copy, so callers cannot change selectedDays through it.
		return this.selectedDays.isEmpty() ? EnumSet.of(WeekDay.None) : EnumSet.copyOf(this.selectedDays);
	}

	public final void requestRefresh()
	{
		PageCallback callback = this.callbackRef != null ? this.callbackRef.get() : null;

		if (callback != null)
		{
			callback.onSave();
		}
	}

	public final void setDay(int day)
	{
		// Clamped to 0..31, with 0 meaning unset: 40 becomes 31 and -1 becomes 0.
		day = Math.max(0, Math.min(day, 31));

		if (day != this.day)
		{
			this.day = day;

			this.notifyPropertyChanged(74);

			// Moving off day 31 ends an active end-of-month selection.
			if (this.day != 31 && this.isEndOfMonth())
			{
				this.setEndOfMonth(false);
			}
		}
	}

	public final void setMonth(int month)
	{
		// Clamped to 0..12, with 0 meaning unset.
		month = Math.max(0, Math.min(month, 12));

		if (month != this.month)
		{
			this.month = month;

			this.notifyPropertyChanged(227);
		}
	}

	public final void setTimeMode(TimeMode timeMode)
	{
		if (timeMode == null)
		{
			// A null mode is treated as Weekday.
			timeMode = TimeMode.Weekday;
		}

		if (timeMode != this.timeMode)
		{
			this.timeMode = timeMode;
			this.notifyPropertyChanged(342);
		}

		// Runs even when the mode is unchanged, so the range and the selected date are always
		// reapplied. Monthly limits picking to January, Annually to the whole reference year and
		// Date to no bounds; each then rebuilds the selected date from the current day, month and
		// year fields.
		switch (this.timeMode)
		{
			case Weekday:
				break;

			case Monthly:
			{
				if (!Objects.equals(this.startOfYear, this.rangeStart))
				{
					this.rangeStart = this.startOfYear;
					this.notifyPropertyChanged(220);
				}

				if (!Objects.equals(this.endOfJanuary, this.rangeEnd))
				{
					this.rangeEnd = this.endOfJanuary;
					this.notifyPropertyChanged(206);
				}

				this.setSelectedDate(this.computeDate());
				this.notifyPropertyChanged(381);

				break;
			}

			case Annually:
			{
				if (!Objects.equals(this.startOfYear, this.rangeStart))
				{
					this.rangeStart = this.startOfYear;
					this.notifyPropertyChanged(220);
				}

				if (!Objects.equals(this.endOfYear, this.rangeEnd))
				{
					this.rangeEnd = this.endOfYear;
					this.notifyPropertyChanged(206);
				}

				this.setSelectedDate(this.computeDate());
				this.notifyPropertyChanged(381);

				break;
			}

			case Date:
			{
				if (!Objects.equals(null, this.rangeStart))
				{
					this.rangeStart = null;
					this.notifyPropertyChanged(220);
				}

				if (!Objects.equals(null, this.rangeEnd))
				{
					this.rangeEnd = null;
					this.notifyPropertyChanged(206);
				}

				this.setSelectedDate(this.computeDate());
				this.notifyPropertyChanged(381);

				break;
			}
		}
	}

	public final void setYear(int year)
	{
		year = Math.max(0, year);

		if (year != this.year)
		{
			this.year = year;

			this.notifyPropertyChanged(388);
		}
	}

	public final void save(AutomationWrapper wrapper)
	{
		// Only the wrapper under edit is committed; any other argument just ends the edit without
		// writing anything.
		if (this.editedWrapper != null && this.editedWrapper.equals(wrapper))
		{
			PageCallback callback = this.callbackRef.get();

			// A missing callback counts as valid. A failed validation returns early and keeps the
			// edit open.
			if (callback == null || callback.validate())
			{
				this.editedWrapper.setAction(this.action);
				this.editedWrapper.setHours(this.hours);
				this.editedWrapper.setMinutes(this.minutes);
				this.editedWrapper.setTimeZone(this.timeZone);
				this.editedWrapper.setTimeMode(this.timeMode);
				this.editedWrapper.getRecipients().clear();
				this.editedWrapper.getRecipients().addAll(this.recipients);

				switch (this.timeMode)
				{
					case Weekday:
					{
						this.editedWrapper.setDays(this.getDays());
						this.editedWrapper.setDay(0);
						this.editedWrapper.setMonth(0);
						this.editedWrapper.setYear(0);

						break;
					}

					case Date:
					{
						// Syncs day, month and year from the selected date before copying them;
						// with no selected date they become zero.
						this.applyDate(this.selectedDate);
						this.editedWrapper.setDays(EnumSet.of(WeekDay.None));
						this.editedWrapper.setDay(this.day);
						this.editedWrapper.setMonth(this.month);
						this.editedWrapper.setYear(this.year);

						break;
					}

					case Annually:
					{
						this.applyDate(this.selectedDate);
						this.editedWrapper.setDays(EnumSet.of(WeekDay.None));
						this.editedWrapper.setDay(this.day);
						this.editedWrapper.setMonth(this.month);
						this.editedWrapper.setYear(0);

						break;
					}

					case Monthly:
					{
						this.applyDate(this.selectedDate);
						this.editedWrapper.setDays(EnumSet.of(WeekDay.None));
						// -1 stands for the last day of the month
						this.editedWrapper.setDay(this.isEndOfMonth() ? -1 : this.day);
						this.editedWrapper.setMonth(0);
						this.editedWrapper.setYear(0);

						break;
					}
				}

				// A new wrapper is appended. recordedTimeZone is taken from it when nothing is
				// saved yet; for a wrapper already saved, it is filled in only while still unset.
				if (!this.savedWrappers.contains(this.editedWrapper))
				{
					if (this.recordedTimeZone == null || this.savedWrappers.isEmpty())
					{
						this.recordedTimeZone = this.editedWrapper.getTimeZone();
					}

					this.savedWrappers.add(this.editedWrapper);
				}
				else
				{
					if (this.recordedTimeZone == null)
					{
						this.recordedTimeZone = this.editedWrapper.getTimeZone();
					}
				}

				this.distributeWrappers(this.savedWrappers);
			}
			else
			{
				return;
			}
		}

		this.editedWrapper = null;

		this.notifyPropertyChanged(298);

		this.notifyWrapperChanged();
	}

	/**
	 * Passing the wrapper that is already being edited, or null, ends the current edit instead of
	 * starting one.
	 */
	public final void setEditedWrapper(AutomationWrapper automation)
	{
		if (automation != null && !Objects.equals(this.editedWrapper, automation))
		{
			this.editedWrapper = automation;

			AutomationTimeZone timeZone = automation.getTimeZone();

			if (timeZone == null)
			{
				timeZone = AutomationTimeZone.UTC;
			}

			if (timeZone != this.timeZone)
			{
				this.timeZone = timeZone;
				this.notifyPropertyChanged(390);
			}

			// Hours are reduced into 0..23: 25 becomes 1 and -3 becomes 3.
			int hours = Math.abs(this.editedWrapper.hours % 24);

			if (hours != this.hours)
			{
				this.hours = hours;
				this.notifyPropertyChanged(158);
			}

			// minutes are rounded down to a multiple of five
			int minutes = Math.abs(this.editedWrapper.minutes / 5 * 5 % 60);

			if (minutes != this.minutes)
			{
				this.minutes = minutes;
				this.notifyPropertyChanged(222);
			}

			this.setDays(this.editedWrapper.getDays());
			int day = this.editedWrapper.day;
			// Day, month and year are set before the time mode because setTimeMode rebuilds the
			// selected date from them. A stored day of -1 becomes 31, and in Monthly mode
			// applyDate then turns end-of-month back on.
			this.setDay(day == -1 ? 31 : day);
			this.setMonth(this.editedWrapper.month);
			this.setYear(this.editedWrapper.year);
			this.setTimeMode(this.editedWrapper.timeMode);
			this.setRecipients(new ArrayList<>(automation.getRecipients()));

			this.notifyPropertyChanged(298);

			this.notifyWrapperChanged();
		}
		else
		{
			if (this.editedWrapper != null)
			{
				this.editedWrapper = null;

				this.notifyPropertyChanged(298);
				// Clearing the date zeroes day, month and year, and setDays(null) resets the day
				// selection to {None}.
				this.setSelectedDate(null);

				this.setDays(null);

				this.recipients.clear();

				this.notifyPropertyChanged(279);

				this.notifyWrapperChanged();
			}
		}
	}
}
