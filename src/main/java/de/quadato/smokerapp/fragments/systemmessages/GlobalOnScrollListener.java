/*
 * Watches the fragment's outer scroll view and decides when the next page of messages is needed.
 * onScrollChanged asks shouldLoadMore and, on yes, posts a LoadMoreEvent, which the fragment's
 * event receiver turns into a page load. The page callback also calls shouldLoadMore after each
 * page, so a short list keeps filling. The scroll view is held weakly, and the message list is the
 * same list the fragment data binds.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.types.DisposableCallback;
import de.quadato.smokerapp.R;
import de.quadato.views.customscrollview.CustomScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class GlobalOnScrollListener
		extends DisposableCallback<SystemMessagesFragment>
		implements ViewTreeObserver.OnScrollChangedListener {
	
	/**
	 * Reused on every check, so scroll events allocate no new Rect.
	 */
	public final Rect hitRect = new Rect();
	
	public final List<ExtendedSystemMessage> messages;
	
	public WeakReference<CustomScrollView> scrollViewRef;
	
	public GlobalOnScrollListener(final SystemMessagesFragment referer,
		final CustomScrollView scrollView,
		final ObservableArrayList<ExtendedSystemMessage> messages) {
		super(referer);
		this.messages = messages;
		this.scrollViewRef = new WeakReference<>(scrollView);
	}
	
	@Override
	public final void dispose() {
		if (this.scrollViewRef != null) {
			this.scrollViewRef.clear();
			this.scrollViewRef = null;
		}
		super.dispose();
	}
	
	public final boolean shouldLoadMore() {
		final SystemMessagesFragment refObject = this.getReferent();
		if (refObject != null) {
			// Stops while a request is open or when all pages are in. Page is the next page to
			// fetch, so page 3 with totalPages 3 gives false.
			if (!refObject.loading.get() && refObject.data.page < refObject.data.totalPages) {
				
				final CustomScrollView scrollView = this.scrollViewRef == null ? null : this.scrollViewRef.get();
				final View rootView = refObject.getView();
				
				if (rootView != null && scrollView != null && this.messages != null && !this.messages.isEmpty()) {
					
					final RecyclerView rcvMessages = rootView.findViewById(R.id.rcvSystemMessages);
					
					if (rcvMessages != null && rcvMessages.getVisibility() == View.VISIBLE) {
						
						// The row of the last message is found by its tag, and tags are compared
						// by equals, that is, by message UUID.
						final ExtendedSystemMessage tag = this.messages.get(this.messages.size() - 1);
						final View lastItemView = rcvMessages.findViewWithTag(tag);
						
						if (lastItemView != null) {
							
							final Rect hitRect = this.hitRect;
							scrollView.getHitRect(hitRect);
							
							// If we reach the end of the scroll view
							// or if the last item is visible.
							
							return (
								scrollView.getScrollY() == scrollView.getMaxScrollY()
									|| lastItemView.getLocalVisibleRect(hitRect)
							);
						}
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
	public final void onScrollChanged() {
		final SystemMessagesFragment fragment = this.getReferent();
		if (fragment != null) {
			final View rootView = fragment.getView();
			final CustomScrollView scrollView = this.scrollViewRef == null ? null : this.scrollViewRef.get();
			
			if (rootView != null && scrollView != null) {
				
				// If we can load a next page, send an event to load it.
				if (this.shouldLoadMore()) {
					EventBus.getDefault()
							.post(new LoadMoreEvent());
				}
				
			}
		}
	}
	
}
