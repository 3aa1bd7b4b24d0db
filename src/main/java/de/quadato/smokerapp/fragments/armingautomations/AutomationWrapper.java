/*
 * An observable, editable copy of an automation that the arming screen binds to, also used for
 * group header rows. The text constructor makes a header with a random uuid and only a label. The
 * Automation constructor copies each field from a source through the setters, so values are
 * normalised on the way in. The time zone constructor makes a blank weekday automation. Setters
 * store a value and raise a property change only when it differs, and identity is the uuid alone.
 */
package de.quadato.smokerapp.fragments.armingautomations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.TimeMode;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class AutomationWrapper extends BaseObservable implements Automation
{
	public final String uuid;

	public String runAs;
	public int hours;
	public int minutes;
	public AutomationTimeZone timeZone;
	public AutomationAction action;
	public HashSet recipients;
	public ResourceType resourceType;
	public String resourceUuid;

	public TimeMode timeMode;
	public EnumSet<WeekDay> days;
	/**
	 * True when days matches none of the every-day, weekend or workday sets; setDays keeps it in
	 * step.
	 */
	public boolean standardDays;
	public int day;
	public int month;
	public int year;
	/**
	 * On headers, whether their group has entries; the other constructors start it as true.
	 */
	public boolean selected;

	public final String text;
	/**
	 * The automation this wrapper was copied from, or null for headers and new automations.
	 */
	public final Automation source;

	/**
	 * Header constructor: days stays null, so setDays ignores headers and getDays reports {None}.
	 */
	public AutomationWrapper(final String text)
	{
		if(text == null)
		{
			throw new ArgumentNullException("text");
		}
		uuid = UUID.randomUUID().toString();
		source = null;
		this.text = text;
	}
	public AutomationWrapper(final Automation source)
	{
		text = null;
		this.source = source;
		selected = true;
		// days must be non-null before setDays runs, because setDays stores nothing while days is
		// null.
		days = EnumSet.of(WeekDay.None);
		uuid = source.getUuid();
		// Going through the setters normalises the copied values, e.g. a source minute of 47 is
		// stored as 45 and a null time zone as UTC.
		setHours(source.getHours());
		setMinutes(source.getMinutes());
		setTimeZone(source.getTimeZone());
		setAction(source.getAction());
		setRunAs(source.getRunAs());
		setTimeMode(source.getTimeMode());
		setDays(source.getDays());
		setDay(source.getDay());
		setMonth(source.getMonth());
		setYear(source.getYear());
		setResourceType(source.getResourceType());
		setResourceUuid(source.getResourceUuid());
		// The recipients are copied into a new set, so later changes here do not reach the
		// source's set.
		recipients = new HashSet<>(source.getRecipients());
	}
	/**
	 * Starts a new automation at 00:00 with action Unknown, days {None}, and the given zone or
	 * UTC.
	 */
	public AutomationWrapper(@Nullable final AutomationTimeZone timeZone)
	{
		uuid = UUID.randomUUID().toString();
		text = null;
		source = null;
		hours = 0;
		minutes = 0;
		day = 0;
		month = 0;
		year = 0;
		this.timeMode = TimeMode.Weekday;
		this.timeZone = timeZone != null ? timeZone : AutomationTimeZone.UTC;
		this.action = AutomationAction.Unknown;
		this.days = EnumSet.of(WeekDay.None);
		this.selected = true;
	}

	@Override
	public final boolean equals(final Object o)
	{
		if(this == o)
		{
			return true;
		}
		// Equality is by uuid against any Automation, so a wrapper equals its source and any other
		// wrapper of it; hashCode uses the uuid alone to match.
		return (o instanceof Automation) && StringUtil.equalsNullSafe(uuid, ((Automation)o).getUuid());
	}

	@Override
	public final int hashCode()
	{
		return Objects.hash(uuid);
	}

	@Override
	public final void setRunAs(@Nullable final String value)
	{
		if(!StringUtil.equalsNullSafe(value, runAs))
		{
			runAs = value;
			notifyPropertyChanged(292);
		}
	}

	@Override
	public final void setTimeMode(final TimeMode value)
	{
		if((value != null) && (value != timeMode))
		{
			timeMode = value;
			notifyPropertyChanged(342);
		}
	}

	@Override
	public final void setDays(final Set<WeekDay> value)
	{
		if(days != null)
		{
			final Set<WeekDay> none = EnumSet.of(WeekDay.None);
			// A null argument counts as {None}, the same marker the constructors use for no days.
			final Set<WeekDay> test = value != null ? value : none;
			if((test.size() != days.size()) || !CollectionsUtil.exceptCollection(days, test).isEmpty())
			{
				days = EnumSet.copyOf(test);
				notifyPropertyChanged(77);
				// true when the days match none of the predefined selections
				final boolean standard = (days.size() != 7) || days.contains(WeekDay.None);
				final boolean weekEnd = (days.size() != 2) || !days.contains(WeekDay.Saturday) || !days.contains(WeekDay.Sunday);
				final boolean weekDays = (days.size() != 5) || days.contains(WeekDay.None) || days.contains(WeekDay.Saturday) || days.contains(WeekDay.Sunday);
				// Each flag is true when days fails one preset. Example: {Monday, Wednesday} fails
				// all three, so standardDays becomes true; {Saturday, Sunday} makes weekEnd false,
				// so standardDays is false.
				if(standardDays != (standard && weekEnd && weekDays))
				{
					standardDays = standard && weekEnd && weekDays;
					notifyPropertyChanged(169);
				}
			}
		}
	}

	@Override
	public final void setDay(final int value)
	{
		if(value != day)
		{
			day = value;
			notifyPropertyChanged(74);
		}
	}

	@Override
	public final void setMonth(final int value)
	{
		if(value != month)
		{
			month = value;
			notifyPropertyChanged(227);
		}
	}

	@Override
	public final void setYear(final int value)
	{
		if(value != year)
		{
			year = value;
			notifyPropertyChanged(388);
		}
	}

	@Override
	public final void setResourceType(final ResourceType value)
	{
		// null is stored as Unknown, so getter and setter agree and a later null raises no change.
		final ResourceType newValue = value != null ? value : ResourceType.Unknown;
		if(newValue != resourceType)
		{
			resourceType = newValue;
			notifyPropertyChanged(280);
		}
	}

	@Override
	public final void setResourceUuid(@Nullable final String resourceUuid)
	{
		if(!StringUtil.equalsNullSafe(resourceUuid, this.resourceUuid))
		{
			this.resourceUuid = resourceUuid;
			notifyPropertyChanged(281);
		}
	}

	@Override
	@NonNull
	@Bindable
	public final EnumSet<WeekDay> getDays()
	{
		// Falls back to a fresh {None} for headers, so callers such as groupByDays never get null.
		return days != null ? days : EnumSet.of(WeekDay.None);
	}

	@Override
	@Bindable
	@NonNull
	public final TimeMode getTimeMode()
	{
		return timeMode;
	}

	@Override
	@Bindable
	@NonNull
	public final ResourceType getResourceType()
	{
		return resourceType != null ? resourceType : ResourceType.Unknown;
	}

	@Override
	@Bindable
	@NonNull
	public final String getResourceUuid()
	{
		return resourceUuid != null ? resourceUuid : " ";
	}

	@Override
	@Bindable
	public final int getDay()
	{
		return day;
	}

	@Override
	@Bindable
	public final int getMonth()
	{
		return month;
	}

	@Override
	@Bindable
	public final int getYear()
	{
		return year;
	}

	@Override
	@Bindable
	@Nullable
	public final String getRunAs()
	{
		return runAs;
	}

	@NonNull
	@Override
	public final Set<String> getRecipients()
	{
		// Created lazily so the result is never null and later calls return the same instance.
		if(recipients == null)
		{
			recipients = new HashSet<>();
		}
		return recipients;
	}

	@Override
	@Bindable
	@NonNull
	public final String getUuid()
	{
		return uuid;
	}

	@Override
	public final void setHours(final int value)
	{
		// Wraps into 0..23 and drops the sign, e.g. 26 gives 2 and -5 gives 5.
		final int newValue = Math.abs(value % 24);
		if(newValue != hours)
		{
			hours = newValue;
			notifyPropertyChanged(160);
		}
	}

	@Override
	public final void setMinutes(final int value)
	{
		// Wraps into 0..59, drops the sign and rounds down to a multiple of five, e.g. 47 gives 45
		// and -62 gives 0.
		final int newValue = (Math.abs(value % 60) / 5) * 5;
		if(newValue != minutes)
		{
			minutes = newValue;
			notifyPropertyChanged(223);
		}
	}

	@Override
	public final void setTimeZone(final AutomationTimeZone value)
	{
		// null is stored as UTC, matching the fallback in getTimeZone.
		final AutomationTimeZone newValue = value != null ? value : AutomationTimeZone.UTC;
		if(newValue != timeZone)
		{
			timeZone = newValue;
			notifyPropertyChanged(344);
		}
	}

	@Override
	public final void setAction(final AutomationAction value)
	{
		final AutomationAction newValue = value != null ? value : AutomationAction.Unknown;
		if(newValue != action)
		{
			action = newValue;
			notifyPropertyChanged(4);
		}
	}

	@Override
	@Bindable
	@NonNull
	public final AutomationAction getAction()
	{
		return action != null ? action : AutomationAction.Unknown;
	}

	@Override
	@Bindable
	@NonNull
	public final AutomationTimeZone getTimeZone()
	{
		return timeZone != null ? timeZone : AutomationTimeZone.UTC;
	}

	@Override
	@Bindable
	public final int getHours()
	{
		return hours;
	}

	@Override
	@Bindable
	public final int getMinutes()
	{
		return minutes;
	}
}
