/*
 * Runs a receiver task chosen by mode. Mode 0 disposes the receiver's async handler once it is
 * missing or inactive, and otherwise clears that handler's queue and posts a mode 3 task to it.
 * Modes 1 and 2 update the tiles, and every other mode schedules a refresh.
 */
package de.quadato.smokerapp.core.model;

import android.os.Handler;

import de.quadato.common.threading.AsyncHandler;

public final class EventsReceiverRunnable implements Runnable {
	public final EventsReceiver receiver;

	public EventsReceiverRunnable(EventsReceiver receiver, int mode) {
		this.mode = mode;
		this.receiver = receiver;
	}

	public final int mode;

	@Override
	public void run() {
		switch (mode) {
			case 0:
				EventsReceiver r = receiver;
				if (r.asyncHandler == null || !r.asyncHandler.isActive()) {
					AsyncHandler h = r.asyncHandler;
					r.asyncHandler = null;
					if (h != null)
						h.dispose();
					break;
				}
				Handler h = r.asyncHandler != null ? r.asyncHandler.getHandler() : null;
				if (h != null) {
					// Dropping every queued callback and message first leaves the freshly posted
					// refresh as the only pending work on that handler.
					h.removeCallbacksAndMessages(null);
					h.post(new EventsReceiverRunnable(r, 3));
				}
				break;
			case 1:
				EventsReceiver.updateTiles(receiver);
				break;
			case 2:
				EventsReceiver.updateTiles(receiver);
				break;
			case 3:
				EventsReceiver.scheduleRefresh(receiver);
				break;
			case 4:
				EventsReceiver.scheduleRefresh(receiver);
				break;
			default:
				EventsReceiver.scheduleRefresh(receiver);
				break;
		}
	}
}
