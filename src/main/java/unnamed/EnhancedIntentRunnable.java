/*
 * Runs an EnhancedIntentService's handling of one intent as a task and signals when it ends. run()
 * passes the stored intent to the service's c method, then completes the stored
 * TaskCompletionSource with a null result.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;

public final class EnhancedIntentRunnable implements Runnable {
    public final EnhancedIntentService service;
    public final Intent intent;
    public final TaskCompletionSource taskSource;

    public EnhancedIntentRunnable(final EnhancedIntentService service, final Intent intent, final TaskCompletionSource taskSource) {
        this.service = service;
        this.intent = intent;
        this.taskSource = taskSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final Intent intent = this.intent;
        final TaskCompletionSource taskSource = this.taskSource;
        final int f = EnhancedIntentService.f;
        final EnhancedIntentService service = this.service;
        service.getClass();
        try {
            service.c(intent);
        } finally {
            // This is in finally, so the task completes even when the handling throws. It
            // completes with a null result, not as a failure, and the exception still propagates
            // out of run().
            taskSource.setResult(null);
        }
    }
}
