/*
 * Read-only ObservableList contract that exposes its base and can detach from it.
 */
package de.quadato.common.collections.observable;

import androidx.databinding.ObservableList;

public interface ReadOnlyObservableList<T> extends ObservableList<T>, ReadOnlyBaseAccessor<T> {
    void unbind();
}
