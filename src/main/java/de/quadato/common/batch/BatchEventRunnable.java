/*
 * Delivers batch events on the main thread. State.onItemError posts a progress event that carries
 * the failed item and its error. A continuation's cancel posts a finish event that carries the
 * progress callback instead. A progress event wraps the item and error in a new continuation and
 * passes it to onProgress, where the receiver picks cancel, continueBatch or retry. A finish event
 * calls onFinished and then disposes the state.
 */
package de.quadato.common.batch;

import java.util.concurrent.CancellationException;

public final class BatchEventRunnable implements Runnable {
    final static int EVENT_TYPE_FINISH = 1;
    final static int EVENT_TYPE_PROGRESS = 0;
    public final Batch.State state;
    public final int eventType;
    public final Object data;
    public final Throwable error;

    @Override
    public void run() {
        int eventType = this.eventType;
        Throwable error = this.error;
        Batch.State state = this.state;
        Object data = this.data;
        // Any event type other than EVENT_TYPE_PROGRESS, EVENT_TYPE_FINISH included, takes the
        // default branch, so data must then hold the BatchProgressCallback.
        switch (eventType) {
            case EVENT_TYPE_PROGRESS -> {
                GenericBatchItem item = (GenericBatchItem) data;
                Batch.BatchProgressCallback callback = state.callback;
                if (callback != null) {
                    Batch.BatchProgressContinuation result =
                            new Batch.BatchProgressContinuationImplementation(state, new Batch.BatchItemResultImplementation(item, error));
                    // Runs onProgress directly on this main-thread turn, before any later finish event.
                    callback.onProgress(result);
                }
            }

            default -> {
                Batch.BatchProgressCallback callback = (Batch.BatchProgressCallback)data;
                if (error == null) {
                    // the exception is created but not passed on
                    new CancellationException("The batch was canceled.");
                }
                callback.onFinished();
                state.dispose();
            }
        }
    }

    /**
     * Argument order is data before error, type last; onItemError, for example, passes (state,
     * item, error, EVENT_TYPE_PROGRESS).
     */
    public BatchEventRunnable(Batch.State state, Object data, Throwable error, int eventType) {
        this.eventType = eventType;
        this.state = state;
        this.data = data;
        this.error = error;
    }
}
