/*
 * Adapts a Runnable to a Callable that runs it and then returns the result object fixed at
 * construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final int mode;
    public final Runnable runnable;
    public final Object result;

    public RunnableCallable(final Runnable runnable, final Object o, final int mode) {
        this.mode = mode;
        this.runnable = runnable;
        this.result = o;
    }

    @Override
    public final Object call() {
        // Both paths behave the same. The result is returned only after run completes; if run
        // throws, the exception propagates instead.
        switch (mode) {
            case 0:
                this.runnable.run();
                return this.result;
        }
        this.runnable.run();
        return this.result;
    }
}
