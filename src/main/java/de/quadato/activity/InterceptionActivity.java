/*
 * Records the coordinates of every touch event. While interception is enabled, it then offers the
 * event to each peek listener in registration order. The first listener that returns true ends
 * dispatch; otherwise the normal activity dispatch runs.
 */
package de.quadato.activity;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity that offers every touch event to its peek listeners before the normal dispatch and
 * keeps the position of the last pointer.
 */
public abstract class InterceptionActivity extends AppCompatActivity {

    /**
     * This is false until a caller sets it, so by default no listener is consulted.
     */
    public boolean interceptionEnabled;

    @NonNull
    public final List<OnPeekTouchEventListener> onPeekTouchEventListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public final PointerPosition pointerPosition = new PointerPosition();

    public void removeOnPeekTouchEventListener(OnPeekTouchEventListener listener) {
        onPeekTouchEventListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The position is updated before any listener runs, so it also covers events that a
        // listener consumes.
        pointerPosition.x = ev.getX();
        pointerPosition.y = ev.getY();
        if (interceptionEnabled) {
            // A listener that returns true consumes the event.
            for (OnPeekTouchEventListener listener : onPeekTouchEventListeners) {
                if (listener.onPeekTouchEvent(ev))
                    return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
