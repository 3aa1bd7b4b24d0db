package de.quadato.common.collections.observable;

import java.util.Collection;

/**
 * A collection that reports its changes like an ObservableIterable.
 */
public interface ObservableCollection<T> extends Collection<T>, ObservableIterable<T> {
}
