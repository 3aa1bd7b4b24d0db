package de.quadato.common.threading;

/**
 * Defines provider methods for cancellation-related operations
 */
public interface ICancelable {
    /**
     * Requests cancellation.
     */
    void cancel();
}
