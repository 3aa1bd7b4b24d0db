/*
 * A Runnable that passes its weakly held referent to a callback, then drops the callback and
 * clears the reference.
 */
package de.quadato.common.types;

final class InternalRunnable<T> extends DisposableCallback<T> implements Runnable
{
	public ParametrizedRunnable<T> callback;
	
	public InternalRunnable(ParametrizedRunnable<T> callback, T referent)
	{
		super(referent);
		
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		// The callback receives the referent before dispose clears it.
		this.callback.handle(this.getReferent());
		this.callback = null;
		
		this.dispose();
	}
}
