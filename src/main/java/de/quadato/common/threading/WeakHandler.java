/*
 * Lets a task be posted through a wrapper that holds it only weakly, while a linked list keeps it
 * alive until it runs. enqueue wraps a Runnable in a ChainedRef and links that node directly after
 * a sentinel head node. It then returns the node's WeakRunnable, which holds both the task and the
 * node only weakly. Running the WeakRunnable first unlinks its node and then runs the task, if the
 * task is still reachable. Every node uses the same ReentrantLock as the head, so linking and
 * unlinking never interleave.
 */
package de.quadato.common.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import de.quadato.common.types.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakHandler implements Disposable {
	/**
	 * Passed to the head and to every node that enqueue creates, so this one lock guards all next
	 * and previous links.
	 */
	public final ReentrantLock lock = new ReentrantLock();
	@VisibleForTesting
	public final ChainedRef head = new ChainedRef(lock, null);
	public final ExecHandler handler;

	@Deprecated
	public WeakHandler() {
		this.handler = new ExecHandler();
	}

	public WeakHandler(@NonNull final Looper looper) {
		this.handler = new ExecHandler(looper);
	}

	@NonNull
	public final WeakRunnable enqueue(@NonNull Runnable runnable) {
		if (runnable == null)
			throw new NullPointerException("Runnable can't be null");
		ChainedRef ref = new ChainedRef(lock, runnable);
		ChainedRef head = this.head;
		Lock lock = head.lock;
		lock.lock();
		try {
			// Splices ref between head and its old first node, e.g. head<->A becomes
			// head<->ref<->A; A.previous is set only when A exists.
			ChainedRef next = head.next;
			if (next != null)
				next.previous = ref;
			ref.next = next;
			head.next = ref;
			ref.previous = head;
		} finally {
			lock.unlock();
		}
		return ref.weakRunnable;
	}

	@Override
	public final void dispose() {
		handler.dispose();
	}

	public static final class ExecHandler extends Handler implements Disposable {
		public ExecHandler() {
			super();
		}

		public ExecHandler(@NonNull final Looper looper) {
			super(looper);
		}

		@Override
		public final void dispose() {

		}

		@Override
		public final void handleMessage(@NonNull final Message msg) {

		}
	}

	public static final class WeakRunnable implements Runnable {
		@NonNull
		public final WeakReference<Runnable> runnableRef;
		@NonNull
		public final WeakReference<ChainedRef> chainRef;

		public WeakRunnable(final WeakReference<Runnable> runnable,
		                    final WeakReference<ChainedRef> chainRef) {
			super();
			this.runnableRef = runnable;
			this.chainRef = chainRef;
		}

		@Override
		public final void run() {
			// The task is taken into a strong local before unlinking removes the list's hold on
			// it, so it cannot be collected in between.
			final Runnable runnable = runnableRef.get();
			final ChainedRef access = chainRef.get();
			if (access != null)
				access.unlink();
			if (runnable != null)
				runnable.run();
		}
	}

	public static final class ChainedRef {
		@NonNull
		public final Lock lock;
		@NonNull
		public final WeakRunnable weakRunnable;
		/**
		 * This strong reference keeps the task alive while the node stays linked from head.
		 */
		public final Runnable runnable;
		@Nullable
		public ChainedRef next;
		@Nullable
		public ChainedRef previous;

		public ChainedRef(@NonNull final ReentrantLock lock, final Runnable runnable) {
			this.runnable = runnable;
			this.lock = lock;
			this.weakRunnable = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
		}

		@NonNull
		public final WeakRunnable unlink() {
			final Lock lock = this.lock;
			lock.lock();
			try {
				// Joins the two neighbours to each other and then clears this node's own links, so
				// a second unlink of the same node changes nothing.
				ChainedRef previous = this.previous;
				if (previous != null)
					previous.next = next;
				ChainedRef next = this.next;
				if (next != null)
					next.previous = previous;
				this.previous = this.next = null;
			} finally {
				lock.unlock();
			}
			return weakRunnable;
		}
	}
}
