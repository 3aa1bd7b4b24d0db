/*
 * Critical section for a SynchronizationGuard that returns the result of one call on uploader.c
 * with the held TransportContext. Kind 0 calls N0, and any other kind calls w.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
  public final int kind;
  public final Uploader uploader;
  public final TransportContext context;

  public UploadCriticalSection(Uploader uploader, TransportContext context, int kind) {
    this.kind = kind;
    this.uploader = uploader;
    this.context = context;
  }

  @Override
  public final Object execute() {
    // Unlike RetryUploadSection, which returns null, this passes the call's result back out of
    // execute.
    switch (this.kind) {
      case 0:
        return this.uploader.c.N0(this.context);
      default:
        return this.uploader.c.w(this.context);
    }
  }
}
