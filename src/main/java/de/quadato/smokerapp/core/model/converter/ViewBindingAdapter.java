/*
 * Data-binding adapters that push layout size, margins, RelativeLayout rules, padding, visibility
 * and elevation from layout expressions onto views, plus a parser that turns strings such as
 * "8dp", "12sp", "3px", "match_parent" or "16" into pixels. The string-based adapters,
 * applyLayoutAttributes and setTranslationZ, send every value through parseDimension, while the
 * float and boolean adapters use their values directly. Each adapter ignores a null view, and most
 * compare with the current value before writing, so rebinding an unchanged value skips the setter
 * call.
 */
package de.quadato.smokerapp.core.model.converter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.StringUtil;

import java.util.Locale;

public final class ViewBindingAdapter {
    /**
     * The float is taken as pixels with no dp conversion and rounded, e.g. 47.6 becomes 48.
     * setLayoutParams runs only when the height actually differs, so an unchanged binding requests
     * no new layout.
     */
    @BindingAdapter("layout_height")
    public static void setLayoutHeight(ViewGroup view, float value)
    {
        if (view != null) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            final int iValue = Math.round(value);
            if (layoutParams.height != iValue)
            {
                layoutParams.height = iValue;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * False gives INVISIBLE, which hides the view but keeps its space in the layout, unlike the
     * visibility adapter below, which uses GONE.
     */
    @BindingAdapter("notInvisible")
    public static void setNotInvisible(View view, boolean value)
    {
        if (view != null)
        {
            final int visibility = value ? View.VISIBLE : View.INVISIBLE;
            if (view.getVisibility() != visibility)
                view.setVisibility(visibility);
        }
    }

    /**
     * The value is taken as dp and converted to pixels, and the other three paddings are kept;
     * this adapter writes even when the padding is already equal.
     */
    @BindingAdapter("paddingBottom")
    public static void setPaddingBottom(View view, float value)
    {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), ViewUtil.dpToPx(view.getContext(), value));
        }
    }

    /**
     * With requireAll set to false, a layout may bind any subset of these attributes; each missing
     * one arrives as null and leaves its property untouched. A malformed string throws
     * NumberFormatException from parseDimension out of the binding.
     */
    @BindingAdapter(value = {"layout_width", "layout_height", "layout_marginLeft", "layout_marginTop", "layout_marginRight", "layout_marginBottom", "layout_centerHorizontal", "layout_centerVertical", "layout_alignParentLeft"}, requireAll = false)
    public static void applyLayoutAttributes(View view, String width, String height, String marginLeft, String marginTop, String marginRight, String marginBottom, Boolean centerHorizontal, Boolean centerVertical, Boolean alignParentLeft)
    {
        if (view != null)
        {
            // Set by the left and top margins and the rule changes, which are committed once at
            // the end; width, height and the right and bottom margins call setLayoutParams
            // themselves.
            boolean layoutChanged = false;
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (width != null)
            {
                final int iWidth = parseDimension(view.getContext(), width);
                if (layoutParams.width != iWidth)
                {
                    layoutParams.width = iWidth;
                    view.setLayoutParams(layoutParams);
                }
            }
            if (height != null)
            {
                final int iHeight = parseDimension(view.getContext(), height);
                if (layoutParams.height != iHeight)
                {
                    layoutParams.height = iHeight;
                    view.setLayoutParams(layoutParams);
                }
            }
            // Margins are applied only when the parent supplies margin-aware params; otherwise the
            // four margin strings have no effect.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                if (marginLeft != null)
                {
                    final int iMarginLeft = parseDimension(view.getContext(), marginLeft);
                    if (marginLayoutParams.leftMargin != iMarginLeft)
                    {
                        marginLayoutParams.leftMargin = iMarginLeft;
                        layoutChanged = true;
                    }
                }
                if (marginTop != null)
                {
                    final int iMarginTop = parseDimension(view.getContext(), marginTop);
                    if (marginLayoutParams.topMargin != iMarginTop)
                    {
                        marginLayoutParams.topMargin = iMarginTop;
                        layoutChanged = true;
                    }
                }
                if (marginRight != null)
                {
                    final int iMarginRight = parseDimension(view.getContext(), marginRight);
                    if (marginLayoutParams.rightMargin != iMarginRight)
                    {
                        marginLayoutParams.rightMargin = iMarginRight;
                        view.setLayoutParams(marginLayoutParams);
                    }
                }
                if (marginBottom != null)
                {
                    final int iMarginBottom = parseDimension(view.getContext(), marginBottom);
                    if (marginLayoutParams.bottomMargin != iMarginBottom)
                    {
                        marginLayoutParams.bottomMargin = iMarginBottom;
                        view.setLayoutParams(marginLayoutParams);
                    }
                }
            }
            // Rules are touched only under a RelativeLayout parent; the rules array is read once
            // before any change, and a non-zero entry means the rule is set.
            if (layoutParams instanceof RelativeLayout.LayoutParams)
            {
                final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
                final int[] rules = relativeLayoutParams.getRules();
                if (centerHorizontal != null)
                {
                    // Clearing first and re-adding only for TRUE gives three outcomes: null leaves
                    // the rule as it is, FALSE removes it, and TRUE ends with it set.
                    if (rules[RelativeLayout.CENTER_HORIZONTAL] != 0)
                    {
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutChanged = true;
                    }
                    if (centerHorizontal == Boolean.TRUE)
                    {
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutChanged = true;
                    }
                }
                if (centerVertical != null)
                {
                    if (rules[RelativeLayout.CENTER_VERTICAL] != 0)
                    {
                        relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        layoutChanged = true;
                    }
                    if (centerVertical == Boolean.TRUE)
                    {
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutChanged = true;
                    }
                }
                if (alignParentLeft != null)
                {
                    if (rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0)
                    {
                        relativeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutChanged = true;
                    }
                    if (alignParentLeft == Boolean.TRUE)
                    {
                        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutChanged = true;
                    }
                }
            }
            if (layoutChanged)
                view.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null string throws IllegalArgumentException, and match_parent or wrap_content would give
     * -1 or -2 pixels.
     */
    @BindingAdapter("translationZ")
    public static void setTranslationZ(View view, final String valueString)
    {
        if (view != null) {
            ViewCompat.setTranslationZ(view, parseDimension(view.getContext(), valueString));
        }
    }

    /**
     * False gives GONE, so the hidden view also gives up its space in the layout.
     */
    @BindingAdapter("visibility")
    public static void setVisible(View view, boolean value)
    {
        if (view != null)
        {
            final int visibility = value ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visibility)
                view.setVisibility(visibility);
        }
    }

    /**
     * Parses a dimension from a value-string and converts it to pixels.
     * If the context is null, the application-context from {@link ApplicationContextProvider} is used.
     * @param valueString the value-string to parse. Use <u>dp</u>, <u>sp</u> or <u>px</u> suffix. Also supports <u>match_parent</u> and <u>wrap_content</u> keywords.
     * @return the parsed value in pixels, -1 for match_parent or -2 for wrap_content.
     * @throws IllegalArgumentException if valueString is null
     * @throws NumberFormatException if valueString is not a valid value-string
     */
    public static int parseDimension(@Nullable Context context, final String valueString)
            throws IllegalArgumentException, NumberFormatException {
        if (valueString != null)
        {
            // The keywords are matched on the raw string, before trimming and lower-casing, so
            // they must be exact and lower case.
            if ("match_parent".equals(valueString))
                return ViewGroup.LayoutParams.MATCH_PARENT;
            if ("wrap_content".equals(valueString))
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            final String lowerCaseDimensionString = valueString.trim().toLowerCase(Locale.ROOT);
            // Drops the last two characters as a candidate unit, e.g. "8dp" becomes "8". Only the
            // suffix branches use it, and a string shorter than two characters is kept whole.
            final String trimmedDimensionString = lowerCaseDimensionString.length() >= 2
                    ? lowerCaseDimensionString.substring(0, lowerCaseDimensionString.length() - 2)
                    : lowerCaseDimensionString;
            // The length check keeps a bare "dp" out of this branch, so it is parsed as a plain
            // number in the last branch. Because the string was trimmed and lower-cased first, "
            // 16DP " also lands here, as "16dp".
            if (lowerCaseDimensionString.endsWith("dp") && lowerCaseDimensionString.length() > 2)
            {
                // NaN is the fallback handed to parseNumber, so a NaN result marks an unparsable
                // number and becomes a NumberFormatException.
                final float parsedValue = StringUtil.parseNumber(trimmedDimensionString, Float.NaN).floatValue();
                if (Float.isNaN(parsedValue))
                    throw new NumberFormatException(lowerCaseDimensionString + " is not a typed value-string.");
                // Without a context, the application context supplies the display metrics.
                if (context == null)
                    return ViewUtil.dpToPx(ApplicationContextProvider.getAppContext(), parsedValue);
                return ViewUtil.dpToPx(context, parsedValue);
            }
            else if (lowerCaseDimensionString.endsWith("sp"))
            {
                final float parsedValue = StringUtil.parseNumber(trimmedDimensionString, Float.NaN).floatValue();
                if (Float.isNaN(parsedValue))
                    throw new NumberFormatException(lowerCaseDimensionString + " is not a typed value-string.");
                if (context == null)
                    return ViewUtil.dpToPx(ApplicationContextProvider.getAppContext(), parsedValue);
                return ViewUtil.spToPx(context, parsedValue);
            }
            else if (lowerCaseDimensionString.endsWith("px"))
            {
                final float parsedValue = StringUtil.parseNumber(trimmedDimensionString, Float.NaN).floatValue();
                if (Float.isNaN(parsedValue))
                    throw new NumberFormatException(lowerCaseDimensionString + " is not a typed value-string.");
                // The cast truncates toward zero, e.g. "12.7px" gives 12.
                return (int)parsedValue;
            }
            else
            {
                // With no recognised suffix, the whole trimmed string is the number and is taken
                // as pixels, e.g. " 16 " gives 16.
                final float parsedValue = StringUtil.parseNumber(lowerCaseDimensionString, Float.NaN).floatValue();
                if (Float.isNaN(parsedValue))
                    throw new NumberFormatException(lowerCaseDimensionString + " is not a typed value-string.");
                return (int)parsedValue;
            }
        }
        throw new IllegalArgumentException("valueString was null.");
    }
}
