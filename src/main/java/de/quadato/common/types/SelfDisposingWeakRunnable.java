package de.quadato.common.types;

public abstract class SelfDisposingWeakRunnable<T> extends WeakRunnable<T>
{
	@Override
	public final void run()
	{
		super.run();
		
		this.dispose();
	}
}
