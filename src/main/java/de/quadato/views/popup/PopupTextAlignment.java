/*
 * Text alignment choices with integer ids; fromId maps an id back to its constant, and unknown ids
 * give CENTER.
 */
package de.quadato.views.popup;

public enum PopupTextAlignment {
    START(0),
    END(1),
    CENTER(2);

    private final int id;

    PopupTextAlignment(int id) {
        this.id = id;
    }

    public static PopupTextAlignment fromId(int id) {
        for (PopupTextAlignment a : values()) {
            if (a.id == id) return a;
        }
        return CENTER;
    }
}
