/*
 * Combines Map with Lockable; both concurrent maps here implement it.
 */
package de.quadato.common.collections.concurrency;

import java.util.Map;

public interface LockableMap<K, V> extends Map<K, V>, Lockable {}
