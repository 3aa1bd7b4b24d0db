/*
 * Holds the state of a screen that lists arming automations in four day groups and edits one
 * automation at a time. The constructor builds one merged list in which each header wrapper is
 * followed by its own observable group list, so groupByDays refilling the four groups updates the
 * single items list the view binds to. startEditing copies the chosen wrapper's values into the
 * form fields hours, minutes, timeZone, action and daysSelection. save writes those fields back,
 * adds new wrappers to automations and regroups. Page callbacks go through a weak reference and
 * are skipped once the page has been collected.
 */
package de.quadato.smokerapp.fragments.armingautomations;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.TypeSwitchAdapter;

public final class ArmingAutomationsFragmentData extends BaseObservable
{
	public final TypeSwitchAdapter armingFilter = new TypeSwitchAdapter(13);

	public final AutomationWrapper everyDay;
	public final AutomationWrapper workDays;
	public final AutomationWrapper weekEnd;
	public final AutomationWrapper otherDays;
	public final ObservableArrayList<AutomationWrapper> everyDayItems;
	public final ObservableArrayList<AutomationWrapper> workDaysItems;
	public final ObservableArrayList<AutomationWrapper> weekEndItems;
	public final ObservableArrayList<AutomationWrapper> otherDaysItems;
	public final MergeObservableList<AutomationWrapper> items;
	public final ArrayList<Automation> otherAutomations;
	/**
	 * Every automation committed through save; save appends only wrappers whose uuid is not
	 * already present, and regroups this list after each commit.
	 */
	public final ArrayList<AutomationWrapper> automations;
	/**
	 * Form fields for the wrapper under edit: startEditing loads them from editing, and save
	 * copies them back.
	 */
	public AutomationDaysSelection daysSelection;
	public int hours;
	public int minutes;
	public AutomationTimeZone timeZone;
	public AutomationAction action;
	/**
	 * The wrapper open for editing, or null when none; save and startEditing compare against it by
	 * uuid equality.
	 */
	public AutomationWrapper editing;

	public final ItemBinding<AutomationWrapper> itemBinding;
	public final WeakReference<PageCallback> callbackRef;
	/**
	 * Time zone of the first automation committed into an empty list, or of the first commit at
	 * all; it is reassigned only while it is null or the list is empty.
	 */
	public AutomationTimeZone defaultTimeZone;

	public ArmingAutomationsFragmentData(final PageCallback callback)
	{
		// Held weakly so this data does not keep the page reachable; every callback path checks
		// get() for null first.
		callbackRef = new WeakReference<>(callback);
		everyDay = new AutomationWrapper(Strings.getString(R.string.arming_automations_automation_days_selection_everyday));
		workDays = new AutomationWrapper(Strings.getString(R.string.arming_automations_automation_days_selection_workdays));
		weekEnd = new AutomationWrapper(Strings.getString(R.string.arming_automations_automation_days_selection_weekend));
		otherDays = new AutomationWrapper(Strings.getString(R.string.arming_automations_automation_days_selection_other));
		everyDayItems = new ObservableArrayList<>();
		workDaysItems = new ObservableArrayList<>();
		weekEndItems = new ObservableArrayList<>();
		otherDaysItems = new ObservableArrayList<>();
		items = new MergeObservableList<>();
		otherAutomations = new ArrayList<>();
		// Insertion order is display order: each header is followed by its group, e.g. every-day
		// header, every-day automations, workdays header, workday automations, and so on.
		items.insertItem(everyDay);
		items.insertList(everyDayItems);
		items.insertItem(workDays);
		items.insertList(workDaysItems);
		items.insertItem(weekEnd);
		items.insertList(weekEndItems);
		items.insertItem(otherDays);
		items.insertList(otherDaysItems);
		automations = new ArrayList<>();
		// Each row uses the arming_automation_item layout and also receives this data object and
		// the shared ViewModel as extra bound variables.
		final ItemBinding<AutomationWrapper> binding = ItemBinding.of(182, R.layout.arming_automation_item);
		binding.bindExtra(72, this);
		binding.bindExtra(224, ViewModel.instance);
		itemBinding = binding;
	}

	/**
	 * Clears all four groups and refills them from the given list, so regrouping the same list
	 * twice gives the same result. Tests run in the order every day, weekend, workdays, and
	 * anything else falls to other days. Example: {Monday..Friday} has five days and no weekend
	 * day, so it lands in workDaysItems, while {Monday, Saturday} matches nothing and goes to
	 * otherDaysItems.
	 */
	public final void groupByDays(final ArrayList<AutomationWrapper> automations)
	{
		everyDayItems.clear();
		workDaysItems.clear();
		weekEndItems.clear();
		otherDaysItems.clear();
		for(final AutomationWrapper automation : automations)
		{
			if((automation.getDays().size() == 7) && !automation.getDays().contains(WeekDay.None))
			{
				everyDayItems.add(automation);
				continue;
			}
			if((automation.getDays().size() == 2) && automation.getDays().contains(WeekDay.Saturday) && automation.getDays().contains(WeekDay.Sunday))
			{
				weekEndItems.add(automation);
				continue;
			}
			if((automation.getDays().size() == 5) && !automation.getDays().contains(WeekDay.None) && !automation.getDays().contains(WeekDay.Saturday) && !automation.getDays().contains(WeekDay.Sunday))
			{
				workDaysItems.add(automation);
				continue;
			}
			otherDaysItems.add(automation);
		}
		// A header is selected exactly when its group is non-empty, and a change is raised only
		// when that flag actually flips.
		if(!everyDayItems.isEmpty() != everyDay.selected)
		{
			everyDay.selected = !everyDayItems.isEmpty();
			everyDay.notifyPropertyChanged(181);
		}
		if(!workDaysItems.isEmpty() != workDays.selected)
		{
			workDays.selected = !workDaysItems.isEmpty();
			workDays.notifyPropertyChanged(181);
		}
		if(!weekEndItems.isEmpty() != weekEnd.selected)
		{
			weekEnd.selected = !weekEndItems.isEmpty();
			weekEnd.notifyPropertyChanged(181);
		}
		if(!otherDaysItems.isEmpty() != otherDays.selected)
		{
			otherDays.selected = !otherDaysItems.isEmpty();
			otherDays.notifyPropertyChanged(181);
		}
	}

