/*
 * Turns the integer values of the two XML attributes into platform types. SCALE_TYPES is indexed
 * by the scaleType value, so any value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
 * toTintMode switches on the tintMode value.
 */
package de.quadato.common.ui;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * The values of the android:scaleType and android:tintMode attributes.
 */
public final class ImageUtil {
    /**
     * In the order of the android:scaleType enum.
     */
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * Maps an android:tintMode enum value to its mode; an unknown value gives SRC_IN, the default
     * tint mode.
     */
    public static PorterDuff.Mode toTintMode(int value) {
        // Never throws; any value not listed below, for example 0, falls back to SRC_IN.
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return PorterDuff.Mode.SRC_IN;
        }
    }
}
