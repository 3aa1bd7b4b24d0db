/*
 * Unchecked exception for a canceled request, always carrying one fixed message.
 */
package de.quadato.common.controller;

/**
 * Exception for request canceling
 */
public class RequestCanceledException extends RuntimeException {

    public RequestCanceledException() {
        super("The request was canceled");
    }
}
