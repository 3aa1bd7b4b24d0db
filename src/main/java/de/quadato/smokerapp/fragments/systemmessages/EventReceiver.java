/*
 * Connects EventBus events to the system-messages fragment. It registers on the default bus when
 * it is built and unregisters on dispose. A MarkReadEvent becomes a fresh mark-as-read executor,
 * and a LoadMoreEvent becomes a next-page load. Both handlers run on the posting thread and do
 * nothing when getReferent returns null.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import androidx.annotation.NonNull;

import de.quadato.common.types.DisposableCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EventReceiver
		extends DisposableCallback<SystemMessagesFragment> {
	
	public EventReceiver(final SystemMessagesFragment referer) {
		super(referer);
		EventBus.getDefault()
				.register(this);
	}
	
	@Override
	public final void dispose() {
		// Registration is checked first, so a second dispose leaves the bus untouched.
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
		super.dispose();
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void handleAcceptEvent(@NonNull final MarkReadEvent event) {
		final SystemMessagesFragment refObject = this.getReferent();
		if (refObject != null) {
			final ExtendedSystemMessage message = event.message;
			// A null message asks for mark-all. In both branches any running executor is cancelled
			// and replaced, and retry starts the new one.
			if (message == null) {
				if (refObject.markReadExecutor != null) refObject.markReadExecutor.cancel();
				refObject.markReadExecutor = new SystemMessagesFragment.MarkAsReadExecutor(refObject, null);
				refObject.markReadExecutor.retry();
			} else {
				if (refObject.markReadExecutor != null) refObject.markReadExecutor.cancel();
				refObject.markReadExecutor = new SystemMessagesFragment.MarkAsReadExecutor(refObject, message);
				refObject.markReadExecutor.retry();
			}
		}
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void handleLoadMoreEvent(@NonNull final LoadMoreEvent event) {
		final SystemMessagesFragment refObject = this.getReferent();
		if (refObject != null) {
			// The bound loading flag is read before it is set, so a scroll event that arrives
			// while a page is loading starts no second request.
			final boolean wasLoading = refObject.data.loading;
			if (true != wasLoading) {
				refObject.data.loading = true;
				refObject.data.notifyPropertyChanged(200);
			}
			if (!wasLoading)
				refObject.loadPage(refObject.data.page);
		}
	}
	
}
