/*
 * Holds cancellation state with weakly referenced listeners and a ManualResetEvent. dispose runs
 * once, guarded by the disposed flag: it disposes the event, which wakes any waiters, drains the
 * listener list, and then calls onCanceled on each listener still reachable.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellationToken implements ICancellationToken {
    // fields
    public final CopyOnWriteArrayList<WeakReference<OnCanceledListener>> listeners;

    public final ManualResetEvent cancelEvent;
    public final AtomicBoolean disposed;
    public final AtomicBoolean canceled;

    @Override
    @NonNull
    public final String toString() {
        return "CancellationToken {" +
                "canceled=" + canceled.get() +
                (disposed.get() ? ", disposed}" : "}");
    }

    public CancellationToken() {
        listeners = new CopyOnWriteArrayList<>();

        disposed = new AtomicBoolean(false);
        canceled = new AtomicBoolean(false);

        cancelEvent = new ManualResetEvent(false);
    }

    // cancel, always fails
    @Override
    public final void cancel() {
        throw new NullPointerException();
    }

    // dispose
    @Override
    public final void dispose() {
        if (!disposed.getAndSet(true)) {
            cancelEvent.dispose();
            // Listeners are gathered first and called only after the list is empty, so a listener
            // that changes the list during its callback does not disturb the drain.
            ArrayList<OnCanceledListener> l = new ArrayList<>();
            while (listeners.size() > 0) {
                WeakReference<OnCanceledListener> o = listeners.remove(0);
                if (o != null) {
                    OnCanceledListener listener = o.get();
                    if (listener != null) {
                        l.add(listener);
                    }
                    // Clearing each weak reference after reading it leaves no removed entry
                    // pointing at its listener.
                    o.clear();
                }
            }
            for (OnCanceledListener onCanceledListener : l) {
                if (onCanceledListener != null) {
                    onCanceledListener.onCanceled();
                }
            }
        }
    }

    //Listener
    public interface OnCanceledListener {
        void onCanceled();
    }
}
