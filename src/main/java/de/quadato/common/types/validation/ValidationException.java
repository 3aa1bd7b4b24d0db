package de.quadato.common.types.validation;

/**
 * Thrown when an exception occurs while validating
 */
public class ValidationException extends Exception {

	/**
	 * Creates a new instance of {@link ValidationException} with "value is null" as its detail message.
	 * <p>
	 * The cause is not initialized, and may subsequently be initialized by a call to {@link
	 * #initCause}.
	 */
	public ValidationException() {
		// The no-argument form is meant for a null value being validated.
		super("value is null");
	}
	
	/**
	 * Constructs a new {@code Exception} that includes the current stack trace.
	 *
	 * @param exc The exception which occurred
	 */
	public ValidationException(Exception exc) {
		// Wraps a failure thrown by a plain (non-triggered) rule, see
		// ValidationRuleCollection.validate.
		super("A validation threw an exception.", exc);
	}
}
