/*
 * Holds one automation as Jackson reads and writes it, with the time of day kept as an "HH:MM"
 * text field and mirrored into hours and minutes that are parsed lazily on first use. Getters
 * replace missing values with defaults and store them, setters clamp or round their input, and
 * changing the time mode resets the date and weekday fields the new mode does not use. Equality
 * and hash code depend only on the UUID, so any Automation with the same UUID compares equal.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

@JsonClassDescription("AutomationDto")
@JsonIgnoreProperties({"createdBy", "createdDate", "lastModifiedBy", "lastModifiedDate", "deletedBy", "deletedDate", "logicallyDeleted"})
@KeepConstructor
class AutomationImplementation implements Automation {
	@JsonProperty("uuid")
	private String uuid;
	
	@JsonProperty("action")
	private AutomationAction action;

	// Not serialized; derived from time by parseTime and written back to it by setTime, and null
	// until first read or set.
	@JsonIgnore
	private Integer hours;
	
	@JsonIgnore
	private Integer minutes;

	@JsonProperty("zone")
	private AutomationTimeZone zone;

	@JsonProperty("timeMode")
	private TimeMode timeMode;

	@JsonProperty("day")
	private int day;

	@JsonProperty("month")
	private int month;

	@JsonProperty("year")
	private int year;

	@JsonProperty("days")
	private EnumSet<WeekDay> days;

	// Wire form of the time of day, rewritten as two-digit hours and minutes whenever setTime
	// runs.
	@JsonProperty("time")
	private String time;
	
	@JsonProperty("type")
	private ResourceType type;

	@JsonProperty("resourceUuid")
	private String resourceUuid;
	
	@JsonProperty("runAs")
	private String runAs;

	@JsonProperty("recipients")
	private Set<String> recipients;
	
	public AutomationImplementation() {
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof Automation)) {
			return false;
		}

		return StringUtil.equalsNullSafe(getUuid(), ((Automation)obj).getUuid());
	}

	@Override
	@NonNull
	public AutomationAction getAction() {
		if (this.action == null) {
			this.action = AutomationAction.Unknown;
		}
		return this.action;
	}

	@Override
	@IntRange(from = -1, to = 31)
	public int getDay() {
		return this.day;
	}

	@Override
	@NonNull
	public EnumSet<WeekDay> getDays() {
		if (this.days == null) {
			this.days = EnumSet.of(WeekDay.None);
		}
		return this.days;
	}

	@Override
	@IntRange(from = 0, to = 23)
	public int getHours() {
		if (this.hours == null) {
			parseTime();
		}
		return this.hours;
	}

	@Override
	@IntRange(from = 0, to = 55)
	public int getMinutes() {
		if (this.minutes == null) {
			parseTime();
		}
		return this.minutes;
	}

	@Override
	@IntRange(from = 0, to = 12)
	public int getMonth() {
		return this.month;
	}

	@Override
	@NonNull
	public Set<String> getRecipients() {
		if (this.recipients == null) {
			this.recipients = new HashSet<>();
		}
		return this.recipients;
	}

	@Override
	@NonNull
	public ResourceType getResourceType() {
		if (this.type == null) {
			this.type = ResourceType.Unknown;
		}
		return this.type;
	}

	@Override
	@Nullable
	public String getResourceUuid() {
		if (this.resourceUuid == null) {
			this.resourceUuid = "";
		}
		return this.resourceUuid;
	}

	@Override
	@Nullable
	public String getRunAs() {
		return this.runAs;
	}

	@Override
	@NonNull
	public TimeMode getTimeMode() {
		if (this.timeMode == null) {
			this.timeMode = TimeMode.Weekday;
		}
		return this.timeMode;
	}

	@Override
	@NonNull
	public AutomationTimeZone getTimeZone() {
		if (this.zone == null) {
			this.zone = AutomationTimeZone.UTC;
		}
		return this.zone;
	}

	@Override
	@NonNull
	public String getUuid() {
		if (this.uuid == null) {
			this.uuid = "";
		}
		return this.uuid;
	}

	@Override
	@IntRange(from = 0)
	public int getYear() {
		return this.year;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getUuid());
	}

	@Override
	public void setAction(AutomationAction value) {
		this.action = value == null ? AutomationAction.Unknown : value;
	}

	@Override
	public void setDay(int value) {
		// Clamps to the range -1 to 31, so 40 is stored as 31.
		if (value < -1) {
			value = -1;
		} else if (value > 31) {
			value = 31;
		}
		this.day = value;
	}

	@Override
	public void setDays(Set<WeekDay> value) {
		if (value == null) {
			this.days = EnumSet.of(WeekDay.None);
		} else {
			// EnumSet.copyOf needs at least one element unless the argument is already an EnumSet;
			// otherwise it throws IllegalArgumentException.
			this.days = EnumSet.copyOf(value);
		}
	}

	@Override
	public void setHours(@IntRange(from = 0, to = 23) int value) {
		// Loads the stored minutes from time first so the rewritten text keeps them; hours is
		// overwritten right after.
		if (this.minutes == null) {
			parseTime();
		}
		this.hours = value % 24;
		setTime();
	}

	@Override
	public void setMinutes(@IntRange(from = 0, to = 55) int value) {
		if (this.hours == null) {
			parseTime();
		}
		// Wraps past an hour, then rounds down to five minutes: 62 becomes 2 and then 0, 37
		// becomes 35.
		this.minutes = (value % 60) / 5 * 5;
		setTime();
	}

	@Override
	public void setMonth(int value) {
		// Clamps to the range 0 to 12, so 13 becomes 12.
		if (value < 0) {
			value = 0;
		} else if (value > 12) {
			value = 12;
		}
		this.month = value;
	}

	@Override
	public void setResourceType(ResourceType value) {
		this.type = value == null ? ResourceType.Unknown : value;
	}

	@Override
	public void setResourceUuid(@Nullable String value) {
		this.resourceUuid = value == null ? "" : value;
	}

	@Override
	public void setRunAs(@Nullable String value) {
		this.runAs = value;
	}

	@Override
	public void setTimeMode(TimeMode value) {
		// With no mode stored yet the value is taken as is, null included, and no fields are
		// adjusted; after that a null value is ignored.
		if (this.timeMode == null) {
			this.timeMode = value;
		} else if (value != null) {
			switch (value) {
				case Weekday: {
					// Fills the range Sunday to Saturday only when no real weekday is chosen, so
					// an existing selection survives the switch.
					if (getDays().isEmpty() || (getDays().size() == 1 && getDays().toArray()[0] == WeekDay.None)) {
						this.days = EnumSet.range(WeekDay.Sunday, WeekDay.Saturday);
					}

					this.year = 0;
					this.month = 0;
					this.day = 0;
					break;
				}

				case Monthly: {
					if (this.day <= 0) {
						this.day = 1;
					}

					this.year = 0;
					this.month = 0;
					this.days = EnumSet.of(WeekDay.None);
					break;
				}

				case Annually: {
					if (this.day <= 0) {
						this.day = 1;
					}

					if (this.month <= 0) {
						this.month = 1;
					}

					this.year = 0;
					this.days = EnumSet.of(WeekDay.None);
					break;
				}

				case Date: {
					if (this.day <= 0) {
						this.day = 1;
					}

					if (this.month <= 0) {
						this.month = 1;
					}

					if (this.year <= 0) {
						// An unset year becomes the current year from the default calendar.
						this.year = Calendar.getInstance().get(Calendar.YEAR);
					}

					this.days = EnumSet.of(WeekDay.None);
					break;
				}
			}
			this.timeMode = value;
		}
	}

	@Override
	public void setTimeZone(AutomationTimeZone value) {
		this.zone = value == null ? AutomationTimeZone.UTC : value;
	}

	@Override
	public void setYear(int value) {
		this.year = value < 0 ? 0 : value;
	}

	// Defaults both parts to zero, then takes them from time only if both halves parse as
	// non-negative numbers, applying the same wrapping and rounding as the setters: "07:43" gives
	// 7 and 40 and is rewritten as "07:40".
	private void parseTime() {
		this.hours = this.minutes = 0;

		if (time != null && time.contains(":")) {
			String[] timeSplit = StringUtil.splitBy(time, ":");
			int hour = StringUtil.parseNumber(timeSplit[0], -1);
			int minute = StringUtil.parseNumber(timeSplit[1], -1);
			if (hour >= 0 && minute >= 0) {
				this.hours = (hour % 24);
				this.minutes = (minute % 60) / 5 * 5;
			}
		}
		setTime();
	}

	private void setTime() {
		// Locale.ROOT keeps ASCII digits whatever the device locale; 7 and 5 give "07:05".
		this.time = String.format(Locale.ROOT, "%02d:%02d", this.hours, this.minutes);
	}
}
