/*
 * Asks the server to mark every notification as read, then marks the locally loaded ones as read.
 * On a response, it gathers the items from all of the fragment's day groups and flips each unread
 * flag. Whether or not the request succeeds, the fragment's expanded flag is reset to false.
 */
package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.notifications.MarkAllNotificationsAsReadResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseNotificationsEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.ViewModelSelector;

final class MarkAllNotificationsAsReadRequest extends SimpleRequest {
	public final NotificationsFragment fragment;

	public MarkAllNotificationsAsReadRequest(final NotificationsFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@Override
	public final RequestToken createRequestToken() {
		final ControllerManager cm = (ControllerManager) ViewModel.select(new ViewModelSelector(28));
		// With no ControllerManager selected, no token is produced and no request is sent.
		return cm != null ? cm.getNotifications().markAllNotificationsAsRead(this) : null;
	}

	@Override
	public final void handleResponse(final int httpResponseCode, @Nullable final Response response) {
		MarkAllNotificationsAsReadResponse displayableResponse = (MarkAllNotificationsAsReadResponse) response;

		// A null response skips the local update, but the expanded flag is still reset below.
		if (displayableResponse != null) {
			NotificationsFragmentData data = fragment.data;
			ArrayList<NotificationWrapper> allNotifications = new ArrayList<>();
			// Flattens every day group into one list so the filter can see all loaded
			// notifications.
			for (NotificationsList group : data.groupsById.values()) {
				allNotifications.addAll(group);
			}
			Iterable<NotificationWrapper> unreadNotifications = CollectionsUtil.filterNot(allNotifications, new ViewModelSelector(26));
			EventBus.getDefault().post(new DecreaseNotificationsEvent());
			if (unreadNotifications != null) {
				for (NotificationWrapper unreadNotification : unreadNotifications) {
					// Only items whose flag actually changes fire a property notification, so rows
					// that are already read are not rebound.
					if (!unreadNotification.read) {
						unreadNotification.read = true;
						unreadNotification.notifyPropertyChanged(278);
					}
				}
			}
		}
		fragment.data.setExpanded(false);
	}

	@Override
	public final void onRequestEnded(@NonNull final Throwable throwable) {
		// The failure path also resets the expanded flag, so the screen never stays in its loading
		// state.
		fragment.data.setExpanded(false);
	}
}
