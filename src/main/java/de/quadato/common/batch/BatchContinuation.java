package de.quadato.common.batch;

/**
 * Choices for how a batch goes on after an item.
 */
public enum BatchContinuation {
    /**
     * The current item was a failure or the user decided to halte the batch.
     */
    Cancel,

    /**
     * The current item was accepted as sucess or the user decided to ignore it.
     */
    Continue,

    /**
     * The current item was a failure but the user wants to repeat it and proceed with the batch.
     */
    Retry
}
