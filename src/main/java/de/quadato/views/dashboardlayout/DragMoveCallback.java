/*
 * Single-method listener that is called when a dragged item moves.
 */
package de.quadato.views.dashboardlayout;

public interface DragMoveCallback {
    void onDragMove();
}
