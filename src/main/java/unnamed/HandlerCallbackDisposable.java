/*
 * Disposable handle that withdraws a stored Runnable: dispose passes it to removeCallbacks on the
 * handler context's a field.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerContext handler;
    public final Runnable callback;
    public HandlerCallbackDisposable(HandlerContext handler, Runnable callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.handler.a.removeCallbacks(this.callback);
    }
}
