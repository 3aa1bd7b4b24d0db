/*
 * Choreographer frame callback that hands the frame timestamp in nanoseconds to a waiting
 * coroutine continuation, resuming it directly inside doFrame on the choreographer's thread.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Resumes a coroutine with the frame time.
 */
public final class FrameContinuationCallback implements Choreographer.FrameCallback {
    public final CancellableContinuation continuation;
    public FrameContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Static reads keep the dispatcher classes initialized before resuming
        int i = HandlerDispatcherKt.a;
        DefaultScheduler defaultScheduler = Dispatchers.a;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        // resumeUndispatched skips the dispatcher's dispatch step, so the coroutine continues on
        // this thread inside the callback; the nanosecond time is boxed as a Long.
        this.continuation.resumeUndispatched(mainDispatcher, Long.valueOf(frameTimeNanos));
    }
}
