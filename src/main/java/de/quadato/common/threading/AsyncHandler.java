/*
 * Runs an Android Looper on its own daemon thread and exposes a Handler for posting work to it.
 * HandlerThread builds the Handler inside run and then sets readyEvent, so getHandler and isActive
 * wait on that event before reading it. dispose removes pending messages and sends message -1,
 * which CallbackWrapper answers by quitting the looper; run then disposes the event and clears the
 * handler. finalize also calls dispose.
 */
package de.quadato.common.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CoreUtils;

public final class AsyncHandler implements Disposable {

	public static final class CallbackWrapper implements Handler.Callback {
		@Nullable
		public final Handler.Callback wrappedCallback = null;

		@Override
		public final boolean handleMessage(@NonNull Message msg) {
			// message -1 stops the looper
			if (msg.what == -1) {
				// handleMessage runs on the looper thread, so myLooper here returns this handler's
				// own looper, and quitSafely still lets messages already due run.
				final Looper looper = Looper.myLooper();
				if (looper != null) {
					looper.quitSafely();
				}
				return false;
			}
			return wrappedCallback != null && wrappedCallback.handleMessage(msg);
		}
	}

	public static final class HandlerThread extends Thread {

		public final CallbackWrapper callback;
		public final ManualResetEvent readyEvent;
		public volatile Handler handler;

        {
			setDaemon(true);
			readyEvent = new ManualResetEvent(false);
			callback = new CallbackWrapper();
		}

		@Override
		public final void run() {
			Looper.prepare();

			Looper.myLooper();
			// Built after Looper.prepare so the Handler binds to this thread's looper; readyEvent
			// is set only after the field is assigned.
			this.handler = new Handler(callback);

			readyEvent.set();

			Looper.loop();

			readyEvent.dispose();
			handler = null;
		}

	}

	@NonNull
	public final AtomicBoolean disposed = new AtomicBoolean(false);
	@NonNull
	public final HandlerThread handlerThread;

	public AsyncHandler(final int priority) {
		handlerThread = new HandlerThread();
		handlerThread.setPriority(6);
		handlerThread.start();
	}
	public AsyncHandler() {
		this(0);
	}

	public final boolean isActive() {
		if (!disposed.get()) {
			CoreUtils.awaitSignal(handlerThread.readyEvent);
			return !disposed.get();
		}
		return false;
	}

	@Nullable
	public final Handler getHandler() {
		final HandlerThread thread = handlerThread;
		CoreUtils.awaitSignal(thread.readyEvent);
		return thread.handler;
	}

	@Override
	public final void dispose() {
		// getAndSet lets only the first call, from any thread, send the stop message.
		if (!disposed.getAndSet(true)) {
			final Handler handler = getHandler();
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessage(-1);
			}
		}
	}

	@Override
	public final void finalize() throws Throwable {
		dispose();
		super.finalize();
	}
}
