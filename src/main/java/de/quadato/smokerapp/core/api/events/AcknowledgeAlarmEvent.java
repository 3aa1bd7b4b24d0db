/*
 * Immutable event carrying the UUID of the device whose alarm is to be acknowledged; a null UUID
 * is rejected at construction.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

public final class AcknowledgeAlarmEvent {
    public final String deviceUuid;

    public AcknowledgeAlarmEvent(String deviceUuid) {
        if (deviceUuid == null) throw new ArgumentNullException("deviceUuid");
        this.deviceUuid = deviceUuid;
    }

    @Override
    @NonNull
    public final String toString() {
        // Returns the class name only, without the UUID.
        return "AcknowledgeAlarmEvent";
    }
}
