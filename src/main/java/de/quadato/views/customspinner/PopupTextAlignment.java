/*
 * Text alignment for popup rows, each with a numeric id; ids without a match map to CENTER.
 */
package de.quadato.views.customspinner;

public enum PopupTextAlignment {
    START(0), END(1), CENTER(2);

    private final int id;

    PopupTextAlignment(int id) {
        this.id = id;
    }

    public static PopupTextAlignment fromId(final int id) {
        for (PopupTextAlignment alignment : values()) {
            if (alignment.id == id) {
                return alignment;
            }
        }
        // Example: id 7 matches no constant and returns CENTER.
        return CENTER;
    }
}
