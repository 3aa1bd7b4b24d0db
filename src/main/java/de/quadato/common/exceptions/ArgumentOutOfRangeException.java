package de.quadato.common.exceptions;

/**
 * Names the argument that is out of range.
 */
public class ArgumentOutOfRangeException extends IllegalArgumentException
{
    public ArgumentOutOfRangeException(String message)
    {
        super(message);
    }
}
