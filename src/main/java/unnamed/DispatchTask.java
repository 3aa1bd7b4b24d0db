/*
 * Runnable that stores up to four arguments and a kind, and on run hands them to one of three
 * targets: a WorkManager Schedulers helper, the datatransport DefaultScheduler dispatch path, or a
 * static Crashlytics UserMetadata helper. The five-argument constructor takes the kind explicitly,
 * while the four-argument one fixes kind 2. Fields are copied into locals at the start of run and
 * cast per kind, so a mismatched argument type surfaces as ClassCastException only when the task
 * runs.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
    public final Object quaternary;
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Parameter order is quaternary, primary, secondary, tertiary. For kind 0 they become the
     * List, WorkGenerationalId, Configuration and WorkDatabase; for kind 1 the DefaultScheduler,
     * TransportContext, callback and event.
     */
    public DispatchTask(final Object quaternary, final Object primary, final Object secondary, final Object tertiary, final int kind) {
        this.kind = kind;
        this.quaternary = quaternary;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Parameter names differ from the fields: the metadata goes to primary, the string to
     * secondary, the map to tertiary and the list to quaternary, which is the order the default
     * branch unpacks them in.
     */
    public DispatchTask(final UserMetadata metadata, final String primary, final Map secondary, final List quaternary) {
        kind = 2;
        this.primary = metadata;
        this.secondary = primary;
        this.tertiary = secondary;
        this.quaternary = quaternary;
    }

    @Override
    public final void run() {
        final int i = kind;
        final Object deferred = tertiary;
        final Object deferred2 = secondary;
        final Object deferred3 = primary;
        final Object deferred4 = quaternary;

        switch(i) {
            case 0:
                Schedulers.b((List) deferred4, (WorkGenerationalId) deferred3, (Configuration) deferred2, (WorkDatabase) deferred);
                return;
            case 1:
                final DefaultScheduler scheduler = (DefaultScheduler) deferred4;
                final TransportContext context = (TransportContext) deferred3;
                final TransportScheduleCallback callback = (TransportScheduleCallback) deferred2;
                final EventInternal event = (EventInternal) deferred;

                final Logger logger = DefaultScheduler.f;
                try {
                    // Looks up the backend registered under the key context.b() returns. A missing
                    // entry is reported to the callback, not thrown.
                    final TransportBackend backend = scheduler.c.get(context.b());
                    if (backend == null) {
                        // Example: a context whose key is "x" yields the message Transport backend
                        // 'x' is not registered.
                        final String errorMessage = String.format("Transport backend '%s' is not registered", context.b());
                        logger.warning(errorMessage);
                        callback.b(new IllegalArgumentException(errorMessage));
                    } else {
                        // The event returned by the backend's b, not the original event, is what
                        // the SchedulerCallback submitted through scheduler.e receives.
                        final EventInternal recorded = backend.b(event);
                        scheduler.e.c(new SchedulerCallback(scheduler, context, recorded));
                        // Success is reported to the callback with a null error once submission
                        // returns.
                        callback.b(null);
                    }
                } catch (Exception e) {
                    Logger logger2;
                    final String errorMessage2;
                    logger2 = DefaultScheduler.f;
                    // Any exception from the lookup, backend.b or the submission is logged and
                    // passed to the callback, so run does not rethrow it.
                    errorMessage2 = "Error scheduling event " + e.getMessage();
                    logger2.warning(errorMessage2);
                    callback.b(e);
                }
                return;
            default:
                // Reached for kind 2 from the four-argument constructor, and for any other kind
                // except 0 and 1.
                UserMetadata.a((UserMetadata) deferred3, (String) deferred2, (Map) deferred, (List) deferred4);
        }
    }
}
