package de.quadato.common.network.controller;

/**
 * This {@link RuntimeException} is thrown if the current request was canceled.
 */
public final class RequestCanceledException extends RuntimeException {
    /**
     * Unchecked, so it can leave callbacks without being declared.
     */
    public RequestCanceledException() {
        super("The request was canceled");
    }
}
