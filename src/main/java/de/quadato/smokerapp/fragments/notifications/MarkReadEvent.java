package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;

/**
 * Indicates to mark currently selected events as read.
 */
public final class MarkReadEvent {
    @NonNull
    @Override
    public final String toString() {
        // A fixed name, since the event carries no state.
        return "MarkReadEvent";
    }
}
