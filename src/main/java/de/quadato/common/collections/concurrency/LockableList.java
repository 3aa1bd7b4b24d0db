/*
 * Combines List with Lockable, so a list exposes its sync lock object.
 */
package de.quadato.common.collections.concurrency;

import java.util.List;

public interface LockableList<T> extends List<T>, Lockable {}
