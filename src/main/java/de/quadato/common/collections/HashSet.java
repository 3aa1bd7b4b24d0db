/*
 * A Set whose every operation is forwarded to one ConcurrentArrayList field, so storage, equality
 * and whether a repeated add is refused are all decided by that list. Iteration runs over an
 * ArrayList snapshot, and removal through the iterator is passed on to the backing list. The class
 * is Serializable with a fixed serialVersionUID.
 */
package de.quadato.common.collections;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class HashSet<T extends Object> implements Set<T>, Serializable
{
    private static final long serialVersionUID = 667546672187495L;

    /**
     * The only state; every member reads or writes it.
     */
    private final ConcurrentArrayList<T> list = new ConcurrentArrayList<>();
    
    public HashSet() {}

    @SuppressWarnings("unchecked")
    public HashSet(ArrayList threadBindings) {
        list.addAll(threadBindings);
    }

    @Override
    public final boolean add(final T threadBinding) {
        return this.list.add(threadBinding);
    }

    @Override
    public final boolean addAll(@NonNull Collection<? extends T> collection) {
        return this.list.addAll(collection);
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final boolean remove(final Object element) {
        return this.list.remove(element);
    }

    @Override
    public final boolean removeAll(@NonNull Collection<?> collection) {
        return this.list.removeAll(collection);
    }

    @Override
    public final boolean containsAll(@NonNull Collection<?> collection) {
        return this.list.containsAll(collection);
    }

    @Override
    public final boolean retainAll(@NonNull Collection<?> collection) {
        return this.list.retainAll(collection);
    }

    @Override
    public final boolean contains(final Object o) {
        return this.list.contains(o);
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    @NonNull
    public final <T1> T1[] toArray(T1[] a1) {
        return this.list.toArray(a1);
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        return this.list.toArray();
    }

    @Override
    @NonNull
    public final Iterator<T> iterator() {
        // Iterates over a snapshot, so changes to the set during iteration do not affect it;
        // remove on the iterator removes the last returned element from the set.
        final Iterator<T> snapshot = new ArrayList<>(this.list).iterator();
        return new Iterator<T>() {
            // Remembers the element last returned by next so remove can delete it from the backing
            // list.
            private T last;

            @Override
            public boolean hasNext() {
                return snapshot.hasNext();
            }

            @Override
            public T next() {
                last = snapshot.next();
                return last;
            }

            @Override
            public void remove() {
                // Removing from the snapshot first lets its iterator reject a remove without a
                // preceding next, with IllegalStateException, before the set itself is changed.
                snapshot.remove();
                list.remove(last);
            }
        };
    }
}
