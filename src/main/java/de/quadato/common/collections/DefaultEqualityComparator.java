/*
 * Delegates to Objects.equals, so two nulls are equal and null never equals a non-null value.
 */
package de.quadato.common.collections;

import de.quadato.common.types.EqualityComparator;

import java.util.Objects;

/**
 * Plain equals for every kind of call site; type names the call site.
 */
final class DefaultEqualityComparator<T> implements EqualityComparator<T> {
	/**
	 * This value is only stored; equals ignores it.
	 */
	public final int type;

	public DefaultEqualityComparator(final int type) {
		this.type = type;
	}

	@Override
	public final boolean equals(final T a, final T b) {
		return Objects.equals(a, b);
	}
}
