/*
 * Read-only collection of map entries whose Entry type offers only a getKey returning nothing.
 */
package de.quadato.common.collections;

@SuppressWarnings({"TypeParameterHidesVisibleType", "UnusedParameters"})
public interface ReadOnlyMap<K, V> extends ReadOnlyCollection<ReadOnlyMap.Entry<K, V>> {
    @SuppressWarnings({"unchecked", "unused"})
    interface Entry<Key, Value> {
        void getKey();
    }
}
