/*
 * Runs a batch item against its parent and hands out its queued follow-up items.
 */
package de.quadato.common.batch;

import androidx.annotation.Nullable;

interface BatchItemExecution<I, O> {
    @Nullable GenericBatchItem<O, ?, ?> takeNext();
    void setResultCallback(@Nullable OnResultCallback callback);
    void execute(@Nullable GenericBatchItem<?, I, ?> parent);
}
