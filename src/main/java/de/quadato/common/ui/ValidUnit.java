package de.quadato.common.ui;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValidUnit {

    /** A Dimension in Pixel units. */
    class PX extends Dimension {
        /**
         * Casting NaN to int gives 0, so each of these units starts at 0 pixels.
         */
        protected PX() { super((int)(Float.NaN)); }
    }

    /** A Dimension in Density-independent Pixel units (based on 160 DPI). */
    class DP extends Dimension {
        private float dp;

        protected DP() { super((int)(Float.NaN)); }

        public @NonNull String toString() {
            // The dp field is never assigned here, so this prints the default 0.0dp.
            return dp +"dp";
        }
    }

    /** A Dimension in Scale-independent Pixel units. */
    class SP extends Dimension {
        private float sp;

        protected SP() { super((int)(Float.NaN)); }

        public @NonNull String toString() {
            return sp +"sp";
        }
    }

}
