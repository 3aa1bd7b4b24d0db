/*
 * Marker event with no data whose toString returns a fixed name.
 */
package de.quadato.smokerapp.fragments.dashboard;

import androidx.annotation.NonNull;

public final class ScrollToTopEvent {
    @Override
    @NonNull
    public final String toString() {
        return "ScrollToTopEvent";
    }
}
