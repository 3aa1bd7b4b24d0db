package de.quadato.common.types.callbacks;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented {@link android.view.View.OnTouchListener} with an abstract handler in the form of handleTouch,
 * which receives the touch event together with the referent.
 *
 * @param <T> the target object's type.
 */
@SuppressWarnings("unused")
public abstract class WeakOnTouchListener<T> extends DisposableCallback<T> implements View.OnTouchListener {

    protected WeakOnTouchListener() {
        super(null);
    }

    protected WeakOnTouchListener(T referent) {
        super(referent);
    }

    public abstract boolean handleTouch(@NonNull View view, @NonNull MotionEvent event, @Nullable T extra);

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The raw view and event are passed on unchecked, even though handleTouch declares them
        // NonNull.
        final T target = getReferent();
        return handleTouch(v, event, target);
    }
}
