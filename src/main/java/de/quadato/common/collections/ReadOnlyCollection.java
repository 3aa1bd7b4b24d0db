package de.quadato.common.collections;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Read access to an ordered collection; no member here changes its contents.
 */
public interface ReadOnlyCollection<T> extends Iterable<T> {
    /**
     * Returns whether certain object is in collection
     *
     * @param item The item to test for.
     * @return True if the item is in the collection, otherwise false.
     */
    boolean contains(T item);

    /**
     * Returns the element at a given index.
     *
     * @param index The index to request.
     * @return The element at the given index.
     */
    @SuppressWarnings("unused")
    T get(@IntRange(from = 0) int index);

    /**
     * Number of elements in the collection.
     *
     * @return The size of the collection.
     */
    @IntRange(from = 0)
    int getSize();

    /**
     * Returns the index of an element inside the collection.
     *
     * @param item The element to search for.
     * @param <U>  Type of the element to search for.
     * @return Negative if the element could not be found. Otherwise >= 0.
     */
    @IntRange(from = -1)
    <U extends T> int indexOf(U item);

    /**
     * Returns whether the collection is empty (has no items) or not.
     * May improves the performance.
     *
     * @return True if collection is empty, otherwise false.
     */
    boolean isEmpty();

    /**
     * Returns an array representation of the collection.
     * Modifying the members of the return value is not that bad for the immutability.
     * BUT it is generally no good idea to do so. In the array representation there are no
     * natural immutabilities since an array must have mutable members.
     *
     * @param array The array to store the elements in.
     * @return The array representation of the collection.
     * @see ReadOnlyCollection
     */
    @NonNull
    T[] toArray(T[] array);

    /**
     * Returns an array representation of the collection.
     * Modifying the members of the return value is not that bad for the immutability.
     * BUT it is generally no good idea to do so. In the array representation there are no
     * natural immutabilities since an array must have mutable members.
     *
     * @return A new array representation of the collection.
     * @see ReadOnlyCollection
     */
    @NonNull
    Object[] toArray();
}
