package de.quadato.views.maps;

/**
 * A point for the quad tree.
 */
interface QuadTreePoint {
    /**
     * Get the X coordinate of this point.
     * @return The X coordinate of this point.
     */
    double getX();

    /**
     * Get the Y coordinate of this point.
     * @return The Y coordinate of this point.
     */
    double getY();
}
