package de.quadato.common.types;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public abstract class WeakRunnable<T> extends DisposableCallback<T> implements ParametrizedRunnable<T>, Runnable {

    protected WeakRunnable() {
        super(null);
    }

    @Override
    public void run() {
        T referent = getReferent();
        if (referent != null) {
            runWith(referent);
        }
    }

    @Override
    public abstract void runWith(@NonNull T referent);
}
