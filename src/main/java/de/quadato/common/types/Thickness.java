package de.quadato.common.types;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import strings.StringConcat;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * A thickness with four sides.
 */
@SuppressWarnings("unused")
public final class Thickness implements Serializable, Cloneable {
    private static final long serialVersionUID = 62956652346L;
    /**
     * left value buffer
     */
    private float left;

    /**
     * top value buffer
     */
    private float top;

    /**
     * right value buffer
     */
    private float right;

    /**
     * bottom value buffer
     */
    private float bottom;

    /**
     * Create a new thickness with 0 px for all sides
     */
    public Thickness() {
        bottom = 0.0f;
        right = 0.0f;
        top = 0.0f;
        left = 0.0f;
    }

    /**
     * @param context the context whose display metrics convert dp values
     * @param text    one, two or four values separated by spaces, commas or semicolons, each with an
     *                optional "px" or "dp" suffix
     * @throws ParseException in case of invlid values given
     */
    @NonNull
    @SuppressWarnings({"TypeMayBeWeakened", "ConstantConditions"})
    public static Thickness parse(Context context, String text) throws ParseException {
        // A null context throws NullPointerException; null or empty text throws ParseException at
        // offset 0.
        if (context == null || StringUtil.isNullOrEmpty(text)) {
            Objects.requireNonNull(context, "context");
            throw new ParseException(StringConcat.concat("Invalid format: ", text), 0);
        }

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int value;
        int left;
        int top;
        int right;
        int bottom;
        String[] separators = {
                " ",
                ",",
                ";"
        };
        ArrayList<String> values = new ArrayList<>();
        // Runs of separators, such as ", ", leave empty tokens, which the loop below drops.
        ArrayList<String> raw = new ArrayList<>(StringUtil.split(text, separators, 0));
        //remove empty splits
        for (String s : raw) {
            if (!s.isEmpty()) values.add(s);
        }
        String[] splittted = values.toArray(new String[values.size()]);
        // Two values work like CSS: the first is used for left and right, the second for top and
        // bottom.
        if (splittted.length == 2) {
            splittted[0] = StringUtil.trim(splittted[0]);
            splittted[1] = StringUtil.trim(splittted[1]);
            {
                boolean pixelFirst;
                boolean pixelSecond;

                // A value without a unit suffix is treated as dp.
                if ((pixelFirst = splittted[0].endsWith("px")))
                    splittted[0] = StringUtil.trimEnd(splittted[0], 'p', 'x');
                else splittted[0] = StringUtil.trimEnd(splittted[0], 'd', 'p');

                if ((pixelSecond = splittted[1].endsWith("px")))
                    splittted[1] = StringUtil.trimEnd(splittted[1], 'p', 'x');
                else splittted[1] = StringUtil.trimEnd(splittted[1], 'd', 'p');

                // A number that cannot be parsed becomes -1 and is rejected just below. Here
                // values are rounded before the dp conversion; example: "8dp 4px" at density 2
                // gives left 16 and top 4.
                left = Math.round(StringUtil.parseFloat(splittted[0], -1.0f));
                top = Math.round(StringUtil.parseFloat(splittted[1], -1.0f));

                if (top < 0 || left < 0)
                    throw new ParseException(StringConcat.concat("Invalid value: ", text), 0);

                // The cast truncates after conversion: 1.5dp rounds to 2 first, then becomes 3 at
                // density 1.5.
                left = pixelFirst ? left : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, dm);
                top = pixelSecond ? top : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, dm);
                return new Thickness(left, top, left, top);
            }
        } else if (splittted.length == 4) {
            // Order is left, top, right, bottom; retTypes[i] is true when value i is in px.
            boolean[] retTypes = new boolean[4];
            {
                for (value = 0; value < 4; value++) {
                    splittted[value] = StringUtil.trim(splittted[value]);
                    if ((retTypes[value] = (splittted[value].endsWith("px"))))
                        splittted[value] = StringUtil.trimEnd(splittted[value], 'p', 'x');
                    else
                        splittted[value] = StringUtil.trimEnd(splittted[value], 'd', 'p');
                }

                float[] ret = new float[4];
                for (value = 0; value < 4; value++) {
                    // Here the dp conversion comes before rounding, unlike the two-value case.
                    // Unparsable input gives -1, which stays negative after conversion and is
                    // rejected.
                    ret[value] = StringUtil.parseFloat(splittted[value], -1.0f);
                    if (!retTypes[value])
                        ret[value] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ret[value], dm);
                }
                left = Math.round(ret[0]);
                top = Math.round(ret[1]);
                right = Math.round(ret[2]);
                bottom = Math.round(ret[3]);

                if (top < 0 || left < 0 || bottom < 0 || right < 0)
                    throw new ParseException(StringConcat.concat("Invalid value: ", text), 0);
                return new Thickness(left, top, right, bottom);
            }
        } else if (splittted.length == 1) {
            splittted[0] = StringUtil.trim(splittted[0]);
            boolean retType;
            float ret;

            if ((retType = (splittted[0].endsWith("px"))))
                splittted[0] = StringUtil.trimEnd(splittted[0], 'p', 'x');
            else
                splittted[0] = StringUtil.trimEnd(splittted[0], 'd', 'p');

            ret = StringUtil.parseFloat(splittted[0], -1.0f);
            // Example: "4" at density 2.5 gives 10; "3px" stays 3.
            ret = retType ? ret : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ret, dm);
            if (ret >= 0.0f)
                return new Thickness(Math.round(ret));
            throw new ParseException(StringConcat.concat("Invalid value: ", text), 0);
        } else {
            // Three values, or five or more, are rejected.
            throw new ParseException(StringConcat.concat("Invalid format: ", text), 0);
        }
    }

    /**
     * Copies the values of the given instance to the current
     */
    public final void copyFrom(Thickness source) {
        this.left = source.left;
        this.top = source.top;
        this.right = source.right;
        this.bottom = source.bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof Thickness)) return false;
        final Thickness other = (Thickness) obj;
        return (other.left == this.left) &&
                (other.top == this.top) &&
                (other.right == this.right) &&
                (other.bottom == this.bottom);
    }

    /**
     * Creates a new {@link Thickness} instance with a uniform thickness (then same for all sides)
     *
     * @param uniform The value to use
     */
    public Thickness(@FloatRange(from = 0) float uniform) {
        // Negative input is clamped to 0 for every side.
        this(Math.max(0.0f, uniform), Math.max(0.0f, uniform), Math.max(0.0f, uniform), Math.max(0.0f, uniform));
    }

    /**
     * Creates a new {@link Thickness} instance
     *
     * @param left   The left thickness
     * @param top    The top thickness
     * @param right  The right thickness
     * @param bottom The bottom thickness
     */
    public Thickness(@FloatRange(from = 0) float left, @FloatRange(from = 0) float top, @FloatRange(from = 0) float right, @FloatRange(from = 0) float bottom) {
        // Unlike the uniform constructor and setUniform, this constructor does not clamp negative
        // values.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Sets a thickness with a uniform value.
     *
     * @param uniform the value to use for all four sides
     */
    public final void setUniform(@FloatRange(from = 0) float uniform) {
        this.bottom = Math.max(0.0f, uniform);
        this.right = Math.max(0.0f, uniform);
        this.top = Math.max(0.0f, uniform);
        this.left = Math.max(0.0f, uniform);
    }

    // region public methods

    /**
     * create a clone of the current {@link Thickness} object
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @NonNull
    @Override
    public final Object clone() {
        return new Thickness(left, top, right, bottom);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.left, this.top, this.right, this.bottom);
    }

    /**
     * Checks if this thickness' values are empty (all zero).
     *
     * @return true if all thickness values are zero, otherwise false
     */
    public final boolean isEmpty() {
        // Empty means all four sides are exactly 0.
        return ((this.left == 0.0f) && (isUniform()));
    }

    /**
     * Checks weather this thickness' values are uniform (then same).
     *
     * @return true if all thickness values are the same, otherwise false
     */
    public final boolean isUniform() {
        return ((this.left == this.right) && (this.left == this.top) && (this.left == this.bottom));
    }

    @NonNull
    @Override
    public final String toString() {
        // Locale.ROOT keeps the dot as decimal separator whatever the device locale is.
        return String.format(Locale.ROOT, "Thickness (%.2f, %.2f, %.2f, %.2f)", this.left, this.top, this.right, this.bottom);
    }
    // endregion

    // region getters/setters

    @FloatRange(from = 0)
    public final float getBottom() {
        return this.bottom;
    }

    @FloatRange(from = 0)
    public final float getLeft() {
        return this.left;
    }

    @FloatRange(from = 0)
    public final float getRight() {
        return this.right;

    }

    @FloatRange(from = 0)
    public final float getTop() {
        return this.top;
    }
    //endregion
}
