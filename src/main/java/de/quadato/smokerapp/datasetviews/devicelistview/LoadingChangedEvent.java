/*
 * Empty marker posted to the event bus whenever a watched loading flag changes.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.annotation.NonNull;

final class LoadingChangedEvent {
    public LoadingChangedEvent() {}

    @NonNull
    @Override
    public String toString() {
        return "LoadingChangedEvent";
    }
}
