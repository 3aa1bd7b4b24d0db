package de.quadato.smokerapp.fragments.notifications;

import androidx.annotation.NonNull;

/**
 * Indicates that the view is near the end of the page and more data shall be loaded.
 */
final class LoadMoreEvent {

    /**
     * Creates a new instance.
     */
    public LoadMoreEvent() {
    }

    @NonNull
    @Override
    public final String toString() {
        // A fixed name, since the event carries no state.
        return "LoadMoreEvent";
    }
}
