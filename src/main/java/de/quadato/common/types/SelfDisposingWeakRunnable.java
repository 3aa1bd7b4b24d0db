package de.quadato.common.types;

/**
 * A WeakRunnable that always disposes itself right after its run body finishes.
 */
public abstract class SelfDisposingWeakRunnable<T> extends WeakRunnable<T>
{
	protected SelfDisposingWeakRunnable() {
		super();
	}

	protected SelfDisposingWeakRunnable(T referent) {
		super(referent);
	}

	@Override
	public final void run()
	{
		// The superclass body runs first, so it can still use the referent before dispose releases
		// it.
		super.run();
		
		this.dispose();
	}
}
