/*
 * Listener for a drag: its start with the layout, item selection, movement and end.
 */
package de.quadato.views.dashboardlayout;

import android.view.View;

import androidx.annotation.NonNull;

public interface DragEventCallback {
    void onDragStarted(@NonNull DashboardLayout layout);

    void onDragItemSelected(@NonNull View selectedItem);

    void onDragEnded();

    void onDragMove();
}
