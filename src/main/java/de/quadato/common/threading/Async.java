/*
 * Runs a runnable on a new daemon thread and lets the caller wait for it. runAsync starts the
 * thread through startAsync, blocks in joinThread until it ends, then raises what the runnable
 * threw, which AsyncThread.run stored in its error field. A JVM shutdown hook sets the shared
 * shutdownRequested flag, after which startAsync returns null and runAsync starts nothing. On the
 * thread whose id equals the application's main thread id, runAsync runs the runnable inline
 * instead.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Async {
    /**
     * Set to true by the shutdown hook below and not reset by this class; runAsync and startAsync
     * both read it before starting work.
     */
    public static final AtomicBoolean shutdownRequested = new AtomicBoolean(false);

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            shutdownRequested.set(true);
        }));
    }

    public static final class AsyncThread extends Thread {
        public final Async owner;
        public final boolean disposeWhenDone;

        public final Runnable target;
        /** What the target threw, for runAsync to raise on the waiting thread. */
        public volatile Exception error;

        public AsyncThread(Async owner, Runnable target) {
            super(target.getClass().getName());
            // A daemon thread, so a task still running does not keep the JVM alive.
            setDaemon(true);

            this.owner = owner;
            this.target = target;
            disposeWhenDone = true;
        }

        @Override
        public final synchronized void run() {
            try {
                target.run();
            } catch (Exception ex) {
                // The field is volatile and the caller joins this thread, so runAsync sees the
                // error after joinThread returns and wraps it in an AsyncException.
                error = ex;
                interrupt();
                ex.printStackTrace();
            } finally {
                if (disposeWhenDone && target instanceof Disposable) {
                    ((Disposable) target).dispose();
                }
            }
        }
    }

    public final Thread thread;

    public Async(Runnable runnable) {
        thread = new AsyncThread(this, runnable);
    }

    /**
     * Off the main thread the runnable runs on a new thread and is awaited, and what it throws is
     * raised as an AsyncException; after shutdown is requested it is skipped without running.
     */
    public static void runAsync(@NonNull Runnable runnable) throws AsyncException {
        // off the main thread the runnable is run on a new thread and awaited, on the main thread it runs directly
        if (Thread.currentThread().getId() != ApplicationContextProvider.instance.mainThreadId) {
            if (!shutdownRequested.get()) {
                final AsyncThread thread = (AsyncThread) startAsync(runnable);
                joinThread(thread);
                if (thread.error != null) {
                    throw new AsyncException(thread.error);
                }
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Returns true once the thread has ended and false if it was never started. After an
     * InterruptedException it calls join again, so an interrupt of the waiting thread does not cut
     * the wait short; any other exception is rethrown wrapped.
     */
    public static boolean joinThread(@NonNull final Thread thread) throws RuntimeException {
        if (thread == null) {
            throw new ArgumentNullException("thread");
        }
        final Thread.State state = thread.getState();
        if (state == Thread.State.TERMINATED) {
            return true;
        }
        if (state == Thread.State.NEW) {
            return false;
        }
        while (true) {
            try {
                thread.join();
                return true;
            } catch (final Exception ex) {
                if (!(ex instanceof InterruptedException)) {
                    throw new RuntimeException("Uncaught exception.", ex);
                }
            }
        }
    }

    public final synchronized void startThread() {
        thread.start();
    }

    @Nullable
    public static synchronized Thread startAsync(@NonNull Runnable runnable) {
        if (!shutdownRequested.get()) {
            final Async async = new Async(runnable);
            async.startThread();
            return async.thread;
        }
        return null;
    }
}
