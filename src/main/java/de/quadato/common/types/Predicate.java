/*
 * A single-argument boolean test; PredicateCallable runs it to produce invoke's result.
 */
package de.quadato.common.types;

public interface Predicate<T>
{
	boolean test(T parameter);
}
