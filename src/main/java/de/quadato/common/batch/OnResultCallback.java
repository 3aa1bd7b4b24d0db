/*
 * Receives each item's success or failure; Batch.State implements it.
 */
package de.quadato.common.batch;

interface OnResultCallback {
    void onItemResult(GenericBatchItem item);
    void onItemError(GenericBatchItem item, Throwable error);
}
