/*
 * Immutable holder for three consumption figures and their update text, where any field may be
 * null for missing data. It compares by value so that it can be used in equality checks and hashed
 * collections.
 */
package de.quadato.smokerapp.dialog.consumptiondialog;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One column of the consumption dialog: cold water, warm water and heating as whole numbers (or,
 * for a difference, per mille), and the text naming when or which month it was measured. Equal
 * values make equal objects, so the dialog data only notifies on a real change.
 */
public final class Consumption {
    @Nullable
    public final Integer coldWater;
    @Nullable
    public final Integer warmWater;
    @Nullable
    public final Integer heating;
    @Nullable
    public final String lastUpdate;

    public Consumption(@Nullable Integer coldWater, @Nullable Integer warmWater, @Nullable Integer heating, @Nullable String lastUpdate) {
        this.coldWater = coldWater;
        this.warmWater = warmWater;
        this.heating = heating;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make equality asymmetric.
        if (!(other instanceof Consumption)) {
            return false;
        }
        final Consumption consumption = (Consumption) other;
        // Each field is compared with Objects.equals, so two nulls count as equal. For example,
        // (5, null, 3, "x") equals another (5, null, 3, "x") but not (5, 0, 3, "x").
        return Objects.equals(coldWater, consumption.coldWater) && Objects.equals(warmWater, consumption.warmWater)
                && Objects.equals(heating, consumption.heating) && Objects.equals(lastUpdate, consumption.lastUpdate);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(coldWater, warmWater, heating, lastUpdate);
    }
}
