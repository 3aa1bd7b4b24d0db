package de.quadato.views.fractionring;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import de.quadato.common.ui.Dimension;

/**
 * One ring segment. Fraction compares only value and color, while the id from UniqueObject stays
 * unique.
 */
public interface ColoredFraction extends UniqueObject {
    @NonNull
    Dimension getThickness();

    /**
     * Retrieves the Color of this Fraction.
     *
     * @return A Color integer of format 0xAARRGGBB
     */
    @ColorInt
    int getColor();

    /**
     * Retrieves the value of this Fraction.
     *
     * @return The fractional value, ranging between 0 and 1 (inclusive)
     */
    @FloatRange(from = 0.0, to = 1.0)
    float getValue();
}
