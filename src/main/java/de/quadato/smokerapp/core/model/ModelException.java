/*
 * Throwable carrying only a message; navigation requests report null responses with it.
 */
package de.quadato.smokerapp.core.model;

public final class ModelException extends Throwable {
    public ModelException(final String errorMessage) {
        super(errorMessage);
    }
}
