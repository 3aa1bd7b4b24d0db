package de.quadato.common.types.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented {@link android.widget.TextView.OnEditorActionListener} with an abstract handler in the form of handleEditorAction.
 * <p/>
 * Create an implementation of the class that extends WeakOnEditorActionListener and implement handleEditorAction().
 *
 * @param <T> the target object's type.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class WeakOnEditorActionListener<T> extends DisposableCallback<T> implements TextView.OnEditorActionListener {

    protected WeakOnEditorActionListener() {
        super(null);
    }

    public abstract boolean handleEditorAction();

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The result is ignored. The return value tells the framework whether the action was
        // consumed, regardless of the referent.
        getReferent();
        return handleEditorAction();
    }
}
