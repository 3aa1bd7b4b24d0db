/*
 * Builds a header with two arrow buttons around a title, a row of week day names and a fixed
 * six-by-seven grid of TextView cells. refresh rewrites all of these from the current month, the
 * selection, the date bounds and the decorators. Every state setter ends in refresh, so the cells
 * always mirror the fields. Taps on cells go through onDayClicked, which updates the selection and
 * notifies listeners; taps on arrows go through onHeaderClicked. The static binding adapters map
 * Date values onto CalendarDay and report changes back through InverseBindingListener.
 */
package de.quadato.views.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.views.R;
import de.quadato.views.calendarview.format.DateFormatTitleFormatter;
import de.quadato.views.calendarview.format.TitleFormatter;

/**
 * A month of days to pick from: a title with buttons to the previous and next month, the week day
 * names and six weeks of days. Picks one day (selection mode 1) or a range (mode 3, the first and
 * the second tap); days before the minimum, after the maximum or disabled by a decorator cannot be
 * picked and are dimmed.
 */
public class CalendarView extends LinearLayout {
    /**
     * Modes as accepted by setSelectionMode; only NONE and RANGE are tested by value, so any other
     * value behaves as single selection.
     */
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;
    public static final DateFormatTitleFormatter DEFAULT_TITLE_FORMATTER = new DateFormatTitleFormatter();

