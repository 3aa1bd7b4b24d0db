/*
 * Callback without arguments, so it carries nothing about which month is now shown.
 */
package de.quadato.views.calendarview;

public interface OnMonthChangedListener {
    void onMonthChanged();
}
