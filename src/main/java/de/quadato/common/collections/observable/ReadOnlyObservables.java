/*
 * Factory methods that wrap an observable list or iterable in a new read-only observable view.
 * Each wrapper stays subscribed to its source until unbind is called or it is finalized.
 */
package de.quadato.common.collections.observable;

import androidx.databinding.ObservableList;

import de.quadato.common.exceptions.ArgumentNullException;

public final class ReadOnlyObservables {

    public static ReadOnlyObservableCollection  asReadOnlyCollection(ObservableList items) {
        // A null argument is rejected before any wrapper subscribes to a source.
        if (items == null)
            throw new ArgumentNullException("value");
        return new ReadOnlyObservableCollectionImplementation<>(items);
    }

    public static ReadOnlyObservableList asReadOnlyList(ObservableList items) {
        return new ReadOnlyObservableArrayList<>(items);
    }

    public static ReadOnlyObservableList asReadOnlyListFromIterable(ObservableIterable items) {
        if (items == null)
            throw new ArgumentNullException("value");
        return new ReadOnlyObservableArrayList<>(items);
    }

}
