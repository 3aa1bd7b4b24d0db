package de.quadato.common.collections.observable.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;

/**
 * A receiver for collection events.
 * @param <T> The type of the container items.
 */
public interface CollectionChangedCallback<T>
{
    /**
     * Invoked when the collection is updated.
     * @param list The updated collection.
     */
    void onCollectionChanged(@NonNull ObservableList list);
    /**
     * Invoked when the source is detached.
     */
    void onDetached();
    /**
     * Invoked when the source is attached to a target.
     */
    void onAttached();
}
