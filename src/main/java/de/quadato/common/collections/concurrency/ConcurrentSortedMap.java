/*
 * Keeps the pairs of ConcurrentArrayMap ordered by a comparator: each put binary-searches a copy
 * of the current keys and hands the position to insertAt. The same comparer serves as the base
 * map's key equality and as the ordering here.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class ConcurrentSortedMap<K, V> extends ConcurrentArrayMap<K, V> {

    private static final long serialVersionUID = 6897460375L;
    private final Comparator<? super K> comparator;

    public ConcurrentSortedMap(final de.quadato.common.types.Comparator<K> comparer) {
		super(comparer);
		this.comparator = comparer;
	}

    @Override
	public final synchronized V put(final K key, final V value) {
        // The binary search assumes the keys are already in comparator order.
        final Set<K> keys = this.keySet();
		final List<K> list = keys == null ? null : new ArrayList<>(keys);
		int ndx = Collections.binarySearch(list, key, this.comparator);
		// a negative result encodes the insertion point as -(point + 1)
		ndx = ndx < 0 ? -(ndx + 1) : ndx;
		// Example: keys [a, c, e] and key d give -3, so ndx becomes 2; an existing key gives its
		// own index, and insertAt moves it back to the same place.
		this.insertAt(ndx, key, value);
		return null;
	}

    @Override
	public final void putAll(@NonNull java.util.Map<? extends K, ? extends V> map) {
		for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
			this.put(entry.getKey(), entry.getValue());
		}
	}
}
