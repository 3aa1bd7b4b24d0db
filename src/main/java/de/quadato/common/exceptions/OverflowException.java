/*
 * Unchecked exception whose no-argument constructor always sets the message "TimeSpan too long."
 */
package de.quadato.common.exceptions;

public class OverflowException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public OverflowException() {
        super("TimeSpan too long.");
    }
}
