/*
 * Unchecked exception type with no message or fields of its own.
 */
package de.quadato.iotapi;

public final class TokenExpiredException extends RuntimeException {}
