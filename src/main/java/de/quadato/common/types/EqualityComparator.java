/*
 * A two-argument equality test kept apart from ordering, so Comparator can combine the two.
 */
package de.quadato.common.types;

public interface EqualityComparator<T>
{
	boolean equals(T lhs, T rhs);
}
