/*
 * A button that draws a tinted image scaled into the area inside its compound paddings, and can
 * size its text to fit the height it gets. The full text is kept in fullText and a shorter variant
 * in shortText; while a short text exists, setText shows an empty placeholder and onMeasure later
 * shows whichever variant fits the offered width. Two flags link the setters to the layout pass:
 * textSizeDirty makes onMeasure refit the text through fitTextToHeight, and matrixDirty makes
 * onDraw rebuild drawMatrix from the scale type, imageScale and the compoundPaddings array. Tint,
 * scale and padding setters only store values, rebuild the tinted drawable or refresh
 * compoundPaddings, and then request a layout or invalidate.
 */
package de.quadato.views.autosizeimagebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.ImageUtil;
import de.quadato.common.ui.ShortTextCapable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;

import java.util.Objects;

import unnamed.CommonHelpers;
import unnamed.LocalizedViewProcessor;

public class AutoSizeImageButton extends AppCompatButton implements ShortTextCapable {
    static {
        // Runs once, when the class is loaded, and registers a processor for this view class with
        // LocalizationLayoutInflater.
        LocalizationLayoutInflater.registerProcessor(
                AutoSizeImageButton.class,
                new LocalizedViewProcessor(11));
    }

    /**
     * Used as the default for dimension lookups and as the origin of drawable bounds.
     */
    public static final int ZERO = 0;

    /**
     * Extra factor applied on top of the scale type's fit in onDraw; 1 leaves the fit unchanged,
     * and setImageScale rejects values of zero or below.
     */
    public float imageScale;
    /**
     * Upper bound in pixels applied to the measured width at the end of onMeasure; 0 means no
     * bound.
     */
    public int maxWidthPx;
    /**
     * Lower bound in pixels for the text size search in fitTextToHeight; setMinTextSize never
     * stores less than 10.
     */
    public int minTextSize;
    /**
     * The line spacing values are mirrored here so that the StaticLayout in fitTextToHeight
     * measures with the same spacing the view draws with; setLineSpacing keeps them in sync.
     */
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    /**
     * When true, the text size is derived from the available height instead of being fixed.
     */
    public boolean autoSizeEnabled;
    /**
     * Set whenever text, height or size bounds change while auto sizing; onMeasure only refits
     * while it is set.
     */
    public boolean textSizeDirty;
    /**
     * Height of the last fit with a positive height; a repeated fit to the same height is skipped
     * unless textSizeDirty is set.
     */
    public int lastFitHeight;
    /**
     * Alternative text shown when the full text is too wide; an empty value turns the short/full
     * choice off.
     */
    public SpannableText shortText;
    /**
     * The text as set by the caller; getText returns it even while the superclass displays the
     * short text or an empty placeholder.
     */
    public SpannableText fullText;
    /**
     * Tells onDraw to rebuild drawMatrix before drawing; cleared once the matrix is built.
     */
    public boolean matrixDirty;
    public ImageView.ScaleType scaleType;
    /**
     * Left, top, right and bottom insets of the image area: the view's own padding on a side, or
     * TextView's compound padding when a compound drawable sits on that side.
     */
    public final int[] compoundPaddings;
    /**
     * Cached padding, compared in setPadding so unchanged values cause no relayout, and read by
     * updateCompoundPaddings.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Offsets are applied after drawMatrix, in the drawable's own coordinates.
     */
    public int drawableOffsetX;
    public int drawableOffsetY;
    /**
     * Reused between draws; rebuilt only while matrixDirty is set.
     */
    public final Matrix drawMatrix;
    /**
     * Destination rectangle for the image inside the view, filled from compoundPaddings in onDraw.
     */
    public final RectF imageRect;
    public final RectF sourceRect;
    /**
     * The drawable as set by the caller; displayDrawable is derived from it by
     * createTintedDrawable and is what onDraw paints.
     */
    public Drawable sourceDrawable;
    public Drawable displayDrawable;
    /**
     * False until onLayout has run after the text or short text was last set; while false,
     * onMeasure picks between the short and the full text.
     */
    public boolean layoutDone;
    /**
     * A single tint color; tintColors takes precedence in createTintedDrawable, and each tint
     * setter clears the other field.
     */
    public Integer tintColor;
    public ColorStateList tintColors;
    public PorterDuff.Mode tintMode;
    /**
     * Null means no upper bound; getMaxTextSize then reports Integer.MAX_VALUE.
     */
    public Integer maxTextSize;
    /**
     * A content description set explicitly; while it is null, setText(String) mirrors the full
     * text as the description.
     */
    public SpannableText contentDescriptionText;

    /**
     * Reads the styled attributes in order: image and tint first, then scale type, paddings,
     * offsets, width and text size bounds, the text size mode, the short text and the description.
     */
    public AutoSizeImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        imageScale = 1;
        maxWidthPx = 0;
        minTextSize = 10;
        // Seeded from the superclass so the first fit measures with the spacing already in effect.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        lastFitHeight = 0;
        // Overridden setters can run during the super constructor and assign these fields; the
        // checks keep such values instead of overwriting them.
        if (shortText == null)
            shortText = new SpannableText("");
        if (fullText == null)
            fullText = new SpannableText("");
        matrixDirty = true;
        scaleType = ImageView.ScaleType.FIT_CENTER;
        compoundPaddings = new int[4];
        drawMatrix = new Matrix();
        imageRect = new RectF();
        sourceRect = new RectF();

        // The TypedArray is recycled in the finally block even when reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeImageButton);

