/*
 * Click listener that passes the clicked view and its referent to onViewClicked.
 */
package de.quadato.common.types.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.DisposableCallback;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class WeakOnClickListener<T> extends DisposableCallback<T> implements View.OnClickListener {

    protected WeakOnClickListener(T referent) {
        super(referent);
    }

    public abstract void onViewClicked(@NonNull View view, @Nullable T extra);

    @Override
    public final void onClick(@NonNull View view) {
        final T target = getReferent();
        // The referent is passed without a null check, so onViewClicked must accept null.
        onViewClicked(view, target);
    }
}
