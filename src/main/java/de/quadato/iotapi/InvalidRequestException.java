/*
 * Unchecked exception startRequest passes on when createRequestToken returns null.
 */
package de.quadato.iotapi;

public final class InvalidRequestException extends RuntimeException {}
