/*
 * Event type with no members; it only declares itself an Awaiter.
 */
package de.quadato.common.threading;

public final class AutoResetEvent implements Awaiter {
}
