/*
 * Checked exception for a failed validation; catching rules use its message as error text.
 */
package de.quadato.common.ui.validation;

public class ValidationException extends Exception {
    public ValidationException() {
        super("value is null");
    }

    public ValidationException(Exception cause) {
        super("A validation threw an exception.", cause);
    }
}
