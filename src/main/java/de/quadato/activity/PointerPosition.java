/*
 * A mutable pair of floats that InterceptionActivity overwrites on each touch; the copy
 * constructor takes a snapshot of it.
 */
package de.quadato.activity;

/**
 * The window coordinates of a pointer.
 */
public final class PointerPosition {
    public float x;
    public float y;

    public PointerPosition() {
    }

    public PointerPosition(PointerPosition other) {
        x = other.x;
        y = other.y;
    }
}
