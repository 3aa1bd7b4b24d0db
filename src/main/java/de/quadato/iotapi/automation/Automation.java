/*
 * Describes a scheduled automation: an action fired at a time of day in a named zone, repeating by
 * weekday, by day of month, yearly or on one date, and tied to a resource by type and UUID.
 * Jackson reads the interface as AutomationImplementation, whose setters normalize the values that
 * the getters report.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.EnumSet;
import java.util.Set;

@JsonClassDescription("AutomationDto")
@JsonDeserialize(as = AutomationImplementation.class)
public interface Automation extends UuidOwner {
	@NonNull
	AutomationAction getAction();

	@IntRange(from = 0, to = 23)
	int getHours();

	/**
	 * Minutes come in five-minute steps; the implementation rounds down, so 37 becomes 35.
	 */
	@IntRange(from = 0, to = 55)
	int getMinutes();
	
	@NonNull
	AutomationTimeZone getTimeZone();

	@NonNull
	TimeMode getTimeMode();

	@NonNull
	EnumSet<WeekDay> getDays();

	/**
	 * Day, month and year only matter for the time mode that uses them; zero counts as unset when
	 * the mode changes.
	 */
	@IntRange(from = 0, to = 31)
	int getDay();

	@IntRange(from = 0, to = 12)
	int getMonth();

	@IntRange(from = 0)
	int getYear();

	@NonNull
	ResourceType getResourceType();

	@Nullable
	String getResourceUuid();

	@Nullable
	String getRunAs();

	@NonNull
	Set<String> getRecipients();

	@Override
	@NonNull
	String getUuid();

	/* setter */
	void setAction(AutomationAction value);

	void setHours(@IntRange(from = 0, to = 23) int value);

	void setMinutes(@IntRange(from = 0, to = 55) int value);

	void setTimeZone(AutomationTimeZone value);

	void setTimeMode(TimeMode value);

	void setDays(Set<WeekDay> value);

	void setDay(int value);

	void setMonth(int value);

	void setYear(int value);

	void setResourceType(ResourceType value);

	void setResourceUuid(@Nullable String value);

	void setRunAs(@Nullable String value);
}
