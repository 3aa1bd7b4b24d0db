/*
 * Wraps an ObservableIterable in a root DataBindingCore. A null source throws
 * ArgumentNullException before any node is created or counted.
 */
package de.quadato.common.collections.observable.databinding;

import androidx.annotation.NonNull;

import de.quadato.common.collections.observable.ObservableIterable;
import de.quadato.common.exceptions.ArgumentNullException;

public final class DataBindingFactory
{

    @NonNull
    public static <T> DataBinding<T> fromIterable(ObservableIterable<T> source)
    {
        if (source == null)
            throw new ArgumentNullException("value");
        return new DataBindingCore<T>(source);
    }
}