        try {
            // android:src wins when both source attributes are present.
            if (a.hasValue(R.styleable.AutoSizeImageButton_android_src)) {
                sourceDrawable = a.getDrawable(R.styleable.AutoSizeImageButton_android_src);
            } else if (a.hasValue(R.styleable.AutoSizeImageButton_srcCompat)) {
                sourceDrawable = a.getDrawable(R.styleable.AutoSizeImageButton_srcCompat);
            }

            // -1 marks an absent tint mode; tintMode then stays null and createTintedDrawable
            // leaves the drawable's own mode in place.
            int tintModeId = a.getInt(
                    R.styleable.AutoSizeImageButton_android_tintMode,
                    -1);

            if (tintModeId != -1)
                tintMode = ImageUtil.toTintMode(tintModeId);

            if (a.hasValue(R.styleable.AutoSizeImageButton_android_tint)) {
                tintColors = a.getColorStateList(
                        R.styleable.AutoSizeImageButton_android_tint);

                // When no color state list can be read, the attribute is read again as a single
                // color, with black as the fallback.
                if (tintColors == null) {
                    tintColor = a.getColor(
                            R.styleable.AutoSizeImageButton_android_tint,
                            Color.BLACK
                    );
                }
            }

            // Must follow the tint attributes, because createTintedDrawable reads tintMode,
            // tintColors and tintColor.
            displayDrawable = createTintedDrawable();

            imageScale = a.getFloat(R.styleable.AutoSizeImageButton_imageScale, 1);

            // Without this attribute the FIT_CENTER default from above stays; an index outside
            // ImageUtil.SCALE_TYPES also falls back to FIT_CENTER.
            if (a.hasValue(R.styleable.AutoSizeImageButton_android_scaleType)) {
                int scaleTypeIndex = a.getInt(R.styleable.AutoSizeImageButton_android_scaleType, -1);
                ImageView.ScaleType type;
                if (scaleTypeIndex >= 0 && scaleTypeIndex < ImageUtil.SCALE_TYPES.length)
                    type = ImageUtil.SCALE_TYPES[scaleTypeIndex];
                else
                    type = ImageView.ScaleType.FIT_CENTER;
                setScaleType(type);
            }

            setCompoundDrawablePadding(a.getDimensionPixelSize(
                    R.styleable.AutoSizeImageButton_android_drawablePadding,
                    0
            ));

            // A general android:padding overrides the four side attributes, which are only read
            // when it is absent.
            if (a.hasValue(R.styleable.AutoSizeImageButton_android_padding)) {
                int padding = a.getDimensionPixelSize(R.styleable.AutoSizeImageButton_android_padding, ZERO);
                setPadding(padding, padding, padding, padding);
            } else {
                setPadding(
                        a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_android_paddingLeft, ZERO),
                        a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_android_paddingTop, ZERO),
                        a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_android_paddingRight, ZERO),
                        a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_android_paddingBottom, ZERO)
                );
            }

            setDrawableOffsetX(a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_drawableOffsetX, ZERO));
            setDrawableOffsetY(a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_drawableOffsetY, ZERO));
            setMaxWidth(a.getDimensionPixelOffset(R.styleable.AutoSizeImageButton_android_maxWidth, ZERO));

            // A failing read or setter is ignored, so the minimum stays at its default of 10.
            if (a.hasValue(R.styleable.AutoSizeImageButton_minTextSize)) {
                try {
                    setMinTextSize((int) a.getDimension(R.styleable.AutoSizeImageButton_minTextSize, 10));
                } catch (Exception ignored) {
                }
            }

            if (a.hasValue(R.styleable.AutoSizeImageButton_maxTextSize)) {
                try {
                    setMaxTextSize((int) a.getDimension(R.styleable.AutoSizeImageButton_maxTextSize, Float.MAX_VALUE));
                } catch (Exception ignored) {
                }
            }

            try {
                // The text size attribute selects a mode: 0 or absent enables auto sizing, a
                // negative value is a height to fit the text into once, and a positive value is a
                // fixed size in pixels. For example, -40px fits the text to 40 pixels and then
                // keeps that size.
                int textSize = (int) a.getDimension(R.styleable.AutoSizeImageButton_android_textSize, ZERO);

                if (textSize == 0) {
                    int layoutHeight = a.getLayoutDimension(
                            R.styleable.AutoSizeImageButton_android_layout_height,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    autoSizeEnabled = true;

                    // A wrap_content or match_parent height (a negative value) cannot be fitted
                    // yet, so the fit is deferred to onMeasure. A fixed height is fitted less the
                    // vertical padding that the text is drawn inside.
                    if (layoutHeight < 0)
                        textSizeDirty = true;
                    else if (!fitTextToHeight(layoutHeight - getPaddingTop() - getPaddingBottom()))
                        textSizeDirty = true;
                } else if (textSize < 0) {
                    autoSizeEnabled = false;
                    textSizeDirty = false;
                    // Auto sizing is off here, so later height changes do not refit the text.
                    fitTextToHeight(-textSize);
                } else {
                    autoSizeEnabled = false;
                    textSizeDirty = false;
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            } catch (Exception ignored) {
            }

            // In the layout editor the short text is shown as the normal text; at runtime it is
            // stored as the alternative for narrow widths.
            if (isInEditMode()) {
                if (a.hasValue(R.styleable.AutoSizeImageButton_shortText)) {
                    setText(a.getString(R.styleable.AutoSizeImageButton_shortText));
                }
            } else {
                setShortText(a.getString(R.styleable.AutoSizeImageButton_shortText));
            }

            setContentDescription(a.getString(R.styleable.AutoSizeImageButton_android_contentDescription));
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        } finally {
            a.recycle();
        }

        // Runs after padding and drawables are in place so the image insets match them.
        updateCompoundPaddings();
    }

    /**
     * Resolves the string resource and sets it only when it differs from the current description,
     * compared as plain strings.
     */
    @BindingAdapter("contentDescription")
    public static void setContentDescriptionRes(@NonNull final AutoSizeImageButton view, @StringRes int contentDescriptionRes) {
        if (view != null) {
            final String val = Strings.getString(contentDescriptionRes);

            if (!StringUtil.equalsNullSafe(view.getContentDescription() == null ? null : String.valueOf(view.getContentDescription()), val))
                view.setContentDescription(val);
        }
    }

    /**
     * Resource 0 clears the image; otherwise the loaded drawable replaces the source only when it
     * is not equal to it.
     */
    @BindingAdapter("srcCompat")
    public static void setSrcCompat(@NonNull final AutoSizeImageButton view, @DrawableRes int srcRes) {
        if (view != null) {
            if (srcRes == ZERO) {
                view.setDrawable(null);
            } else {
                final Drawable newDrawable = ContextCompat.getDrawable(view.getContext(), srcRes);
                if (!Objects.equals(view.sourceDrawable, newDrawable))
                    view.setDrawable(newDrawable);
            }
        }
    }

    /**
     * Compares the trimmed current full text with the resolved string, so a call with the same
     * text does not reset the text or the auto size state.
     */
    @BindingAdapter(value = "text")
    public static void setTextRes(@NonNull final AutoSizeImageButton view, @StringRes int textRes) {
        if (view != null) {
            final String rawValue = view.getText().toString().trim();
            final String val = Strings.getString(textRes);

            if (!StringUtil.equalsNullSafe(rawValue, val))
                view.setText(val);
        }
    }

    /**
     * Each side starts from the cached padding and switches to TextView's compound padding when a
     * drawable sits on that side. For example, left padding 8, a 24 px wide left drawable and a
     * drawable padding of 4 give compoundPaddings[0] = 36.
     */
    @UiThread
    public final void updateCompoundPaddings() {
        // The array order is left, top, right, bottom, matching compoundPaddings.
        Drawable[] drawables = super.getCompoundDrawables();

        // may be called from the super constructor before the array exists
        if (compoundPaddings != null) {
            compoundPaddings[0] = paddingLeft;

            if (drawables[0] != null)
                compoundPaddings[0] = getCompoundPaddingLeft();

            compoundPaddings[1] = paddingTop;

            if (drawables[1] != null)
                compoundPaddings[1] = getCompoundPaddingTop();

            compoundPaddings[2] = paddingRight;

            if (drawables[2] != null)
                compoundPaddings[2] = getCompoundPaddingRight();

            compoundPaddings[3] = paddingBottom;

            if (drawables[3] != null)
                compoundPaddings[3] = getCompoundPaddingBottom();
        }
    }

    @Override
    @UiThread
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        // The non-short-circuit | makes both drawables receive the new state even when the first
        // one already changed.
        final boolean changed =
                updateStateful(getBackground()) |
                    updateStateful(getDrawable());

        if (changed)
            invalidate();
    }

    @UiThread
    public final boolean updateStateful(Drawable target) {
        if (target != null && target.isStateful())
            if (target.setState(getDrawableState())) {
                invalidateDrawable(target);
                return true;
            }

        return false;
    }

    /**
     * Mutates the source {@link android.graphics.drawable.Drawable}
     * and applies the tinting settings to it.
     *
     * @return The mutated {@link android.graphics.drawable.Drawable}
     * with tinting settings applied, or null if there is no source drawable.
     */
    @Nullable
    @UiThread
    public final Drawable createTintedDrawable() {
        if (sourceDrawable != null) {
            // Mutating keeps the tint from spreading to other drawables that share the same
            // resource state.
            Drawable newDrawable = sourceDrawable.mutate();

            // Bounds are the intrinsic size; onDraw maps exactly these bounds into the image area.
            newDrawable.setBounds(
                    ZERO, ZERO,
                    newDrawable.getIntrinsicWidth(),
                    newDrawable.getIntrinsicHeight()
            );

            if (tintMode != null)
                DrawableCompat.setTintMode(newDrawable, tintMode);

            if (tintColors != null) {
                DrawableCompat.setTintList(newDrawable, tintColors);
            } else if (tintColor != null) {
                DrawableCompat.setTint(newDrawable, tintColor);
            }

            // Applies the current pressed or enabled state so a state-dependent tint shows
            // correctly from the start.
            newDrawable.setState(getDrawableState());

            return newDrawable;
        }

        return null;
    }

    /**
     * Resizes the text so that it is as big as possible while still fitting in the supplied
     * {@code height} (taking font size and line spacing into account).
     *
     * @param height The upper bound of the text view's height.
     * @return True if the text size changed; otherwise, false.
     */
    @UiThread
    public final boolean fitTextToHeight(int height) {
        // Newlines are removed and the layout width is unbounded, so the StaticLayout holds a
        // single line and its height is one line at the tried size.
        String text = getText().toString().trim().replace("\n", "");
        // without text, measure a sample with tall and descending glyphs
        if (text.length() == 0)
            text = "A^JgjLL\u00D6\u00B0y";

        // A height of zero or below never fits and returns false.
        if ((lastFitHeight != height || textSizeDirty) && height > 0) {
            // The height is recorded before fitting. A repeat call with the same height then
            // returns false unless the text size is marked dirty.
            lastFitHeight = height;

            // The search starts at the smaller of the maximum size and the height itself. For
            // example, a height of 48 with no maximum starts at 48 px and steps down 1 px at a
            // time until the line is at most 48 px tall.
            float minMaxTextSize = Math.min(getMaxTextSize(), height);
            // A copy, so trying sizes does not change the paint the view draws with.
            final TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(minMaxTextSize);

            StaticLayout staticLayout = new StaticLayout(text, paint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingExtra, true);

            // The bound is tested before each decrement, so when the text is still too tall at
            // minTextSize the search stops one pixel below it.
            while (staticLayout.getHeight() > height && minMaxTextSize >= minTextSize) {
                minMaxTextSize--;
                paint.setTextSize(minMaxTextSize);

                staticLayout = new StaticLayout(text, paint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier, lineSpacingExtra, true);
            }

            // Only a changed size is applied; when the size stays the same, false is returned and
            // textSizeDirty stays as it was.
            if (getTextSize() != minMaxTextSize) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, minMaxTextSize);

                // Reapplies the recorded spacing through the overridden setLineSpacing, which
                // records the same values again.
                setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
                textSizeDirty = false;

                return true;
            }
        }

        return false;
    }

    @Override
    public Drawable getBackground() {
        return super.getBackground();
    }

    @NonNull
    @UiThread
    public String getCurrentText() {
        return super.getText().toString().trim();
    }

    @Nullable
    @UiThread
    public Drawable getDrawable() {
        return displayDrawable;
    }

    @UiThread
    public int getDrawableOffsetX() {
        return drawableOffsetX;
    }

    @UiThread
    public int getDrawableOffsetY() {
        return drawableOffsetY;
    }

    @UiThread
    public float getImageScale() {
        return imageScale;
    }

    @UiThread
    public int getMaxTextSize() {
        return maxTextSize != null ? maxTextSize : Integer.MAX_VALUE;
    }

    @Override
    @UiThread
    @IntRange(from = 0)
    public int getMaxWidth() {
        return maxWidthPx;
    }

    @UiThread
    public int getMinTextSize() {
        return minTextSize;
    }

    @NonNull
    @UiThread
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    @NonNull
    public CharSequence getShortText() {
        return shortText;
    }

    @Override
    public CharSequence getText() {
        return fullText;
    }

    @UiThread
    @Nullable
    @ColorInt
    public Integer getTintColor() {
        return tintColor;
    }

    @UiThread
    @Nullable
    public ColorStateList getTintColors() {
        return tintColors;
    }

    @NonNull
    @UiThread
    public PorterDuff.Mode getTintMode() {
        return tintMode != null ? tintMode : PorterDuff.Mode.SRC_ATOP;
    }

    @Override
    @UiThread
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only auto-sized text is marked for a refit, because resources such as font scale may
        // have changed; the refit then happens in the next onMeasure.
        if (autoSizeEnabled) {
            textSizeDirty = true;
            if (!isLayoutRequested())
                requestLayout();
        }
    }

    @UiThread
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable drawable = displayDrawable;

        if (drawable != null) {
            // The matrix is rebuilt only after a size, padding, drawable, scale or scale type
            // change; other draws reuse it.
            if (matrixDirty) {
                final ImageView.ScaleType type = getScaleType();
                final float s = imageScale;

                Matrix matrix = drawMatrix;
                matrix.reset();

                if (drawable != null) {
                    float viewWidth = getWidth();
                    float viewHeight = getHeight();
                    // The usable area is the view minus the compound paddings. For example, a
                    // 100x60 view with 10 on each side leaves 80x40.
                    float usableWidth = viewWidth - (compoundPaddings[0] + compoundPaddings[2]);
                    float usableHeight = viewHeight - (compoundPaddings[1] + compoundPaddings[3]);
                    float drawableWidth = drawable.getIntrinsicWidth();
                    float drawableHeight = drawable.getIntrinsicHeight();

                    imageRect.set(
                            compoundPaddings[0],
                            compoundPaddings[1],
                            compoundPaddings[0] + usableWidth,
                            compoundPaddings[1] + usableHeight
                    );

                    RectF paintRect = imageRect;
                    RectF sourceRect = this.sourceRect;

                    float scale;

                    switch (type) {
                        // Uses the full view size, so compound paddings and imageScale are not
                        // applied in this mode.
                        case CENTER:
                            // Center bitmap in view, no scaling.
                            matrix.setTranslate(
                                    (getWidth() - drawableWidth) * 0.5f,
                                    (getHeight() - drawableHeight) * 0.5f
                            );

                            break;
                        case CENTER_CROP:
                            // The larger ratio makes the drawable cover the whole usable area,
                            // cropping the overflow.
                            scale = Math.max(usableWidth / drawableWidth, usableHeight / drawableHeight) * s;

                            matrix.setScale(scale, scale,
                                    drawable.getBounds().exactCenterX(),
                                    drawable.getBounds().exactCenterY());

                            float remainingX = usableWidth - drawableWidth;
                            float remainingY = usableHeight - drawableHeight;

                            matrix.postTranslate(
                                    (remainingX / 2f) + compoundPaddings[0],
                                    (remainingY / 2f) + compoundPaddings[1]
                            );

                            break;
                        case CENTER_INSIDE:
                            // The smaller ratio fits the drawable inside the area. For a 20x20
                            // drawable in an 80x40 area with paddings 10: scale = min(4, 2) = 2
                            // about the bounds center (10, 10), giving -10..30; the translation
                            // (40, 20) moves it to 30..70 by 10..50, centered in the 100x60 view.
                            scale = Math.min(usableWidth / drawableWidth, usableHeight / drawableHeight) * s;

                            matrix.setScale(scale, scale,
                                    drawable.getBounds().exactCenterX(),
                                    drawable.getBounds().exactCenterY());

                            matrix.postTranslate(
                                    (usableWidth - drawableWidth) * 0.5f + compoundPaddings[0],
                                    (usableHeight - drawableHeight) * 0.5f + compoundPaddings[1]
                            );

                            break;
                        case FIT_XY:
                            // A scale other than 1 shrinks or grows the target rectangle around
                            // its center; the vertical inset is (usableHeight - s * usableHeight)
                            // / 2, for example 10 on each side for a height of 40 and s = 0.5.
                            if (s != 1) {
                                float outw = CommonHelpers.centerOffset(s, usableWidth, usableWidth, 2);
                                float outh = (usableHeight - s * usableHeight) / 2f;

                                paintRect.inset(outw, outh);
                            }

                            sourceRect.set(drawable.getBounds());

                            // FILL stretches the drawable bounds to the target rectangle without
                            // keeping the aspect ratio.
                            matrix.setRectToRect(sourceRect, paintRect, Matrix.ScaleToFit.FILL);

                            break;
                        case FIT_START:
                            if (s != 1) {
                                float outw = CommonHelpers.centerOffset(s, usableWidth, usableWidth, 2);
                                float outh = CommonHelpers.centerOffset(s, usableHeight, usableHeight, 2);

                                // Compares which axis limits the fit: when the drawable is
                                // relatively taller, the rectangle is inset vertically and its
                                // left edge moved; otherwise it is inset horizontally and its top
                                // edge moved.
                                if ((drawableWidth / usableWidth) < (drawableHeight / usableHeight)) {
                                    paintRect.inset(0, outh);
                                    paintRect.left += (outw * s);
                                } else {
                                    paintRect.inset(outw, 0);
                                    paintRect.top += (outh * s);
                                }
                            }

                            sourceRect.set(drawable.getBounds());

                            // START keeps the aspect ratio and aligns the image to the left and
                            // top of the target rectangle.
                            matrix.setRectToRect(sourceRect, paintRect, Matrix.ScaleToFit.START);

                            break;
                        case FIT_END:
                            if (s != 1) {
                                float outw = CommonHelpers.centerOffset(s, usableWidth, usableWidth, 2);
                                float outh = CommonHelpers.centerOffset(s, usableHeight, usableHeight, 2);

                                // Same axis choice as FIT_START, but the right or bottom edge is
                                // moved so the image stays aligned to the end.
                                if ((drawableWidth / usableWidth) < (drawableHeight / usableHeight)) {
                                    paintRect.inset(0, outh);
                                    paintRect.right -= (outw * s);
                                } else {
                                    paintRect.inset(outw, 0);
                                    paintRect.bottom -= (outh * s);
                                }
                            }

                            sourceRect.set(drawable.getBounds());

                            matrix.setRectToRect(sourceRect, paintRect, Matrix.ScaleToFit.END);

                            break;
                        case FIT_CENTER:
                            if (s != 1) {
                                float outw = CommonHelpers.centerOffset(s, usableWidth, usableWidth, 2);
                                float outh = (usableHeight - s * usableHeight) / 2f;

                                paintRect.inset(outw, outh);
                            }

                            sourceRect.set(drawable.getBounds());

                            // CENTER keeps the aspect ratio and centers the image in the possibly
                            // scaled rectangle.
                            matrix.setRectToRect(sourceRect, paintRect, Matrix.ScaleToFit.CENTER);

                            break;
                        // Other scale types leave the identity matrix, so the drawable is drawn at
                        // its intrinsic size at the top left.
                        default:
                            break;
                    }
                }

                matrixDirty = false;
            }

            if (displayDrawable != null) {
                // A stateful drawable draws its current state's drawable.
                Drawable result = displayDrawable.isStateful() ? displayDrawable.getCurrent() : displayDrawable;
                canvas.save();
                // setMatrix replaces the canvas matrix, and the following translate is applied in
                // drawable coordinates, so an offset of 5 under a scale of 2 moves the image by 10
                // pixels.
                canvas.setMatrix(drawMatrix);

                canvas.translate(drawableOffsetX, drawableOffsetY);

                // Bounds are reset to the intrinsic size on every draw so they match the source
                // rectangle the matrix was built from.
                result.setBounds(ZERO, ZERO, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                result.draw(canvas);

                canvas.restore();
            }
        }
    }

    @UiThread
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The text height is the laid-out height minus padding, minus the extra compound padding
        // of top and bottom drawables. For example, a height of 60 with padding 6 and 6 and a top
        // compound padding of 30 leaves 60 - 12 - 24 = 24.
        int newHeight = (bottom - top - super.getPaddingBottom() - super.getPaddingTop());

        Drawable[] drawables = getCompoundDrawables();

        if (drawables[1] != null)
            newHeight -= (getCompoundPaddingTop() - super.getPaddingTop());

        if (drawables[3] != null)
            newHeight -= (getCompoundPaddingBottom() - super.getPaddingBottom());

        // A measure may have fitted the text to another height than the laid-out one (a
        // baseline-aligned row first measures its weighted children unbounded, at their minimum
        // height), also when the bounds stay: the text is fitted to the laid-out height.
        if (autoSizeEnabled && lastFitHeight != newHeight)
            fitTextToHeight(newHeight);

        // New bounds need a new image matrix.
        if (changed)
            matrixDirty = true;

        // From here on onMeasure stops choosing between short and full text until the text is set
        // again.
        layoutDone = true;
    }

    @Override
    @UiThread
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getBackground();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // A first measure gives the height the text is fitted to.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (autoSizeEnabled && textSizeDirty) {
            // The text is fitted to the measured height less the vertical padding. When the size
            // changes, the view is measured again with it.
            if (fitTextToHeight(getMeasuredHeight() -
                    super.getPaddingBottom() - super.getPaddingTop()))
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // choose between the short and the full text once the available width is known
        if (!layoutDone && StringUtil.hasCharSequenceText(shortText) && StringUtil.hasCharSequenceText(fullText)) {
            // getText returns the full text, so the width test always measures the full variant.
            final CharSequence textCheck = getText();
            boolean preferShort = false;

            // An unspecified width places no limit, so the full text is kept.
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                // Needed width is the full text width plus side padding plus the extra width of
                // left and right compound drawables. For example, 120 + 16 + 32 = 168 against an
                // AT_MOST width of 150 selects the short text.
                float requiredWidth = getPaint().measureText(textCheck, ZERO, textCheck.length()) +
                        super.getPaddingLeft() + super.getPaddingRight();

                Drawable[] drawables = getCompoundDrawables();

                if (drawables[0] != null)
                    requiredWidth += (getCompoundPaddingLeft() - super.getPaddingLeft());

                if (drawables[2] != null)
                    requiredWidth += (getCompoundPaddingRight() - super.getPaddingRight());

                // The spec size already excludes the side margins.
                final int allowedWidth = MeasureSpec.getSize(widthMeasureSpec);

                preferShort = requiredWidth > allowedWidth;
            }

            // Calls the superclass setter directly so fullText stays as it is while the short text
            // is displayed.
            super.setText(preferShort ? shortText : textCheck, isTextSelectable() ? BufferType.SPANNABLE : BufferType.NORMAL);

            // Measures again, because the displayed text may have changed.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // The width is cut to maxWidthPx when a bound is set and exceeded; the height is kept.
        if ((maxWidthPx > 0) && (getMeasuredWidth() > maxWidthPx) && ((maxWidthPx > 0) && (maxWidthPx < getMeasuredWidth())))
            setMeasuredDimension(maxWidthPx, getMeasuredHeight());
    }

    @UiThread
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a height change affects the fitted text size; the matrix is rebuilt for the new
        // area as well.
        if (h != oldh) {
            matrixDirty = true;
            if (autoSizeEnabled)
                textSizeDirty = true;

            // A layout is requested only outside a running layout pass and when none is pending.
            if (isLaidOut() && !isLayoutRequested() && !isInLayout())
                requestLayout();
        }
    }

    @UiThread
    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // New text may need a different size, so auto-sized text is refitted on the next measure.
        if (autoSizeEnabled)
            textSizeDirty = true;
    }

    @Override
    @UiThread
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(@Nullable Drawable d) {
        super.setBackgroundDrawable(d);

        // A stateful background gets the current drawable state at once instead of waiting for the
        // next state change.
        if (d != null && d.isStateful())
            updateStateful(d);

        postInvalidate();
    }

    @UiThread
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // Resource 0 clears the background.
        if (resid == 0)
            setBackgroundDrawable(null);
        else
            setBackgroundDrawable(ContextCompat.getDrawable(getContext(), resid));
    }

    @UiThread
    @Override
    public void setCompoundDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(pad);

        if (pad != getCompoundDrawablePadding()) {
            updateCompoundPaddings();

            if (isLaidOut() && !isInLayout() && !isLayoutRequested())
                requestLayout();
        }
    }

    @Override
    @UiThread
    public final void setCompoundDrawables(
            @Nullable Drawable left,
            @Nullable Drawable top,
            @Nullable Drawable right,
            @Nullable Drawable bottom) {
        // Each drawable is mutated before TextView takes it, so changes to its state or tint stay
        // with this view.
        super.setCompoundDrawables(
                left != null ? left.mutate() : null,
                top != null ? top.mutate() : null,
                right != null ? right.mutate() : null,
                bottom != null ? bottom.mutate() : null);

        // The image insets depend on which sides hold drawables, so they and the matrix are
        // refreshed.
        updateCompoundPaddings();
        matrixDirty = true;

        if (isLaidOut() && !isInLayout() && !isLayoutRequested())
            requestLayout();
    }

    @Override
    @UiThread
    public final void setCompoundDrawablesRelative(@Nullable Drawable start,
                                                   @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        // Same as setCompoundDrawables, with start and end drawables.
        super.setCompoundDrawablesRelative(
                start != null ? start.mutate() : null,
                top != null ? top.mutate() : null,
                end != null ? end.mutate() : null,
                bottom != null ? bottom.mutate() : null);

        updateCompoundPaddings();
        matrixDirty = true;

        if (isLaidOut() && !isInLayout() && !isLayoutRequested())
            requestLayout();
    }

    @Override
    @UiThread
    public final void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top,
                                                                      @Nullable Drawable end, @Nullable Drawable bottom) {
        // Same as setCompoundDrawables, with start and end drawables sized to their intrinsic
        // bounds by the superclass.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(
                start != null ? start.mutate() : null,
                top != null ? top.mutate() : null,
                end != null ? end.mutate() : null,
                bottom != null ? bottom.mutate() : null);

        updateCompoundPaddings();
        matrixDirty = true;

        if (isLaidOut() && !isInLayout() && !isLayoutRequested())
            requestLayout();
    }

    @Override
    @UiThread
    public final void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
                                                              @Nullable Drawable right, @Nullable Drawable bottom) {
        // Same as setCompoundDrawables, with drawables sized to their intrinsic bounds by the
        // superclass.
        super.setCompoundDrawablesWithIntrinsicBounds(
                left != null ? left.mutate() : null,
                top != null ? top.mutate() : null,
                right != null ? right.mutate() : null,
                bottom != null ? bottom.mutate() : null);

        updateCompoundPaddings();
        matrixDirty = true;

        if (isLaidOut() && !isInLayout() && !isLayoutRequested())
            requestLayout();
    }

    @UiThread
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        SpannableText text;

        // Null clears the explicit description, so setText(String) mirrors the text again; any
        // other value is stored as an explicit description.
        if (contentDescription == null)
            text = null;
        else if (contentDescription instanceof SpannableText)
            text = (SpannableText) contentDescription;
        else
            text = new SpannableText(contentDescription);

        contentDescriptionText = text;
        super.setContentDescription(text);
    }

    @UiThread
    public void setDrawable(@Nullable Drawable drawable) {
        // The new source replaces the old one; createTintedDrawable applies the current tint to
        // it, or returns null when it is null.
        sourceDrawable = drawable;

        displayDrawable = createTintedDrawable();

        if (displayDrawable != null)
            matrixDirty = true;

        if (isLaidOut() && !isInLayout() && !isLayoutRequested())
            requestLayout();
    }

    @UiThread
    public void setDrawableOffsetX(int value) {
        if (value != drawableOffsetX) {
            drawableOffsetX = value;
            matrixDirty = true;
            postInvalidate();
        }
    }

    @UiThread
    public void setDrawableOffsetY(int value) {
        if (value != drawableOffsetY) {
            drawableOffsetY = value;
            matrixDirty = true;
            postInvalidate();
        }
    }

    @UiThread
    public void setDrawableResource(@DrawableRes int resid) {
        // The resource id is resolved through ContextCompat before it is set.
        setDrawable(ContextCompat.getDrawable(getContext(), resid));
    }

    @Override
    @UiThread
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling a pressed button drops the pressed state, because setPressed ignores calls
        // while disabled.
        if (!isEnabled() && isPressed()) {
            super.setPressed(false);
        }

        getBackground();

        // Keeps the image state in step with the new enabled state.
        if (displayDrawable != null)
            displayDrawable.setState(getDrawableState());
    }

    @UiThread
    public void setImageScale(@FloatRange(from = 0, to = 10, fromInclusive = false) float value) {
        // Values of zero or below throw; an unchanged value causes no redraw.
        if (value <= 0)
            throw new IllegalArgumentException("scale <= 0");

        if (value != imageScale) {
            imageScale = value;
            matrixDirty = true;

            if (isLaidOut() && !isInLayout() && !isLayoutRequested())
                requestLayout();

            postInvalidate();
        }
    }

    @UiThread
    @Override
    public final void setLineSpacing(float add, float mult) {
        // Records the values so fitTextToHeight measures with the spacing now in use.
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @UiThread
    public void setMaxTextSize(int value) {
        // The maximum never drops below the minimum. For example, a minimum of 12 and a value of 8
        // store 12.
        final int adjusted = Math.max(value, minTextSize);

        if (maxTextSize == null || adjusted != maxTextSize) {
            maxTextSize = adjusted;

            // A refit is only needed when the current size is above the new maximum.
            if (autoSizeEnabled) {
                if (getTextSize() > maxTextSize) {
                    textSizeDirty = true;
                    requestLayout();
                    invalidate();
                }
            }
        }
    }

    @UiThread
    @Override
    public void setMaxWidth(@IntRange(from = 0) int maxWidth) {
        // Negative widths become 0, which turns the bound off.
        if (maxWidth < 0)
            maxWidth = 0;

        if (maxWidthPx != maxWidth) {
            maxWidthPx = maxWidth;

            if (!isInLayout() && !isLayoutRequested())
                requestLayout();
        }
    }

    @UiThread
    public void setMinTextSize(int value) {
        // Values below 10 are raised to 10; a minimum above the maximum raises the maximum to
        // match, for example a value of 30 with a maximum of 24 sets both to 30.
        minTextSize = Math.max(10, value);

        if (minTextSize > getMaxTextSize())
            setMaxTextSize(minTextSize);
        else if (autoSizeEnabled) {
            // A refit is only needed when the current size is below the new minimum.
            if (getTextSize() < minTextSize) {
                textSizeDirty = true;
                requestLayout();
                invalidate();
            }
        }
    }

    @Override
    @UiThread
    public final void setPadding(int left, int top, int right, int bottom) {
        // Unchanged padding causes no relayout. The cache is written before the superclass call so
        // updateCompoundPaddings reads the new values.
        if (left != paddingLeft || top != paddingTop || right != paddingRight || bottom != paddingBottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            super.setPadding(left, top, right, bottom);

            updateCompoundPaddings();

            if (isLaidOut() && !isInLayout() && !isLayoutRequested()) {
                matrixDirty = true;
                requestLayout();
            }
        }
    }

    @Override
    @UiThread
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        final int direction = getLayoutDirection();

        // Every value other than LAYOUT_DIRECTION_LTR is treated as right-to-left, and start and
        // end are swapped.
        if (direction == LAYOUT_DIRECTION_LTR) {
            setPadding(start, top, end, bottom);
        } else {
            setPadding(end, top, start, bottom);
        }
    }

    @Override
    @UiThread
    public void setPressed(boolean pressed) {
        // Presses are ignored while disabled, but the drawable state is refreshed in either case.
        if (isEnabled())
            super.setPressed(pressed);

        refreshDrawableState();
    }

    @UiThread
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null is ignored and the current scale type kept.
        if (scaleType != null && this.scaleType != scaleType) {
            this.scaleType = scaleType;
            matrixDirty = true;
            postInvalidate();
        }
    }

    @Override
    @UiThread
    public void setShortText(String shortText) {
        SpannableText st = shortText == null ? new SpannableText("") : new SpannableText(shortText);

        // An equal text keeps the existing instance; equality compares text only.
        if (!st.equals(this.shortText)) {
            this.shortText = st;
        }

        // A non-empty short text clears the display and resets layoutDone so the next onMeasure
        // picks the variant; an empty one leaves the displayed text as it is.
        if (StringUtil.hasCharSequenceText(this.shortText)) {
            layoutDone = false;
            super.setText(new SpannableText(""), isTextSelectable() ? BufferType.SPANNABLE : BufferType.NORMAL);
        }
    }

    @Override
    @UiThread
    public final void setText(CharSequence text, BufferType type) {
        // Null text or buffer type throws instead of being treated as empty.
        if (text == null)
            throw new ArgumentNullException("value");

        if (type == null)
            throw new ArgumentNullException("type");

        SpannableText st = text instanceof SpannableText ? (SpannableText) text : new SpannableText(text);

        // Text compared by content only marks auto-sized text for a refit when it really changed.
        if (!st.equals(fullText)) {
            fullText = st;

            if (autoSizeEnabled)
                textSizeDirty = true;
        }

        // with a short text the displayed text is picked in onMeasure
        if (StringUtil.hasCharSequenceText(shortText)) {
            super.setText(new SpannableText(""), type);
            // forceLayout marks this view for a new measure in the next layout pass, where
            // onMeasure chooses the variant to show.
            forceLayout();
            layoutDone = false;
        } else {
            super.setText(fullText, type);
        }
    }

    @Override
    @UiThread
    public final void setTextSize(int unit, float size) {
        // A positive size is fixed and turns auto sizing off.
        if (size > 0) {
            autoSizeEnabled = false;
            textSizeDirty = false;

            super.setTextSize(unit, size);
        } else {
            // zero enables auto sizing, a negative size is the height to fit the text into
            size *= -1f;

            if (size == 0) {
                autoSizeEnabled = true;
                textSizeDirty = true;

                if (!isLayoutRequested() && !isInLayout())
                    requestLayout();
            } else {
                autoSizeEnabled = false;
                textSizeDirty = false;

                // Pixel and other units use the value as pixels, truncated; dip and sp are
                // converted first. For example, setTextSize(COMPLEX_UNIT_DIP, -32) fits the text
                // to the pixel height of 32dp.
                int height = (int) size;

                switch (unit) {
                    case TypedValue.COMPLEX_UNIT_DIP:
                        height = ViewUtil.dpToPx(getContext(), size);
                        break;
                    case TypedValue.COMPLEX_UNIT_SP:
                        height = ViewUtil.spToPx(getContext(), size);
                        break;
                }

                // When no new size was applied now, a layout is requested instead.
                if (!fitTextToHeight(height)) {
                    if (!isLayoutRequested() && !isInLayout())
                        requestLayout();
                }
            }
        }
    }

    @UiThread
    public void setTintColor(@ColorInt int color) {
        // A single color replaces any color list.
        tintColors = null;
        tintColor = color;
        displayDrawable = createTintedDrawable();

        if (displayDrawable != null) {
            postInvalidate();
        }
    }

    @UiThread
    public void setTintMode(@NonNull PorterDuff.Mode mode) {
        // Null throws; a mode applies with either a single color or a color list.
        if (mode == null)
            throw new ArgumentNullException("value");

        tintMode = mode;
        displayDrawable = createTintedDrawable();

        if (displayDrawable != null)
            postInvalidate();
    }

    @UiThread
    public void setTintColor(@Nullable ColorStateList colors) {
        // Null clears both tint fields, so createTintedDrawable applies no tint.
        tintColors = colors;
        tintColor = null;
        displayDrawable = createTintedDrawable();

        if (displayDrawable != null) {
            postInvalidate();
        }
    }

    @Override
    @UiThread
    public void setText(String text) {
        // Null is stored as an empty text.
        SpannableText st = text == null ? new SpannableText("") : new SpannableText(text);

        if (!st.equals(fullText)) {
            fullText = st;

            setText(fullText, isTextSelectable() ? BufferType.SPANNABLE : BufferType.NORMAL);

            // Without an explicit description, the text also serves as the content description.
            if (contentDescriptionText == null) {
                super.setContentDescription(fullText);
            }
        }
    }

    /**
     * A SpannableString compared by its characters only; spans do not take part in equality or the
     * hash code.
     */
    public static final class SpannableText extends SpannableString
    {
        /**
         * Creates a new {@link SpannableText} instance.
         */
        protected SpannableText() {
            super(null);
        }

        SpannableText(CharSequence source) {
            super(source);
        }

        @Override
        public final int hashCode() {
            return Objects.hashCode(toString());
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == this)
                return true;

            // Only Spannable values can be equal; a plain String with the same characters is not.
            if (obj instanceof Spannable)
            {
                Spannable spannable = (Spannable) obj;

                return spannable.length() == this.length() &&
                        this.toString().equals(spannable.toString());
            }

            return false;
        }
    }
}
