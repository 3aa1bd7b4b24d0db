/*
 * Illegal-argument exception whose message is the offending parameter name.
 */
package de.quadato.common.exceptions;

public class ArgumentOutOfRangeException extends IllegalArgumentException
{
    public ArgumentOutOfRangeException(String paramName)
    {
        super(paramName);
    }
}
