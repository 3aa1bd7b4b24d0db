/*
 * A callback that receives one argument through handle and returns nothing.
 */
package de.quadato.common.types;

public interface ParametrizedRunnable<T>
{
	void handle(T t);
}
