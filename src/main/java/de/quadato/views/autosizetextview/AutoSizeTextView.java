/*
 * Text view that either fits its text size to the available height or uses a fixed size, and that
 * can show a shorter text when the full text is too wide. The full text stays in spannableText and
 * is what getText returns, while the displayed text may be shortText; onMeasure chooses between
 * them. fitTextToHeight steps the size down until a StaticLayout of the text fits. Setters and
 * size or text changes mostly set needsLayout, and the next onMeasure or onLayout does the
 * fitting, with lastFitHeight suppressing refits for an unchanged height.
 */
package de.quadato.views.autosizetextview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.BindingAdapter;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.AutoSizeText;
import de.quadato.common.ui.Dimension;
import de.quadato.common.ui.ShortTextCapable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;

import java.util.Objects;

import unnamed.LocalizedViewProcessor;

@SuppressWarnings("unused")
public class AutoSizeTextView extends AppCompatTextView implements AutoSizeText, ShortTextCapable {
    public static final int DEFAULT_STATE = 0;

    static {
        // Registers a processor for this view type with the localization inflater when the class
        // is loaded.
        LocalizationLayoutInflater.registerProcessor(AutoSizeTextView.class, new LocalizedViewProcessor(13));
    }

    /**
     * Lower bound in pixels for fitted sizes; setMinTextSize never lets it drop below 10.
     */
    public int minTextSize = 10;
    /**
     * Upper bound in pixels; null means unbounded, which getMaxTextSize reports as
     * Integer.MAX_VALUE.
     */
    public Integer maxTextSize;
    /**
     * Copies of the line spacing, kept current by setLineSpacing, so the measuring StaticLayout
     * spaces its lines the way the view does.
     */
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingAdd = 0.0f;
    /**
     * Content height that the size was last fitted to; fitTextToHeight skips an equal height, and
     * setters reset this to 0 to force a new fit.
     */
    public int lastFitHeight = 0;
    /**
     * Width cap applied at the end of onMeasure; 0 means no cap.
     */
    public int maxWidth = 0;

    /**
     * Set when the fitted size may be stale; onMeasure and onLayout then refit, and a fit that
     * changes the size clears it.
     */
    public boolean needsLayout;
    /**
     * True when the size comes from fitting the height, false for a fixed size.
     */
    public boolean autoSizeEnabled;

    /**
     * Alternative text shown when the full text is too wide; an empty text turns the swap off.
     */
    public SpannableText shortText = new SpannableText("");
    /**
     * Full text as last set, kept even while shortText is displayed.
     */
    public SpannableText spannableText = null;
    public boolean useShortText;

    /**
     * This constructor skips initFromAttributes, so no spannable factory is installed and
     * auto-sizing starts off.
     */
    public AutoSizeTextView(Context context) {
        super(context);
    }

    @BindingAdapter("text")
    public static void setTextFromResource(AutoSizeTextView view, @StringRes int stringId) {
        // Sets the text only when it differs from the full text, which avoids a forced relayout.
        if (view != null) {
            String currentText = view.getText().toString();
            String newText = Strings.getString(stringId);
            if (!StringUtil.equalsNullSafe(currentText, newText)) {
                view.setText(newText);
            }
        }
    }

