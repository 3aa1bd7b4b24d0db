package de.quadato.common.ui;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import lombok.val;

/** Represents a Dimension. The Dimension is stored as amount of Pixels.
 * 
 * Prefer using {@link #parse(String)}.<p/>
 * 
 * <b>Note:</b><br/>
 * To convert a value into a density independent pixel value, 
 * use {@link TypedValue#applyDimension(int, float, DisplayMetrics)}. */
public class Dimension implements DimensionConverter, Serializable, Cloneable {
    
    /** generated serial version UID. */
    private static final long serialVersionUID = 62939741469002346L;

    /** The characters trimmed from both ends of a value before it is parsed. */
    public static final char[] unitChars;

    static {
        final Character[] characters = (Character[]) CollectionsUtil.asUnmodifiable(StringUtil.WHITESPACE)
                .toArray(new Character[0]);
        unitChars = new char[characters.length];
        for (int i = 0; i < characters.length; i++) {
            unitChars[i] = characters[i];
        }
    }

    /* fields */
    
    /** The amount of PX that this Dimension represents. */
    protected int pixels;
    
    /* constructors */

    /**
     *
     * @param value the size in the given unit
     * @param unit in {0, 1, 2}
     */
    public Dimension(float value, final int unit) {
        // DIP and SP go through ViewUtil with the application context; any other unit truncates
        // the value toward zero.
        pixels = (int)(float)(unit == TypedValue.COMPLEX_UNIT_DIP ? ViewUtil.dpToPx(ApplicationContextProvider.getAppContext(), value) :
                (unit == TypedValue.COMPLEX_UNIT_SP ? ViewUtil.spToPx(ApplicationContextProvider.getAppContext(), value) : (int) value)
        );
    }

    /** Creates a new Dimension with the specified Pixel amount.
     * @param pixels the Pixel size of the Dimension */
    public Dimension(int pixels) {
        this.pixels = pixels;
    }

    public final int getPixels() { return pixels; }

    public final int getPixelCount() { return pixels; }

    /* methods */
    
    /** Parses a string literal into an instance of this class.
     * @param value the text to parse.
     * @return A new instance of this class representing the textual value.
     * @throws ArgumentNullException if the specified value is null.
     * @throws IllegalArgumentException if the unit is not supported. */
    public static @NonNull Dimension parse(String value) {
        if (null == value)
            throw new ArgumentNullException("value");
        val firstPass = StringUtil.trimChars(value, unitChars).toLowerCase(Locale.ROOT);
        if ("match_parent".equals(firstPass)) {
            // The layout constants are stored as their raw negative pixel values.
            return new Dimension(ViewGroup.LayoutParams.MATCH_PARENT, TypedValue.COMPLEX_UNIT_PX);
        }
        if ("wrap_content".equals(firstPass)) {
            return new Dimension(ViewGroup.LayoutParams.WRAP_CONTENT, TypedValue.COMPLEX_UNIT_PX);
        }
        if (firstPass.endsWith("px")) {
            // Only p and x are trimmed from the ends, so "12px" gives "12".
            value = StringUtil.trimChars(firstPass, 'p', 'x');
            // An unparsable number gives NaN, and the int cast stores NaN as 0 pixels.
            return new Dimension(StringUtil.parseNumber(value, Float.NaN).floatValue(), TypedValue.COMPLEX_UNIT_PX);
        }
        if (firstPass.endsWith("dp")) {
            value = StringUtil.trimChars(firstPass, 'd', 'p');
            return new Dimension(StringUtil.parseNumber(value, Float.NaN).floatValue(), TypedValue.COMPLEX_UNIT_DIP);
        }
        if (firstPass.endsWith("sp")) {
            value = StringUtil.trimChars(firstPass, 's', 'p');
            return new Dimension(StringUtil.parseNumber(value, Float.NaN).floatValue(), TypedValue.COMPLEX_UNIT_SP);
        }
        // Reports the original text, since value is reassigned only in the unit branches above.
        throw new IllegalArgumentException("Invalid format: "+value);
    }

    /* overridden methods */
    
    @Override
    public final @NonNull Dimension clone () {
        return new Dimension(pixels);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use only the pixel count, so 2dp and its px equivalent compare equal.
        return this == o || o instanceof Dimension && pixels == ((Dimension)o).pixels;
    }
    
    @Override
    public final int hashCode() {
        return Objects.hash(pixels);
    }

    @Override
    public @NonNull String toString () {
        return this.pixels + "px";
    }

}
