package de.quadato.views.fractionring;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import de.quadato.common.ui.Dimension;

/**
 * EditableFractionObject applies these setters only while its view is still referenced and the new
 * value differs.
 */
public interface EditableColoredFraction extends ColoredFraction {
    void setThickness(Dimension value);

    /**
     * Retrieves the {@link Object} associated with this Fraction.
     *
     * @return The mutable Object associated with this fraction, else null
     */
    @Nullable
    Object getTag();

    /**
     * Changes the color of this Fraction.
     *
     * @param color A Color integer of format 0xAARRGGBB
     */
    void setColor(@ColorInt int color);
}
