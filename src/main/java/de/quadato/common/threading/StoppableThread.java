/*
 * Daemon thread base whose start cannot be overridden; create returns an implementation that holds
 * its runnable only through a weak reference. run takes the runnable if it is still reachable,
 * runs it, then clears the reference through dispose, which finalize also calls.
 */
package de.quadato.common.threading;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.Disposable;

import java.lang.ref.WeakReference;

public abstract class StoppableThread extends Thread
{
	public static final class StoppableThreadImplementation extends StoppableThread implements Disposable
	{
		@NonNull
		public final WeakReference<Runnable> targetRef;

		public StoppableThreadImplementation(@Nullable Runnable target) {
			targetRef = new WeakReference<>(target);
		}

		@Override
		public final void dispose() {
			targetRef.clear();
		}

		@Override
		public final void finalize() throws Throwable {
			dispose();
			super.finalize();
		}

		@Override
		public final void run() {
			final Runnable target = targetRef.get();
			// If the runnable was collected before the thread ran, run skips it and does nothing.
			if (target != null) {
				target.run();
			}
			super.run();
			dispose();
		}
	}

	public StoppableThread() {
		setDaemon(true);
	}

	@Override
	@CallSuper
	public void run() {
		super.run();
	}

	@Override
	public final synchronized void start() {
		super.start();
	}

	@NonNull
	public static StoppableThread create(final Runnable target) {
		return new StoppableThreadImplementation(target);
	}
}
