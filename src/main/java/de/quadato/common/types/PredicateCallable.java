/*
 * Adapts a Predicate to ParametrizedCallable: invoke runs test and boxes the result.
 */
package de.quadato.common.types;

public abstract class PredicateCallable<T> extends ParametrizedCallable<T, Boolean> implements Predicate<T>
{
	@Override
	public final Boolean invoke(T parameter)
	{
		boolean result;
		
		try
		{
			result = this.test(parameter);
		}
		catch (Exception e)
		{
			// Any Exception thrown by test counts as false; Errors still propagate.
			result = false;
		}
		
		return result;
	}
}
