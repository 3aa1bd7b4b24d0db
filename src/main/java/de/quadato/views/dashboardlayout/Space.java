package de.quadato.views.dashboardlayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/** Represents a list of {@link SpaceRow} occupation. */
interface Space extends Iterable<SpaceRow> {

    /**
     * Gets the {@link SpaceRow} at index {@code row}.
     * @param row The index of the {@link SpaceRow} to get.
     * @return The {@link SpaceRow} that got requested
     */
    @NonNull
    SpaceRow rowAt(@IntRange(from = 0) int row);
}
