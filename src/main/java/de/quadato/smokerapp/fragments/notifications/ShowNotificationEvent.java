/*
 * Carries one NotificationWrapper in a final field as an event; toString gives a fixed name
 * without the notification's details.
 */
package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;

public final class ShowNotificationEvent {

    public final NotificationWrapper notification;

    public ShowNotificationEvent(NotificationWrapper notification) {
        // The constructor stores the argument without a null check.
        this.notification = notification;
    }

    @NonNull
    @Override
    public String toString() {
        return "ShowNotificationEvent";
    }
}
