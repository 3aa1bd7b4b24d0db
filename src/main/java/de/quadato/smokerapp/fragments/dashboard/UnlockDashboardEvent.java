/*
 * Data-free event posted on the EventBus when UnlockDashboard is chosen.
 */
package de.quadato.smokerapp.fragments.dashboard;

import androidx.annotation.NonNull;

public final class UnlockDashboardEvent {
    @Override
    @NonNull
    public final String toString() {
        return "UnlockDashboardEvent";
    }
}
