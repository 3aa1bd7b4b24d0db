/*
 * ReadOnlyMap implementation whose iterator yields no entries, while each other interface member
 * throws NullPointerException, as throw null does in Java. LocalEntry is an entry type with no
 * state.
 */
package de.quadato.common.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

final class ReadOnlyMapImplementation<K, V> implements ReadOnlyMap<K, V> {
    @Override
    public final boolean contains(final ReadOnlyMap.Entry<K, V> item) {
        throw null;
    }

    @Override
    public final ReadOnlyMap.Entry<K, V> get(final int index) {
        throw null;
    }

    @Override
    public final int getSize() {
        throw null;
    }

    @Override
    public final <U extends ReadOnlyMap.Entry<K, V>> int indexOf(final U item) {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        throw null;
    }

    @NonNull
    @Override
    public final Iterator<ReadOnlyMap.Entry<K, V>> iterator() {
        // A fresh empty list on each call, so iteration ends at once.
        return new ArrayList<ReadOnlyMap.Entry<K, V>>().iterator();
    }

    @NonNull
    @Override
    public final ReadOnlyMap.Entry<K, V>[] toArray(final ReadOnlyMap.Entry<K, V>[] array) {
        throw null;
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        throw null;
    }

    /**
     * Entry with no fields: equals accepts itself and any java.util.Map.Entry that can also be
     * cast to ReadOnlyMap.Entry, returning false when that cast throws ClassCastException.
     */
    public final static class LocalEntry<K1, V1> implements ReadOnlyMap.Entry<K1, V1> {
        @Override
        public final boolean equals(@Nullable final Object obj) {
            if (obj == this) {
                return true;
            } else {
                if (obj instanceof Map.Entry) {
                    try {
                        ((ReadOnlyMap.Entry) obj).getKey();
                        return true;
                    } catch (ClassCastException e) {
                    }
                }

                return false;
            }
        }

        @Override
        public final int hashCode() {
            // Every instance returns the same hash, which keeps hashCode consistent with an equals
            // that compares no fields.
            return Objects.hash(new Object[]{null});
        }

        @Override
        public final void getKey() {
        }
    }
}
