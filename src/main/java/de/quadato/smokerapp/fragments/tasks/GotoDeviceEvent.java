/*
 * Event carrying the alarm or device to open, posted by TaskItem.gotoDeviceOrReject with whichever
 * one the item holds.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.UuidOwner;

final class GotoDeviceEvent {
    @NonNull
    public final UuidOwner owner;

    public GotoDeviceEvent(@NonNull UuidOwner owner) {
        this.owner = owner;
    }

    @Override
    @NonNull
    public String toString() {
        return "GotoDeviceEvent";
    }
}
