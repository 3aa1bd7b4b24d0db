package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

/**
 * count is 1 from the one-argument constructor and Integer.MAX_VALUE from the no-argument one.
 */
public final class DecreaseSystemMessagesEvent {
    public final int count;

    // The argument is not used; this always decreases by one.
    public DecreaseSystemMessagesEvent(int count) {
        this.count = 1;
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
