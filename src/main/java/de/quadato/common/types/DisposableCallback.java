/*
 * Holds a referent only through a WeakReference, so the callback never keeps it alive. dispose
 * clears and drops the reference, after which getReferent returns null.
 */
package de.quadato.common.types;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class DisposableCallback<T> extends WeakReferenceProvider<T>
{
	public WeakReference<T> reference;
	
	public DisposableCallback(@Nullable T referent)
	{
		super();
		
		this.reference = new WeakReference<>(referent);
	}
	
	@Override
	public void dispose()
	{
		// The null check makes repeated dispose calls harmless: the second one finds null and does
		// nothing.
		if (this.reference != null)
		{
			this.reference.clear();
			this.reference = null;
		}
	}
	
	@Nullable
	public T getReferent()
	{
		return this.reference == null ? null : this.reference.get();
	}
}
