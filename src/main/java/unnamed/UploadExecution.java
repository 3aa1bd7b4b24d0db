/*
 * Critical section that computes a time from the uploader and passes it, with the transport
 * context, to m0 on the uploader's event store, then returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadExecution implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext context;
    public final long delayMillis;

    public UploadExecution(Uploader uploader, TransportContext context, long attemptNumber) {
        this.uploader = uploader;
        this.context = context;
        this.delayMillis = attemptNumber;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        // Adds the stored long to getTime() on the uploader's g field, for example 2000 plus 300
        // gives 2300.
        long timestamp = uploader.g.getTime() + delayMillis;
        uploader.c.m0(timestamp, this.context);
        return null;
    }
}
