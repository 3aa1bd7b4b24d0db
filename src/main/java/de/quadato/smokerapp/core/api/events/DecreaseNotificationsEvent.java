/*
 * Event carrying how many notifications to subtract; the no-argument form uses Integer.MAX_VALUE.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class DecreaseNotificationsEvent {
    public final int count;

    public DecreaseNotificationsEvent(@IntRange(from = 1) int count) {
        this.count = count;
    }

    public DecreaseNotificationsEvent() {
        this(Integer.MAX_VALUE);
    }
    @Override
    @NonNull
    public final String toString() {
        return "DecreaseNotificationsEvent";
    }
}
