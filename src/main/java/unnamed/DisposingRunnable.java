/*
 * Two-step runnable that UncaughtExceptionLogger starts on a new thread as kind 0. Kind 0 reposts
 * itself as kind 1 to the main thread. Kind 1 posts ActionRunnable(5) to the main thread and then
 * disposes the shared ManualResetEvent.
 */
package unnamed;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.threading.ManualResetEvent;

public final class DisposingRunnable implements Runnable {
  public final int kind;
  public final ManualResetEvent event;

  public DisposingRunnable(ManualResetEvent event, int kind) {
    this.kind = kind;
    this.event = event;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ApplicationContextProvider.postToMainThread(new DisposingRunnable(this.event, 1));
        break;
      default:
        ApplicationContextProvider.postToMainThread(new ActionRunnable(5));
        // Dispose comes after the post, so the action is already queued when the event is
        // released.
        this.event.dispose();
    }
  }
}