    private final LinearLayout header;
    private final TextView title;
    private final LinearLayout weekDays;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    /**
     * Holds zero, one or two days; with two in range mode, index 0 is never after index 1, because
     * onDayClicked orders them.
     */
    private final List<CalendarDay> selection = new ArrayList<>();
    /**
     * Always the first day of the shown month, since every assignment goes through monthOf; this
     * keeps the month arithmetic in onHeaderClicked from clamping a day.
     */
    private CalendarDay currentMonth = monthOf(CalendarDay.today());
    @Nullable
    private CalendarDay minDate;
    @Nullable
    private CalendarDay maxDate;
    private int selectionMode = SELECTION_MODE_SINGLE;
    /**
     * A Calendar day-of-week value, 1 for Sunday through 7 for Saturday, defaulting to the first
     * day of the default locale.
     */
    private int firstDayOfWeek;
    private int selectionColor;
    private boolean showOtherDates;
    private TitleFormatter titleFormatter = DEFAULT_TITLE_FORMATTER;
    private Locale locale = Locale.getDefault();
    @Nullable
    private OnDateSelectedListener dateListener;
    @Nullable
    private OnMonthChangedListener monthListener;
    @Nullable
    private OnRangeSelectedListener rangeListener;
    /**
     * Set by the AttrChanged binding adapters; each tells data binding to read the selected,
     * minimum or maximum date back.
     */
    @Nullable
    private InverseBindingListener selectedDateListener;
    @Nullable
    private InverseBindingListener minDateListener;
    @Nullable
    private InverseBindingListener maxDateListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // All attributes must be read before recycle, so header and weekDays are created inside
        // the try and take their visibility straight from the attributes.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        final int tileSize;
        final int arrowColor;
        final boolean showDays;
        try {
            firstDayOfWeek = a.getInt(R.styleable.CalendarView_firstDayOfWeek, Calendar.getInstance().getFirstDayOfWeek());
            selectionColor = a.getColor(R.styleable.CalendarView_selectionColor, Color.parseColor("#2196F3"));
            arrowColor = a.getColor(R.styleable.CalendarView_arrowColor, Color.BLACK);
            showOtherDates = a.getBoolean(R.styleable.CalendarView_showOtherDates, false);
            // The default is 40 dp converted to pixels; this one size squares the arrows and sets
            // the height of the week day row and every grid row.
            tileSize = a.getDimensionPixelSize(R.styleable.CalendarView_tileSize, dp(40));
            header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setVisibility(a.getBoolean(R.styleable.CalendarView_showMonths, true) ? VISIBLE : GONE);
            showDays = a.getBoolean(R.styleable.CalendarView_showDays, true);
            weekDays = new LinearLayout(context);
            weekDays.setVisibility(a.getBoolean(R.styleable.CalendarView_showWeekDays, true) ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
        final ImageButton previous = arrow(context, R.drawable.calendarview_action_previous, arrowColor, -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(previous, new LayoutParams(tileSize, tileSize));
        // Weight 1 with zero width gives the title all the space left between the two square
        // arrows.
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(context, R.drawable.calendarview_action_next, arrowColor, 1), new LayoutParams(tileSize, tileSize));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, tileSize));
        grid = new LinearLayout(context);
        grid.setId(R.id.calendarView_pager);
        grid.setOrientation(VERTICAL);
        // The 42 cells are built once and only rewritten by refresh. Six rows fit any month: a
        // 31-day month whose first day falls in the last column spans 1 + 28 + 2 days over six
        // weeks.
        for (int week = 0; week < 6; week++) {
            final LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(this::onDayClicked);
                row.addView(cell, new LayoutParams(0, tileSize, 1));
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, tileSize));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The grid must exist before its visibility is set, and refresh fills the cells for the
        // current month before the first draw.
        setShowDays(showDays);
        refresh();
    }

    private ImageButton arrow(Context context, int drawable, int color, final int months) {
        final ImageButton button = new ImageButton(context);
        button.setImageResource(drawable);
        button.setColorFilter(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        // The tag carries the month offset, -1 or +1, that onHeaderClicked adds.
        button.setTag(months);
        button.setOnClickListener(v -> onHeaderClicked(this, v));
        return button;
    }

    /**
     * A click on a header arrow moves the calendar by the months the arrow carries.
     */
    public static void onHeaderClicked(CalendarView view, View arrow) {
        // Starts from the first of the shown month, so adding or subtracting a month never spills
        // into another month. setCurrentDate refreshes before the month listener runs, so the
        // listener sees the new month.
        final Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(view.currentMonth.getDate());
        calendar.add(Calendar.MONTH, (Integer) arrow.getTag());
        view.setCurrentDate(new CalendarDay(calendar.getTime()));
        if (view.monthListener != null) {
            view.monthListener.onMonthChanged();
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private static CalendarDay monthOf(CalendarDay day) {
        return new CalendarDay(day.year, day.month, 1);
    }

    /** Redraws the title, the week day names and the days of the current month. */
    public void refresh() {
        title.setText(titleFormatter.formatTitle(currentMonth));
        weekDays.removeAllViews();
        for (int d = 0; d < 7; d++) {
            final TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            final Calendar weekDay = CalendarUtils.getInstance();
            // Maps column d to a Calendar weekday starting at firstDayOfWeek and wrapping after 7.
            // Example with Monday (2) first: d = 0 gives 2, and d = 6 gives (1 + 6) % 7 + 1 = 1,
            // Sunday.
            weekDay.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek - 1 + d) % 7 + 1);
            name.setText(weekDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale));
            weekDays.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        final Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(currentMonth.getDate());
        // Steps back from the first of the month to the start of its week. Example: the first
        // falls on Wednesday (4) with Monday (2) first, so (4 - 2 + 7) % 7 = 2 days back; the grid
        // then starts on that Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        for (int week = 0; week < 6; week++) {
            final LinearLayout row = (LinearLayout) grid.getChildAt(week);
            for (int d = 0; d < 7; d++) {
                final CalendarDay day = new CalendarDay(calendar.getTime());
                final TextView cell = (TextView) row.getChildAt(d);
                final boolean inMonth = day.month == currentMonth.month;
                cell.setTag(day);
                cell.setText(String.valueOf(day.day));
                // INVISIBLE rather than GONE keeps each hidden cell's slot, so the columns stay
                // aligned with the week day names.
                cell.setVisibility(inMonth || showOtherDates ? VISIBLE : INVISIBLE);
                // Days of the neighbouring months are never enabled, even when showOtherDates
                // makes them visible, so they cannot be picked.
                final boolean enabled = inMonth && isEnabled(day);
                cell.setEnabled(enabled);
                cell.setAlpha(enabled ? 1f : 0.4f);
                final boolean selected = isSelected(day);
                cell.setBackgroundColor(selected ? selectionColor : Color.TRANSPARENT);
                cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private boolean isEnabled(CalendarDay day) {
        // && binds tighter than ||, so each bound is checked only when it is set. The bounds are
        // inclusive: a day equal to minDate or maxDate stays enabled.
        if (minDate != null && day.isBefore(minDate) || maxDate != null && day.isAfter(maxDate)) {
            return false;
        }
        // A fresh facade for each day; every matching decorator may change daysDisabled, and the
        // flag left after all of them have run decides.
        final DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        return !facade.daysDisabled;
    }

    private boolean isSelected(CalendarDay day) {
        // Only a complete range highlights every day between its ends, inclusive; while a range is
        // half picked, only the one chosen day is highlighted.
        if (selectionMode == SELECTION_MODE_RANGE && selection.size() == 2) {
            return !day.isBefore(selection.get(0)) && !day.isAfter(selection.get(1));
        }
        return selection.contains(day);
    }

    private void onDayClicked(View cell) {
        // The tag is the CalendarDay that refresh wrote into this cell.
        final CalendarDay day = (CalendarDay) cell.getTag();
        if (selectionMode == SELECTION_MODE_NONE || !isEnabled(day)) {
            return;
        }
        // Range example: tapping day 10 takes the else branch and gives [10]; tapping day 4 then
        // gives [4, 10], and the range listener receives days 4 through 10. A third tap starts
        // over with a single day, and tapping the same day twice keeps a single selection.
        if (selectionMode == SELECTION_MODE_RANGE && selection.size() == 1 && !day.equals(selection.get(0))) {
            final CalendarDay first = selection.get(0);
            selection.clear();
            selection.add(first.isBefore(day) ? first : day);
            selection.add(first.isBefore(day) ? day : first);
            refresh();
            if (rangeListener != null) {
                rangeListener.onRangeSelected(ReadOnlyCollections.asReadOnlyCollection(daysOfRange()));
            }
        } else {
            selection.clear();
            selection.add(day);
            refresh();
            // Fires for every single-day pick, including the first tap of a range.
            if (dateListener != null) {
                dateListener.onDateSelected(day, true);
            }
        }
        // After every accepted tap, whatever the mode, binding is told to read the selected date
        // again.
        if (selectedDateListener != null) {
            selectedDateListener.onChange();
        }
    }

    private List<CalendarDay> daysOfRange() {
        final List<CalendarDay> days = new ArrayList<>();
        final Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(selection.get(0).getDate());
        // Walks one day at a time from the first to the last selected day, inclusive. Each new
        // CalendarDay is taken from the calendar after it has been advanced, so month and year
        // ends roll over.
        for (CalendarDay day = selection.get(0); !day.isAfter(selection.get(1)); day = new CalendarDay(calendar.getTime())) {
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Nullable
    public CalendarDay getSelectedDate() {
        // In range mode this is the later end of a full range, or the only day while the range is
        // half picked.
        return selection.isEmpty() ? null : selection.get(selection.size() - 1);
    }

    public void setSelectedDate(@Nullable CalendarDay day) {
        // Any range is replaced by one day and the view jumps to its month; null clears the
        // selection but keeps the shown month. No listener is notified.
        selection.clear();
        if (day != null) {
            selection.add(day);
            currentMonth = monthOf(day);
        }
        refresh();
    }

    /** Shows the month of the given day. */
    public void setCurrentDate(@NonNull CalendarDay day) {
        currentMonth = monthOf(day);
        refresh();
    }

    @Nullable
    public CalendarDay getMinimumDate() {
        return minDate;
    }

    @Nullable
    public CalendarDay getMaximumDate() {
        return maxDate;
    }

    public void setMinimumDate(@Nullable CalendarDay day) {
        // The selection is left as it is; only the enabled state and dimming of cells change, then
        // binding is told.
        minDate = day;
        refresh();
        if (minDateListener != null) {
            minDateListener.onChange();
        }
    }

    public void setMaximumDate(@Nullable CalendarDay day) {
        maxDate = day;
        refresh();
        if (maxDateListener != null) {
            maxDateListener.onChange();
        }
    }

    public void addDecorator(@NonNull DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    public void invalidateDecorators() {
        refresh();
    }

    public void setSelectionMode(int mode) {
        // Clearing here means a mode switch never leaves a half range or a stale single day
        // behind.
        selectionMode = mode;
        selection.clear();
        refresh();
    }

    public void setLocale(@NonNull Locale locale) {
        this.locale = locale;
        refresh();
    }

    public void setTitleFormatter(@Nullable TitleFormatter formatter) {
        // Null falls back to the default formatter, so refresh always has one to call.
        titleFormatter = formatter != null ? formatter : DEFAULT_TITLE_FORMATTER;
        refresh();
    }

    public void setShowWeekDays(boolean show) {
        // No refresh is needed, because cell content does not depend on the visibility of these
        // rows.
        weekDays.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowMonths(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowDays(boolean show) {
        grid.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnDateChangedListener(@Nullable OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(@Nullable OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnRangeSelectedListener(@Nullable OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    // Data binding adapters.

    @BindingAdapter("selectedDate")
    public static void setSelectedDate(@NonNull CalendarView view, @Nullable Date date) {
        final CalendarDay day = date == null ? null : new CalendarDay(date);
        // Compares before setting, so a value binding writes back does not collapse a range or
        // move the shown month for nothing; a null date clears only when something is selected.
        if (day == null ? view.getSelectedDate() != null : !day.equals(view.getSelectedDate())) {
            view.setSelectedDate(day);
        }
    }

    @InverseBindingAdapter(attribute = "selectedDate")
    @Nullable
    public static Date getSelectedDate(@NonNull CalendarView view) {
        final CalendarDay day = view.getSelectedDate();
        // Converts back to the start of the day in the default time zone, so the time of day in a
        // bound Date does not survive the round trip.
        return day == null ? null : day.getDate();
    }

    @BindingAdapter("selectedDateAttrChanged")
    public static void setSelectedDateListener(@NonNull CalendarView view, @Nullable InverseBindingListener listener) {
        view.selectedDateListener = listener;
    }

    @BindingAdapter("currentDate")
    public static void setCurrentDate(@NonNull CalendarView view, @Nullable Date date) {
        // A null date leaves the shown month unchanged.
        if (date != null) {
            view.setCurrentDate(new CalendarDay(date));
        }
    }

    @BindingAdapter("minDate")
    public static void setMinDate(@NonNull CalendarView view, @Nullable Date date) {
        view.setMinimumDate(date == null ? null : new CalendarDay(date));
    }

    @BindingAdapter("maxDate")
    public static void setMaxDate(@NonNull CalendarView view, @Nullable Date date) {
        view.setMaximumDate(date == null ? null : new CalendarDay(date));
    }

    @BindingAdapter("minDateAttrChanged")
    public static void setMinDateListener(@NonNull CalendarView view, @Nullable InverseBindingListener listener) {
        view.minDateListener = listener;
    }

    @BindingAdapter("maxDateAttrChanged")
    public static void setMaxDateListener(@NonNull CalendarView view, @Nullable InverseBindingListener listener) {
        view.maxDateListener = listener;
    }

    /** Sets the side of a day's tile, in pixels. */
    @BindingAdapter("tileSize")
    public static void setTileSize(@NonNull CalendarView view, int size) {
        // Only heights change in the grid; cell widths stay split evenly by weight.
        for (int week = 0; week < view.grid.getChildCount(); week++) {
            final LinearLayout row = (LinearLayout) view.grid.getChildAt(week);
            row.getLayoutParams().height = size;
            for (int d = 0; d < row.getChildCount(); d++) {
                row.getChildAt(d).getLayoutParams().height = size;
            }
            row.requestLayout();
        }
        view.weekDays.getLayoutParams().height = size;
        view.weekDays.requestLayout();
        // The header children are the previous arrow, the title and the next arrow; stepping by 2
        // resizes the two arrows and leaves the title's weighted width alone.
        for (int i = 0; i < view.header.getChildCount(); i += 2) {
            view.header.getChildAt(i).getLayoutParams().width = size;
            view.header.getChildAt(i).getLayoutParams().height = size;
        }
        view.header.requestLayout();
    }
}
