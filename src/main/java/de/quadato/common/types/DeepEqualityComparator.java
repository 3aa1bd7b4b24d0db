/*
 * An empty abstract generic base with no members; subclasses supply all behaviour.
 */
package de.quadato.common.types;

public abstract class DeepEqualityComparator<T>
{
}
