package de.quadato.common.types.callbacks;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import de.quadato.common.types.DisposableCallback;

/**
 * This class represents a weak implemented OnCheckedChangeListener with an abstract handler in the form of handleCheckedChanged.
 * <p/>
 * Create a class that extends WeakCompoundButtonOnCheckedChangeListener and implement handleCheckedChanged().
 *
 * @param <T> the target object's type.
 */
@SuppressWarnings("unused")
public abstract class WeakCompoundButtonOnCheckedChangeListener<T> extends DisposableCallback<T>
        implements CompoundButton.OnCheckedChangeListener {

    protected WeakCompoundButtonOnCheckedChangeListener() {
        super(null);
    }

    protected WeakCompoundButtonOnCheckedChangeListener(T referent) {
        super(referent);
    }

    /**
     * Method called when the checked state changed, only while the referent is still available.
     *
     * @param target    the referent.
     * @param isChecked the new checked state.
     */
    public abstract void handleCheckedChanged(@NonNull Object target, boolean isChecked);

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        T extra = getReferent();
        // Checked-state changes are dropped once the referent has been collected or disposed.
        if (extra != null) {
            handleCheckedChanged(extra, isChecked);
        }
    }
}
