/*
 * Marker event that carries no data and prints only its constant name.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.annotation.NonNull;

public final class RevokeDeviceEvent {

    @NonNull
    @Override
    public String toString() {
        return "RevokeDeviceEvent";
    }
}
