package de.quadato.views.maps;

/**
 * A point for the quad tree.
 */
interface QuadTreePoint {
    /**
     * Get the X coordinate of this point, its longitude.
     * @return The X coordinate of this point.
     */
    double getLongitude();

    /**
     * Get the Y coordinate of this point, its latitude.
     * @return The Y coordinate of this point.
     */
    double getLatitude();
}
