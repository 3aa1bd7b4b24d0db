/*
 * Public empty marker; each attached DeviceListView answers it with a reload.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public final class ReloadDeviceListEvent {

    @NonNull
    @Override
    public String toString() {
        return "ReloadDeviceListEvent";
    }
}
