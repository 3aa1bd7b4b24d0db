/*
 * The constructor passes the XML attributes to the platform setters and keeps the two size bounds
 * in fields. dispatchDraw then paints the divider over the drawn children, and onMeasure clamps
 * only the width to the bounds. Every "selected" setter routes to the same platform setter as its
 * plain form, because the platform picker has one text style for all values. The listener and
 * formatter methods take the library's own types and hand them to the platform ones.
 */
package de.quadato.views.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.Locale;

import de.quadato.views.R;

/**
 * The platform's number picker with the picker library's API: its own formatter and listener
 * types, text styles for the wheel and the selected value, a divider colour or drawable, and a
 * minimum and maximum size. Reads the NumberPicker attributes that name these.
 */
public class NumberPicker extends android.widget.NumberPicker {
    /**
     * A single shared instance. The formatter keeps no state, so any number of pickers can use it.
     */
    public static final TwoDigitFormatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();

    @Nullable
    private Drawable dividerDrawable;
    /**
     * Width floor in pixels. -1, or any value of 0 or less, means none. It is read from minSize in
     * the constructor.
     */
    private int minimumSize = -1;
    @Nullable
    private Typeface typeface;
    /**
     * Only a record for getSelectedTextColor. The colour itself goes to the platform setTextColor,
     * which colours all values alike.
     */
    @ColorInt
    private int selectedTextColor;
    /**
     * Width ceiling in pixels. Any value of 0 or less means none.
     */
    private int maximumSize = -1;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker, defStyle, 0);
        try {
            // Min and max are read before the value, so the value is set within the range read
            // from XML.
            setMinValue(a.getInt(R.styleable.NumberPicker_minValue, getMinValue()));
            setMaxValue(a.getInt(R.styleable.NumberPicker_maxValue, getMaxValue()));
            setValue(a.getInt(R.styleable.NumberPicker_value, getValue()));
            // Wrapping defaults to on when the attribute is absent.
            setWrapSelectorWheel(a.getBoolean(R.styleable.NumberPicker_wrapSelectorWheel, true));
            // Colour, size and divider are set only when the attribute is given, so the platform's
            // own look stays otherwise.
            if (a.hasValue(R.styleable.NumberPicker_android_textColor)) {
                setTextColor(a.getColor(R.styleable.NumberPicker_android_textColor, 0));
            }
            if (a.hasValue(R.styleable.NumberPicker_android_textSize)) {
                setTextSize(a.getDimension(R.styleable.NumberPicker_android_textSize, 0));
            }
            if (a.hasValue(R.styleable.NumberPicker_dividerColor)) {
                setDividerColor(a.getColor(R.styleable.NumberPicker_dividerColor, 0));
            }
            // The bounds are kept in fields rather than applied now; onMeasure reads them.
            minimumSize = a.getDimensionPixelSize(R.styleable.NumberPicker_minSize, -1);
            maximumSize = a.getDimensionPixelSize(R.styleable.NumberPicker_maxSize, -1);
        } finally {
            a.recycle();
        }
    }

    public interface Formatter extends android.widget.NumberPicker.Formatter {
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    /** Shows values below ten with a leading zero. */
    public static class TwoDigitFormatter implements Formatter {
        @Override
        public String format(int value) {
            // Zero-pads to two digits in the default locale: 7 gives "07", 12 gives "12", and 123
            // stays "123".
            return String.format(Locale.getDefault(), "%02d", value);
        }
    }

    public void setFormatter(@Nullable Formatter formatter) {
        super.setFormatter(formatter);
    }

    public void setOnValueChangedListener(@Nullable final OnValueChangeListener listener) {
        // The callback is wrapped so it receives this picker as the library type. Null clears the
        // platform listener instead of wrapping.
        super.setOnValueChangedListener(listener == null ? null : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    /** The platform picker notifies only of changes the user makes, so this is setValue. */
    public void setValueSilently(int value) {
        setValue(value);
    }

    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setTextSize(int unit, float size) {
        // Converts the size to pixels with the display metrics and passes it to the pixel setter.
        // For example, 20 sp at a scaled density of 2 gives 40.
        setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
    }

    public void setSelectedTextSize(float size, int unit) {
        // Same as setTextSize(unit, size), with the arguments in the other order.
        setTextSize(unit, size);
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(@Nullable Typeface typeface) {
        // The typeface is stored for getTypeface before it is pushed to the child. If the first
        // child is not a TextView, only the field changes.
        this.typeface = typeface;
        // The platform picker draws every value with its input field's typeface.
        if (getChildCount() > 0 && getChildAt(0) instanceof android.widget.TextView) {
            ((android.widget.TextView) getChildAt(0)).setTypeface(typeface);
        }
        invalidate();
    }

    public void setSelectedTypeface(@Nullable Typeface typeface) {
        // Routes to setTypeface, so the wheel and the selected value share one typeface.
        setTypeface(typeface);
    }

    @ColorInt
    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(@ColorInt int color) {
        selectedTextColor = color;
        setTextColor(color);
    }

    public void setSelectedTextSize(float size) {
        // This sets the size of every value, as the platform picker has only one size.
        setTextSize(size);
    }

    @Nullable
    public Drawable getDividerDrawable() {
        return dividerDrawable;
    }

    public void setDividerDrawable(@Nullable Drawable drawable) {
        this.dividerDrawable = drawable;
        // Redraws so dispatchDraw paints the new divider, or no divider when null.
        invalidate();
    }

    public void setDividerColor(@ColorInt int color) {
        // Each call makes a new ColorDrawable, which replaces any drawable set before.
        setDividerDrawable(new ColorDrawable(color));
    }

    public void setMinimumSize(int size) {
        this.minimumSize = size;
        // A new bound needs a fresh measure pass before it takes effect.
        requestLayout();
    }

    public void setMaximumSize(int size) {
        this.maximumSize = size;
        // As with the minimum, the bound is used only in the next onMeasure.
        requestLayout();
    }

    /** The divider lines above and below the selected value. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dividers lie on top of them.
        super.dispatchDraw(canvas);
        if (dividerDrawable != null) {
            // Two density-independent pixels, but at least one pixel. Density 2.75 gives
            // round(5.5) = 6; density 0.2 gives 0, which is raised to 1.
            final int thickness = Math.max(1, Math.round(getResources().getDisplayMetrics().density * 2));
            // Lines sit at one and two thirds of the height: a height of 300 gives 100 and 200.
            for (int y : new int[]{getHeight() / 3, getHeight() * 2 / 3}) {
                // Centred on y using integer halves. Thickness 6 at y 100 spans 97 to 103;
                // thickness 5 spans 98 to 103.
                dividerDrawable.setBounds(0, y - thickness / 2, getWidth(), y - thickness / 2 + thickness);
                dividerDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is bounded; the height from the platform measure is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (minimumSize > 0) {
            width = Math.max(width, minimumSize);
        }
        if (maximumSize > 0) {
            // The maximum is applied last, so it wins if the minimum exceeds it. A measured 300
            // with min 400 and max 350 gives 350.
            width = Math.min(width, maximumSize);
        }
        // setMeasuredDimension is called again only when the bounds changed the width.
        if (width != getMeasuredWidth()) {
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }
}
