/*
 * Picks the key or the value out of a stored pair, so CollectionsUtil.select can project the array
 * map's pairs into key or value collections. equals compares with Objects.equals in every case.
 */
package de.quadato.common.collections.concurrency;

import de.quadato.common.collections.KeyValuePair;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Selector;

import java.util.Objects;

public final class EntrySelector<T> implements Selector<ConcurrentArrayMap.LocalKeyValuePair<?, ?>, T>, EqualityComparator<T> {
    public static final int KV_KEY = 1;
    public static final int KV_VALUE = 0;

    /**
     * KV_VALUE selects values; any other kind, KV_KEY included, selects keys.
     */
    private final int kind;

    public EntrySelector(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T select(ConcurrentArrayMap.LocalKeyValuePair<?, ?> map) {
        switch (this.kind) {
            case KV_VALUE:
                return (T) map.getValue();
            default:
                // LocalKeyValuePair extends KeyValuePair, so this cast always succeeds; a null
                // pair yields null.
                KeyValuePair<?, ?> keyValuePair = (KeyValuePair<?, ?>) map;
                return keyValuePair == null ? null : (T) keyValuePair.getKey();
        }
    }

    @Override
    public final boolean equals(T x, T y) {
        switch (this.kind) {
            case 2:
                return Objects.equals(x, y);
            case 3:
                return Objects.equals(x, y);
            case 4:
                return Objects.equals(x, y);
            default:
                return Objects.equals(x, y);
        }
    }
}
