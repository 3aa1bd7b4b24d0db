package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

/**
 * count is the given one from the one-argument constructor and Integer.MAX_VALUE from the
 * no-argument one.
 */
public final class DecreaseSystemMessagesEvent {
    public final int count;

    public DecreaseSystemMessagesEvent(int count) {
        this.count = count;
    }

    /**
     * Integer.MAX_VALUE stands for clearing every system message.
     */
    public DecreaseSystemMessagesEvent() {

        this.count = Integer.MAX_VALUE;
    }

    @Override
    @NonNull
    public final String toString() {
        return "DecreaseSystemMessagesEvent";
    }
}
