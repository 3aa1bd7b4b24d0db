/*
 * Event carrying the selected Filter; null is replaced with Filter.None, so receivers never see a
 * null filter.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.core.api.Filter;

import java.util.ArrayList;

public final class FilterEvent {
    public final Filter filter;

    public FilterEvent(Filter filter) {
        // Reads MiscUtil's static list; the value itself is not used.
        ArrayList list = MiscUtil.defaultItems;
        // For example, new FilterEvent(null).filter is Filter.None, while new
        // FilterEvent(Filter.Warning) keeps Warning.
        this.filter = (filter != null) ? filter : Filter.None;
    }

    @Override
    @NonNull
    public final String toString() {
        return "FilterEvent";
    }
}
