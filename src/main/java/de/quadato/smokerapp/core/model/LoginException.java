package de.quadato.smokerapp.core.model;

/**
 * Unchecked exception telling why a login failed.
 */
public final class LoginException extends RuntimeException {

    public LoginException (String message) {
        super(message);
    }
}
