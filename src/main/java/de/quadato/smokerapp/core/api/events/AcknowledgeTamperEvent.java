/*
 * Immutable event holding the UuidOwner device whose tamper state is to be acknowledged;
 * construction throws ArgumentNullException when the device is null.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.UuidOwner;

public final class AcknowledgeTamperEvent {
    /**
     * Keeps the caller's object as given, not just its UUID.
     */
    public final UuidOwner device;

    public AcknowledgeTamperEvent(UuidOwner device) {
        if (device == null) throw new ArgumentNullException("device");
        this.device = device;
    }

    @Override
    @NonNull
    public final String toString() {
        return "AcknowledgeTamperEvent";
    }
}
