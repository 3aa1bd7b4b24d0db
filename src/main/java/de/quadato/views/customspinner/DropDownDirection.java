package de.quadato.views.customspinner;

/**
 * Provides the possibility to define which way the Spinner is going to open.
 *
 * Which is either up or down and if it is auto, the best fitting option happens.
 */
public enum DropDownDirection {
    /**
     * Open according to the available space
     */
    Auto(0),
    /**
     * Always open Downwards
     */
    Down(1),
    /**
     * Always open upwards
     */
    Up(-1);

    /**
     * The value is not stored; Parse works on ordinals.
     */
    DropDownDirection(final int value) {}

    /**
     * 0 gives Auto, any negative value Up, all else Down: -1 gives Up, 5 gives Down.
     */
    public static DropDownDirection Parse(final int ordinal) {
        if (ordinal == Auto.ordinal()) {
            return Auto;
        } else if (ordinal < 0) {
            return Up;
        } return Down;
    }
}
