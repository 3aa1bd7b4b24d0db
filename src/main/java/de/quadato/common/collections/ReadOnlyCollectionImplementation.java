/*
 * Implements ReadOnlyCollection over an ArrayList, forwarding every query to it; only the
 * interface is read-only, since the public items field can still be changed by code that reaches
 * it.
 */
package de.quadato.common.collections;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

final class ReadOnlyCollectionImplementation<T> implements ReadOnlyCollection<T> {
    public final ArrayList<T> items;

    /**
     * Zero-length array created as Object[], used only by toArray() as a template.
     */
    public final T[] emptyArray;

    @Override
    public final boolean contains(final T item) {
        return this.items.contains(item);
    }

    @Override
    public final T get(@IntRange(from = 0) final int index) {
        return this.items.get(index);
    }

    @Override
    @IntRange(from = 0)
    public final int getSize() {
        return this.items.size();
    }

    @Override
    @IntRange(from = -1)
    public final <U extends T> int indexOf(final U item) {
        return this.items.indexOf(item);
    }

    @Override
    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    @NonNull
    public final Iterator<T> iterator() {
        return this.items.iterator();
    }

    @Override
    @NonNull
    public final T[] toArray(final T[] array) {
        return this.items.toArray(array);
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        // A new zero-length Object[] is passed, so ArrayList.toArray allocates a correctly sized
        // Object[] whenever there are items.
        final Object[] array = Arrays.copyOf(this.emptyArray, 0);
        return this.items.toArray(array);
    }

    public ReadOnlyCollectionImplementation(Iterable<T> items) {
        // this() must run first to set both final fields; a null items then fails in the for-each
        // loop.
        this();
        for (T item : items) {
            this.items.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    public ReadOnlyCollectionImplementation() {
        Object[] anArray = {null};
        Object[] array = Arrays.copyOf(anArray, 0);
        this.emptyArray = (T[]) array;
        this.items = new ArrayList<>();
    }
}
