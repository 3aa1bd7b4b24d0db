/*
 * Shows notifications grouped by calendar day, fetched from the notifications controller 25 at a
 * time. A normal resume clears every group and loads page 0. The page callback files each
 * notification under the start-of-day key in groupsById, then keeps requesting the next page while
 * the scroll listener asks for more. A separate view-model callback watches the unread count and,
 * when it rises, refetches page 0 to put new notifications in front. Each request token and its
 * callback live in fields, and every new request first stops and disposes the old one. onPause
 * (when sHandlesBack is set) and onDestroyView cancel them.
 */
package de.quadato.smokerapp.fragments.notifications;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.WeakOnPropertyChangedCallback;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.util.DateUtil;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.notifications.GetNotificationsResponse;
import de.quadato.iotapi.notifications.MarkNotificationsAsReadResponse;
import de.quadato.iotapi.notifications.Notification;
import de.quadato.iotapi.notifications.NotificationsResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseNotificationsEvent;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.api.events.GetDeviceEvent;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.NotificationsScreenBinding;
import de.quadato.views.customscrollview.CustomScrollView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionRunnable;
import unnamed.ViewModelSelector;

public class NotificationsFragment extends BaseFragment implements NotificationsFragmentCallbacks {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Set by loadPage when a page token is obtained, and cleared by the page callbacks. The update
	 * failure path clears it too.
	 */
	public final AtomicBoolean loading = new AtomicBoolean(false);

	public ViewModel viewModel;
	public NotificationsFragmentData data;
	public View toolbar;
	public CustomScrollView scrollView;
	/**
	 * Created on the main looper in onStart and disposed in onStop; the paused branch of onResume
	 * depends on it being set.
	 */
	public WeakHandler handler;
	/**
	 * Copied from BaseFragment.sHandlesBack in onPause, and it picks which branch onResume takes.
	 */
	public boolean wasPaused;

	public EventReceiver eventReceiver;

	public GetNotificationsPageCallback pageCallback;
	public RequestToken pageRequest;
	public UnreadMessageCountPropertyChangedCallback unreadCountCallback;
	public GlobalOnScrollListener scrollListener;

	public UpdateLastNotificationsCallback updateCallback;
	public RequestToken updateRequest;

	/**
	 * Unread count a refresh was last started for, lowered when the count drops, so each rise in
	 * the count triggers at most one refresh.
	 */
	public long lastLoaded;

