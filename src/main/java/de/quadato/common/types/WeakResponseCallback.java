package de.quadato.common.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.Response;

/**
 * A {@link Callback} that hands the weakly held referent to its handlers.
 *
 * @param <T> The target object type.
 * @param <R> the response type
 * @see Disposable
 */
public abstract class WeakResponseCallback<T, R extends Response> extends DisposableCallback<T> implements Callback<R> {

    protected WeakResponseCallback() {
        // Passes a null referent to the base class, so getReferent may return null until one is
        // set there.
        super(null);
    }

    protected WeakResponseCallback(T referent) {
        super(referent);
    }

    public abstract void onSuccess(int callId, @Nullable R response, @Nullable T referent);

    /**
     * Unlike onSuccess, this hands the referent on as an untyped Object.
     */
    public abstract void onFailure(@NonNull Throwable throwable, @Nullable Object referent, int callId);

    @Override
    public final void onError(int callId, @NonNull Throwable e) {
        // The handlers always run, even when the referent is null, so implementations must check
        // it.
        onFailure(e, getReferent(), callId);
    }

    @Override
    public final void onSuccess(int callId, @Nullable R response) {
        onSuccess(callId, response, getReferent());
    }
}
