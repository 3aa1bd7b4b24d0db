/*
 * An immutable latitude/longitude box. The constructor takes the edges in the order north, west,
 * south, east, and the public final fields expose them unchanged.
 */
package de.quadato.views.maps;

/**
 * A latitude/longitude rectangle of the clustering quad tree.
 */
public final class QuadTreeRect {
    public final double north;
    public final double west;
    public final double south;
    public final double east;

    public QuadTreeRect(double north, double west, double south, double east) {
        this.north = north;
        this.west = west;
        this.south = south;
        this.east = east;
    }
}
