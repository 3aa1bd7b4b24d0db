package de.quadato.common.batch;

import androidx.annotation.Nullable;

/**
 * Result of one finished item.
 */
public interface BatchItemResult {

    /**
     * Get the result of the item in a wrapped data format.
     * @return The result.
     */
    @Nullable
    Object getResult();

    /**
     * If the request was not successful this method contains the cause.
     * @return The exception that occured after a failed request.
     */
    @Nullable
    Throwable getError();

    /**
     * Whether the item finished without an error.
     * @return true if success otherwise false.
     */
    boolean isSuccess();
}
