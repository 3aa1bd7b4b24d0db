/*
 * Serves two callbacks whose four fields hold different types depending on the constructor used.
 * The session constructor fills them for handle, which passes the session id, root, timestamp and
 * static data to the native crash component obtained from the delivered Provider. The uploader
 * constructor fills them for execute, which works on the uploader's event store. Calling the
 * method that does not match the constructor throws ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class SessionUploadTask implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    public final Object context;
    public final Object owner;
    public final Object items;
    public final long delayMillis;
    /**
     * The timestamp is stored in delayMillis, and handle reads it back unchanged.
     */
    public SessionUploadTask(String sessionId, String root, long timestamp, StaticSessionData data) {
        this.owner = sessionId;
        this.items = root;
        this.delayMillis = timestamp;
        this.context = data;
    }

    public SessionUploadTask(Uploader uploader, Iterable events, TransportContext context, long attemptNumber) {
        this.owner = uploader;
        this.items = events;
        this.context = context;
        this.delayMillis = attemptNumber;
    }

    @Override
    public final void handle(Provider provider) {
        // Casts undo the session constructor's field assignments.
        String sessionId = (String) this.owner;
        String root = (String) this.items;
        long timestamp = this.delayMillis;
        StaticSessionData data = (StaticSessionData) this.context;
        NativeSessionFileProvider missingProvider = CrashlyticsNativeComponentDeferredProxy.c;
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(sessionId, root, timestamp, data);
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.owner;
        Iterable events = (Iterable) this.items;
        TransportContext transportContext = (TransportContext) this.context;
        EventStore eventStore = uploader.c;
        eventStore.U0(events);
        // The time passed is getTime() on the uploader's g field plus the stored long, for example
        // 1000 plus 500 gives 1500.
        eventStore.m0(uploader.g.getTime() + this.delayMillis, transportContext);
        // The critical section yields no value, so null is returned.
        return null;
    }
}