    private boolean fitTextToHeight(int maxHeight) {
        // Uses the displayed text, which may be the short text, with line breaks removed; at
        // unlimited width the StaticLayout below then measures it on one line.
        String currentText = getCurrentText();
        String currentTextString = currentText.replace("\n", "");

        // Empty text is measured with a fixed sample string so that a size can still be fitted.
        if (currentTextString.length() == 0) {
            currentTextString = "A^JgjLL\u00d6\u00b0y";
        }

        // Zero or negative heights and the height already fitted return false at once;
        // lastFitHeight is recorded before fitting, so a later call with the same height is
        // skipped even if the size stayed the same.
        if (maxHeight > 0 && lastFitHeight != maxHeight) {
            this.lastFitHeight = maxHeight;
            float maxTextSize = getMaxTextSize();
            // The starting size is the max text size, but never more than the height itself, e.g.
            // 40 for a 40-pixel height when no max is set.
            float newTextSize = Math.min(maxTextSize, maxHeight);

            TextPaint fitPaint = new TextPaint(getPaint());
            fitPaint.setTextSize(newTextSize);
            int textHeight = (new StaticLayout(
                    currentTextString, fitPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                    lineSpacingAdd, true)).getHeight();

            // Steps down 1 pixel at a time: if a 40-pixel size gives a layout 47 high, 39, 38 and
            // so on are tried until the layout fits in 40 or the size passes minTextSize.
            while (textHeight > maxHeight
                    && newTextSize >= minTextSize) {
                newTextSize -= 1;
                fitPaint.setTextSize(newTextSize);
                textHeight = (new StaticLayout(currentTextString, fitPaint, Integer.MAX_VALUE,
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true)).getHeight();
            }

            // Returns true only when the size actually changes; line spacing is reapplied after
            // the new size and needsLayout is cleared.
            if (super.getTextSize() != newTextSize) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);

                needsLayout = false;
                return true;
            }
        }
        return false;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Makes the Spannable buffers that TextView creates into SpannableText, so they compare by
        // content just like spannableText.
        setSpannableFactory(new AutoSizeSpannableFactory());
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingAdd = getLineSpacingExtra();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);

        try {
            if (array.hasValue(R.styleable.AutoSizeTextView_minTextSize)) {
                try {
                    setMinTextSize((int) array.getDimension(R.styleable.AutoSizeTextView_minTextSize, 10));
                } catch (Exception ignored) {
                }
            }

            if (array.hasValue(R.styleable.AutoSizeTextView_maxTextSize)) {
                try {
                    setMaxTextSize((int) array.getDimension(R.styleable.AutoSizeTextView_maxTextSize, Float.MAX_VALUE));
                } catch (Exception ignored) {
                }
            }

            // Stored through setMaxWidth, which also turns negative values into 0.
            setMaxWidth(array.getDimensionPixelOffset(R.styleable.AutoSizeTextView_android_maxWidth, 0));

            try {
                // For the textSize attribute, a missing value or 0 means auto-size, a negative
                // value is a height to fit once, and a positive value is a fixed pixel size.
                int textSize = (int) array.getDimension(R.styleable.AutoSizeTextView_android_textSize, 0);
                if (textSize == 0) {
                    @SuppressWarnings("ResourceType")
                    int layoutHeight = array.getLayoutDimension(R.styleable.AutoSizeTextView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);
                    autoSizeEnabled = true;
                    // match_parent and wrap_content are negative constants, so such heights are
                    // only known after layout; a fixed height is fitted now and retried at layout
                    // if the size did not change.
                    if (layoutHeight < 0) {
                        needsLayout = true;
                    } else {
                        boolean success = fitTextToHeight(layoutHeight);
                        if ((!success)) {
                            needsLayout = true;
                        }
                    }
                } else {
                    if (textSize < 0) {
                        autoSizeEnabled = false;
                        needsLayout = false;
                        // Manual mode: the absolute value is treated as a height and the size is
                        // fitted to it once.
                        fitTextToHeight(-textSize);
                    } else {
                        autoSizeEnabled = false;
                        needsLayout = false;
                        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
            } catch (Exception ignored) {
            }

            setShortText(array.getString(R.styleable.AutoSizeTextView_shortText));

            // The useShortText attribute only forces the short text in the layout editor preview.
            if (isInEditMode()) {
                useShortText = array.getBoolean(R.styleable.AutoSizeTextView_useShortText, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }
    }

    @NonNull
    public String getCurrentText() {
        // Reads the displayed text through super, so it can be the short text, unlike getText.
        return super.getText().toString().trim();
    }

    public int getMaxTextSize() {
        return maxTextSize == null ? Integer.MAX_VALUE : maxTextSize;
    }

    @Override
    @IntRange(from = 0)
    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    @NonNull
    @Override
    public CharSequence getShortText() {
        return shortText;
    }

    @NonNull
    @Override
    public CharSequence getText() {
        // Wraps the superclass text on first use; later calls return the cached full text, which
        // is not necessarily what is displayed.
        if (spannableText == null) {
            CharSequence text = super.getText();
            if (text instanceof SpannableText) {
                spannableText = (SpannableText) text;
            } else {
                spannableText = new SpannableText(text);
            }
        }
        return spannableText;
    }

    @Override
    public final void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only flags a refit; lastFitHeight is kept, so the size changes only if the content
        // height did.
        if (autoSizeEnabled) {
            needsLayout = true;
            if (!isLayoutRequested()) {
                this.requestLayout();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content height excludes vertical padding, e.g. t=0 and b=100 with 8-pixel padding at
        // top and bottom give 84.
        if (changed || (needsLayout && autoSizeEnabled)) {
            int height = b - t - getPaddingBottom() - getPaddingTop();
            if (lastFitHeight != height) {
                fitTextToHeight(height);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is read before super.onMeasure; only AT_MOST and EXACTLY give a width to
        // compare against, so under UNSPECIFIED the full text is shown.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (autoSizeEnabled) {
            if (needsLayout) {
                // The measured height is shared between the lines shown, counting at least one
                // line; without a line limit all lines of the layout are counted.
                int maxLines = getMaxLines() < 0 ? getLineCount() : Math.min(getLineCount(), getMaxLines());
                // Example: a measured height of 120, padding of 10 at top and bottom and 2 lines
                // give 50 pixels per line. A changed size needs a new measurement.
                boolean success = fitTextToHeight(
                        (getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / Math.max(1, maxLines));
                if (success) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }

        // The swap is considered only when both the short and the full text are non-empty.
        if (StringUtil.hasCharSequenceText(shortText)
                && StringUtil.hasCharSequenceText(spannableText)) {
            CharSequence currentText = getText();
            boolean shortTextEnabled = false;

            if (widthSpecMode == MeasureSpec.AT_MOST
                    || widthSpecMode == MeasureSpec.EXACTLY) {
                // Width of the full text plus horizontal padding and any left or right compound
                // drawable with its padding, e.g. 180 + 16 + 24 + 8 = 228 exceeds a 200-pixel
                // offer, so the short text is shown.
                float measuredWidth = getPaint().measureText(currentText, 0, currentText.length())
                        + getPaddingLeft() + getPaddingRight();

                Drawable[] compoundDrawables = getCompoundDrawables();
                Drawable left = compoundDrawables[0];
                Drawable right = compoundDrawables[2];

                if (left != null) {
                    measuredWidth += getCompoundDrawablePadding() + left.getIntrinsicWidth();
                }

                if (right != null) {
                    measuredWidth += getCompoundDrawablePadding() + right.getIntrinsicWidth();
                }

                // The offered width already excludes the margins.
                float maxWidth = MeasureSpec.getSize(widthMeasureSpec);

                shortTextEnabled = measuredWidth > maxWidth;
                if (isInEditMode()) {
                    shortTextEnabled = shortTextEnabled | useShortText;
                }
            }

            // super.setText bypasses this class's setText, so spannableText keeps the full text;
            // the displayed text is replaced only when it differs, and the view is then measured
            // again.
            String text = (shortTextEnabled ? shortText : currentText).toString();
            String currentTextValue = super.getText().toString();

            if (!StringUtil.equalsNullSafe(text, currentTextValue)) {
                super.setText(text, isTextSelectable() ? BufferType.SPANNABLE : BufferType.NORMAL);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Narrows the measured width to maxWidth; setMaxWidth does not pass the value on to
        // TextView, so the cap takes effect here.
        if (maxWidth > 0) {
            int width = getMeasuredWidth();
            int maxWidth = this.maxWidth;
            if (maxWidth > 0
                    && maxWidth < width) {
                setMeasuredDimension(maxWidth, getMeasuredHeight());
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change matters for fitting; no layout is requested before the first
        // layout, while one is pending, or during layout.
        if ((h != oldh) && (autoSizeEnabled)) {
            needsLayout = true;
            if (isLaidOut() && !isLayoutRequested() && !isInLayout()) {
                this.requestLayout();
            }
        }
        postInvalidate();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Every text change reported here in auto mode marks the size for refitting.
        if (autoSizeEnabled) {
            needsLayout = true;
        }
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        super.setCompoundDrawablePadding(pad);
        if (pad != getCompoundDrawablePadding()) {
            if (isLaidOut() && !isInLayout() && !isLayoutRequested()) {
                requestLayout();
            }
        }
    }

    @Override
    public final void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // mutate() keeps changes to these drawables from reaching others that share their constant
        // state; the three variants below do the same.
        left = left == null ? null : left.mutate();
        top = top == null ? null : top.mutate();
        right = right == null ? null : right.mutate();
        bottom = bottom == null ? null : bottom.mutate();
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public final void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        start = start == null ? null : start.mutate();
        top = top == null ? null : top.mutate();
        end = end == null ? null : end.mutate();
        bottom = bottom == null ? null : bottom.mutate();
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public final void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        start = start == null ? null : start.mutate();
        top = top == null ? null : top.mutate();
        end = end == null ? null : end.mutate();
        bottom = bottom == null ? null : bottom.mutate();
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        left = left == null ? null : left.mutate();
        top = top == null ? null : top.mutate();
        right = right == null ? null : right.mutate();
        bottom = bottom == null ? null : bottom.mutate();
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stores the values for the StaticLayout used in fitTextToHeight.
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // The line count divides the measured height in onMeasure, so a new limit needs a refit.
        needsLayout = true;
        if (!isLayoutRequested()) {
            this.requestLayout();
        }
    }

    public void setMaxTextSize(int maxTextSize) {
        // Never below minTextSize: with a minimum of 12, asking for 8 stores 12.
        maxTextSize = Math.max(maxTextSize, minTextSize);
        if (this.maxTextSize == null || (maxTextSize != this.maxTextSize)) {
            this.maxTextSize = maxTextSize;

            if (autoSizeEnabled) {
                // Refits only when the current size is above the new bound; lastFitHeight is reset
                // so that the unchanged height is not skipped.
                if (getTextSize() > this.maxTextSize) {
                    needsLayout = true;
                    lastFitHeight = 0;
                    this.requestLayout();
                    this.invalidate();
                }
            }
        }
    }

    @Override
    public void setMaxWidth(@IntRange(from = 0) int maxWidth) {
        if (maxWidth < 0) {
            maxWidth = 0;
        }
        if (this.maxWidth != maxWidth) {
            this.maxWidth = maxWidth;
            if (!isInLayout() && !isLayoutRequested()) {
                this.requestLayout();
            }
        }
    }

    public void setMinTextSize(int minTextSize) {
        // Floor of 10 pixels. A minimum above the max raises the max to it, e.g. max 14 and min 20
        // make both 20; otherwise a current size below the new minimum triggers a refit.
        this.minTextSize = Math.max(10, minTextSize);

        if (this.minTextSize > getMaxTextSize()) {
            setMaxTextSize(this.minTextSize);
        } else {
            if (autoSizeEnabled) {
                if (getTextSize() < this.minTextSize) {
                    needsLayout = true;
                    lastFitHeight = 0;
                    this.requestLayout();
                    this.invalidate();
                }
            }
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes the content height used for fitting, so a new layout is requested.
        this.requestLayout();
    }

    @Override
    public void setShortText(String shortText) {
        SpannableText formattedShortText;
        if (shortText == null) {
            formattedShortText = new SpannableText("");
        } else {
            formattedShortText = new SpannableText(shortText);
        }

        // Replaced only when the characters differ, since SpannableText compares by content.
        if (!formattedShortText.equals(this.shortText)) {
            this.shortText = formattedShortText;
        }

        // Re-applies the full text so the next measure pass can choose between it and the short
        // text.
        if (StringUtil.hasCharSequenceText(this.shortText)) {
            super.setText(getText());
        }
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // Null text shows as empty, as a TextView shows it; a null type is rejected.
        if (text == null)
            text = "";
        if (type == null)
            throw new ArgumentNullException("type");

        SpannableText filteredText;
        if (text instanceof SpannableText) {
            filteredText = (SpannableText) text;
        } else {
            filteredText = new SpannableText(text);
        }

        // The cached full text keeps its identity when the content is the same; forceLayout makes
        // the next pass measure again, which redoes fitting and the short-text choice.
        if (!filteredText.equals(spannableText)) {
            this.spannableText = filteredText;
        }

        if (autoSizeEnabled) {
            needsLayout = true;
        }
        this.forceLayout();
        super.setText(spannableText, type);
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // A positive size is applied directly and ends auto mode; it then also reaches the else
        // branch below, where the negated size is not positive, so fitTextToHeight returns false
        // and only a layout is requested.
        if (size > 0) {
            autoSizeEnabled = false;
            needsLayout = false;
            super.setTextSize(unit, size);
        }

        if (size == 0) {  // AutoSize
            autoSizeEnabled = true;
            if (this.isLaidOut()) {
                // fitTextToHeight(0) returns false, so both branches end by flagging needsLayout
                // and requesting a layout when none is pending or running.
                boolean success = fitTextToHeight(0);
                if (!success) {
                    needsLayout = true;

                    if (!isLayoutRequested() && !isInLayout()) {
                        this.requestLayout();
                    }
                }
            } else {
                needsLayout = true;

                if (!isLayoutRequested() && !isInLayout()) {
                    this.requestLayout();
                }
            }
        } else {
            // Manual mode for a negative size: e.g. -20 becomes a 20-unit height, converted
            // through ViewUtil for DIP and SP, with other units used unchanged, and the size is
            // fitted to it once.
            size = -size;  // Manual Size

            autoSizeEnabled = false;
            needsLayout = false;

            switch (unit) {
                case TypedValue.COMPLEX_UNIT_DIP:
                    size = ViewUtil.dpToPx(getContext(), size);
                    break;
                case TypedValue.COMPLEX_UNIT_SP:
                    size = ViewUtil.spToPx(getContext(), size);
                    break;
            }
            if (!fitTextToHeight((int) size)) {
                if (!isLayoutRequested() && !isInLayout()) {
                    requestLayout();
                }
            }
        }
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    @Override
    public void setText(String text) {
        SpannableText formattedText;
        if (text == null) {
            formattedText = new SpannableText("");
        } else {
            formattedText = new SpannableText(text);
        }

        // Unlike setText(CharSequence, BufferType), this does nothing when the content is
        // unchanged, and it picks SPANNABLE only for selectable text.
        if (!formattedText.equals(spannableText)) {
            this.spannableText = formattedText;

            if (autoSizeEnabled) {
                needsLayout = true;
            }
            this.forceLayout();

            super.setText(spannableText, isTextSelectable() ? BufferType.SPANNABLE : BufferType.NORMAL);
        }
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @Override
    public void setTextSize(Dimension dimension) {
        // The Dimension is applied in pixels, with zero and negative values meaning the same as in
        // setTextSize above.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.getPixels());
    }

    /**
     * Installed by initFromAttributes so that spannable buffers are SpannableText.
     */
    public final static class AutoSizeSpannableFactory extends Spannable.Factory {
        @Override
        public final Spannable newSpannable(CharSequence source) {
            return new SpannableText(source);
        }
    }

    /**
     * SpannableString whose equality and hash depend only on the characters, not on the spans.
     */
    public final static class SpannableText extends SpannableString {

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }

            // Any Spannable with the same characters counts as equal; the length check rejects
            // quickly before the strings are compared.
            if (!(obj instanceof Spannable)) {
                return false;
            }

            Spannable str = (Spannable) obj;

            if (str.length() == length()) {
                return this.toString().equals(str.toString());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the string form, which matches equals.
            return Objects.hashCode(toString());
        }

        public SpannableText(CharSequence source) {
            super(source);
        }

        @SuppressWarnings("WeakerAccess")
        protected SpannableText() {
            super(null);
        }
    }
}
