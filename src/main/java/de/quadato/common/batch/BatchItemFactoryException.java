/*
 * A Throwable subtype with no members, neither an Exception nor an Error.
 */
package de.quadato.common.batch;

@SuppressWarnings("serial")
public final class BatchItemFactoryException extends Throwable {
}
