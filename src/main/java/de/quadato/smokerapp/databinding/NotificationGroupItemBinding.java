/*
 * Declares a list-item binding that holds two bindable variables, a NotificationsList and the
 * NotificationsFragmentData, and exposes no views of its own; the 2 reserves two observable slots.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.fragments.notifications.NotificationsFragmentData;
import de.quadato.smokerapp.fragments.notifications.NotificationsList;

public abstract class NotificationGroupItemBinding extends ViewDataBinding {
    @Bindable
    public NotificationsList mNotificationsList;
    @Bindable
    public NotificationsFragmentData mNotificationsFragmentData;
    public NotificationGroupItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 2);
    }
}
