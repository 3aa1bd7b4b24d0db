/*
 * Single hook that answers whether a position is valid, taking no arguments.
 */
package de.quadato.views.dashboardlayout;

public interface CustomPositionValidationCallback {
    boolean isValidPosition();
}
