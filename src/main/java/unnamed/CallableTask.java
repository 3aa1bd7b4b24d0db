/*
 * Callable whose kind picks the static helper the stored target is passed to. Kind 0 casts it to
 * IdGenerator and returns IdGenerator.b's result; any other kind casts it to CrashlyticsCore and
 * returns CrashlyticsCore.a's result.
 */
package unnamed;

import androidx.work.impl.utils.IdGenerator;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final Object target;
    public final int kind;

    public CallableTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        final int i = kind;
        // A target of the wrong type for the chosen kind fails with ClassCastException when call
        // runs, not at construction.
        final Object deferred = target;

        switch (i) {
            case 0:
                return IdGenerator.b((IdGenerator) deferred);
            default:
                return CrashlyticsCore.a((CrashlyticsCore) deferred);
        }
    }
}
