/*
 * One class serves three callback interfaces, and each reads the three Object fields as different
 * types. As a critical section they are a DefaultScheduler, a TransportContext and an
 * EventInternal. As a cancel listener they are two Runnables and a Transition. As a task
 * Continuation they are a TaskCompletionSource, an AtomicBoolean and a CancellationTokenSource.
 * Only the method matching the objects passed in can be called, because the others cast the fields
 * and throw ClassCastException.
 */
package unnamed;

import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SchedulerCallback implements CancellationSignal.OnCancelListener, SynchronizationGuard.CriticalSection,
        Continuation {
  public final Object first;
  public final Object second;
  public final Object third;

  public SchedulerCallback(Object first, Object second, Object third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * The transition is stored in third and onDismiss in second, the slots onCancel reads from.
   * onCancel therefore passes them back in the order action, transition, onDismiss.
   */
  public SchedulerCallback(Runnable action, Transition transition, Runnable onDismiss) {
    this.first = action;
    this.third = transition;
    this.second = onDismiss;
  }

    @Override
    public final Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.first;
        TransportContext context = (TransportContext) this.second;
        EventInternal event = (EventInternal) this.third;
        // Inside the guarded section, scheduler.d.B0 gets the context and event first, and then
        // scheduler.a.a gets the context and 1.
        scheduler.d.B0(context, event);
        scheduler.a.a(context, 1);
        return null;
    }

    @Override
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable) first, (Transition) third, (Runnable) second);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.first;
        AtomicBoolean gotException = (AtomicBoolean) this.second;
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.third;
        // Results and exceptions go to the shared completion source through trySet, so a source
        // that another task already settled is left unchanged. A task with neither result nor
        // exception is a cancelled one. getAndSet(true) makes the first such task only set the
        // flag, and the second one cancels the token source.
        if (task.isSuccessful()) {
           Object result = task.getResult();
            completionSource.trySetResult(result);
        } else if (task.getException() != null) {
            completionSource.trySetException(task.getException());
        } else if (gotException.getAndSet(true)) {
            cancellationTokenSource.cancel();
        }

        // This always returns a completed task holding null, so a chain built on this continuation
        // does not fail through it.
        return Tasks.forResult(null);
    }
}
