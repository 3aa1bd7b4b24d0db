/*
 * A single-method projection from a T to an R, used by PropertyComparator to pick the compared
 * property.
 */
package de.quadato.common.types;

public interface Selector<T, R>
{
	R select(T t);
}
