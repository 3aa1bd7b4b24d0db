/*
 * Read-only observable collection contract that exposes its base and can be detached from its
 * source.
 */
package de.quadato.common.collections.observable;

import de.quadato.common.collections.ReadOnlyCollection;

public interface ReadOnlyObservableCollection<T> extends ReadOnlyCollection<T>, ObservableIterable<T>,
        ReadOnlyBaseAccessor<T> {
    boolean isBound();
    void unbind();
}
