/*
 * Immutable event naming the NavigationItem whose statistics should be loaded; a null item throws
 * ArgumentNullException during construction.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.smokerapp.core.model.NavigationItem;

public final class LoadStatisticsEvent {
    public final NavigationItem item;

    public LoadStatisticsEvent(NavigationItem item) {
        if (item == null) throw new ArgumentNullException("item");
        this.item = item;
    }

    @Override
    @NonNull
    public final String toString() {
        return "LoadStatisticsEvent";
    }
}
