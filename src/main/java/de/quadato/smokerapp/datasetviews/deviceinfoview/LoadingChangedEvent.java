/*
 * Empty marker event type that carries no data. Its toString returns a fixed name.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.annotation.NonNull;

final class LoadingChangedEvent {
    public LoadingChangedEvent() {}

    @NonNull
    @Override
    public final String toString() {
        return "LoadingChangedEvent";
    }
}
