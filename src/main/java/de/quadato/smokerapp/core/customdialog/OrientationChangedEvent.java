package de.quadato.smokerapp.core.customdialog;

import androidx.annotation.NonNull;

/**
 * Notification about the orientation of the app changing.
 */
final class OrientationChangedEvent {

    /**
     * The event carries no data; receivers read the current orientation themselves.
     */
    public OrientationChangedEvent() {}

    @Override
    @NonNull
    public final String toString() { return "OrientationChangedEvent"; }
}
