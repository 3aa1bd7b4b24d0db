package de.quadato.common.types.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented LongClickListener with an abstract handler in the form of handleLongClick.
 * <p/>
 * Create an implementation of the class that extends WeakOnLongClickListener and implement handleLongClick().
 *
 * @param <T> the target object's type.
 */
@SuppressWarnings("unused")
public abstract class WeakOnLongClickListener<T> extends DisposableCallback<T> implements View.OnLongClickListener {

    protected WeakOnLongClickListener() {
        super(null);
    }

    public abstract boolean handleLongClick();

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onLongClick(@NonNull View view) {
        // The referent is not checked; the result reports whether the long click was consumed.
        getReferent();
        return handleLongClick();
    }
}
