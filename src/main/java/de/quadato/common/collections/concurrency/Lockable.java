/*
 * Lets callers fetch the object a collection offers for synchronizing compound operations.
 */
package de.quadato.common.collections.concurrency;

public interface Lockable {
    SyncObj getSyncLock();
}
