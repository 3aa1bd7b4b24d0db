/*
 * Carries an updated Device; unlike the other events here, it keeps Object's default toString.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.iotapi.devices.Device;

public final class UpdateDeviceEvent {

    @NonNull
    public final Device device;

    public UpdateDeviceEvent(@NonNull Device device) {
        this.device = device;
    }
}
