/*
 * A mutable Map.Entry holding its key and value in protected fields. No equals or hashCode is
 * defined, so two pairs compare by identity.
 */
package de.quadato.common.collections;

import java.util.Map;

/**
 * A key with its value; the value can be replaced, and subclasses may replace the key.
 */
public class KeyValuePair<K, V> implements Map.Entry<K, V> {
    protected K key;
    protected V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        final V previous = this.value;
        this.value = value;
        return previous;
    }
}
