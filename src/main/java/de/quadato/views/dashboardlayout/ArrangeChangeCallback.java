/*
 * Listener given the layout when arranging starts and again when it finishes.
 */
package de.quadato.views.dashboardlayout;

import androidx.annotation.NonNull;

public interface ArrangeChangeCallback {
    void onArrangeStarted(@NonNull DashboardLayout layout);
    void onArrangeFinished(@NonNull DashboardLayout layout);
}
