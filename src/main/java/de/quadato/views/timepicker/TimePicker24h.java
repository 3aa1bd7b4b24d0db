/*
 * Fixes a time picker to 24-hour display. Each of the three constructors lets the base picker
 * build itself first and then calls init, so every construction path ends with 24-hour view
 * switched on.
 */
package de.quadato.views.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

/**
 * A {@link TimePicker} variant that always uses 24-hour view mode.
 */
@Keep
public final class TimePicker24h extends TimePicker {

    public TimePicker24h(final Context context) {
        super(context);
        init();
    }

    public TimePicker24h(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimePicker24h(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so the 24-hour setting comes after anything the base
     * constructor applied.
     */
    private void init() {
        setIs24HourView(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnTimeChangedListener(final OnTimeChangedListener onTimeChangedListener) {
        // Only delegates to the base picker, which stores and calls the listener.
        super.setOnTimeChangedListener(onTimeChangedListener);
    }
}
