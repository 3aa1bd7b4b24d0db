/*
 * Event carrying the selected AugmentedDevice; @NonNull is not enforced at runtime, so a null is
 * stored as given.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.iotapi.location.AugmentedDevice;

public final class SelectDeviceEvent {
    public final AugmentedDevice device;

    public SelectDeviceEvent(@NonNull AugmentedDevice device) {
        this.device = device;
    }

    @Override
    @NonNull
    public final String toString() {
        return "SelectDeviceEvent";
    }
}
