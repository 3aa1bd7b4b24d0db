package de.quadato.common.exceptions;

/**
 * Carries no message of its own.
 */
public class ArgumentOutOfRangeException extends IllegalArgumentException
{
}
