/*
 * Runnable that passes its weakly held referent to runWith, skipping the call when getReferent
 * yields null.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public abstract class WeakRunnable<T> extends DisposableCallback<T> implements ParametrizedRunnable<T>, Runnable {

    protected WeakRunnable() {
        super(null);
    }

    protected WeakRunnable(T referent) {
        super(referent);
    }

    @Override
    public void run() {
        T referent = getReferent();
        if (referent != null) {
            runWith(referent);
        }
    }

    @Override
    public void handle(T t) {
        // Unlike run, this hands the argument through without a null check.
        runWith(t);
    }

    public abstract void runWith(@NonNull T referent);
}
