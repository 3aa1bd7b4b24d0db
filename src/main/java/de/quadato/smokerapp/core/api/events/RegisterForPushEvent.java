/*
 * Stateless event requesting push-notification registration; it carries no data.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

public final class RegisterForPushEvent {

    @Override
    @NonNull
    public final String toString() {
        return "RegisterForPushEvent";
    }
}