	@Override
	public final void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.viewModel = ViewModel.instance;
		this.data = new NotificationsFragmentData(this);
	}

	@Override
	public final @Nullable View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		NotificationsScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
		                                                             R.layout.notifications_screen, container, false);
		binding.setViewModel(this.viewModel);
		binding.setData(this.data);

		RecyclerView recyclerView = binding.recyclerView;
		// The outer CustomScrollView does the scrolling, so the list measures its full content
		// instead of scrolling by itself.
		recyclerView.setNestedScrollingEnabled(false);
		final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
		if (animator instanceof SimpleItemAnimator) {
			// prevent flicker on item changes
			((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		}
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).setReverseLayout(true);
			layoutManager.setAutoMeasureEnabled(true);
		}
		this.scrollView = binding.scrollView;
		return binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		// Requests are stopped before their callbacks are disposed, so a response cannot arrive
		// for a half-torn-down fragment.
		cancelRequests();

		if (this.viewModel != null && this.unreadCountCallback != null) {
			// The callback is removed from the view model before it is disposed, so the view model
			// holds no stale callback afterwards.
			this.viewModel.removeOnPropertyChangedCallback(this.unreadCountCallback);
			this.unreadCountCallback.dispose();
			this.unreadCountCallback = null;
		}
		if (this.pageCallback != null) {
			this.pageCallback.dispose();
			this.pageCallback = null;
		}
		if (this.updateCallback != null) {
			this.updateCallback.dispose();
			this.updateCallback = null;
		}
		if (this.scrollListener != null) {
			this.scrollListener.dispose();
			this.scrollListener = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onPause() {
		this.wasPaused = BaseFragment.sHandlesBack;
		// Requests are only cancelled when sHandlesBack was set; otherwise loading continues while
		// the fragment is paused.
		if (this.wasPaused) {
			cancelRequests();
		}
		super.onPause();
	}

	/**
	 * Stops both the page and the update request. It prefers the view model's stopRequest and
	 * falls back to cancelling the token directly when there is no view model. Both fields are
	 * nulled, so later calls see nothing pending.
	 */
	public final void cancelRequests() {
		if (this.pageRequest != null) {
			if (this.viewModel != null) {
				this.viewModel.stopRequest(this.pageRequest);
			} else {
				this.pageRequest.cancel();
			}
			this.pageRequest = null;
		}
		if (this.updateRequest != null) {
			if (this.viewModel != null) {
				this.viewModel.stopRequest(this.updateRequest);
			} else {
				this.updateRequest.cancel();
			}
			this.updateRequest = null;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (this.wasPaused) {
			final WeakHandler handler = this.handler;
			// Coming back from a pause that cancelled requests, the fragment does not reload; it
			// posts an action through the handler's queue instead.
			handler.handler.post(handler.enqueue(new ActionRunnable(11)));
		} else {
			final boolean wasExpanded = this.data.expanded;
			this.data.setExpanded(true);
			// If expanded was already true, a previous load may still be running, so it is
			// cancelled before the reload.
			if (wasExpanded) {
				cancelRequests();
			}
			this.data.selectedItems.clear();
			final SortedMap<Long, NotificationsList> groupsById = this.data.groupsById;

			// Iterates over a copy of the entries so that removing keys from groupsById does not
			// disturb the iteration; each removed list is released.
			for (final Map.Entry<Long, NotificationsList> entry: new ArrayList<>(groupsById.entrySet())) {
				if (entry != null) {
					final NotificationsList list = groupsById.remove(entry.getKey());
					if (list != null) {
						list.release();
					}
				}
			}
			this.data.pendingGroup = null;
			this.data.expandedGroup = null;
			// Each field goes back to its default and notifies only when the value actually
			// changes, which avoids needless rebinding.
			if (this.data.collapsedGroup != null) {
				this.data.collapsedGroup = null;
				this.data.notifyPropertyChanged(155);
			}
			if (this.data.selectedCount != 0) {
				this.data.selectedCount = 0;
				this.data.notifyPropertyChanged(199);
			}
			if (this.data.state != 0) {
				this.data.state = 0;
				this.data.notifyPropertyChanged(184);
			}
			if (this.data.orientation != 1) {
				this.data.orientation = 1;
				this.data.notifyPropertyChanged(263);
			}
			this.data.setEnabled(true);
			this.data.notifyPropertyChanged(125);
			this.data.notifyPropertyChanged(189);
			// Pushes the now-empty group list to the adapter before page 0 is requested.
			this.data.groups.update(new ArrayList<>(groupsById.values()));

			loadPage(0);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// A fresh receiver is created on each start and disposed in onStop.
		this.eventReceiver = new EventReceiver(this);
		if (this.handler == null) {
			this.handler = new WeakHandler(Looper.getMainLooper());
		}
		// The scroll listener is built in onViewCreated, so it exists on the first start; it is
		// registered on each start and removed in onStop.
		if (this.scrollListener != null && this.scrollView != null) {
			scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
		}
	}

	@Override
	public final void onStop() {
		if (this.scrollListener != null && this.scrollView != null) {
			scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
		}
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
	public final void onViewCreated(@NonNull final View view, @Nullable final  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.toolbar = view.findViewById(R.id.toolbar);
		// The listener gets the same groups collection the adapter shows, which its shouldLoadMore
		// check is then asked about.
		this.scrollListener = new GlobalOnScrollListener(this, this.scrollView, data.groups);
		if (this.viewModel != null) {
			this.unreadCountCallback = new UnreadMessageCountPropertyChangedCallback(this);
			this.viewModel.addOnPropertyChangedCallback(this.unreadCountCallback);
		}
	}

	/**
	 * Only one page request is kept at a time. Any previous token is stopped and its callback
	 * disposed before page `page` is requested with a size of 25. Without a view model or
	 * ControllerManager, nothing changes, including the loading flag.
	 */
	public final void loadPage(final int page) {
		if (this.viewModel != null) {
			final ControllerManager cm = this.viewModel.getControllerManager();
			if (cm != null) {
				if (this.pageRequest != null) {
					this.viewModel.stopRequest(this.pageRequest);
					this.pageRequest = null;
				}
				if (this.pageCallback != null) {
					this.pageCallback.dispose();
				}
				this.pageCallback = new GetNotificationsPageCallback(this);
				this.pageRequest = cm.getNotifications().getNotifications(page, 25, pageCallback);
				if (this.pageRequest != null) {
					this.viewModel.cancelRequest(this.pageRequest);
				}
				// The loading flag is true only when the controller actually returned a token.
				this.loading.set(this.pageRequest != null);
			}
		}
	}

	@Override
	public final boolean onBackKeyPressed() {
		boolean handled = super.onBackKeyPressed();
		// When the base class did not consume the back key, buildings and alarms are refreshed;
		// handled stays false, so navigation goes on.
		if (!handled) {
			EventBus.getDefault().post(new UpdateBuildingsEvent());
			final ViewModel instance = ViewModel.instance;
			if (instance != null) {
				instance.notifyAlarmsChanged();
			}
		}
		return handled;
	}

	/**
	 * WeakResponseCallback hands the fragment back as the frag argument. When that is null, no
	 * fragment state is touched, but the callback still disposes itself.
	 */
	public static final class GetNotificationsPageCallback extends WeakResponseCallback {

		public GetNotificationsPageCallback(final NotificationsFragment fragment) {
			super(fragment);
		}

		@Override
		public final void onSuccess(final int hrc, @Nullable final Response response, @Nullable final Object frag) {
			final NotificationsResponse notificationsResponse = (GetNotificationsResponse) response;

			final NotificationsFragment fragment = (NotificationsFragment) frag;
			if (fragment != null) {
				fragment.loading.set(false);
				if (notificationsResponse != null) {
					final NotificationsFragmentData data = fragment.data;
					// Values from the server are clamped and kept in the data fields as they are
					// named. The total size (at least 0) goes to state and the total pages (at
					// least 1) go to orientation. The next page, response page + 1, goes to
					// selectedCount; for example, a response for page 0 stores 1, which a
					// follow-up loadPage then requests.
					final int totalSize = Math.max(0, notificationsResponse.getTotalSize());
					if (data.state != totalSize) {
						data.state = totalSize;
						data.notifyPropertyChanged(184);
					}
					final int totalPages = Math.max(1, notificationsResponse.getTotalPages());
					if (data.orientation != totalPages) {
						data.orientation = totalPages;
						data.notifyPropertyChanged(263);
					}
					final int nextPage = Math.max(0, notificationsResponse.getPage() + 1);
					if (data.selectedCount != nextPage) {
						data.selectedCount = nextPage;
						data.notifyPropertyChanged(199);
					}
					final List<Notification> foundItems = CollectionsUtil.copyReadOnly(notificationsResponse);
					final DateFormat format = new SimpleDateFormat(Strings.getShortDatePattern(), Strings.getCurrentLocale());
					if (foundItems != null) {
						// Items are collected per group first, so each group gets a single addAll
						// with its items in response order.
						final ConcurrentDoubleLinkedHashMap<NotificationsList, ArrayList<NotificationWrapper>> itemsByGroup = new ConcurrentDoubleLinkedHashMap<>();
						final SortedMap<Long, NotificationsList> groupsById = data.groupsById;
						for (final Notification notification : foundItems) {
							// Notifications from the same day share one start-of-day key, so they
							// land in the same NotificationsList; a group for a new day is created
							// with its formatted date as the title.
							final long day = DateUtil.startOfDayMillis(new Date(notification.getCreatedDate()));
							NotificationsList group = groupsById.get(day);
							if (group == null) {
								group = new NotificationsList(format.format(new Date(day)));
								groupsById.put(day, group);
							}
							ArrayList<NotificationWrapper> items = itemsByGroup.get(group);
							if (items == null) {
								items = new ArrayList<>();
								itemsByGroup.put(group, items);
							}
							items.add(new NotificationWrapper(notification));
						}
						for (final Map.Entry<NotificationsList, ArrayList<NotificationWrapper>> entry : itemsByGroup.entrySet()) {
							final NotificationsList group = entry.getKey();
							group.setCallback(data);
							// Appends, so an older page goes after what the group already holds.
							group.addAll(entry.getValue());
						}
						data.loadedCount = foundItems.size() + data.loadedCount;
						data.notifyPropertyChanged(317);
						if (groupsById.size() > 0) {
							// pendingGroup is taken from the last key of the sorted map and
							// expandedGroup from the first key; the adapter then gets the values
							// in key order.
							data.pendingGroup = groupsById.get(groupsById.lastKey());
							data.expandedGroup = groupsById.get(groupsById.firstKey());
							data.notifyPropertyChanged(125);
							data.notifyPropertyChanged(189);
							data.groups.update(new ArrayList<>(groupsById.values()));
						}
					}
				}
				if (fragment.viewModel != null) {
					fragment.viewModel.releaseRequest(fragment.pageRequest);
				}
				fragment.pageCallback = null;

				// Progressive loading keeps going while the scroll listener wants more, using
				// selectedCount as the next page. Otherwise expanded is set to false, which ends
				// the loading state.
				boolean hasMore = fragment.scrollListener != null && fragment.scrollListener.shouldLoadMore();
				if (hasMore) {
					fragment.loadPage(fragment.data.selectedCount);
				} else {
					fragment.data.setExpanded(false);
				}
			}
			dispose();
		}

		@Override
		public final void onFailure(@NonNull final Throwable throwable, @Nullable final Object object, final int code) {
			final NotificationsFragment fragment = (NotificationsFragment) object;

			if (fragment != null) {
				fragment.loading.set(false);
				if (fragment.viewModel != null) {
					fragment.viewModel.releaseRequest(fragment.pageRequest);
				}
				fragment.pageCallback = null;
				// PROGRESSIVE LOAD DONE
				fragment.runOnUiThreadDelayed(100, new WeakRunnable(fragment) {

					@Override
					public final void runWith(@NonNull final Object object) {
						((NotificationsFragment) object).data.setExpanded(false);
					}
				});
			}
			dispose();
		}
	}

	public static final class UnreadMessageCountPropertyChangedCallback extends WeakOnPropertyChangedCallback {

		public UnreadMessageCountPropertyChangedCallback(final NotificationsFragment fragment) {
			super(fragment);
		}

		@Override
		public final void onTargetPropertyChanged(@NonNull final Object object, @NonNull final Observable sender, final int propertyId) {
			final NotificationsFragment fragment = (NotificationsFragment) object;
			// Reacts only to property 356 fired by this fragment's own view model.
			if (ViewModel.hasInstance() && propertyId == 356 && fragment.viewModel == sender) {
				// lastLoaded follows the count down so that a later rise triggers again. For
				// example, with lastLoaded at 5, a count drop to 3 sets it to 3; a rise to 4 then
				// starts one refresh and sets lastLoaded to 4.
				if (fragment.lastLoaded > fragment.viewModel.getUnreadNotifications()) {
					fragment.lastLoaded = fragment.viewModel.getUnreadNotifications();
				}
				if (fragment.lastLoaded < fragment.viewModel.getUnreadNotifications()) {
					if (fragment.viewModel != null) {
						long notificationLoaded = fragment.viewModel.getUnreadNotifications();
						if (notificationLoaded > fragment.lastLoaded) {
							fragment.lastLoaded = notificationLoaded;
							final ControllerManager cm = fragment.viewModel.getControllerManager();
							if (cm != null) {
								// A newer update replaces any update still running, so only the
								// latest page-0 fetch delivers results.
								if (fragment.updateRequest != null) {
									fragment.viewModel.stopRequest(fragment.updateRequest);
									fragment.updateRequest = null;
								}
								if (fragment.updateCallback != null) {
									fragment.updateCallback.dispose();
								}
								fragment.updateCallback = new UpdateLastNotificationsCallback(fragment);
								fragment.updateRequest = cm.getNotifications().getNotifications(0, 25, fragment.updateCallback);
								if (fragment.updateRequest != null) {
									fragment.viewModel.cancelRequest(fragment.updateRequest);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Refetches the newest page and puts notifications that are not yet shown in front of their
	 * day groups, leaving the page-loading state alone.
	 */
	public static final class UpdateLastNotificationsCallback extends WeakResponseCallback {

		public UpdateLastNotificationsCallback(final NotificationsFragment fragment) {
			super(fragment);
			// The constructor also records the current unread count, so lastLoaded matches the
			// refresh it belongs to.
			if (fragment.viewModel != null) {
				fragment.lastLoaded = fragment.viewModel.getUnreadNotifications();
			}
		}

		@Override
		public final void onSuccess(final int hrc, @Nullable final Response response, @Nullable final Object frag) {
			final GetNotificationsResponse notificationsResponse = (GetNotificationsResponse) response;

			final NotificationsFragment fragment = (NotificationsFragment) frag;
			if (fragment != null) {
				if (notificationsResponse != null) {
					final NotificationsFragmentData data = fragment.data;
					final List<Notification> foundItems = CollectionsUtil.copyReadOnly(notificationsResponse);
					final DateFormat format = new SimpleDateFormat(Strings.getShortDatePattern(), Strings.getCurrentLocale());
					if (foundItems != null) {
						final ConcurrentDoubleLinkedHashMap<NotificationsList, ArrayList<NotificationWrapper>> itemsByGroup = new ConcurrentDoubleLinkedHashMap<>();
						final SortedMap<Long, NotificationsList> groupsById = data.groupsById;
						int added = 0;
						for (final Notification notification : foundItems) {
							final long day = DateUtil.startOfDayMillis(new Date(notification.getCreatedDate()));
							NotificationsList group = groupsById.get(day);
							if (group == null) {
								group = new NotificationsList(format.format(new Date(day)));
								groupsById.put(day, group);
							}
							ArrayList<NotificationWrapper> items = itemsByGroup.get(group);
							if (items == null) {
								items = new ArrayList<>();
								itemsByGroup.put(group, items);
							}
							final NotificationWrapper wrapper = new NotificationWrapper(notification);
							// stop at the first notification that is already known
							if (group.contains(wrapper)) {
								break;
							}
							items.add(wrapper);
							added++;
						}
						for (final Map.Entry<NotificationsList, ArrayList<NotificationWrapper>> entry : itemsByGroup.entrySet()) {
							final NotificationsList group = entry.getKey();
							group.setCallback(data);
							// Inserting at index 0 prepends the new items ahead of the existing
							// ones, unlike the page callback, which appends.
							group.addAll(0, entry.getValue());
						}
						// Only the newly added items are counted, so a repeated refresh does not
						// inflate loadedCount.
						data.loadedCount += added;
						data.notifyPropertyChanged(317);
						if (groupsById.size() > 0) {
							data.pendingGroup = groupsById.get(groupsById.lastKey());
							data.expandedGroup = groupsById.get(groupsById.firstKey());
							data.notifyPropertyChanged(125);
							data.notifyPropertyChanged(189);
							data.groups.update(new ArrayList<>(groupsById.values()));
						}
					}
				}
				if (fragment.viewModel != null) {
					fragment.viewModel.releaseRequest(fragment.updateRequest);
				}
				fragment.updateRequest = null;
				fragment.updateCallback = null;
			}
			dispose();
		}

		@Override
		public final void onFailure(@NonNull final Throwable throwable, @Nullable final Object frag, final int code) {
			final NotificationsFragment fragment = (NotificationsFragment) frag;
			if (fragment != null) {
				fragment.loading.set(false);
				if (fragment.viewModel != null) {
					fragment.viewModel.releaseRequest(fragment.updateRequest);
				}
				fragment.updateRequest = null;
				fragment.updateCallback = null;
			}
			dispose();
		}
	}

	/**
	 * Posts a GetDeviceEvent for the stored name with the flag set to true, but only while a
	 * ViewModel instance exists.
	 */
	public static final class RetrieveDeviceRunnable implements Runnable {

		public final String deviceName;

		public RetrieveDeviceRunnable(final String deviceName) {
			this.deviceName = deviceName;
		}

		@Override
		public final void run() {
			if (ViewModel.instance != null) {
				EventBus.getDefault().post(new GetDeviceEvent(deviceName, true));
			}
		}
	}

	@Override
	public final void onFinished() {
		goBackwards();
	}

	@Override
	public final void manageNotifications() {
		EventBus.getDefault().post(FragmentInteractionEvent.of("ManageNotifications"));
	}

	/**
	 * A null varargs array yields an empty list; otherwise only items not yet marked read are
	 * kept.
	 */
	public final void markAsRead(final NotificationWrapper... items) {
		final List<NotificationWrapper> requested;
		if (items == null) {
			requested = Collections.emptyList();
		} else {
			requested = new ArrayList<>();
			for (NotificationWrapper item : items) {
				if (!item.read) {
					requested.add(item);
				}
			}
		}
		// The server request receives the selected subset, while the local update and the decrease
		// count use the full requested list.
		final List unreadItems = CollectionsUtil.select(requested, new ViewModelSelector(24));
		new SimpleRequest(this) {
			@Override
			public final RequestToken createRequestToken() {
				final ControllerManager cm = (ControllerManager) ViewModel.select(new ViewModelSelector(25));
				return cm != null ? cm.getNotifications().markNotificationsAsRead(unreadItems, this) : null;
			}

			@Override
			public final void handleResponse(final int httpResponseCode, @Nullable final Response response) {
				final MarkNotificationsAsReadResponse notificationsResponse = (MarkNotificationsAsReadResponse) response;

				// The badge is lowered by requested.size(). For example, passing three items of
				// which one is already read lowers it by 2.
				EventBus.getDefault().post(new DecreaseNotificationsEvent(requested.size()));

				for (NotificationWrapper requestedItem : requested) {
					// Only items whose flag changes fire property 278.
					if (true != requestedItem.read) {
						requestedItem.read = true;
						requestedItem.notifyPropertyChanged(278);
					}
				}
			}
		};
	}
}
