/*
 * Owns a GestureDetector that calls back into this object. When the listener is set with
 * setOnTouchListener, onTouch feeds each event to the detector, which calls onDown and
 * onSingleTapUp here, and a tap ends in onSingleTap.
 */
package de.quadato.common.ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports single taps to onSingleTap.
 */
public abstract class GenericGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public GenericGestureListener(Context context) {
        this.detector = new GestureDetector(context, this);
    }

    public abstract void onSingleTap();

    /**
     * Takes the down event, so the rest of the gesture is delivered too.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Fires on the lifting finger of a tap, without waiting to rule out a double tap.
        onSingleTap();
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
