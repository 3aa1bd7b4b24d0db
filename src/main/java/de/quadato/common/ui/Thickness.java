package de.quadato.common.ui;

import static java.lang.Math.round;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import lombok.val;

/** Represents a Thickness analogous to the Android Drawable Padding attribute. */
public final class Thickness implements Serializable, Cloneable {

    /* constants */

    /** generated serial version UID. */
    private static final long serialVersionUID = 62956652346L;

    /* fields */

    /** The thickness on the left side. */
    private float left;
    /** The thickness on the top. */
    private float top;
    /** The thickness on the right side. */
    private float right;
    /** The thickness on the bottom. */
    private float bottom;

    /* constructors */

    /** Creates a new Thickness with the specified dimensions.
     * @param uniform the uniform thickness on all sides. */
    public Thickness(@FloatRange(from=0.0) final float uniform) {
        // Negative input is clamped to zero.
        this.bottom = this.right = this.top = this.left = Math.max(0, uniform);
    }

    /** Creates a new Thickness with the specified dimensions.
     * @param left the left thickness.
     * @param top the top thickness.
     * @param right the right thickness.
     * @param bottom the bottom thickness. */
    public Thickness(@FloatRange(from=0.0) final float left, @FloatRange(from=0.0) final float top, @FloatRange(from=0.0) final float right, @FloatRange(from=0.0) final float bottom) {
        // Unlike the uniform constructor, these values are not clamped, so negatives are kept.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Creates a new Thickness of zero on all sides. */
    public Thickness() {
        this.bottom = this.right = this.top = this.left = 0f;
    }

    /** Creates a new Thickness of zero on all sides; the argument is ignored. */
    public Thickness(final int ignored) {
        this.bottom = this.right = this.top = this.left = 0f;
    }

    /* methods */

    /** Parses a string literal into an instance of this class.
     * @param context a valid Android context.
     * @param text the text to parse.
     * @return a new instance of this class representing the textual value.
     * @throws NullPointerException if the specified context is null.
     * @throws ParseException if text parsing failed. */
    public static @NonNull Thickness parse(@NonNull final Context context, final String text) throws ParseException {
        if (null == context) throw new NullPointerException("context");
        if (StringUtil.hasText(text)) {
            val metrics = context.getResources().getDisplayMetrics();
            String trimmed;
            final ArrayList<String> parts = new ArrayList<>();
            // Runs of separators produce empty parts, which are dropped before counting.
            parts.addAll(StringUtil.splitByAll(text.toLowerCase(Locale.ROOT), new String[] {" ", ",", ";"}, 0));
            final ArrayList<String> nonEmptyParts = new ArrayList<>();
            for (final String element : parts) {
                if (!element.isEmpty()) nonEmptyParts.add(element);
            }
            final String[] refinedParts = nonEmptyParts.toArray(new String[nonEmptyParts.size()]);
            if (refinedParts.length == 2) {
                refinedParts[0] = StringUtil.trimWhitespace(refinedParts[0]);
                refinedParts[1] = StringUtil.trimWhitespace(refinedParts[1]);
                final boolean isPx1 = refinedParts[0].endsWith("px"),
                              isPx2 = refinedParts[1].endsWith("px");
                if (isPx1) refinedParts[0] = StringUtil.trimChars(refinedParts[0], 'p', 'x');
                else       refinedParts[0] = StringUtil.trimChars(refinedParts[0], 'd', 'p');
                if (isPx2) refinedParts[1] = StringUtil.trimChars(refinedParts[1], 'p', 'x');
                else       refinedParts[1] = StringUtil.trimChars(refinedParts[1], 'd', 'p');
                // Values are rounded before dp conversion, so "1.4dp" becomes 1dp first.
                int x = round(StringUtil.parseNumber(refinedParts[0], -1f)),
                    y = round(StringUtil.parseNumber(refinedParts[1], -1f));
                // A missing number becomes -1, so any negative or invalid part fails here.
                if (x < 0 || y < 0) throw new ParseException("Invalid value: "+text, 0);
                // A two-part value is x horizontal and y vertical; for example 4dp at density 2
                // gives 8px, then truncates.
                if (!isPx1) x = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, metrics);
                if (!isPx2) y = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, metrics);
                return new Thickness(x, y, x, y);
            }
            if (refinedParts.length == 4) {
                final boolean[] isPx = new boolean[refinedParts.length];
                for (int i = 0; i < refinedParts.length; i++) {
                    refinedParts[i] = StringUtil.trimWhitespace(refinedParts[i]);
                    if (isPx[i] = refinedParts[i].endsWith("px")) {
                        refinedParts[i] = StringUtil.trimChars(refinedParts[i], 'p', 'x');
                    } else {
                        refinedParts[i] = StringUtil.trimChars(refinedParts[i], 'd', 'p');
                    }
                }
                // Order is left, top, right, bottom; each dp value converts first and rounds
                // afterwards.
                final float[] result = new float[] { Float.NaN, Float.NaN, Float.NaN, Float.NaN };
                for (int i = 0; i < result.length; i++) {
                    result[i] = StringUtil.parseNumber(refinedParts[i], -1f);
                    if (!isPx[i]) {
                        result[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, result[i], metrics);
                    }
                }
                final int left = round(result[0]),
                          top = round(result[1]),
                          right = round(result[2]),
                          bottom = round(result[3]);
                // Invalid parts become -1 and stay negative after conversion, so they are caught
                // here.
                if (top < 0 || left < 0 || bottom < 0 || right < 0) {
                    throw new ParseException("Invalid value: "+text, 0);
                }
                return new Thickness(left, top, right, bottom);
            }
            if (refinedParts.length == 1) {
                trimmed = StringUtil.trimWhitespace(refinedParts[0]);
                boolean isPx;
                if (isPx = trimmed.endsWith("px")) {
                    trimmed = StringUtil.trimChars(trimmed, 'p', 'x');
                } else {
                    trimmed = StringUtil.trimChars(trimmed, 'd', 'p');
                }
                // Invalid text gives NaN, which stays NaN after conversion and fails below.
                float value = StringUtil.parseNumber(trimmed, Float.NaN);
                if (!isPx) value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
                if (Float.isNaN(value)) throw new ParseException("Invalid value: "+text, 0);
                final int v = round(value);
                return new Thickness((float) v);
            }
            // Three or five or more parts fall through to this format error.
            throw new ParseException("Invalid format: "+text, 0);
        } else {
            throw new ParseException("Invalid format: "+text, 0);
        }
    }

    public @NonNull Object clone() {
        return new Thickness(left, top, right, bottom);
    }

    /** Gets the thickness of the left side. */
    public final float getLeft() { return left; }

    /** Gets the thickness on the top. */
    public final float getTop() { return top; }

    /** Gets the thickness on the right side. */
    public final float getRight() { return right; }

    /** Gets the thickness on the bottom. */
    public final float getBottom() { return bottom; }

    /** Gets a value indicating whether all sides have the same thickness. */
    public final boolean isUniform() {
        return left == right && left == top && left == bottom;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) return true;
        if (obj instanceof Thickness) {
            val thick = (Thickness)obj;
            if (thick.left != left || thick.top != top || thick.right != right || thick.bottom != bottom) return false;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(left, top, right, bottom);
    }

    /** Gets a value indicating whether this Thickness has a valid value of zero, i.e. None uniform zero thickness. */
    public final boolean isEmpty() {
        // True only when all four sides are exactly zero.
        return left == 0 && isUniform();
    }

    /** Sets the uniform thickness on all sides of this Thickness object equal to the specified value.
     * @param uniform the uniform thickness specified for all sides. */
    public final void setAll(@FloatRange(from=0.0) final float uniform) {
        bottom = right = top = left = Math.max(0, uniform);
    }

    /** Copies the specified Thickness to this Thickness, and overrides this values.
     * @param t the Thickness to copy from. */
    public final void copyFrom(final @NonNull Thickness t) {
        left = t.left;
        top = t.top;
        right = t.right;
        bottom = t.bottom;
    }

    /** Returns a text representation of this object.
     * @return a String representation of this object. */
    @Override
    public final @NonNull String toString() {
        // ROOT locale keeps a dot as the decimal separator, for example "Thickness (1.00, 2.00,
        // 1.00, 2.00)".
        return String.format(Locale.ROOT, "Thickness (%.2f, %.2f, %.2f, %.2f)", left, top, right, bottom);
    }

}
