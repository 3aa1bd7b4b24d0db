package de.quadato.common.types.callbacks;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented {@link android.view.View.OnTouchListener} with an abstract handler in the form of onViewTouchClicked.
 * Do not confuse it with an {@link android.view.View.OnLongClickListener}. This listener fires only
 * a click event on touch DOWN not by releasing the click.
 * <p/>
 * Create an implementation of the class that extends WeakOnTouchClickListener and implement onViewTouchClicked().
 *
 * @param <T> the target object's type.
 * @see WeakOnClickListener
 */
@SuppressWarnings("unused")
public abstract class WeakOnTouchClickListener<T> extends DisposableCallback<T> implements View.OnClickListener, View.OnTouchListener {

    protected WeakOnTouchClickListener() {
        super(null);
    }

    public abstract void onViewTouchClicked(@NonNull View view, @Nullable T extra);

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onClick(@NonNull final View v) {
        // This is reached through performClick from onTouch, and also through normal click
        // dispatch if registered for that.
        onViewTouchClicked(v, getReferent());
    }

    @Override
    public final boolean onTouch(@Nullable View v, @Nullable MotionEvent event) {
        if (v != null && event != null) {
            // Only ACTION_DOWN triggers a click, so releasing the touch does not fire a second
            // one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//Down only fire the event
                v.performClick();
            }
        }
        // Every touch event is consumed, so the view's own click and long-click handling never see
        // them.
        return true;
    }
}
