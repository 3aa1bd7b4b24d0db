/*
 * Marker type with no methods for the lock objects that getSyncLock returns.
 */
package de.quadato.common.collections.concurrency;

public interface SyncObj {}
