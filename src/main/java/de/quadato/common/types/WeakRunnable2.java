package de.quadato.common.types;

import androidx.annotation.Nullable;

/**
 * Runnable that calls runWithArgs() with the referent, which may be null.
 * The runnable provides null for extra as default.
 */
@SuppressWarnings("unused")
public abstract class WeakRunnable2<T1, T2> extends DisposableCallback<T1> implements ParametrizedRunnable2<T1, T2>, Runnable {

    protected WeakRunnable2() {
        super(null);
    }

    protected WeakRunnable2(T1 referent) {
        super(referent);
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void run() {
        // Runs even with a null referent; extra is always null when reached through run.
        T1 referent = getReferent();
        runWithArgs(referent, null);
    }

    @Override
    public void apply(T1 t1, T2 t2) {
        runWithArgs(t1, t2);
    }

    public abstract void runWithArgs(@Nullable T1 referent, @Nullable T2 extra);
}
