/*
 * Shows the account's system messages as a paged list inside a scroll view and marks them read.
 * Each onResume clears the list and requests page 0. GetSystemMessagesPageCallback appends each
 * reply and advances data.page, and it requests the next page at once while the scroll listener
 * still sees the end of the list. Later pages come from scroll events through LoadMoreEvent and
 * EventReceiver, while MarkReadEvent drives a MarkAsReadExecutor. Two flags are kept: the atomic
 * loading tracks an open request, and data.loading is the flag seen through data binding.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.iotapi.notifications.GetSystemMessagesResponse;
import de.quadato.iotapi.notifications.MarkAllSystemMessagesAsReadResponse;
import de.quadato.iotapi.notifications.MarkSystemMessagesAsReadResponse;
import de.quadato.iotapi.notifications.SystemMessage;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseSystemMessagesEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.SystemMessagesScreenBinding;
import de.quadato.views.customscrollview.CustomScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class SystemMessagesFragment
		extends BaseFragment {
	
	/**
	 * Set from whether a page request returned a token, and cleared by its callback. The scroll
	 * listener reads it to avoid overlapping requests.
	 */
	public final AtomicBoolean loading = new AtomicBoolean(false);
	
	public CustomScrollView scrollView;
	public WeakHandler handler;
	@Nullable
	public ViewModel viewModel;
	@Nullable
	public SystemMessagesFragmentData data;
	@Nullable
	public GetSystemMessagesPageCallback pageCallback;
	@Nullable
	public MarkAsReadExecutor markReadExecutor;
	@Nullable
	public RequestToken pageRequestToken;
	@Nullable
	public EventReceiver eventReceiver;
	@Nullable
	public GlobalOnScrollListener scrollListener;
	
	/**
	 * Stops any earlier page request and disposes its callback before building a new one, so the
	 * fragment tracks only the newest request and callback. Each request asks for 25 messages.
	 * Does nothing without a view model or a controller manager.
	 */
	public final void loadPage(final int page) {
		if (this.viewModel != null) {
			final ControllerManager controllerManager = this.viewModel.getControllerManager();
			if (controllerManager != null) {
				if (this.pageRequestToken != null) {
					this.viewModel.stopRequest(this.pageRequestToken);
					this.pageRequestToken = null;
				}
				
				if (this.pageCallback != null)
					this.pageCallback.dispose();
				
				this.pageCallback = new GetSystemMessagesPageCallback(this);
				
				this.pageRequestToken = controllerManager.getNotifications()
						.getSystemMessages(page, 25, this.pageCallback);
				
				if (this.pageRequestToken != null)
					this.viewModel.cancelRequest(this.pageRequestToken);
				
				// A null token leaves loading false, so a later scroll can try again.
				this.loading.set(this.pageRequestToken != null);
			}
		}
	}
	
	@Override
	public final void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.viewModel = ViewModel.instance;
		this.data = new SystemMessagesFragmentData();
	}
	
	@Nullable
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
		@Nullable final Bundle savedInstanceState) {
		
		final SystemMessagesScreenBinding binding = DataBindingUtil.inflate(inflater,
				R.layout.system_messages_screen, container, false);
		binding.setViewModel(this.viewModel);
		binding.setFragmentData(this.data);
		
		final RecyclerView messageList = binding.messageList;
		// Nested scrolling is off and auto-measure is on, because the outer scroll view does the
		// scrolling and the list is measured inside it.
		messageList.setNestedScrollingEnabled(false);
		{
			final RecyclerView.ItemAnimator animator = messageList.getItemAnimator();
			// With change animations off, a row rebinds in place when a message's read state
			// changes.
			if (animator instanceof SimpleItemAnimator)
				((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		}
		{
			final RecyclerView.LayoutManager layoutManager = messageList.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager)
				layoutManager.setAutoMeasureEnabled(true);
		}
		
		this.scrollView = binding.scrollView;
		
		return binding.getRoot();
	}
	
	@Override
	public final void onDestroyView() {
		if (this.pageCallback != null) {
			this.pageCallback.dispose();
			this.pageCallback = null;
		}
		
		// Disposing the scroll listener drops its weak reference to this view's scroll view.
		if (this.scrollListener != null) {
			this.scrollListener.dispose();
			this.scrollListener = null;
		}
		
		super.onDestroyView();
	}
	
	@Override
	public final void onPause() {
		// Any unfinished page request ends here; onResume reloads from page 0 anyway.
		if (this.pageRequestToken != null) {
			if (this.viewModel != null) this.viewModel.stopRequest(this.pageRequestToken);
			else this.pageRequestToken.cancel();
			this.pageRequestToken = null;
		}
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// The loading state shows at once, before the new request is issued.
		final boolean wasLoading = this.data.loading;
		if (true != wasLoading) {
			this.data.loading = true;
			this.data.notifyPropertyChanged(200);
		}
		
		// A leftover token is stopped only when a load was running; onPause has normally cleared
		// it already.
		if (wasLoading && this.pageRequestToken != null) {
			if (this.viewModel != null) this.viewModel.stopRequest(this.pageRequestToken);
			else this.pageRequestToken.cancel();
			this.pageRequestToken = null;
		}
		
		final SystemMessagesFragmentData fragmentData = this.data;
		
		// Resets to a fresh first load. With 3 pages seen, page goes from 3 back to 0, totalPages
		// to 1 and totalSize to 0, and each notifies only when it changes.
		fragmentData.messages.clear();
		
		final int expectedPage = 0;
		final int page = Math.max(0, expectedPage);
		if (page != fragmentData.page) {
			fragmentData.page = page;
			fragmentData.notifyPropertyChanged(199);
		}
		
		final int expectedTotalPages = 1;
		final int totalPages = Math.max(1, expectedTotalPages);
		if (totalPages != fragmentData.totalPages) {
			fragmentData.totalPages = totalPages;
			fragmentData.notifyPropertyChanged(263);
		}
		
		if (fragmentData.totalSize != 0) {
			fragmentData.totalSize = 0;
			fragmentData.notifyPropertyChanged(187);
		}
		
		this.loadPage(expectedPage);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		
		// The receiver registers itself with the bus in its constructor and onStop disposes it, so
		// events are handled only while the fragment is started.
		this.eventReceiver = new EventReceiver(this);
		if (this.handler == null)
			this.handler = new WeakHandler(Looper.getMainLooper());
		
		// scrollListener is built in onViewCreated, which runs before onStart, so it exists here
		// once the view is created.
		if (this.scrollListener != null && this.scrollView != null)
			this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
	}
	
	@Override
	public final void onStop() {
		// The listener is removed first, so no scroll event posts a LoadMoreEvent after the
		// receiver is gone.
		if (this.scrollListener != null && this.scrollView != null)
			this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
		
		if (this.eventReceiver != null) {
			this.eventReceiver.dispose();
			this.eventReceiver = null;
		}
		if (this.handler != null) {
			this.handler.dispose();
			this.handler = null;
		}
		
		super.onStop();
	}
	
	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.scrollListener = new GlobalOnScrollListener(this,
				this.scrollView, this.data.messages);
	}
	
	@Override
	public final boolean onBackKeyPressed() {
		// When the base class does not block the back press, an UpdateBuildingsEvent is posted and
		// the view model's alarms are notified before leaving.
		final boolean isBlocked = super.onBackKeyPressed();
		
		if (!isBlocked) {
			EventBus.getDefault()
					.post(new UpdateBuildingsEvent());
			if (this.viewModel != null) this.viewModel.notifyAlarmsChanged();
		}
		
		return isBlocked;
	}
	
	//<editor-fold desc="Inner classes">
	
	public static final class MarkAsReadExecutor
			extends FragmentRetryExecutor {
		
		/**
		 * Null selects mark-all; otherwise it holds the UUID of the one message to mark, copied at
		 * construction so the executor keeps no reference to the wrapper.
		 */
		public final String messageUuid;
		
		public MarkAsReadExecutor(final SystemMessagesFragment referer,
			@Nullable final ExtendedSystemMessage message) {
			super(referer, null);
			
			this.setErrorTextId(R.string.request_error_dialog_title);
			this.setDefaultRetryText();
			
			this.messageUuid = message != null ? message.getUuid() : null;
		}
		
		@Override
		@Nullable
		public final RequestToken startRequest(@NonNull final WaitDialog dialog,
			@NonNull final Callback callback) {
			// Returns null when the fragment, its view model or the controller manager is missing,
			// and otherwise the token of the started request. Both callbacks forward to
			// onRequestFailed or onResponseReceived of the executor.
			final SystemMessagesFragment refObject = (SystemMessagesFragment) this.getReferent();
			if (refObject != null && refObject.viewModel != null) {
				final ControllerManager controllerManager = refObject.viewModel.getControllerManager();
				if (controllerManager != null) {
					if (this.messageUuid == null)
						return controllerManager.getNotifications()
								.markAllSystemMessagesAsRead(
									new WeakResponseCallback<SystemMessagesFragment, de.quadato.iotapi.notifications.MarkAllSystemMessagesAsReadResponse>(
										(SystemMessagesFragment) this.getReferent()) {
										@Override
										public final void onFailure(@NonNull final Throwable throwable,
											final Object referenceObject, final int status) {
											MarkAsReadExecutor.this.onRequestFailed(status, throwable, (SystemMessagesFragment) referenceObject);
										}
										
										@Override
										public final void onSuccess(final int status, @Nullable final de.quadato.iotapi.notifications.MarkAllSystemMessagesAsReadResponse data,
											final SystemMessagesFragment referenceObject) {
											MarkAsReadExecutor.this.onResponseReceived(status,
												(MarkAllSystemMessagesAsReadResponse) data, referenceObject);
										}
									}
								);
					// Reached only with a UUID, so requireNonNull holds; the UUID is sent as a
					// one-item read-only list.
					final List<String> messageUuids = new ArrayList<>(1);
					messageUuids.add(Objects.requireNonNull(this.messageUuid));
					return controllerManager.getNotifications()
							.markAdminMessagesAsRead(
								Collections.unmodifiableList(messageUuids),
								new WeakResponseCallback<SystemMessagesFragment, Response>(
									(SystemMessagesFragment) this.getReferent()) {
									@Override
									public final void onFailure(@NonNull final Throwable throwable,
										final Object referenceObject, final int status) {
										MarkAsReadExecutor.this.onRequestFailed(status, throwable, (SystemMessagesFragment) referenceObject);
									}
									
									@Override
									public final void onSuccess(final int status, @Nullable final Response data,
										final SystemMessagesFragment referenceObject) {
										MarkAsReadExecutor.this.onResponseReceived(status,
											(MarkSystemMessagesAsReadResponse) data, referenceObject);
									}
								}
							);
				}
			}
			
			return null;
		}
		
		@Override
		public final void onResponse(final int status, @Nullable final Response data,
			@Nullable final BaseFragment baseFragment, @Nullable final WaitDialog dialog) {
			final SystemMessagesFragment refObject = (SystemMessagesFragment) baseFragment;
			if (refObject != null && data != null) {
				// Only a reply with data counts. After mark-all, each row without a local override
				// is switched to read and rebound, and rows already overridden, even to false, are
				// left alone. A DecreaseSystemMessagesEvent follows: with no count after mark-all,
				// and with a count of 1 for one message. The single-message path sets no
				// readOverride here.
				if (this.messageUuid == null) {
					for (final ExtendedSystemMessage message : refObject.data.messages)
						if (message != null && message.readOverride == null) {
							message.readOverride = true;
							message.notifyPropertyChanged(278);
						}
					EventBus.getDefault()
							.post(new DecreaseSystemMessagesEvent());
				} else EventBus.getDefault()
						.post(new DecreaseSystemMessagesEvent(1));
			}
		}
		
	}
	
	/**
	 * Sets the bound loading flag and notifies only on a change, so repeated calls cause no extra
	 * rebinding.
	 */
	private void setLoading(final boolean loading) {
		if (this.data.loading != loading) {
			this.data.loading = loading;
			this.data.notifyPropertyChanged(200);
		}
	}
	
	/**
	 * Receives one page of messages. Each instance serves one request and disposes itself at the
	 * end of onSuccess or onFailure.
	 */
	public static final class GetSystemMessagesPageCallback
			extends WeakResponseCallback<SystemMessagesFragment, GetSystemMessagesResponse> {
		
		public GetSystemMessagesPageCallback(final SystemMessagesFragment referer) {
			super(referer);
		}
		
		@Override
		public final void onFailure(@NonNull final Throwable throwable,
			final Object referent, final int status) {
			final SystemMessagesFragment referenceObject = (SystemMessagesFragment) referent;
			if (referenceObject != null) {
				
				// Clears the request flag, releases the token and drops the callback. The bound
				// loading flag is cleared 100 ms later through a WeakRunnable bound to the
				// fragment.
				referenceObject.loading.set(false);
				
				if (referenceObject.viewModel != null)
					referenceObject.viewModel.releaseRequest(referenceObject.pageRequestToken);
				referenceObject.pageCallback = null;
				
				referenceObject.runOnUiThreadDelayed(100, new WeakRunnable<SystemMessagesFragment>(referenceObject) {
					@Override
					public final void runWith(@NonNull final SystemMessagesFragment referenceObject) {
						referenceObject.setLoading(false);
					}
				});
			}
			
			// Disposes even when the fragment is gone.
			this.dispose();
		}
		
		@Override
		public final void onSuccess(final int status, @Nullable final GetSystemMessagesResponse data,
			final SystemMessagesFragment referenceObject) {
			final GetSystemMessagesResponse replyData = (GetSystemMessagesResponse) data;
			
			if (referenceObject != null) {
				
				referenceObject.loading.set(false);
				
				if (replyData != null) {
					
					final SystemMessagesFragmentData fragmentData = referenceObject.data;
					
					final int page = replyData.getPage();
					final int totalPages = replyData.getTotalPages();
					final int totalSize = replyData.getTotalSize();
					
					// Only a reply for the page the fragment expects is applied. With data.page 1,
					// a reply for page 1 moves data.page to 2 and appends its messages, while a
					// reply for page 2 is ignored except for totalSize.
					if (page == fragmentData.page) {
						
						final int newPage = Math.max(0, page + 1);
						if (newPage != fragmentData.page) {
							fragmentData.page = newPage;
							fragmentData.notifyPropertyChanged(199);
						}
						// totalPages stays at least 1, so an empty result still counts as one
						// page.
						final int newTotalPages = Math.max(1, totalPages);
						if (newTotalPages != fragmentData.totalPages) {
							fragmentData.totalPages = newTotalPages;
							fragmentData.notifyPropertyChanged(263);
						}
						
						for (final SystemMessage systemMessage : replyData) {
							final ExtendedSystemMessage wrapper = new ExtendedSystemMessage(systemMessage);
							// contains compares by UUID, so messages already listed from an
							// earlier page are not added again.
							if (!fragmentData.messages.contains(wrapper))
								fragmentData.messages.add(wrapper);
						}
					}
					
					if (totalSize != fragmentData.totalSize) {
						fragmentData.totalSize = totalSize;
						fragmentData.notifyPropertyChanged(187);
					}
				}
				
				if (referenceObject.viewModel != null)
					referenceObject.viewModel.releaseRequest(referenceObject.pageRequestToken);
				referenceObject.pageCallback = null;
				
				final GlobalOnScrollListener listener = referenceObject.scrollListener;
				// Checked after loading was cleared. If the last row is still on screen, the next
				// page is requested at once and the bound loading flag stays set; otherwise it is
				// cleared.
				final boolean shouldLoadMore = listener != null && listener.shouldLoadMore();
				
				if (shouldLoadMore)
					referenceObject.loadPage(referenceObject.data.page);
				else referenceObject.setLoading(false);
				
			}
			this.dispose();
			
		}
	}
	
	//</editor-fold>
	
}
