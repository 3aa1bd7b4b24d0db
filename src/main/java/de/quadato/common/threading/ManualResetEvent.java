/*
 * Gate that stays open once set: set marks it signaled and wakes every thread waiting on the
 * shared lock, and later waiters return at once. No method here clears the signal. dispose also
 * marks it signaled and wakes waiters, but await and waitFor then return false, telling callers
 * the event was torn down rather than set.
 */
package de.quadato.common.threading;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import de.quadato.common.types.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ManualResetEvent implements Awaiter, Disposable, AutoCloseable {
    // fields
    @NonNull
    public final Object lock;
    @NonNull
    public final AtomicInteger waiterCount;

    public volatile boolean signaled;
    public volatile boolean disposed;

    public ManualResetEvent(boolean initiallySet) {
        lock = new Object();
        waiterCount = new AtomicInteger(0);
        signaled = initiallySet;
        disposed = false;
    }
    public ManualResetEvent() {
        this(false);
    }

    // set
    public final void set() {
        synchronized (lock) {
            // A set after dispose is ignored.
            if (!disposed) {
                signaled = true;
                lock.notifyAll();
            }
        }
    }
    // await
    public final boolean await() throws InterruptedException {
        if (disposed) {
            return false;
        }
        if (signaled) {
            return true;
        }
        synchronized (lock) {
            waiterCount.incrementAndGet();
            // The loop guards against spurious wakeups; the wait ends only on signal or dispose.
            while (!signaled && !disposed) {
                lock.wait();
            }
            waiterCount.decrementAndGet();
            return !disposed;
        }
    }
    @Override
    public final void close() throws Exception {
        dispose();
    }
    // dispose
    @CallSuper
    @Override
    public final void dispose() {
        if (!disposed) {
            synchronized (lock) {
                disposed = true;
                signaled = true;
                lock.notifyAll();
            }
        }
    }
    // waitFor
    public final boolean waitFor(long timeoutMillis) throws InterruptedException {
        if (disposed) {
            return false;
        }
        // A zero timeout only polls, since Object.wait(0) would block with no limit.
        if (timeoutMillis == 0) {
            return signaled;
        }
        synchronized (lock) {
            if (disposed) {
                return false;
            }
            if (signaled) {
                return true;
            }
            waiterCount.incrementAndGet();
            // One timed wait, then the flags decide: false on timeout, true only if set and not
            // disposed.
            lock.wait(timeoutMillis);
            waiterCount.decrementAndGet();
            return signaled && !disposed;
        }
    }
}
