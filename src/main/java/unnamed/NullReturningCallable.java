/*
 * Adapts a Runnable to a Callable that runs it and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullReturningCallable implements Callable {
    public final int mode;
    public final Runnable runnable;

    public NullReturningCallable(final int mode, final Runnable runnable) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final Object call() {
        // Both paths run the runnable once and return null, so mode has no effect; a runtime
        // exception from run propagates to the caller.
        switch (mode) {
            case 0:
                this.runnable.run();
                return null;
        }
        this.runnable.run();
        return null;
    }
}
