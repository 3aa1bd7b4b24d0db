/*
 * Clicks CalendarView day cells directly to check that a day before the minimum is not selected,
 * that a later day is, and that in range mode two clicks report every day between them in
 * ascending order. cellOf finds a cell by scanning each row of the pager grid for the CalendarDay
 * stored as the cell's tag.
 */
package de.quadato.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.quadato.views.calendarview.CalendarDay;
import de.quadato.views.calendarview.CalendarView;

/** Picking days on the calendar: one day, a range, and days before the minimum that cannot be picked. */
@RunWith(RobolectricTestRunner.class)
public class ViewsCalendarTest {
    /**
     * Throws rather than returning null, so a day that is not in the shown grid fails with its own
     * name.
     */
    private static View cellOf(CalendarView view, CalendarDay day) {
        final ViewGroup grid = view.findViewById(R.id.calendarView_pager);
        for (int w = 0; w < grid.getChildCount(); w++) {
            final ViewGroup row = (ViewGroup) grid.getChildAt(w);
            for (int d = 0; d < row.getChildCount(); d++) {
                if (day.equals(row.getChildAt(d).getTag())) {
                    return row.getChildAt(d);
                }
            }
        }
        throw new AssertionError(day + " not shown");
    }

    @Test
    public void picksADayARangeButNothingBeforeTheMinimum() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CalendarView calendar = new CalendarView(activity);
        calendar.setCurrentDate(new CalendarDay(2026, 2, 1));
        calendar.setMinimumDate(new CalendarDay(2026, 2, 10));

        cellOf(calendar, new CalendarDay(2026, 2, 5)).performClick();
        // The clicked day lies before the minimum, so the click selects nothing.
        assertNull(calendar.getSelectedDate());
        cellOf(calendar, new CalendarDay(2026, 2, 12)).performClick();
        assertEquals(new CalendarDay(2026, 2, 12), calendar.getSelectedDate());

        final List<CalendarDay> range = new ArrayList<>();
        calendar.setSelectionMode(CalendarView.SELECTION_MODE_RANGE);
        calendar.setOnRangeSelectedListener(dates -> { for (CalendarDay day : dates) range.add(day); });
        cellOf(calendar, new CalendarDay(2026, 2, 20)).performClick();
        cellOf(calendar, new CalendarDay(2026, 2, 15)).performClick();
        // The later day is clicked first, yet the listener receives the six days from the earlier
        // to the later one, counting both ends, with the earlier first and the later last.
        assertEquals(6, range.size());
        assertEquals(new CalendarDay(2026, 2, 15), range.get(0));
        assertEquals(new CalendarDay(2026, 2, 20), range.get(5));
    }
}
