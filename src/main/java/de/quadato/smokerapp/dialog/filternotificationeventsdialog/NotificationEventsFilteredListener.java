/*
 * Receives, for each channel (email, push and platform), the event types left unselected when the
 * filter dialog is accepted.
 */
package de.quadato.smokerapp.dialog.filternotificationeventsdialog;

import androidx.annotation.NonNull;

import de.quadato.iotapi.notifications.EventType;

import java.util.Set;

public interface NotificationEventsFilteredListener {
    void onEventsFiltered(@NonNull Set<EventType> filteredEmailEventTypes, @NonNull Set<EventType> filteredPushEventTypes, @NonNull Set<EventType> platformEventTypes);
}
