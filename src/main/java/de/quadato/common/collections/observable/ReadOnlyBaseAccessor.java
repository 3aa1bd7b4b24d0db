/*
 * Lets a wrapper expose the iterable it reads from; getBase is declared non-null.
 */
package de.quadato.common.collections.observable;

import androidx.annotation.NonNull;

/**
 * Gives a read-only view's source, so a view over a view can bind to the source itself.
 */
public interface ReadOnlyBaseAccessor<T> {
    @NonNull
    Iterable<T> getBase();
}
