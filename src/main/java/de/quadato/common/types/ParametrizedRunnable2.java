/*
 * A two-argument callback with no result, invoked through apply.
 */
package de.quadato.common.types;

public interface ParametrizedRunnable2<T1, T2>
{
	void apply(T1 t1, T2 t2);
}
