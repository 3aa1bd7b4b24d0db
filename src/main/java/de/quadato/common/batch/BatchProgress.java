package de.quadato.common.batch;

/**
 * How far a batch has got.
 */
public interface BatchProgress {

    /**
     * Get the finished items.
     * @return The number of finished items, successful or failed.
     */
    int getFinished();
}
