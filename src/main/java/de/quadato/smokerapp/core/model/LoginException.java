package de.quadato.smokerapp.core.model;

/**
 * Unchecked exception with no message.
 */
public final class LoginException extends RuntimeException {

    public LoginException () {
    }
}
