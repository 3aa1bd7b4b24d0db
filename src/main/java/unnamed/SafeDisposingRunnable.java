/*
 * Runs a wrapped Runnable with error handling chosen by kind and, when it is also a Disposable,
 * disposes it afterwards. Kind 3 catches and prints every Throwable and never disposes. Kind 0
 * disposes on every outcome and rethrows errors other than IllegalStateException and
 * NullPointerException. All other kinds print those two exception types and dispose after run, but
 * let anything else propagate without disposing.
 */
package unnamed;

import de.quadato.common.types.Disposable;

public final class SafeDisposingRunnable implements Runnable {
    public final int kind;
    public final Runnable runnable;
    public SafeDisposingRunnable(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    this.runnable.run();
                    // On normal completion a non-Disposable runnable returns here, while a
                    // Disposable one falls through to the dispose call after the try.
                    if (!(this.runnable instanceof Disposable)) {
                        return;
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                    if (!(this.runnable instanceof Disposable)) {
                        return;
                    }
                } catch (Throwable t) {
                    if (this.runnable instanceof Disposable) {
                        ((Disposable) this.runnable).dispose();
                    }
                    throw t;
                }
                ((Disposable) this.runnable).dispose();
                return;
            // Unlike kind 0, an exception other than the two caught types leaves this branch
            // before the dispose check, so the runnable is not disposed.
            case 1: {
                try {
                    this.runnable.run();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (this.runnable instanceof Disposable) {
                    ((Disposable) this.runnable).dispose();
                    return;
                }
                return;
            }
            case 2: {
                try {
                    this.runnable.run();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (this.runnable instanceof Disposable) {
                    ((Disposable) this.runnable).dispose();
                    return;
                }
                return;
            }
            case 3:
                try {
                    this.runnable.run();
                    return;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            case 4:
                try {
                    this.runnable.run();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (this.runnable instanceof Disposable) {
                    ((Disposable) this.runnable).dispose();
                    return;
                }
                return;
            case 5:
                try {
                    this.runnable.run();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (this.runnable instanceof Disposable) {
                    ((Disposable) this.runnable).dispose();
                    return;
                }
                return;
            default: {
                try {
                    this.runnable.run();
                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
                if (this.runnable instanceof Disposable) {
                    ((Disposable) this.runnable).dispose();
                    return;
                }
                return;
            }
        }
    }
}
