/*
 * The named constructor builds the message "<name> is null", for example "locale is null".
 */
package de.quadato.common.exceptions;

public class ArgumentNullException extends IllegalArgumentException
{
    public ArgumentNullException() {
    }
    
    public ArgumentNullException(final String argumentName) {
        super(argumentName.concat(" is null"));
    }
}
