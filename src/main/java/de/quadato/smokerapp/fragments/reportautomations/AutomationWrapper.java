/*
 * Holds an editable copy of one automation schedule that data binding can observe: time of day,
 * date or weekdays, action, time zone, target resource and recipient addresses. Three constructors
 * build it with defaults, from an existing Automation, or as a text-only entry. Setters store a
 * value only when it differs from the current one, and then raise a property-change notification
 * so bound views refresh. setDays also recomputes customDays. toString turns the time mode and
 * fields into a localized description. Equality and hashing depend on uuid alone.
 */
package de.quadato.smokerapp.fragments.reportautomations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.DebugUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.automation.Automation;
import de.quadato.iotapi.automation.AutomationAction;
import de.quadato.iotapi.automation.AutomationTimeZone;
import de.quadato.iotapi.automation.TimeMode;
import de.quadato.iotapi.automation.WeekDay;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import unnamed.ItemSelector;
import unnamed.ViewModelSelector;

public final class AutomationWrapper extends BaseObservable implements Automation {
    /**
     * toString checks WORKDAYS and WEEKEND_DAYS to give these standard selections a single label
     * instead of a list of days.
     */
    public static final EnumSet<WeekDay> WORKDAYS = EnumSet.of(WeekDay.Monday, WeekDay.Tuesday, WeekDay.Wednesday, WeekDay.Thursday, WeekDay.Friday);
    public static final EnumSet<WeekDay> WEEKEND_DAYS = EnumSet.of(WeekDay.Saturday, WeekDay.Sunday);

    /**
     * Set only by the Automation constructor; it stays null for the other two.
     */
    public final Automation source;

    public final String uuid;

    public String resourceUuid;
    public ResourceType resourceType;

    public int hours;
    public int minutes;

    public int day;
    public int month;
    public int year;

    public Set<String> recipients;
    public AutomationAction action;
    public TimeMode timeMode;

    public EnumSet<WeekDay> days;

    public AutomationTimeZone timeZone;

    public boolean enabled;
    public boolean customDays;
    public String runAs;
    /**
     * Only the String constructor sets this; when it has text, toString returns it in place of a
     * schedule description.
     */
    public final String text;

    /**
     * Defaults are an annual schedule at 00:00 with a zeroed date, the Report action, enabled, and
     * UTC when zone is null. Recipients start with the email of the Account that ViewModel.select
     * returns for ItemSelector(0), if it returns one.
     */
    public AutomationWrapper(@Nullable AutomationTimeZone zone) {
        this.uuid = UUID.randomUUID().toString();
        this.text = null;
        this.source = null;

        this.hours = 0;
        this.minutes = 0;

        this.day = 0;
        this.month = 0;
        this.year = 0;

        this.timeMode = TimeMode.Annually;
        this.timeZone = zone != null ? zone : AutomationTimeZone.UTC;
        this.action = AutomationAction.Report;

        // The days set holds only WeekDay.None rather than being empty.
        this.days = EnumSet.of(WeekDay.None);

        enabled = true;

        this.recipients = new HashSet<>();

        final Account account = (Account) ViewModel.select(new ItemSelector(0));
        if (account != null) {
            this.recipients.add(account.getEmail());
        }
    }

    /**
     * Fields are copied through the setters, so their normalization applies: hours 25 becomes 1,
     * minutes 13 becomes 10, and a null action or resource type becomes Unknown.
     */
    public AutomationWrapper(Automation source) {
        this.text = null;

        this.source = source;
        DebugUtil.logObjectDump(this.source);

        enabled = true;
        // This must come before setDays below, because setDays does nothing while this.days is
        // null.
        this.days = EnumSet.of(WeekDay.None);

        this.uuid = source.getUuid();
        this.setResourceUuid(source.getResourceUuid());
        this.setResourceType(source.getResourceType());
        this.setHours(source.getHours());
        this.setMinutes(source.getMinutes());
        this.setTimeZone(source.getTimeZone());
        this.setAction(source.getAction());
        this.setRunAs(source.getRunAs());
        this.setDays(source.getDays());
        this.setTimeMode(source.getTimeMode());
        this.setDay(source.getDay());
        this.setMonth(source.getMonth());
        this.setYear(source.getYear());
        // The set from source is assigned directly, not copied here. When it is empty, the email
        // of the account selected by ItemSelector(1) is added to that same set.
        this.recipients = source.getRecipients();
        if (this.recipients.isEmpty()) {
            final Account account = (Account) ViewModel.select(new ItemSelector(1));
            if (account !=  null) {
                this.recipients.add(account.getEmail());
            }
        }
    }

