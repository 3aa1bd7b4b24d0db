/*
 * Marker event that carries no data and prints only its constant name.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.annotation.NonNull;

final class RefreshEvent {
    public RefreshEvent() {}

    @NonNull
    @Override
    public String toString() {
        return "RefreshEvent";
    }
}
