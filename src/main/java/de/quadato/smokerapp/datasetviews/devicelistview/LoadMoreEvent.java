/*
 * Empty marker posted when the last loaded row scrolls into view; it triggers loadMore.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.annotation.NonNull;

final class LoadMoreEvent {
    public LoadMoreEvent() {}

    @NonNull
    @Override
    public String toString() {
        return "LoadMoreEvent";
    }
}
