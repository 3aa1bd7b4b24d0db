/*
 * Critical section run under a SynchronizationGuard. It passes the held TransportContext and the
 * attempt count plus one to uploader.d.a, and returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RetryUploadSection implements SynchronizationGuard.CriticalSection {
  public final Uploader uploader;
  public final TransportContext context;
  public final int attempt;

  public RetryUploadSection(Uploader uploader, TransportContext context, int attempt) {
    this.uploader = uploader;
    this.context = context;
    this.attempt = attempt;
  }

  @Override
  public final Object execute() {
    // The increment is done here and the stored attempt never changes. An instance built with
    // attempt 2 passes 3, and passes 3 again each time it is executed.
    int nextAttempt = this.attempt + 1;
    this.uploader.d.a(this.context, nextAttempt);
    return null;
  }
}
