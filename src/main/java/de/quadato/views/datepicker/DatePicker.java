/*
 * Combines three NumberPicker wheels for day, month and year into one date picker whose year wheel
 * can be hidden. The selected date lives in selectedCalendar: a wheel change goes to
 * PickerChangeListener, which moves a copy of that date and hands it to updateSelectedDate. When
 * that reports a change, updatePickers resets the wheel ranges and pushes the values into the
 * observable fields bound to the layout, and notifyDateChanged informs the listeners. Minimum and
 * maximum dates are kept twice, with their year and with the year field set to 0, and showYear
 * picks which pair getMinDate and getMaxDate return. The calendars must exist before the binding
 * is used, and the binding must exist before any text, size or colour setter runs, which fixes the
 * constructor's order.
 */
package de.quadato.views.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import units.UnitUtils;

import databinding.DatePickerBinding;

import de.quadato.views.numberpicker.NumberPicker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

import views.R;

import reference.PickerTask;
import reference.ReferenceListener;

/**
 * Just like the {@link android.widget.DatePicker}, only that it can hide the year.
 */
@SuppressWarnings("unused")
public class DatePicker extends RelativeLayout {
    // Restores only this view's own state, not the state of its children.
    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // The wheels are then positioned by updatePickers from the date restored in
        // onRestoreInstanceState, not from their own saved state.
        dispatchThawSelfOnly(container);
    }

    /**
     * Passes 0 as defStyleAttr, so no theme attribute supplies a default style.
     */
    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the calendars through setCurrentLocale, seeds the observable fields, inflates and
     * wires the wheels, and sets the default range of 1900-01-01 to 2100-12-31. It then applies
     * the XML attributes and finally orders and fills the wheels through setupBinding and
     * updatePickers.
     */
    @SuppressLint("PrivateResource")
    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final SimpleDateFormat monthFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        new ObservableLong();
        showYear = new ObservableBoolean();
        yearValue = new ObservableInt();
        monthValue = new ObservableInt();
        dayValue = new ObservableInt();
        enabled = true;
        // Must run before selectedCalendar is touched: the calendars are still null here, and
        // copyCalendar creates each of them for the locale.
        setCurrentLocale(Locale.getDefault());
        selectedCalendar.setTimeInMillis(System.currentTimeMillis());

        // showYear is still false here, so getYear returns 0 and getTime builds a Date in 1900,
        // whose getYear is 0. yearValue therefore starts at 0 until updatePickers sets it with the
        // year shown.
        Date currentTime = getTime();
        yearValue.set(currentTime.getYear());
        monthValue.set(currentTime.getMonth());
        dayValue.set(currentTime.getDate());

        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // binding holds its three wheels.
        binding = DataBindingUtil.inflate(inflater, R.layout.date_picker, this, true);
        binding.setShowYear(showYear);
        binding.setDayValue(dayValue);
        binding.setMonthValue(monthValue);
        binding.setYearValue(yearValue);
        // Shows day numbers with two digits, e.g. 5 as "05".
        binding.dayPicker.setFormatter(new PaddedNumberFormatter());
        binding.dayPicker.setOnValueChangedListener(valueChangeListener);
        binding.dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Set the month.
        binding.monthPicker.setMinValue(0);
        // The month wheel's values are Calendar.MONTH indexes, 0 to 11 for a twelve-month
        // calendar, and displayedValues supplies their labels.
        binding.monthPicker.setMaxValue(monthCount - 1);
        binding.monthPicker.setDisplayedValues(displayedValues);
        binding.monthPicker.setOnValueChangedListener(valueChangeListener);
        binding.monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Set the year.
        binding.yearPicker.setOnValueChangedListener(valueChangeListener);
        binding.yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // showYear is still false at this point, so this replaces the year listener set just above
        // with null.
        bindValueListeners();

        binding.pickerContainer.setVisibility(VISIBLE);

        // clear() zeroes the time fields, so both bounds fall at midnight of their day.
        tempCalendar.clear();
        tempCalendar.set(YEAR_START, Calendar.JANUARY, 1);
        setMinDate(tempCalendar.getTimeInMillis());
        tempCalendar.clear();
        tempCalendar.set(YEAR_END, Calendar.DECEMBER, 31);
        setMaxDate(tempCalendar.getTimeInMillis());
        // setMinDate and setMaxDate can move the month and day of selectedCalendar into range;
        // this puts the current time back.
        selectedCalendar.setTimeInMillis(System.currentTimeMillis());

        // AUTO is raised to YES so accessibility services treat the picker as important.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // Read inside the try; recycle in the finally returns the array even when applying an
        // attribute fails.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.DatePicker
        );
        //noinspection TryFinallyCanBeTryWithResources
        try {
            // Defaults to true. Since showYear starts false, the default triggers setYearVisible's
            // full rebuild, and it runs before the size attributes so their split by wheel count
            // sees the final visibility.
            setYearVisible(a.getBoolean(R.styleable.DatePicker_showYear, true));

            int textColor = a.getColor(
                    R.styleable.DatePicker_android_textColor,
                    ContextCompat.getColor(context, R.color.text_default)
            );
            setTextColor(textColor);

            // Goes to each wheel through setPadding(int), which ignores 0.
            setPadding(a.getDimensionPixelSize(R.styleable.DatePicker_android_padding, 0));
            // A font family given as plain text names a .ttf file under assets/fonts; with none
            // given, "futura_medium" is loaded.
            String typefaceName = a.getNonResourceString(R.styleable.DatePicker_android_fontFamily);
            if (typefaceName == null) {
                typefaceName = "futura_medium";
            }
            Typeface typeface;
            // Any failure while loading falls back to Typeface.DEFAULT; a null from loadTypeface
            // is passed on and ignored by setTypeface.
            try {
                typeface = loadTypeface(typefaceName);
            } catch (Throwable e) {
                typeface = Typeface.DEFAULT;
            }
            setTypeface(typeface);

            // The default of 14dp is converted to pixels here, so the size is passed on as PX and
            // not converted again.
            int textSize = a.getDimensionPixelSize(R.styleable.DatePicker_android_textSize, UnitUtils.dpToPx(context, 14.0f));
            setTextSizeInternal(TypedValue.COMPLEX_UNIT_PX, textSize);

            int dividerTintColor = a.getColor(R.styleable.DatePicker_dividerColor, ContextCompat.getColor(context, R.color.text_default));
            setDividerTintColor(dividerTintColor);

            // Only an attribute that is present changes the wheels; the -1 default is rejected by
            // setMinimumSize's positive check.
            if (a.hasValue(R.styleable.DatePicker_minSize)) {
                int minSize = a.getDimensionPixelSize(R.styleable.DatePicker_minSize, -1);
                setMinimumSize(minSize);
            }
            if (a.hasValue(R.styleable.DatePicker_maxSize)) {
                int maxSize = a.getDimensionPixelSize(R.styleable.DatePicker_maxSize, -1);
                setMaximumSize(maxSize);
            }
        } catch (Throwable e) {
            // An exception stops the remaining attributes from being applied; the view keeps
            // whatever was set before it.
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        // setupBinding orders the wheels for the locale, then updatePickers sets their ranges and
        // values from selectedCalendar.
        setupBinding();
        updatePickers();
    }
    /**
     * The most recent divider tint; the task posted by setDividerTintColor reads it when it runs,
     * not when it is posted.
     */
    @ColorInt
    public int dividerTintColor;

    /**
     * Marks int parameters that take Calendar.YEAR, Calendar.MONTH or Calendar.DAY_OF_MONTH, as in
     * setDatePart.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface DatePart {}
    /**
     * First year of the default range set in the constructor.
     */
    private static final int YEAR_START = 1900;
    /**
     * Last year of the default range set in the constructor.
     */
    private static final int YEAR_END = 2100;
    public static final int DEFAULT_VALUE;
    static { DEFAULT_VALUE = 0; }

    /** Reusable calendar instance to minimize allocations. */
    public Calendar tempCalendar;
    /** The calendar for the currently selected date. */
    public Calendar selectedCalendar;
    /** The calendar for the minimum date. */
    public Calendar minDateCalendar;
    /** The calendar for the minimum date without a year. */
    public Calendar minDateNoYearCalendar;
    /** The calendar for the maximum date. */
    public Calendar maxDateCalendar;
    /** The calendar for the maximum date without a year. */
    public Calendar maxDateNoYearCalendar;
    /**
     * Whether the year wheel is in use. It switches getYear, getMinDate and getMaxDate and is
     * bound into the layout.
     */
    public final ObservableBoolean showYear;
    /**
     * Observable wheel values bound into the layout. Their setters write only when a value
     * differs, and then fire the matching inverse binding listener.
     */
    public final ObservableInt dayValue;
    public final ObservableInt monthValue;
    public final ObservableInt yearValue;
    /** The current locale for this picker. */
    public Locale currentLocale;

    /**
     * One listener shared by all three wheels. onDetachedFromWindow disposes it and sets it to
     * null, and bindValueListeners creates a new one.
     */
    public PickerChangeListener valueChangeListener;
    /**
     * Optional; notifyDateChanged calls it after each user change and after setTime.
     */
    @Nullable public OnDateChangedListener onDateChangedListener;
    /**
     * Carries no arguments, so an implementation reads the new date through getTime or the part
     * getters.
     */
    public interface OnDateChangedListener {
        void onDateChanged();
    }

    /** The number of months for the current calendar system. */
    public int monthCount;

    /** The displayed values for the month. */
    public String[] displayedValues;

    /**
     * Tracks the enabled state so setEnabled reaches the wheels only when the state really
     * changes.
     */
    public boolean enabled;
    /**
     * Inverse binding listeners for the year, month, day and whole date, fired when the matching
     * value changes.
     */
    public InverseBindingListener yearBindingListener;
    public InverseBindingListener monthBindingListener;
    public InverseBindingListener dayBindingListener;
    public InverseBindingListener dateBindingListener;
    /**
     * Replaced by setupBinding whenever the wheels are reordered.
     */
    public DatePickerBinding binding;

    /**
     * Returns a new calendar for the locale at the same instant as src, or at the current time
     * when src is null. Its fields are worked out again in the new locale's calendar system.
     */
    public static Calendar copyCalendar(@Nullable Calendar src, Locale locale) {
        if (src == null) {
            return Calendar.getInstance(locale);
        }
        long time = src.getTimeInMillis();
        Calendar res = Calendar.getInstance(locale);
        res.setTimeInMillis(time);
        return res;
    }

    /**
     * Updates the current locale.
     *
     * @param locale The current locale.
     */
    private void setCurrentLocale(Locale locale) {
        // Locales are compared by their string form, so setting an equal locale again does
        // nothing.
        if (String.valueOf(locale).equals(String.valueOf(currentLocale))) return;
        currentLocale = locale;
        tempCalendar = copyCalendar(tempCalendar, locale);
        minDateCalendar = copyCalendar(minDateCalendar, locale);
        minDateNoYearCalendar = copyCalendar(minDateNoYearCalendar, locale);
        maxDateCalendar = copyCalendar(maxDateCalendar, locale);
        maxDateNoYearCalendar = copyCalendar(maxDateNoYearCalendar, locale);
        selectedCalendar = copyCalendar(selectedCalendar, locale);

        // Taken from tempCalendar in the new locale, e.g. 11 + 1 = 12 for the Gregorian calendar.
        monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;

        // The labels come from the default locale's short month names. When the first label starts
        // with a digit, they are all replaced by plain numbers, "1" to monthCount, formatted with
        // Locale.ROOT.
        displayedValues = new DateFormatSymbols().getShortMonths();
        if (Character.isDigit(displayedValues[0].charAt(0))) {
            displayedValues = new String[monthCount];
            for (int i = 0; i < monthCount; i++) {
                displayedValues[i] = String.format(Locale.ROOT, "%d", i + 1);
            }
        }
    }

    /**
     * Updates the selected date
     *
     * @param year The new year
     * @param month The new month
     * @param dayOfMonth The new day
     * @return whether the date was actually changed
     */
    public final boolean updateSelectedDate(int year, int month, int dayOfMonth) {
        // With the year shown, a changed date is rebuilt at midnight and clamped into the range.
        // With the default range, 1899-12-31 becomes 1900-01-01, and true is returned even if
        // clamping lands back on the previous date. Without the year, the calendar keeps its
        // current year and no clamping is done.
        if (showYear.get()) {
            if (year != getYear() ||
                    month != getMonth() ||
                    dayOfMonth != getDayOfMonth()
            ) {
                // clear() drops leftover milliseconds so the date lands exactly at midnight. The
                // calendar is lenient, so an overflowing day rolls forward: February 30 of 2023
                // becomes March 2.
                selectedCalendar.clear();

                selectedCalendar.set(year, month, dayOfMonth, 0, 0, 0); //NON-NLS

                // Clamp to the allowed range.
                if (selectedCalendar.getTimeInMillis() < getMinDate()) {
                    selectedCalendar.setTimeInMillis(getMinDate());
                }
                if (selectedCalendar.getTimeInMillis() > getMaxDate()) {
                    selectedCalendar.setTimeInMillis(getMaxDate());
                }
                return true;
            }
        } else {
            if (month != getMonth() ||
                    dayOfMonth != getDayOfMonth()
            ) {
                // Read before clear(), which would wipe it.
                int currentYear = selectedCalendar.get(Calendar.YEAR);
                selectedCalendar.clear();
                selectedCalendar.set(currentYear, month, dayOfMonth, 0, 0, 0); //NON-NLS
                return true;
            }
        }
        return false;
    }

    /**
     * Safe to call repeatedly: the listener is created only when missing, for example after a
     * detach, and only an in-use year wheel gets it.
     */
    public final void bindValueListeners() {
        {
            if (valueChangeListener == null) {
                valueChangeListener = new PickerChangeListener(this);
            }
            binding.dayPicker.setOnValueChangedListener(valueChangeListener);
            binding.monthPicker.setOnValueChangedListener(valueChangeListener);
            binding.yearPicker.setOnValueChangedListener(showYear.get() ? valueChangeListener : null);
        }
    }

    /**
     * Appends ".ttf" when missing and loads from the assets' fonts folder, e.g. "futura_medium"
     * gives "fonts/futura_medium.ttf". A MissingResourceException gives null; other exceptions
     * reach the caller, and the constructor catches them.
     */
    @Nullable public final Typeface loadTypeface(@NonNull String name) {
        String file = name;
        if (!file.endsWith(".ttf")) {
            file = file + ".ttf";
        }
        try {
            return Typeface.createFromAsset(
                    this.getResources().getAssets(),
                    "fonts/" + file
            );
        } catch (MissingResourceException ignore) {
            return null;
        }
    }

    /**
     * Calls the date listener first, then the data-binding listener for the whole date, so two-way
     * bindings read the new value.
     */
    public final void notifyDateChanged() {
        if (onDateChangedListener != null) {
            getYear();
            getMonth();
            getDayOfMonth();
            onDateChangedListener.onDateChanged();
        }
        if (dateBindingListener != null) {
            dateBindingListener.onChange();
        }
    }

    /**
     * Builds a midnight Date from the part getters. Date counts years from 1900, so 2024 is passed
     * as 124. With the year hidden, getYear is 0 and the Date falls in 1900.
     */
    @NonNull
    public Date getTime() {
        return new Date(getYear() - (showYear.get() ? 1900 : 0), getMonth(), getDayOfMonth(), 0, 0, 0);
    }

    /**
     * Keeps references to the root and the three wheels, unbinds, empties the container and
     * re-adds the wheels in the order from DateFormat.getDateFormatOrder, e.g. ['M','d','y'] puts
     * the month first. It then binds the root again and sets the observable fields on the new
     * binding.
     */
    public final void setupBinding() {
        DatePickerBinding oldBinding = binding;
        View root = oldBinding.getRoot();
        ViewGroup container = oldBinding.pickerContainer;
        NumberPicker day = oldBinding.dayPicker;
        NumberPicker month = oldBinding.monthPicker;
        NumberPicker year = oldBinding.yearPicker;
        // After unbind the old binding's views still exist, so binding.pickerContainer is the same
        // container that is refilled below.
        oldBinding.unbind();
        binding.pickerContainer.removeAllViews();
        // Get the best date field order from DateFormat.format, and update the order in the UI
        final String bestField = DateFormat.getBestDateTimePattern(Locale.getDefault(), showYear.get()
            ? "yyyyMMMdd" : "MMMdd");
        final char[] dateFormatOrder = DateFormat.getDateFormatOrder(getContext());
        // Any character other than 'd', 'M' or 'y' in the order throws with the whole order in the
        // message.
        for (final char field : dateFormatOrder) {
            switch (field) {
            case 'd': {
                container.addView(day);
                break;
            }
            case 'M': {
                container.addView(month);
                break;
            }
            case 'y': container.addView(year); break;
            default: throw new IllegalArgumentException(Arrays.toString(dateFormatOrder));
            }
        }
        DatePickerBinding newBinding = DataBindingUtil.bind(root);
        this.binding = newBinding;
        if (newBinding != null) {
            newBinding.setShowYear(showYear);
            newBinding.setDayValue(dayValue);
            newBinding.setMonthValue(monthValue);
            newBinding.setYearValue(yearValue);
            // Runs pending bindings at once, so the wheels show the bound values before the next
            // frame.
            if (newBinding.hasPendingBindings()) {
                newBinding.executePendingBindings();
            }
        }
    }

    /**
     * Sets one part of the selected date.
     *
     * @param datePart {@link Calendar#YEAR}, {@link Calendar#MONTH} or {@link Calendar#DAY_OF_MONTH}
     * @param value The new value of that part
     */
    public final void setDatePart(@DatePart int datePart, int value) {
        // Replaces one part and takes the others from the current date. Wheels are refreshed only
        // when the date changed, and no listener is notified. With the year hidden, a YEAR value
        // is ignored by updateSelectedDate.
        switch (datePart) {
            case Calendar.YEAR:
                if (updateSelectedDate(value, getMonth(), getDayOfMonth())) {
                    updatePickers();
                }
                break;
            case Calendar.MONTH:
                if (updateSelectedDate(getYear(), value, getDayOfMonth())) {
                    updatePickers();
                }
                break;
            case Calendar.DAY_OF_MONTH:
                if (updateSelectedDate(getYear(), getMonth(), value)) {
                    updatePickers();
                }
                break;
            default:
                throw new IllegalArgumentException("invalid datePart.");
        }
    }

    /**
     * DIP and SP are converted to pixels and PX is used as given; any other unit's number is also
     * used as pixels. Both normal and selected text of every wheel get the same size.
     */
    public final void setTextSizeInternal(int unit, float size) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX: break;
            case TypedValue.COMPLEX_UNIT_DIP: size = UnitUtils.dpToPx(getContext(), size); break;
            case TypedValue.COMPLEX_UNIT_SP: size = UnitUtils.spToPx(getContext(), size); break;
        }
        binding.dayPicker.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        binding.dayPicker.setSelectedTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        binding.monthPicker.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        binding.monthPicker.setSelectedTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        binding.yearPicker.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        binding.yearPicker.setSelectedTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * A null value means the current time. Nothing happens unless the value differs from the
     * selection, comparing the year only when it is shown; listeners are called only when notify
     * is true and the date actually changed.
     */
    public final void setDateInternal(@Nullable Date value, boolean notify) {
        if (value == null) {
            value = new Date(System.currentTimeMillis());
        }
        // Date.getYear counts from 1900, e.g. 124 becomes 2024.
        int year = value.getYear() + 1900;
        int month = value.getMonth();
        int day = value.getDate();
        boolean d = showYear.get()
                ? selectedCalendar.get(Calendar.YEAR) != year ||
                selectedCalendar.get(Calendar.MONTH) != month ||
                selectedCalendar.get(Calendar.DAY_OF_MONTH) != day
                : selectedCalendar.get(Calendar.MONTH) != month ||
                selectedCalendar.get(Calendar.DAY_OF_MONTH) != day;
        if (d) {
            if (showYear.get()) {
                value = new Date(value.getYear(), value.getMonth(), value.getDate(), 0, 0, 0);
            } else {
                // With the year hidden, getYear is 0, so the rebuilt Date falls in 1900;
                // updateSelectedDate then ignores its year and keeps the calendar's own year.
                value = new Date(getYear(), value.getMonth(), value.getDate(), 0, 0, 0);
            }
            if (updateSelectedDate(value.getYear() + 1900, value.getMonth(), value.getDate())) {
                updatePickers();
                if (notify) {
                    notifyDateChanged();
                }
            }
        }
    }

    /**
     * With the year shown, the month and day wheels are limited and stop wrapping only when the
     * selection equals the minimum or maximum to the millisecond. With min 1900-01-01, selecting
     * 1900-01-02 gives the full day range from 1 to 31. Labels and values are set after all
     * ranges.
     */
    public final void updatePickers() {
        // Position the pickers based on the selected date.
        if (showYear.get()) {
            // Day
            if (selectedCalendar.getTimeInMillis() == getMinDate()) {
                // At the minimum, the wheels cannot go below the selected day and month.
                binding.dayPicker.setMinValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
                binding.dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                binding.dayPicker.setWrapSelectorWheel(false);
                binding.monthPicker.setDisplayedValues(null);
                binding.monthPicker.setMinValue(selectedCalendar.get(Calendar.MONTH));
                binding.monthPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.MONTH));
                binding.monthPicker.setWrapSelectorWheel(false);
            } else if (selectedCalendar.getTimeInMillis() == getMaxDate()) {
                // At the maximum, the wheels cannot go above the selected day and month.
                binding.dayPicker.setMinValue(selectedCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                binding.dayPicker.setMaxValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
                binding.dayPicker.setWrapSelectorWheel(false);
                binding.monthPicker.setDisplayedValues(null);
                binding.monthPicker.setMinValue(selectedCalendar.getActualMinimum(Calendar.MONTH));
                binding.monthPicker.setMaxValue(selectedCalendar.get(Calendar.MONTH));
                binding.monthPicker.setWrapSelectorWheel(false);
            } else {
                // Inside the range both wheels wrap, and PickerChangeListener reads a jump from
                // the last value to the first as a step forward.
                binding.dayPicker.setMinValue(1);
                binding.dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                binding.dayPicker.setWrapSelectorWheel(true);
                binding.monthPicker.setDisplayedValues(null);
                binding.monthPicker.setMinValue(0);
                binding.monthPicker.setMaxValue(11);
                binding.monthPicker.setWrapSelectorWheel(true);
            }

            // Year
            binding.yearPicker.setMinValue(minDateCalendar.get(Calendar.YEAR));
            // Spans the years of the full bounds, 1900 to 2100 by default, and does not wrap.
            binding.yearPicker.setMaxValue(maxDateCalendar.get(Calendar.YEAR));
            binding.yearPicker.setWrapSelectorWheel(false);
        } else {
            // Day
            binding.dayPicker.setMinValue(1);
            // With the year hidden, the day and month wheels always cover the whole month and year
            // and wrap.
            binding.dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            binding.dayPicker.setWrapSelectorWheel(true);
            binding.monthPicker.setDisplayedValues(null);
            binding.monthPicker.setMinValue(0);
            binding.monthPicker.setMaxValue(11);
            binding.monthPicker.setWrapSelectorWheel(true);
        }

        // Month
        String[] displayedValues = Arrays.copyOfRange(
                this.displayedValues,
                binding.monthPicker.getMinValue(),
                binding.monthPicker.getMaxValue() + 1
        );
        // Labels are sliced to the wheel's range, so the slice starts at the label of its minimum;
        // with months 2 to 11 it holds labels 2 to 11.
        binding.monthPicker.setDisplayedValues(displayedValues);
        // These setters fire inverse binding listeners only for values that changed, and setYear
        // writes only when the year is shown.
        setDayOfMonth(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        setMonth(selectedCalendar.get(Calendar.MONTH));
        if (showYear.get()) {
            setYear(selectedCalendar.get(Calendar.YEAR));
        }
    }

    @ColorInt
    public int getDividerTintColor() { return dividerTintColor; }
    /**
     * Stores the colour and applies it in a posted task to each wheel's divider. Calling it again
     * before the task runs applies the latest colour.
     */
    @SuppressLint("SwitchIntDef")
    public void setDividerTintColor(@ColorInt int tintColor) {
        dividerTintColor = tintColor;
        post(new PickerTask(this) {
            @Override
            public final void execute(@NonNull Object o) {
                DatePicker target = (DatePicker) o;
                NumberPicker[] pickers = new NumberPicker[]{
                        target.binding.yearPicker,
                        target.binding.monthPicker,
                        target.binding.dayPicker
                };
                for (NumberPicker picker : pickers) {
                    if (picker != null) {
                        Drawable divider = picker.getDividerDrawable();
                        if (divider != null) {
                            // mutate() gives this wheel its own drawable state, so the tint does
                            // not spread to other users of the same drawable.
                            divider.mutate();
                            DrawableCompat.setTint(divider, target.dividerTintColor);
                            picker.setDividerDrawable(divider);
                        } else {
                            // Wheels without a divider drawable take the colour directly.
                            picker.setDividerColor(target.dividerTintColor);
                        }
                    }
                }
            }
        });
    }

    @ColorInt public int getTextColor() { return textColor; }
    @ColorInt
    public int textColor;

    @Override public final boolean isEnabled() { return enabled; }
    /**
     * Does nothing when the state is unchanged. Otherwise it passes the state to the layout and
     * all three wheels before recording it.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            super.setEnabled(enabled);
            binding.dayPicker.setEnabled(enabled);
            binding.monthPicker.setEnabled(enabled);
            binding.yearPicker.setEnabled(enabled);
            this.enabled = enabled;
        }
    }

    /**
     * The picker keeps no padding of its own; only left is applied, to each wheel, and top, right
     * and bottom are ignored.
     */
    @Override public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, 0, 0, 0); //Remove any existing padding
        setPadding(left);
    }

    /**
     * Rebuilds the wheel listener that onDetachedFromWindow disposed.
     */
    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindValueListeners();
    }

    /**
     * Disposes the shared listener and nulls it, so the next attach creates a fresh one through
     * bindValueListeners.
     */
    @Override public final void onDetachedFromWindow() {
        ReferenceListener<DatePicker> listener = valueChangeListener;
        if (listener != null) {
            listener.dispose();
            valueChangeListener = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("SwitchIntDef")
    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies the calendars and month labels for the new locale; the wheels show the new labels
        // at the next updatePickers.
        setCurrentLocale(newConfig.locale);
    }

    /**
     * NumberPicker formatting callback for two-digit day strings like "01".
     * The formatter and its buffers are reused, so no temporary objects are
     * created on every call to format().
     */
    public static final class PaddedNumberFormatter implements NumberPicker.Formatter {
        /**
         * The formatter writes into builder using the default locale at construction time.
         */
        public PaddedNumberFormatter() {
            Locale locale = Locale.getDefault();
            formatter = new java.util.Formatter(builder, locale);
        }
        public final StringBuilder builder = new StringBuilder();
        // Reusable formatter object. This generates no garbage on each call.
        public java.util.Formatter formatter;

        public final Object[] args = new Object[1];

        @Override
        public final String format(int value) {
            Locale locale = Locale.getDefault();
            args[0] = value;
            // Empties the shared builder so each call returns only the new number: 7 gives "07",
            // 12 gives "12" and 123 gives "123".
            builder.delete(0, builder.length());
            formatter.format("%02d", args);
            return formatter.toString();
        }
    }

    /**
     * Turns a single wheel step into a calendar move, so a change on one wheel can carry into the
     * others. It works on the DatePicker it references and does nothing when there is none.
     */
    public static final class PickerChangeListener extends ReferenceListener<DatePicker>
            implements NumberPicker.OnValueChangeListener {
        public PickerChangeListener(DatePicker reference) { super(reference); }

        /**
         * Scratch calendar reused for every event; it starts each event as a copy of the selected
         * date.
         */
        public final Calendar calendar = Calendar.getInstance();
        @Override public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            DatePicker target = getReference();
            if (target == null) return;
            calendar.setTimeInMillis(target.selectedCalendar.getTimeInMillis());
            if (picker == target.binding.dayPicker) {
            // Wrapping from the month's last day to 1 moves forward one day, and from 1 to the
            // last day moves back one. In April, 30 to 1 gives May 1; otherwise the difference is
            // added, so 10 to 12 adds two days.
            final int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (oldVal == maxDayOfMonth && newVal == 1) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            }
            } else if (picker == target.binding.monthPicker) {
            // 11 to 0 moves one month forward, so December becomes January of the next year. add
            // clamps the day, so January 31 plus one month becomes the last day of February.
            if (oldVal == 11 && newVal == 0) {
                calendar.add(Calendar.MONTH, 1);
            } else if (oldVal == 0 && newVal == 11) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.MONTH, newVal - oldVal);
            }
            } else if (picker == target.binding.yearPicker) {
            // Setting the year keeps month and day, and the lenient calendar rolls an invalid date
            // over, so February 29, 2024 set to 2023 becomes March 1, 2023.
            calendar.set(Calendar.YEAR, newVal);
            } else {
            throw new IllegalArgumentException();
            }
            // Only a real change, after clamping, refreshes the wheels and notifies the listeners.
            if (target.updateSelectedDate(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            )) {
                target.updatePickers();
                target.notifyDateChanged();
            }
        }
    }

    @Override public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves the parts from the getters, so the year is saved as 0 when it is hidden.
        return new SavedState(superState, getYear(), getMonth(), getDayOfMonth());
    }

    @Override public final void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Goes through updateSelectedDate, so the restored date is clamped to the range and a
        // hidden year stays unchanged.
        if (updateSelectedDate(ss.year, ss.month, ss.day)) {
            updatePickers();
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public final int year, month, day;
        public SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Writes year, month and day in the same order that the Parcel constructor reads them.
         */
        @Override public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }

        /**
         * Required by Parcelable to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
                @Override public final SavedState createFromParcel(Parcel in) { return new SavedState(in); }
                @Override public final SavedState[] newArray(int size) { return new SavedState[size]; }
            };
        public SavedState(Parcel source) {
            super(source);
            year = source.readInt();
            month = source.readInt();
            day = source.readInt();
        }
    }

    public int getDayOfMonth() { return selectedCalendar.get(Calendar.DAY_OF_MONTH); }
    /**
     * Writes and fires the inverse listener only when the value differs, so repeated updates do
     * not cause binding loops.
     */
    public void setDayOfMonth(int value) {
        if (dayValue.get() != value) {
            dayValue.set(value);
            if(dayBindingListener != null) {
                dayBindingListener.onChange();
            }
        }
    }

    /**
     * Returns the bound that includes the year while it is shown, and the year-0 copy when it is
     * hidden.
     */
    public long getMaxDate() { return showYear.get() ? maxDateCalendar.getTimeInMillis() : maxDateNoYearCalendar.getTimeInMillis(); }
    /**
     * Ignores a bound with the same year and day of year as the current maximum, whatever its time
     * of day. Otherwise it stores the bound and a copy with the year field set to 0. A selection
     * beyond the new bound is moved back to it, keeping its year when that is hidden, and the
     * wheels are then refreshed.
     */
    public void setMaxDate(long maxDate) {
        tempCalendar.clear();
        tempCalendar.setTimeInMillis(maxDate);
        if (tempCalendar.get(Calendar.YEAR) == maxDateCalendar.get(Calendar.YEAR) &&
                tempCalendar.get(Calendar.DAY_OF_YEAR) == maxDateCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Same date, no need to change anything.
            return;
        }
        maxDateCalendar.setTimeInMillis(tempCalendar.getTimeInMillis());
        // tempCalendar still holds the new bound here, so only its year changes for the
        // hidden-year copy.
        tempCalendar.set(Calendar.YEAR, 0);
        maxDateNoYearCalendar.setTimeInMillis(tempCalendar.getTimeInMillis());
        // getTime is in 1900 when the year is hidden, and it is compared against the year-0 bound.
        tempCalendar.setTimeInMillis(getTime().getTime());
        if (tempCalendar.getTimeInMillis() > getMaxDate()) {
            tempCalendar.setTimeInMillis(getMaxDate());
            selectedCalendar.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH));
            selectedCalendar.set(Calendar.DAY_OF_MONTH, tempCalendar.get(Calendar.DAY_OF_MONTH));
            if (showYear.get()) {
                selectedCalendar.set(Calendar.YEAR, tempCalendar.get(Calendar.YEAR));
            }
        }
        updatePickers();
    }

    public int getMonth() { return selectedCalendar.get(Calendar.MONTH); }
    public void setMonth(int value) {
        if (monthValue.get() != value) {
            monthValue.set(value);
            if(monthBindingListener != null) {
                monthBindingListener.onChange();
            }
        }
    }

    public long getMinDate() { return showYear.get() ? minDateCalendar.getTimeInMillis() : minDateNoYearCalendar.getTimeInMillis(); }
    /**
     * Works like setMaxDate, but moves a selection that lies before the new lower bound up to it.
     */
    public void setMinDate(long minDate) {
        tempCalendar.clear();
        tempCalendar.setTimeInMillis(minDate);
        if (tempCalendar.get(Calendar.YEAR) == minDateCalendar.get(Calendar.YEAR) &&
                tempCalendar.get(Calendar.DAY_OF_YEAR) == minDateCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Same date, no need to change anything.
            return;
        }
        minDateCalendar.setTimeInMillis(tempCalendar.getTimeInMillis());
        tempCalendar.set(Calendar.YEAR, 0);
        minDateNoYearCalendar.setTimeInMillis(tempCalendar.getTimeInMillis());
        tempCalendar.setTimeInMillis(getTime().getTime());
        if (tempCalendar.getTimeInMillis() < getMinDate()) {
            tempCalendar.setTimeInMillis(getMinDate());
            selectedCalendar.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH));
            selectedCalendar.set(Calendar.DAY_OF_MONTH, tempCalendar.get(Calendar.DAY_OF_MONTH));
            if (showYear.get()) {
                selectedCalendar.set(Calendar.YEAR, tempCalendar.get(Calendar.YEAR));
            }
        }
        updatePickers();
    }

    /**
     * Returns 0 while the year is hidden, which getTime, updateSelectedDate callers and saved
     * state all use.
     */
    public int getYear() { return showYear.get() ?  selectedCalendar.get(Calendar.YEAR) : 0; }
    /**
     * Ignored while the year is hidden, so yearValue keeps its last shown year.
     */
    public void setYear(int value) {
        if (yearValue.get() != value && showYear.get()) {
            yearValue.set(value);
            if(yearBindingListener != null) {
                yearBindingListener.onChange();
            }
        }
    }

    /**
     * Stores the listener that notifyDateChanged fires for the whole date.
     */
    private void setDateInverseBindingListener(InverseBindingListener listener) {
        dateBindingListener = listener;
    }
    private void setDayInverseBindingListener(InverseBindingListener listener) {
        dayBindingListener = listener;
    }
    private void setMonthInverseBindingListener(InverseBindingListener listener) {
        monthBindingListener = listener;
    }
    private void setYearInverseBindingListener(InverseBindingListener listener) {
        yearBindingListener = listener;
    }

    /**
     * Replaces any earlier listener; null removes it.
     */
    public void setOnDateChangedListener(@Nullable OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }
    /**
     * Splits the size among the visible wheels: 300 px gives 100 each with the year, or 150 each
     * without. Non-positive values are ignored.
     */
    public void setMaximumSize(int maxSize) {
        if (maxSize > 0) {
            int size = Math.round(maxSize / (showYear.get() ? 3.0f : 2.0f));
            binding.yearPicker.setMaximumSize(size);
            binding.monthPicker.setMaximumSize(size);
            binding.dayPicker.setMaximumSize(size);
        }
    }
    /**
     * Same split as setMaximumSize, e.g. 100 px over three wheels rounds 33.3 to 33.
     */
    public void setMinimumSize(int minSize) {
        if (minSize > 0) {
            int size = Math.round(minSize / (showYear.get() ? 3.0f : 2.0f));
            binding.yearPicker.setMinimumSize(size);
            binding.monthPicker.setMinimumSize(size);
            binding.dayPicker.setMinimumSize(size);
        }
    }

    /**
     * Zero or negative values are ignored, so this cannot reset wheel padding to 0.
     */
    public void setPadding(int padding) {
        if (padding > 0) {
            binding.yearPicker.setPadding(padding);
            binding.monthPicker.setPadding(padding);
            binding.dayPicker.setPadding(padding);
        }
    }

    /**
     * The size is in scaled pixels (sp).
     */
    public void setTextSize(float size) {
        setTextSizeInternal(TypedValue.COMPLEX_UNIT_SP, size);
    }
    /**
     * Stores the colour for getTextColor and applies it to normal and selected text.
     */
    public void setTextColor(int color) {
        textColor = color;
        binding.dayPicker.setTextColor(textColor);
        binding.dayPicker.setSelectedTextColor(textColor);
        binding.monthPicker.setTextColor(textColor);
        binding.monthPicker.setSelectedTextColor(textColor);
        binding.yearPicker.setTextColor(textColor);
        binding.yearPicker.setSelectedTextColor(textColor);
    }
    public void setTypeface(Typeface typeface) {
        // A null typeface, as loadTypeface can return, leaves the current fonts.
        if (typeface != null) {
            binding.dayPicker.setTypeface(typeface);
            binding.dayPicker.setSelectedTypeface(typeface);
            binding.monthPicker.setTypeface(typeface);
            binding.monthPicker.setSelectedTypeface(typeface);
            binding.yearPicker.setTypeface(typeface);
            binding.yearPicker.setSelectedTypeface(typeface);
        }
    }
    /**
     * On a real change, re-runs setupBinding and then bindValueListeners, so the year wheel gains
     * or loses its listener. It then refreshes the wheels for the new mode.
     */
    public void setYearVisible(boolean visible) {
        if (showYear.get() != visible) {
            showYear.set(visible);
            setupBinding();
            bindValueListeners();
            updateSelectedDate(getYear(), getMonth(), getDayOfMonth());
            updatePickers();
        }
    }
    /**
     * Sets the date without calling any listener; a null value throws IllegalArgumentException.
     */
    public void setTimeSilently(@Nullable Date value) {
        if (value != null) {
            setDateInternal(value, false);
        } else {
            throw new IllegalArgumentException("value is null.");
        }
    }
    /**
     * Sets the date and calls the listeners if it changed; a null value throws
     * IllegalArgumentException.
     */
    public void setTime(@Nullable Date value) {
        if (value != null) {
            setDateInternal(value, true);
        } else {
            throw new IllegalArgumentException("value is null.");
        }
    }
}
