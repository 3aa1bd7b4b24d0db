/*
 * A base disposable type whose dispose does nothing; the final finalize stops subclasses from
 * overriding it.
 */
package de.quadato.common.types;

import androidx.annotation.CallSuper;

public abstract class DisposableClass implements Disposable
{
	@Override
	@CallSuper
	public void dispose()
	{
		// Nothing to do
	}
	
	@Override
	public final void finalize() throws Throwable
	{
		super.finalize();
	}
}
