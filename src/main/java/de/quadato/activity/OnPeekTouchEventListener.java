/*
 * InterceptionActivity calls this with every touch event while its interception flag is set.
 */
package de.quadato.activity;

import android.view.MotionEvent;

/**
 * Sees a touch event before the activity dispatches it; returning true consumes it.
 */
public interface OnPeekTouchEventListener {
    boolean onPeekTouchEvent(MotionEvent event);
}
