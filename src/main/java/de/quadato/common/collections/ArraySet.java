/*
 * Implements only add, iterator and size; AbstractSet derives contains, remove, equals and
 * hashCode from them.
 */
package de.quadato.common.collections;

import androidx.annotation.NonNull;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set kept in a list in the order the items were added; lookups are linear.
 */
public final class ArraySet<E> extends AbstractSet<E> {
    private final ArrayList<E> items = new ArrayList<>();

    public ArraySet() {
    }

    public ArraySet(Collection<? extends E> items) {
        // addAll goes through add, so duplicates in the source are dropped and the first
        // occurrence keeps its place.
        addAll(items);
    }

    @Override
    public boolean add(E item) {
        // The contains check comes first, so a duplicate returns false and leaves the list
        // unchanged; null can be stored once.
        return !this.items.contains(item) && this.items.add(item);
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return this.items.iterator();
    }

    @Override
    public int size() {
        return this.items.size();
    }
}