    /**
     * Throws ArgumentNullException on null. Only uuid, timeMode, days and text are set, so the
     * other fields keep Java defaults (0, null, false) and the getters supply fallbacks.
     */
    public AutomationWrapper(String text) {
        if (text == null) {
            throw new ArgumentNullException("text");
        }

        this.uuid = UUID.randomUUID().toString();
        this.timeMode = TimeMode.Weekday;
        this.days = EnumSet.of(WeekDay.None);
        this.source = null;
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        // Matches any Automation with the same uuid, whether or not it is a wrapper, which is
        // consistent with hashCode using only uuid.
        return this == other || other instanceof Automation &&
               StringUtil.equalsNullSafe(this.uuid, ((Automation)other).getUuid());
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.uuid);
    }

    @Override
    @Bindable
    public final @NonNull String getUuid() {
        return this.uuid;
    }

    @Override
    @Bindable
    public final @Nullable String getRunAs() {
        return this.runAs;
    }

    @Override
    public final void setRunAs(@Nullable String email) {
        if (!StringUtil.equalsNullSafe(email, this.runAs)) {
            this.runAs = email;
            this.notifyPropertyChanged(292);
        }
    }

    @Override
    public final @NonNull Set<String> getRecipients() {
        // Created on first use, because the String constructor never assigns recipients.
        if (this.recipients == null) {
            this.recipients = new HashSet<>();
        }

        return this.recipients;
    }

    @Override
    @Bindable
    public final int getHours() {
        return this.hours;
    }

    @Override
    public final void setHours(int hours) {
        // Both the remainder and the sign are removed: 25 becomes 1, and -5 becomes 5.
        hours = Math.abs(hours % 24);
        if (hours != this.hours) {
            this.hours = hours;
            this.notifyPropertyChanged(160);
        }
    }

    @Override
    @Bindable
    public final int getMinutes() {
        return this.minutes;
    }

    @Override
    public final void setMinutes(int minutes) {
        // Example: 67 becomes 7 and then 5; -13 becomes 13 and then 10.
        minutes = Math.abs(minutes % 60);
        // snap to five-minute steps
        minutes = (minutes / 5) * 5;
        if (minutes != this.minutes) {
            this.minutes = minutes;
            this.notifyPropertyChanged(223);
        }
    }

    @Override
    @Bindable
    public final int getMonth() {
        return this.month;
    }

    /**
     * No range check is made. toString passes month - 1 to Calendar, so 1 means January.
     */
    @Override
    public final void setMonth(int month) {
        if (month != this.month) {
            this.month = month;
            this.notifyPropertyChanged(227);
        }
    }

    @Override
    @Bindable
    public final int getYear() {
        return this.year;
    }

    @Override
    public final void setYear(int year) {
        if (year != this.year) {
            this.year = year;
            this.notifyPropertyChanged(388);
        }
    }

    @Override
    @Bindable
    public final int getDay() {
        return this.day;
    }

    /**
     * Values are stored unchecked, and negative ones are kept: in Monthly mode toString shows a
     * day below zero as the last day of the month.
     */
    @Override
    public final void setDay(int day) {
        if (day != this.day) {
            this.day = day;
            this.notifyPropertyChanged(74);
        }
    }

    @Override
    @Bindable
    public final @NonNull ResourceType getResourceType() {
        final ResourceType type = this.resourceType;
        // The fallback covers the String constructor, which leaves resourceType null.
        return type == null ? ResourceType.Unknown : type;
    }

    @Override
    public final void setResourceType(ResourceType type) {
        type = type != null ? type : ResourceType.Unknown;
        if (type != this.resourceType) {
            this.resourceType = type;
            this.notifyPropertyChanged(280);
        }
    }

    @Override
    @Bindable
    public final @NonNull String getResourceUuid() {
        final String uuid = this.resourceUuid;
        // An unset uuid yields a single space, not an empty string.
        return uuid != null ? uuid : " ";
    }

    @Override
    public final void setResourceUuid(@Nullable String uuid) {
        if (!StringUtil.equalsNullSafe(uuid, this.resourceUuid)) {
            this.resourceUuid = uuid;
            this.notifyPropertyChanged(281);
        }
    }

    @Override
    @Bindable
    public final @NonNull AutomationAction getAction() {
        final AutomationAction action = this.action;
        return action != null ? action : AutomationAction.Unknown;
    }

    @Override
    public final void setAction(AutomationAction action) {
        // Null is mapped to Unknown before the comparison, so setting null while the action is
        // already Unknown raises no notification.
        action = action != null ? action : AutomationAction.Unknown;
        if (action != this.action) {
            this.action = action;
            this.notifyPropertyChanged(4);
        }
    }

    @Override
    @Bindable
    public final @NonNull TimeMode getTimeMode() {
        return this.timeMode;
    }

    @Override
    public final void setTimeMode(TimeMode timeMode) {
        // Null is ignored and the previous mode kept, so timeMode stays non-null after every
        // constructor.
        if (timeMode != null && timeMode != this.timeMode) {
            this.timeMode = timeMode;
            this.notifyPropertyChanged(342);
        }
    }

    @Override
    @NonNull
    public final EnumSet<WeekDay> getDays() {

        final EnumSet<WeekDay> days = this.days;
        // The stored set itself is returned, not a copy, so changes by a caller bypass setDays and
        // its notifications.
        return days != null ? days : EnumSet.of(WeekDay.None);
    }

    @Override
    public final void setDays(Set<WeekDay> days) {

        if (this.days != null) {
            days = days != null ? days : EnumSet.of(WeekDay.None);
            // Equal sizes together with an empty exceptCollection result count as an unchanged
            // selection, so nothing is stored or notified.
            if (days.size() != this.days.size() || !CollectionsUtil.exceptCollection(this.days, days).isEmpty()) {
                // The EnumSet is copied so that later edits to the argument do not reach
                // this.days. An empty argument that is not an EnumSet makes copyOf throw
                // IllegalArgumentException.
                this.days = EnumSet.copyOf(days);
                this.notifyPropertyChanged(77);
                boolean custom = false;

                // custom unless the selection is every day, the weekend or the workdays
                if (this.days.size() != 7 || this.days.contains(WeekDay.None)) {
                    if (this.days.size() != 2 || !this.days.contains(WeekDay.Saturday) || !this.days.contains(WeekDay.Sunday)) {
                        // Examples: {Saturday, Sunday} and Monday through Friday give false;
                        // {Monday, Wednesday} and {None} give true.
                        custom = this.days.size() != 5 || this.days.contains(WeekDay.None) || this.days.contains(WeekDay.Saturday) || this.days.contains(WeekDay.Sunday);
                    }
                }

                // customDays has its own notification, separate from the one for days.
                if (this.customDays != custom) {
                    this.customDays = custom;
                    this.notifyPropertyChanged(169);
                }
            }
        }
    }

    /**
     * Not part of Automation. The field is true after the first two constructors and false after
     * the String one.
     */
    public final void setEnabled(boolean enabled) {
        if (enabled != this.enabled) {
            this.enabled = enabled;
            this.notifyPropertyChanged(181);
        }
    }

    @Override
    @Bindable
    @NonNull
    public final AutomationTimeZone getTimeZone() {
        final AutomationTimeZone zone = this.timeZone;
        return zone != null ? zone : AutomationTimeZone.UTC;
    }

    @Override
    public final void setTimeZone(AutomationTimeZone timeZone) {
        // Null maps to UTC, matching the getter's fallback.
        timeZone = timeZone != null ? timeZone : AutomationTimeZone.UTC;
        if (timeZone != this.timeZone) {
            this.timeZone = timeZone;
            this.notifyPropertyChanged(344);
        }
    }

    @Override
    @NonNull
    public final String toString() {

        final String text = this.text;
        // Text-only entries skip the schedule formatting entirely.
        if (StringUtil.hasText(text)) {
            return text;
        }

        String description = "";

        // A time mode with no case below returns the empty description.
        switch (this.timeMode) {
            case Annually: {

                final String fmt = Strings.getString(R.string.report_automations_automation_anually_fmt);
                final Locale locale = Strings.normalizeLocale(Strings.getCurrentLocale());
                final String pattern = Strings.getLongDatePattern(locale);
                final DateFormat dateFormat = new SimpleDateFormat(pattern, locale);
                final DateFormat yearFormat = new SimpleDateFormat("yyyy", locale);
                final Calendar calendar = Calendar.getInstance();

                // Calendar months start at zero, hence month - 1; day 24 with month 12 gives
                // December 24. The time-of-day fields keep the current time.
                calendar.set(year, month - 1, day);
                // The long date is formatted, every occurrence of its four-digit year is removed,
                // and the whitespace is trimmed, so the {{date}} placeholder gets the date without
                // a year.
                description = StringUtil.replaceAll(fmt, "{{date}}", StringUtil.trimWhitespace(StringUtil.replaceAll(dateFormat.format(calendar.getTime()), yearFormat.format(calendar.getTime()), "")));
                break;
            }
            case Monthly: {
                // A negative day selects the last-day-of-month text; otherwise the day number
                // fills {{day}}.
                if (this.day < 0) {
                    description = Strings.getString(R.string.report_automations_automation_lastDayInMonth);
                } else {
                    final String fmt = Strings.getString(R.string.report_automations_automation_monthly_fmt);
                    description = StringUtil.replaceAll(fmt, "{{day}}", String.valueOf(day));
                }
                break;
            }
            case Date: {

                final Locale locale = Strings.normalizeLocale(Strings.getCurrentLocale());
                final String pattern = Strings.getLongDatePattern(locale);
                final DateFormat dateFormat = new SimpleDateFormat(pattern, locale);
                final Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day);
                description = dateFormat.format(calendar.getTime());
                break;
            }
            case Weekday: {
                // A size of 7 is labelled every day without checking which days the set holds.
                if (days.size() == 7) {
                    description = Strings.getString(R.string.report_automations_automation_days_selection_everyday);
                } else if (days.size() == 5 && CollectionsUtil.equalsUnordered(days, WORKDAYS, null)) {
                    description = Strings.getString(R.string.report_automations_automation_days_selection_workdays);
                } else if (days.size() == 2 && CollectionsUtil.equalsUnordered(days, WEEKEND_DAYS, null)) {
                    description = Strings.getString(R.string.report_automations_automation_days_selection_weekend);
                } else if (days.size() <= 3) {
                    List<WeekDay> daysList = new ArrayList<>(days);
                    Collections.sort(daysList, Comparators.forClass(WeekDay.class));
                    description = StringUtil.joinValues(", ", daysList.toArray());
                } else {
                    List<WeekDay> daysList = new ArrayList<>(days);
                    Collections.sort(daysList, Comparators.forClass(WeekDay.class));
                    // Longer selections are mapped through ViewModelSelector(29) after sorting,
                    // then joined with commas.
                    description = StringUtil.joinList(CollectionsUtil.select(daysList, new ViewModelSelector(29)), ", ");
                }
                break;
            }
        }

        return description;
    }
}
