package de.quadato.common.types;

/**
 * An abstract Selector base that adds a nested ParametrizedCallable type and no members of its
 * own.
 */
public abstract class SelectorCallable<T, R> implements Selector<T, R>
{
	public static final class CallableWrapper<T, R> extends ParametrizedCallable<T, R>
	{
		@Override
		public final R invoke(T parameter)
		{
			throw null;
		}
	}
}
