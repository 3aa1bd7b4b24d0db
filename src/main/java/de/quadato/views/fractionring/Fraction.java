/*
 * An immutable colored fraction holding a value, a color, a thickness, an optional tag and a
 * random UUID. equals compares only value and color against any ColoredFraction, and hashCode
 * hashes the same two through the getters. A subclass that overrides getValue or getColor
 * therefore changes both together. The UUID is used only by getId and the two-argument equals.
 */
package de.quadato.views.fractionring;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.ui.Dimension;
import de.quadato.iotapi.devices.DeviceStatus;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class Fraction implements ColoredFraction {
    //region Properties/Fields
    public final float value;
    public final int color;
    public final Dimension thickness;
    public final Object tag;
    /**
     * Each instance gets a fresh UUID, so two fractions that are equal still have different ids.
     */
    public final UUID uuid = UUID.randomUUID();

    @Override
    @NonNull
    public Dimension getThickness() {
        // Returns a clone rather than the stored field.
        return thickness.clone();
    }

    @Override
    public final boolean equals(UniqueObject a, UniqueObject b) {
        return UniqueObjectUtil.sameId(a, b);
    }
    //endregion
    //region Override

    @Override
    @NonNull
    public final UUID getId() {
        return uuid;
    }

    /**
     * Retrieves the {@link Object} associated with this Fraction.
     *
     * @return The Object associated with this fraction, else null
     */
    @Nullable
    public final Object getTag() {
        return tag;
    }

    @Override
    @FloatRange(from = 0.0, to = 1.0)
    public float getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Uses the getters, so overrides in subclasses take part in the hash.
        return Objects.hash(getValue(), getColor());
    }

    @Override
    @NonNull
    public final String toString() {
        // Locale.ROOT keeps '.' as the decimal separator on every device; 0.25 prints as "~
        // 0.250000".
        return String.format(Locale.ROOT, "~ %04f", getValue());
    }

    //endregion
    //region Methods
    public Fraction(float value, int color, @Nullable Dimension thickness, @Nullable Object tag) {
        this.value = value;
        this.color = color;
        // A null thickness becomes new Dimension(0); a given one is cloned rather than shared.
        this.thickness = thickness == null ? new Dimension(0) : thickness.clone();
        this.tag = tag;
    }

    public Fraction(int color, @Nullable DeviceStatus tag) {
        // Builds a fraction with value 0 and zero thickness, tagged with the device status.
        this(0, color, new Dimension(0), tag);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ColoredFraction)) {
            return false;
        }

        ColoredFraction fraction = (ColoredFraction) obj;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Float.compare(fraction.getValue(), this.getValue()) == 0
               && getColor() == fraction.getColor();
    }

    @Override
    @ColorInt
    public int getColor() {
        return color;
    }
    //endregion
}
