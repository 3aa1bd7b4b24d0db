/*
 * Empty marker event posted on the default EventBus to request the next page of device events.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.annotation.NonNull;

final class LoadMoreEvent {
    public LoadMoreEvent() {}

    @NonNull
    @Override
    public final String toString() {
        return "LoadMoreEvent";
    }
}
