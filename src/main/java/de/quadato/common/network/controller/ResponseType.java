package de.quadato.common.network.controller;

/**
 * Enum that verifies what a {@link Request} should expect as {@link Response}.
 */
public enum ResponseType {
    None, // Not waiting for any response
    List, // Response is an array list of objects
    Object, // Response is a single object
    /**
     * Raw pairs with RawResponse, as DownloadRequest returns both.
     */
    Raw; // Response is a byte array (raw)
}
