/*
 * Connects the notifications screen to the default EventBus: the constructor registers and dispose
 * unregisters. Each subscriber first gets the owning fragment through getReferent and does nothing
 * if it returns null. Handlers change the fragment's shared data (expanded, selectedItems,
 * enabled) and call its loadPage, markAsRead and scrollView. Loading more and scrolling to the top
 * run on the posting thread; marking read, select-all and showing a notification run on the main
 * thread.
 */
package de.quadato.smokerapp.fragments.notifications;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.threading.Async;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.toast.ToastCompat;
import de.quadato.iotapi.notifications.Notification;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.UpdateMessagesEvent;
import de.quadato.smokerapp.fragments.dashboard.ScrollToTopEvent;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NotificationsRefreshRunnable;

/**
 * Receives events for a {@link NotificationsFragment}.
 */
public final class EventReceiver extends DisposableCallback<NotificationsFragment> {

    /**
     * Registration happens during construction, so events are delivered as soon as the object
     * exists; dispose must be called, or EventBus keeps this receiver and its handlers keep
     * firing.
     */
    public EventReceiver(@NonNull NotificationsFragment owner) {
        super(owner);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void dispose() {
        // The check lets dispose run more than once without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistering before the base disposal means no handler can run once disposal has
        // started.
        super.dispose();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleLoadMoreEvent(@NonNull final LoadMoreEvent event) {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            // The old value is read before expanded is forced to true, so only the first load-more
            // after a collapse pages in data. If expanded was false, it becomes true and
            // loadPage(selectedCount) runs; if it was already true, nothing else happens.
            boolean expanded = notificationsFragment.data.expanded;
            notificationsFragment.data.setExpanded(true);
            if (!expanded) {
                notificationsFragment.loadPage(notificationsFragment.data.selectedCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMarkReadEvent(@NonNull final MarkReadEvent event) {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            // An empty selection means "mark everything": the list is expanded and a
            // MarkAllNotificationsAsReadRequest is constructed, and the object is not kept.
            if (notificationsFragment.data.selectedItems.size() == 0) {
                notificationsFragment.data.setExpanded(true);
                new MarkAllNotificationsAsReadRequest(notificationsFragment);
            } else {
                // The selection is copied to an array so the deselect loop walks a snapshot rather
                // than the live collection that selection callbacks may change.
                NotificationWrapper[] notificationWrappers = CollectionsUtil.asUnmodifiable(notificationsFragment.data.selectedItems).toArray(new NotificationWrapper[0]);
                notificationsFragment.markAsRead(notificationWrappers);
                for (NotificationWrapper notificationWrapper : notificationWrappers) {
                    notificationWrapper.setSelected(false, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleScrollToTopEvent(@NonNull final ScrollToTopEvent event) {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            notificationsFragment.scrollView.smoothScrollTo(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void handleSelectAllEventEvent(@NonNull final SelectAllEvent event) {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            Context context = notificationsFragment.getContext();
            if (context != null) {
                // The toggle counts as "deselect" once the selection is at least totalCount. With
                // totalCount 5, five selected items deselect all, while three selected items
                // select all.
                if (notificationsFragment.data.selectedItems.size() >= notificationsFragment.data.totalCount) {
                    // deselect all
                    ToastCompat.makeText(context, Toast.LENGTH_SHORT, Strings.getString(R.string.notifications_deselect_all)).show();
                    // With nothing selected the toast still shows, but no refresh is started.
                    if (notificationsFragment.data.selectedItems.size() > 0) {
                        // Data is disabled during the bulk change and a background refresh is
                        // started through Async.
                        notificationsFragment.data.setEnabled(false);
                        notificationsFragment.data.selectedItems.clear();
                        Async.startAsync(new NotificationsRefreshRunnable(notificationsFragment.data, 0));
                    }
                } else {
                    // select all
                    ToastCompat.makeText(context, Toast.LENGTH_SHORT, Strings.getString(R.string.notifications_select_all)).show();
                    if (notificationsFragment.data.totalCount != notificationsFragment.data.selectedItems.size()) {
                        notificationsFragment.data.setEnabled(false);
                        notificationsFragment.data.selectedItems.clear();
                        // Select-all is built from every wrapper currently in groupsById, so it
                        // covers the loaded wrappers, not totalCount.
                        for (Collection wrappers : notificationsFragment.data.groupsById.values()) {
                            notificationsFragment.data.selectedItems.addAll(wrappers);
                        }
                        Async.startAsync(new NotificationsRefreshRunnable(notificationsFragment.data, 1));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowNotificationEvent(@NonNull final ShowNotificationEvent event) {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            // Only unread notifications are marked, which avoids a redundant request for ones
            // already read.
            if (!event.notification.read) {
                notificationsFragment.markAsRead(event.notification);
            }
            Notification notification = event.notification.notification;
            // Device notifications get a "go to" button that runs RetrieveDeviceRunnable with the
            // resource UUID; other types show only the title (date, a space, then time) and the
            // message.
            if (notification.getResourceType() == ResourceType.Device) {
                MessageDialogs.showMessageDialog(String.format("%s %s", event.notification.date, event.notification.time), event.notification.message, Strings.getString(R.string.go_to), new NotificationsFragment.RetrieveDeviceRunnable(notification.getResourceUuid()), null);
            } else {
                MessageDialogs.showMessageDialog(String.format("%s %s", event.notification.date, event.notification.time), event.notification.message, null, null, null);
            }
        }
        // This is posted even when the fragment is gone.
        EventBus.getDefault().post(new UpdateMessagesEvent());
    }
}
