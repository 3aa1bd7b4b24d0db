/*
 * Factory methods that wrap an existing read-only collection, a Collection or an array in
 * ReadOnlyCollectionImplementation; each factory except empty rejects a null source with
 * ArgumentNullException.
 */
package de.quadato.common.collections;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class ReadOnlyCollections {
	public static <T> ReadOnlyCollection<T> empty() {
		return new ReadOnlyCollectionImplementation<>(Collections.emptyList());
	}

	public static <T> ReadOnlyCollection<T> asReadOnly(final ReadOnlyCollection<T> initial) {
		// Every factory reports the argument as "items", not as the parameter name initial.
		if (initial == null) throw new ArgumentNullException("items");
		return new ReadOnlyCollectionImplementation<>(initial);
	}

	public static <T> ReadOnlyCollection<T> asReadOnlyCollection(final Collection<T> initial) {
		if (initial == null) throw new ArgumentNullException("items");
		return new ReadOnlyCollectionImplementation<>(initial);
	}

	public static <T> ReadOnlyCollection<T> asReadOnlyArray(final T[] initial) {
		if (initial == null) throw new ArgumentNullException("items");
		// Arrays.asList wraps the array without copying it, so the list stays backed by the
		// array's slots.
		return new ReadOnlyCollectionImplementation<>(Arrays.asList(initial));
	}
}
