/*
 * Names the three preset day sets an automation can use, plus Unknown for any other set, and maps
 * a set of week days back to one of them. From checks the weekend first, then all seven days, then
 * five days without Saturday, Sunday or None. A null input or any other set gives Unknown.
 * toString gives the localized label, and getValue gives the set that save writes into the edited
 * wrapper.
 */
package de.quadato.smokerapp.fragments.armingautomations;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.smokerapp.R;

import java.util.EnumSet;

public enum AutomationDaysSelection
{
	Unknown(
			EnumSet.of(
					WeekDay.None)),
	EveryDay(
			EnumSet.range(WeekDay.Sunday, WeekDay.Saturday)),
	WorkDays(
			EnumSet.range(WeekDay.Monday, WeekDay.Friday)),
	WeekEnd(
			EnumSet.of(WeekDay.Saturday,
					WeekDay.Sunday));

	private final EnumSet<WeekDay> value;

	AutomationDaysSelection(final EnumSet<WeekDay> value)
	{
		this.value = value;
	}

	@NonNull
	public static AutomationDaysSelection From(final EnumSet<WeekDay> input)
	{
		if(input != null)
		{
			if((input.size() == 2) && input.contains(WeekDay.Saturday) && input.contains(WeekDay.Sunday))
			{
				return WeekEnd;
			}
			if((input.size() == 7) && !input.contains(WeekDay.None))
			{
				return EveryDay;
			}
			if((input.size() == 5) && !input.contains(WeekDay.None) && !input.contains(WeekDay.Saturday) && !input.contains(WeekDay.Sunday))
			{
				return WorkDays;
			}
		}
		return Unknown;
	}

	/**
	 * Returns the set held by the constant itself; AutomationWrapper.setDays stores a copy when it
	 * takes it.
	 */
	public EnumSet<WeekDay> getValue()
	{
		return value;
	}

	@NonNull
	@Override
	public String toString()
	{
		switch(this)
		{
			case Unknown:
				return Strings.getString(R.string.unknown);
			case WeekEnd:
				return Strings.getString(R.string.arming_automations_automation_days_selection_weekend);
			case WorkDays:
				return Strings.getString(R.string.arming_automations_automation_days_selection_workdays);
			// EveryDay and any constant not listed fall through to the every-day label.
			case EveryDay:
			default:
				return Strings.getString(R.string.arming_automations_automation_days_selection_everyday);
		}
	}
}
