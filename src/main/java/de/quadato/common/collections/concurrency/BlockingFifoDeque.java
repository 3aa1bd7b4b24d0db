/*
 * Holds a LinkedBlockingDeque and exposes a SyncObject as its sync lock. Producer is a polling
 * loop: it checks for emptiness under syncObject, sleeps 100 ms while the queue is empty, and
 * otherwise takes the head element.
 */
package de.quadato.common.collections.concurrency;

import android.os.StrictMode;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.types.ParametrizedRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class BlockingFifoDeque<T> implements Lockable {
	public final SyncObject syncObject = new SyncObject();
	private final BlockingQueue<T> queue = new LinkedBlockingDeque<>();

	public BlockingFifoDeque() {
	}

	@Override
	public final SyncObj getSyncLock() {
		return syncObject;
	}


	public final class Consumer implements Runnable, ParametrizedRunnable<T> {
		@Override
		public final void run() {
			throw null;
		}

		@Override
		public final void handle(final T object) {
			throw null;
		}
	}

	public final class Producer implements Runnable {
		@Override
		public final void run() {
			// The loop ends only when the sleep is interrupted; every other Throwable is caught
			// and the loop goes on.
			while(true) {
				try {
					boolean isEmpty;
					synchronized(syncObject) {
						isEmpty = queue.isEmpty();
					}
					if(isEmpty) {
						Thread.sleep(100);
						continue;
					}

					// LinkedBlockingDeque rejects nulls, so a null from poll means another thread
					// emptied the queue after the check; polling repeats until an element comes
					// out or the queue is empty.
					T elem = null;
					while(elem == null && !queue.isEmpty()) elem = queue.poll();
				} catch(final NullPointerException t) {
					t.printStackTrace();
				} catch(final InterruptedException t) {
					break;
				} catch(final OutOfMemoryError t) {
					// On OutOfMemoryError the thread policy is relaxed before garbage collection
					// is requested, and then polling resumes.
					StrictMode.setThreadPolicy(ApplicationContextProvider.permissivePolicy);
					System.gc();
				} catch(final Throwable ignored) {
				}
			}
		}
	}
}
