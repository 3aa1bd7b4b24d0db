/*
 * An abstract function that takes one parameter and returns a result through invoke.
 */
package de.quadato.common.types;

public abstract class ParametrizedCallable<T, R>
{
	public abstract R invoke(T parameter);
}