	/**
	 * Reports the current editing wrapper to the page, null included; nothing happens once the
	 * page is gone.
	 */
	public final void notifyCallbackEditing()
	{
		final PageCallback c = callbackRef != null ? callbackRef.get() : null;
		if(c != null)
		{
			c.onEditingChanged(editing);
		}
	}

	public final void cancel()
	{
		final PageCallback c = callbackRef != null ? callbackRef.get() : null;
		if(c != null)
		{
			c.onCancel();
		}
	}

	public final void finish()
	{
		final PageCallback c = callbackRef != null ? callbackRef.get() : null;
		if(c != null)
		{
			c.onConfirm();
		}
	}

	/**
	 * Commits the form only when item is the wrapper under edit; any other item just ends editing.
	 * If validate() returns false, the method returns at once with editing still open and nothing
	 * written. If the page is gone, validation is skipped and the commit goes ahead.
	 */
	public final void save(final AutomationWrapper item)
	{
		if((editing != null) && editing.equals(item))
		{
			final PageCallback c = callbackRef != null ? callbackRef.get() : null;
			if(((c == null) || c.validate()))
			{
				editing.setAction(action);
				editing.setHours(hours);
				editing.setMinutes(minutes);
				editing.setTimeZone(timeZone);
				// daysSelection must already be set, normally by startEditing; if it is null this
				// line throws.
				editing.setDays(daysSelection.getValue());
				// Example: committing a new wrapper into an empty list with time zone UTC appends
				// it and sets defaultTimeZone to UTC.
				if(!automations.contains(editing))
				{
					if((defaultTimeZone == null) || automations.isEmpty())
					{
						defaultTimeZone = editing.getTimeZone();
					}
					automations.add(editing);
				}
				else if(defaultTimeZone == null)
				{
					defaultTimeZone = editing.getTimeZone();
				}
				// Regrouping after every commit keeps headers and groups in step, including when
				// an edit moved an automation to another day set.
				groupByDays(automations);
			}
			else
			{
				return;
			}
		}
		// Reached after a successful commit or when item is not the wrapper under edit; both cases
		// end editing and notify the view and the page.
		editing = null;
		notifyPropertyChanged(298);
		notifyCallbackEditing();
	}

	/**
	 * Opening a different wrapper loads its values into the form, raising a change only for fields
	 * that differ; calling this again with the wrapper already open closes it.
	 */
	public final void startEditing(final AutomationWrapper item)
	{
		if(!Objects.equals(editing, item))
		{
			editing = item;
			final AutomationAction editingAction = editing.getAction();
			final AutomationAction newAction = editingAction != null ? editingAction : AutomationAction.Unknown;
			if(action != newAction)
			{
				action = newAction;
				notifyPropertyChanged(4);
			}
			final AutomationTimeZone editingTimeZone = editing.getTimeZone();
			final AutomationTimeZone newTimeZone = editingTimeZone != null ? editingTimeZone : AutomationTimeZone.UTC;
			if(newTimeZone != timeZone)
			{
				timeZone = newTimeZone;
				notifyPropertyChanged(390);
			}
			// Hours wrap into 0..23 and lose their sign, e.g. 25 gives 1 and -3 gives 3.
			final int newHours = Math.abs(editing.getHours() % 24);
			if(newHours != hours)
			{
				hours = newHours;
				notifyPropertyChanged(158);
			}
			// minutes are kept in steps of five
			final int newMinutes = Math.abs(editing.getMinutes() / 5 * 5 % 60);
			// The rounding above drops the remainder before wrapping, e.g. 47 gives 45 and 62
			// gives 0.
			if(newMinutes != minutes)
			{
				minutes = newMinutes;
				notifyPropertyChanged(222);
			}
			// Day sets that match no preset map to Unknown, e.g. {Monday, Wednesday}.
			final AutomationDaysSelection selection = AutomationDaysSelection.From(editing.getDays());
			final AutomationDaysSelection newSelection = selection != null ? selection : AutomationDaysSelection.Unknown;
			if(newSelection != daysSelection)
			{
				daysSelection = newSelection;
				notifyPropertyChanged(77);
			}
			// The editing change is always raised, even when every form field already matched.
			notifyPropertyChanged(298);
			notifyCallbackEditing();
		}
		else if(item != null)
		{
			editing = null;
			notifyPropertyChanged(298);
			notifyCallbackEditing();
		}
	}
}
