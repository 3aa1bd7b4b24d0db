/*
 * Map with an extra type parameter S and a matching Entry subtype.
 */
package de.quadato.common.collections;

import java.util.Map;

@SuppressWarnings("unused")
public interface TripleMap<K, V, S> extends Map<K, V> {
	@SuppressWarnings("SameReturnValue")
	interface Entry<K, V, S> extends Map.Entry<K, V> {
	}
}
