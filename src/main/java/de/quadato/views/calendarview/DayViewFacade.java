/*
 * Holds three public boolean flags, all false until set, with no logic of their own.
 */
package de.quadato.views.calendarview;

/**
 * What decorators set for a day: whether it was decorated, cannot be picked, and is shown dimmed.
 */
public final class DayViewFacade {
    public boolean decorated;
    public boolean daysDisabled;
    public boolean dimmed;
}
