/*
 * Multi-role task whose first and second fields are read differently by each interface method.
 * handle writes an Integer into a one-element int array and sets a ManualResetEvent;
 * attachCompleter forwards both fields and the completer to a coroutine adapter lambda through
 * PrivateMembers.invoke; execute runs one of two Uploader lambdas as a synchronization guard's
 * critical section; test compares the stored pair with a given Comparator. Only execute consults
 * kind.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.Predicate;

import java.util.Map;

import kotlinx.coroutines.Deferred;

public final class ExecutionTask implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, Predicate, ParametrizedRunnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public ExecutionTask(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void handle(final Object val) {
        // A thread waiting on the event can then read slot 0. A null value leaves the slot
        // unchanged, but the event is still set, so the waiter is released either way.
        final int[] resultSlot = (int[]) first;
        final ManualResetEvent event = (ManualResetEvent) second;
        final Integer value = (Integer) val;

        if (value != null) {
            resultSlot[0] = value;
        }
        event.set();
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        // The target lambda is named by a string, so the compiler cannot check that it exists or
        // that the argument list fits it.
        return PrivateMembers.invoke(CoroutineAdapterKt.class, "asListenableFuture$lambda$0", null, first, second, completer);
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 1:
                final Uploader uploader2 = (Uploader) first;
                final Iterable failedEvents = (Iterable) second;
                // Kind 1 records the failed events inside the guarded section.
                PrivateMembers.invoke(Uploader.class, "lambda$logAndUpdateState$5", uploader2, failedEvents);
                return null;
            default:
                final Uploader uploader = (Uploader) first;
                final Map<String, Integer> droppedCounts = (Map<String, Integer>) second;

                // Any kind other than 1 runs the lambda that takes the map from String key to
                // Integer count.
                PrivateMembers.invoke(Uploader.class, "lambda$logAndUpdateState$7", uploader, droppedCounts);
                return null;
        }
    }

    @Override
    public final boolean test(final Object obj) {
        final Comparator comparator = (Comparator) obj;
        final Comparator<Integer> integerComparator = Comparators.integerComparator;
        // Arguments go in the order second then first, which matters for a comparator that is not
        // symmetric.
        return comparator.equals(second, first);
    }
}
