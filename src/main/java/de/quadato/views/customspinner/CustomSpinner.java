/*
 * Draws a dropdown selector: a row with the selection text and an optional arrow that opens a
 * ListPopupWindow of items when tapped. Items come in through setItems or setAdapter. Each wraps
 * them in an adapter that copies the current item colors, row height, paddings, formatter and
 * popup alignment, so those setters must run before the items are set. The selected index is
 * shared by the spinner, its adapter (through setSelectedPosition) and the shown text;
 * handleItemClick updates all three, notifies listeners and dismisses the popup. Measuring can
 * widen the view to the widest item, and selection, item values, arrow settings and popup
 * visibility are kept across instance state saves.
 */
package de.quadato.views.customspinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.R;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CustomSpinnerItemClickListener;
import unnamed.LocalizedViewProcessor;

public class CustomSpinner extends RelativeLayout implements PopupWindow.OnDismissListener, Localizable {
    /**
     * Fallback for the selectedIndex attribute when the layout gives none.
     */
    public static final int DEFAULT_SELECTED_INDEX = 0;
    /**
     * measureChildren lets onMeasure widen the view to the widest item; extendToLargestItem widens
     * the popup; arrowHidden is the flag every arrow method checks before showing or animating the
     * arrow.
     */
    public boolean measureChildren = true, extendToLargestItem, arrowHidden;
    /**
     * selectedIndex is -1 for no selection; cachedWidth is the widest-item width found by
     * onMeasure, with 0 meaning not yet computed; the item values are copied into each adapter
     * when it is created.
     */
    public int selectedIndex, itemHeight, itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom, cachedWidth, drawablePadding, itemBackground, itemTextColor, dropDownListPaddingBottom;
    /**
     * Display height in pixels, read once in the constructor; showPopup subtracts the anchor's
     * bottom edge from it to get the free space below.
     */
    public int screenHeight;
    @ColorInt
    public int textColor, arrowTintColor;
    @DrawableRes
    public int arrowDrawableRes;
    public ColorStateList arrowTintColors;
    public DropDownDirection dropDownDirection;
    public Drawable arrowDrawable;
    @Nullable
    public ArrayList<?> items;
    @Nullable
    public OnSpinnerItemSelectedListener spinnerItemSelectedListener;
    @Nullable
    public OnSelectedIndexChangedListener selectedIndexChangedListener;
    @Nullable
    public OnSpinnerOpenChangedListener openChangedListener;

    public LinearLayout root;
    /**
     * Optional view the popup is placed against; when it is unset or its referent is gone, the
     * spinner itself is used.
     */
    public WeakReference<View> anchorView;
    public AutoSizeTextView selectionText;
    public AppCompatImageView arrowView;
    @Nullable
    public CustomSpinnerBaseAdapter adapter;
    public PopupTextAlignment popUpTextAlignment;
    public ListPopupWindow popupWindow;
    /**
     * spinnerTextFormatter goes to each new adapter for the popup rows, while
     * selectedTextFormatter is used by formatItem for the selection text and for width measuring.
     */
    public SpinnerTextFormatter spinnerTextFormatter = new DefaultSpinnerTextFormatter();
    public SpinnerTextFormatter selectedTextFormatter = new DefaultSpinnerTextFormatter();

    /**
     * Reads the CustomSpinner attributes in an order later steps rely on: item colors, paddings,
     * row height and popup alignment are set before entries become an adapter, because setItems
     * copies them into it, and popupWindow exists before setItems hands it that adapter. Padding
     * is gathered into locals and applied only at the end. Any exception while reading attributes
     * is printed and swallowed, and the TypedArray is recycled either way.
     */
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        extendToLargestItem = false;
        // -1 marks no selection; setAdapterInternal keeps -1 as is instead of moving it to the
        // first item.
        selectedIndex = -1;
        cachedWidth = 0;
        dropDownDirection = DropDownDirection.Auto;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so root, the selection text and the arrow become
        // children found by id below.
        layoutInflater.inflate(R.layout.custom_spinner, this, true);
        // In the layout editor only the inflated layout is shown and none of the fields below are
        // set.
        if (isInEditMode())
            return;
        root = findViewById(R.id.custom_spinner_root);
        selectionText = findViewById(R.id.txtSelection);
        arrowView = findViewById(R.id.imgArrow);
        popUpTextAlignment = PopupTextAlignment.START;
        setClickable(true);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        // One size is the default for all four item paddings and for the horizontal view padding.
        int paddingSize = resources.getDimensionPixelSize(R.dimen.customspinner_one_and_a_half_grid_unit);
        itemPaddingBottom = paddingSize;
        itemPaddingRight = paddingSize;
        itemPaddingTop = paddingSize;
        itemPaddingLeft = paddingSize;
        selectionText.setSingleLine(true);
        selectionText.setEllipsize(TextUtils.TruncateAt.END);
        selectionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinner);
        // Default view padding: paddingSize on the left and right, none on top and bottom.
        int paddingLeft = paddingSize, paddingTop = 0, paddingRight = paddingSize, paddingBottom = 0;
        try {
            if (array.hasValue(R.styleable.CustomSpinner_android_padding)) {
                int initialPadding = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_padding, -1);
                // a negative padding keeps the default horizontal and no vertical padding
                if (initialPadding >= 0) {
                    paddingLeft = initialPadding;
                    paddingTop = initialPadding;
                    paddingRight = initialPadding;
                    paddingBottom = initialPadding;
                }
            } else {
                // Per-side attributes count only when android:padding is absent; a missing side
                // falls back to paddingSize horizontally or 0 vertically.
                paddingLeft = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_paddingLeft, paddingSize);
                paddingTop = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_paddingTop, 0);
                paddingRight = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_paddingRight, paddingSize);
                paddingBottom = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_paddingBottom, 0);
            }

            if (array.hasValue(R.styleable.CustomSpinner_itemPaddingLeft))
                itemPaddingLeft = array.getDimensionPixelOffset(R.styleable.CustomSpinner_itemPaddingLeft, itemPaddingLeft);
            if (array.hasValue(R.styleable.CustomSpinner_itemPaddingTop))
                itemPaddingTop = array.getDimensionPixelOffset(R.styleable.CustomSpinner_itemPaddingTop, itemPaddingTop);
            if (array.hasValue(R.styleable.CustomSpinner_itemPaddingRight))
                itemPaddingRight = array.getDimensionPixelOffset(R.styleable.CustomSpinner_itemPaddingRight, itemPaddingRight);
            if (array.hasValue(R.styleable.CustomSpinner_itemPaddingBottom))
                itemPaddingBottom = array.getDimensionPixelOffset(R.styleable.CustomSpinner_itemPaddingBottom, itemPaddingBottom);
            if (array.hasValue(R.styleable.CustomSpinner_android_background)) {
                // Mutated so state changes on this drawable do not reach other users of the same
                // resource.
                Drawable d = array.getDrawable(R.styleable.CustomSpinner_android_background);
                if (d != null)
                    d = d.mutate();
                setBackground(d);
            }
            itemBackground = array.getResourceId(R.styleable.CustomSpinner_android_itemBackground,
                    R.drawable.customspinner_selector);
            itemTextColor = array.getColor(R.styleable.CustomSpinner_itemTextColor,
                    ContextCompat.getColor(context, R.color.text_default));
            // The selection text starts in the item text color; the android:textColor handling
            // below may replace it.
            selectionText.setTextColor(itemTextColor);
            if (array.hasValue(R.styleable.CustomSpinner_android_textSize)) {
                float textSize = array.getDimension(R.styleable.CustomSpinner_android_textSize,
                        selectionText.getTextSize());
                selectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Centered unless the layout says otherwise; the overridden setTextAlignment passes it
            // to the selection text.
            setTextAlignment(array.getInt(R.styleable.CustomSpinner_android_textAlignment, TEXT_ALIGNMENT_CENTER));
            // Without android:textColor only the textColor field takes the default color, and the
            // selection text keeps the item text color set above.
            if (!array.hasValue(R.styleable.CustomSpinner_android_textColor))
                textColor = array.getColor(R.styleable.CustomSpinner_android_textColor,
                        ContextCompat.getColor(context, R.color.text_default));
            else {
                ColorStateList colorStateList = array.getColorStateList(R.styleable.CustomSpinner_android_textColor);
                if (colorStateList != null) {
                    setTextColor(colorStateList);
                    selectionText.setTextColor(colorStateList);
                } else {
                    textColor = array.getColor(R.styleable.CustomSpinner_android_textColor, textColor);
                    selectionText.setTextColor(textColor);
                }
            }
            if (!isInEditMode()) {
                if (array.hasValue(R.styleable.CustomSpinner_android_measureWithLargestChild)) {
                    setMeasureChildren(array.getBoolean(R.styleable.CustomSpinner_android_measureWithLargestChild, true));
                }
                if (array.hasValue(R.styleable.CustomSpinner_extendToLargestItemWidth))
                    setExtendToLargestItem(array.getBoolean(R.styleable.CustomSpinner_extendToLargestItemWidth, extendToLargestItem));
                if (array.hasValue(R.styleable.CustomSpinner_android_drawablePadding)) {
                    int drawablePadding = array.getDimensionPixelOffset(R.styleable.CustomSpinner_android_drawablePadding, -1);
                    // A padding of 0 or less leaves drawablePadding at its initial 0.
                    if (drawablePadding > 0) {
                        setDrawablePadding(drawablePadding);
                    }
                }
            }
            Drawable arrowBackground = array.getDrawable(R.styleable.CustomSpinner_arrowBackgroundDrawable);
            if (arrowBackground != null)
                arrowBackground = arrowBackground.mutate();
            arrowView.setBackgroundDrawable(arrowBackground);
            if (!isInEditMode()) {
                popupWindow = new ListPopupWindow(context);
                // The listener is given this spinner, so a tapped row can be applied to it.
                popupWindow.setOnItemClickListener(new CustomSpinnerItemClickListener(this));
                popupWindow.setModal(true);
                // However the popup closes, onDismiss on this spinner runs through this listener.
                popupWindow.setOnDismissListener(this);
                // 44 dp is the default row height; the row height used by adapters and showPopup
                // adds itemPaddingTop and itemPaddingBottom to it.
                setItemHeight(array.getDimensionPixelSize(R.styleable.CustomSpinner_itemHeight, ViewUtil.dpToPx(context, 44.0f)));
                // Read before setItems, and setAdapterInternal then turns any value other than -1
                // into 0 when entries exist.
                selectedIndex = array.getInt(R.styleable.CustomSpinner_selectedIndex, DEFAULT_SELECTED_INDEX);
                // Changes nothing here, since arrowHidden starts false; the arrow image is built
                // later, in onVisibilityChanged.
                setShowArrow(array.getBoolean(R.styleable.CustomSpinner_showArrow, true));
                // A tint state list wins over a single color; arrowTintColor is read only when the
                // attribute yields no state list.
                if (array.hasValue(R.styleable.CustomSpinner_arrowTint)) {
                    arrowTintColors = array.getColorStateList(R.styleable.CustomSpinner_arrowTint);
                    if (arrowTintColors == null)
                        arrowTintColor = array.getColor(R.styleable.CustomSpinner_arrowTint, getResources().getColor(android.R.color.black));
                }
                arrowDrawableRes = array.getResourceId(R.styleable.CustomSpinner_arrowDrawable, R.drawable.customspinner_arrow);
                dropDownListPaddingBottom = array.getDimensionPixelOffset(R.styleable.CustomSpinner_dropDownListPaddingBottom, 0);
                // Popup alignment defaults to CENTER here, while the field starts as START; the
                // attribute holds the enum ordinal.
                setPopUpTextAlignment(PopupTextAlignment.fromId(array.getInt(R.styleable.CustomSpinner_popupTextAlignment, PopupTextAlignment.CENTER.ordinal())));
                // Entries, when present, become the items; otherwise only android:text is shown
                // and no adapter exists, so taps do nothing until items are set.
                CharSequence[] entries = array.getTextArray(R.styleable.CustomSpinner_entries);
                if (null != entries)
                    setItems(Arrays.asList(entries));
                else
                    setText(array.getText(R.styleable.CustomSpinner_android_text));
                if (array.hasValue(R.styleable.CustomSpinner_dropDownDirection))
                    setDropDownDirection(DropDownDirection.Parse(array.getInt(R.styleable.CustomSpinner_dropDownDirection, 0)));
            } else {
                selectedIndex = array.getInt(R.styleable.CustomSpinner_selectedIndex, DEFAULT_SELECTED_INDEX);
                setShowArrow(array.getBoolean(R.styleable.CustomSpinner_showArrow, true));
                if (array.hasValue(R.styleable.CustomSpinner_arrowTint)) {
                    arrowTintColors = array.getColorStateList(R.styleable.CustomSpinner_arrowTint);
                    if (arrowTintColors == null)
                        arrowTintColor = array.getColor(R.styleable.CustomSpinner_arrowTint, getResources().getColor(android.R.color.black));
                }
                arrowDrawableRes = array.getResourceId(R.styleable.CustomSpinner_arrowDrawable, R.drawable.customspinner_arrow);
                CharSequence[] entries = array.getTextArray(R.styleable.CustomSpinner_entries);
                if (null != entries) {
                    setItems(Arrays.asList(entries));
                } else {
                    setText(array.getText(R.styleable.CustomSpinner_android_text));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }
        if (!isInEditMode()) {
            // Runs after the try block, so it applies even when reading attributes failed partway;
            // the overridden setPadding moves the values onto root.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            ViewCompat.setTranslationZ(arrowView, ViewUtil.dpToPx(context, 1.4142f));
        }
    }

    static {
        // Registers this class with LocalizationLayoutInflater once, when the class is loaded.
        LocalizationLayoutInflater.registerProcessor(CustomSpinner.class, new LocalizedViewProcessor(15));
    }

    /**
     * Applies a tap on a popup row: adjusts the position, stores it as the selection on the
     * spinner and its adapter, shows its formatted text, calls the item-selected listener and then
     * the index-changed listener, turns the arrow back down and dismisses the popup. Expects
     * adapter and popupWindow to be set.
     */
    public static void handleItemClick(CustomSpinner CustomSpinner, View view, int position, long id) {
        // map the clicked list position back to the item index
        if (position >= CustomSpinner.selectedIndex &&
                position < CustomSpinner.adapter.getCount() &&
                CustomSpinner.selectedIndex != -1) {
            // With selectedIndex 2 and five rows, positions 2 and 3 become 3 and 4, while 0 and 1
            // stay as they are; with no selection (-1) no position moves.
            position++;
        }
        CustomSpinner.selectedIndex = position;
        CustomSpinner.adapter.setSelectedPosition(CustomSpinner.selectedIndex);
        CustomSpinner.setTextInternal(CustomSpinner.adapter.getItemAt(CustomSpinner.selectedIndex));
        OnSpinnerItemSelectedListener onSpinnerItemSelectedListener =
                CustomSpinner.spinnerItemSelectedListener;
        if (onSpinnerItemSelectedListener != null) {
            onSpinnerItemSelectedListener.onItemSelected(CustomSpinner, CustomSpinner.selectedIndex);
        }
        int selectedIndex = CustomSpinner.selectedIndex;
        OnSelectedIndexChangedListener onSelectedIndexChangedListener =
                CustomSpinner.selectedIndexChangedListener;
        if (onSelectedIndexChangedListener != null) {
            onSelectedIndexChangedListener.onSelectedIndexChanged(CustomSpinner, selectedIndex);
        }
        if (!CustomSpinner.arrowHidden) {
            CustomSpinner.animateArrow(false);
        }
        // Dismissing also runs onDismiss, which re-enables the view and reports the popup as
        // closed.
        CustomSpinner.popupWindow.dismiss();
    }

    @SuppressWarnings("unchecked")
    private <T> void setAdapterInternal(CustomSpinnerBaseAdapter<T> adapter) {
        // A private copy used by indexOfItem and getItems; later changes to the adapter's list are
        // not seen in it.
        items = new ArrayList<>(adapter.getItemList());
        popupWindow.setAdapter(adapter);
        if (adapter.getCount() > 0) {
            // Any existing selection, whatever its index, moves to the first item, while a -1
            // selection stays empty. With an empty adapter, neither the text nor the listener is
            // touched.
            if (selectedIndex != -1) {
                selectedIndex = 0;
                adapter.setSelectedPosition(selectedIndex);
            } else
                adapter.setSelectedPosition(-1);
            setTextInternal(selectedIndex == -1 ? null : adapter.getItemAt(selectedIndex));
            OnSelectedIndexChangedListener onSelectedIndexChangedListener =
                    selectedIndexChangedListener;
            if (onSelectedIndexChangedListener != null) {
                onSelectedIndexChangedListener.onSelectedIndexChanged(this, selectedIndex);
            }
        }
        // Clears the cached widest-item width so the next onMeasure recomputes it for the new
        // items.
        cachedWidth = 0;
        postInvalidate();
    }

    /**
     * Shows the drawable wrapped in a new RotationDrawable, or clears the arrow view and sets it
     * GONE, so it takes no space, when the arrow is hidden or there is no drawable.
     */
    private void setArrowDrawableOrHide(Drawable drawable) {
        if (!arrowHidden && drawable != null) {
            Drawable rotation = new RotationDrawable(drawable);
            if (arrowView != null) {
                arrowView.setImageDrawable(rotation);
                arrowView.setVisibility(VISIBLE);
            }
        } else if (arrowView != null) {
            arrowView.setImageDrawable(null);
            arrowView.setVisibility(GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private void setTextInternal(Object textObject) {
        String text = formatItem(textObject);
        if (MiscUtil.setTextIfChanged(selectionText,
                text)) {
            if (!isLayoutRequested()) {
                if (!isInLayout())
                    selectionText.requestLayout();
            }
        }
        selectionText.postInvalidate();
    }

    /**
     * Rotates the whole arrow view half a turn about its center: 0 to 180 degrees when up is true,
     * 180 to 0 when false. fillAfter keeps the end angle after the 600 ms run, which is how the
     * arrow stays flipped while the popup is open.
     */
    public final void animateArrow(boolean up) {
        float fromDegrees = up ? 0.0f : 180.0f;
        float toDegrees = up ? 180.0f : 0.0f;
        Animation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        animation.setDuration(600);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    @Nullable
    public final Object getItemAt(int index) {
        return adapter != null ? adapter.getItemAt(index) : null;
    }

    @NonNull
    public final String formatItem(Object objToShow) {
        if (objToShow != null)
            return objToShow instanceof String ? (String) objToShow : selectedTextFormatter == null ? objToShow.toString() : selectedTextFormatter.format(objToShow).toString();
        return "";
    }

    @IntRange(from = -1)
    public final int indexOfItem(Object item) {
        // Matches by equals in the copy kept in items; returns -1 for a null item, when no items
        // were set, or when nothing matches.
        return item != null && items != null ? items.indexOf(item) : -1;
    }

    /**
     * Builds a fresh copy of arrowDrawableRes, or null for resource id 0. DrawableCompat.wrap plus
     * mutate keeps the tint off other drawables loaded from the same resource. A tint list wins;
     * otherwise arrowTintColor is applied unless it is 0 or Integer.MAX_VALUE, so a color of 0
     * leaves the drawable untinted.
     */
    public final Drawable createArrowDrawable() {
        if (arrowDrawableRes == 0)
            return null;
        Drawable d = ContextCompat.getDrawable(getContext(), arrowDrawableRes);
        if (d != null) {
            d = DrawableCompat.wrap(d).mutate();
            if (arrowTintColors != null) {
                DrawableCompat.setTintList(d, arrowTintColors);
            } else if (arrowTintColor != Integer.MAX_VALUE && arrowTintColor != 0) {
                DrawableCompat.setTint(d, arrowTintColor);
            }
        }
        return d;
    }

    @Override
    public final void localize() {
        // Formats the selected item again through formatItem, so the text follows whatever the
        // formatter returns now; with no adapter or no selection the text is left as it is.
        if (adapter != null && selectedIndex != -1)
            setTextInternal(adapter.getItemAt(selectedIndex));
    }

    /**
     * Sizes, places and opens the popup, then animates the arrow up and reports it open. The list
     * height is the smaller of all rows' height and the larger free space above or below the
     * anchor. An Auto or null direction becomes Down when the list fits below or there is more
     * room below, otherwise Up. Only the parameter is resolved, so the field keeps Auto and each
     * opening decides again. Does nothing without an adapter.
     */
    public final void showPopup(DropDownDirection dropDownDirection) {
        if (adapter != null && !isInEditMode()) {
            // The selection text size and the view alpha are copied into the adapter before the
            // list is shown.
            adapter.textSize = selectionText.getTextSize();
            adapter.alpha = getAlpha();
            int visibleItemCount, contentHeight;
            View anchorView = this.anchorView == null ? null : this.anchorView.get();
            if (anchorView == null)
                anchorView = this;
            int totalAvailableHeight = screenHeight;
            final int[] anchorViewPosition = new int[2];
            anchorView.getLocationOnScreen(anchorViewPosition);
            // With a 1920 px screen and a 100 px tall anchor at y 1500, belowY is 320 and aboveY
            // is 1500.
            final int belowY = totalAvailableHeight - anchorViewPosition[1] - anchorView.getHeight();

            final int[] aboveYPosition = new int[2];
            anchorView.getLocationOnScreen(aboveYPosition);
            final int aboveY = aboveYPosition[1];

            int itemCount = 0;
            // A row is as tall as the adapters make it: the item height plus its top and bottom padding.
            int itemHeight = this.itemHeight + itemPaddingTop + itemPaddingBottom;
            final int paddingSpace = dropDownListPaddingBottom;
            itemCount = adapter.getCount();
            // Five rows of 68 px (44 + 12 + 12) and no bottom padding give 340, so height is
            // min(340, 1500) = 340.
            contentHeight = itemCount * itemHeight + paddingSpace;
            // Despite its name this holds pixels: the larger free space, above or below the
            // anchor.
            visibleItemCount = Math.max(belowY, aboveY);
            final int height = Math.min(contentHeight, visibleItemCount);
            if (getAlpha() != 1.0f) {
                // A translucent spinner gets a white popup background whose alpha byte is
                // round(alpha × 127.5); a view alpha of 0.8 gives 102, so the color 0x66FFFFFF.
                int alpha = Math.round(getAlpha() * 127.5f) << 24 | 0xFFFFFF;
                if (getAlpha() == 1.0f)
                    alpha = 0xFFFFFFFF;
                final Drawable colorDrawable = new ColorDrawable(
                        alpha);
                popupWindow.setBackgroundDrawable(colorDrawable);
            }
            Drawable backgroundDrawable = popupWindow.getBackground();
            // The background's padding is added around the list below, so the list keeps its
            // computed height inside the window.
            Rect popupDrawablePadding = new Rect();

            if (backgroundDrawable != null)
                backgroundDrawable.getPadding(popupDrawablePadding);

            // Widens the popup to the widest item text other than the selected one, plus the left
            // and right item paddings. A widest text of 120.3 px rounds as round(120.8) = 121, and
            // 121 + 12 + 12 gives 145.
            if (extendToLargestItem) {

                List<?> entries = adapter.getItemList();
                final int itemStringSize = entries.size();
                TextPaint paint = new TextPaint(selectionText.getPaint());
                float paddingWidth = 0;
                Object currentValue;
                String currentString;
                for (int currentIndex = 0; currentIndex < itemStringSize; currentIndex++) {
                    if (currentIndex != selectedIndex) {
                        currentValue = adapter.getItemAt(currentIndex);
                        currentString = formatItem(currentValue);
                        float currentWidth = paint.measureText(currentString,
                                0, currentString.length());
                        int roundedWidth = Math.round(currentWidth + 0.5f);
                        if (roundedWidth > paddingWidth)
                            paddingWidth = roundedWidth;
                    }
                }
                paddingWidth += itemPaddingLeft + itemPaddingRight;
                popupWindow.setContentWidth((int) paddingWidth);
            }
            if (dropDownDirection == null ||
                    dropDownDirection == DropDownDirection.Auto) {
                // With the example numbers, 340 is not below 320 and 320 is not above 1500, so the
                // list opens Up.
                if (contentHeight < belowY) {
                    dropDownDirection = DropDownDirection.Down;
                } else if (belowY > aboveY) {
                    dropDownDirection = DropDownDirection.Down;
                } else {
                    dropDownDirection = DropDownDirection.Up;
                }
            }
            popupWindow.setAnchorView(anchorView);
            // The direction is vertical: the list keeps its end aligned with the anchor's either
            // way, and the popup window itself opens above the anchor when the list fits only there.
            popupWindow.setDropDownGravity(Gravity.END | (dropDownDirection == DropDownDirection.Down ?
                    Gravity.BOTTOM : Gravity.TOP));
            // Window height is the list height plus the background's top and bottom padding.
            popupWindow.setHeight(height + popupDrawablePadding.top + popupDrawablePadding.bottom);
            int horizontalOffset = popupDrawablePadding.left,
                    horizontalSpace = popupDrawablePadding.left + popupDrawablePadding.right;
            // When the background has side padding, the popup shifts right by the left padding and
            // grows by both sides, so the area inside the padding matches the anchor's width.
            if (horizontalSpace > 0) {
                popupWindow.setHorizontalOffset(horizontalOffset);
                popupWindow.setWidth(anchorView.getWidth() + popupDrawablePadding.left + popupDrawablePadding.right);
            }
            // ListPopupWindow creates its list view on show, so the list settings below must come
            // after this call.
            popupWindow.show();
            final ListView dropDownList = popupWindow.getListView();
            if (dropDownList != null) {
                // The scroll bar and fading edge are turned on only when the rows are taller than
                // the free space, that is, when the list was cut to fit.
                if (contentHeight > visibleItemCount) {
                    dropDownList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    dropDownList.setVerticalScrollBarEnabled(true);
                    dropDownList.setVerticalFadingEdgeEnabled(true);
                } else {
                    dropDownList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    dropDownList.setVerticalScrollBarEnabled(false);
                    dropDownList.setVerticalFadingEdgeEnabled(false);
                }
                dropDownList.setAlpha(getAlpha());
                dropDownList.setAdapter(getAdapter());
                dropDownList.setMinimumHeight(contentHeight);
                dropDownList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                dropDownList.setHorizontalScrollBarEnabled(false);
                dropDownList.setHorizontalFadingEdgeEnabled(false);
            }
            if (!arrowHidden) {
                animateArrow(true);
            }
            if (openChangedListener != null) {
                openChangedListener.onSpinnerOpenChanged(this, true);
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @ColorInt
    public int getArrowTintColor() {
        return arrowTintColor;
    }

    public ColorStateList getArrowTintColors() {
        return arrowTintColors;
    }

    @ColorInt
    public int getCurrentTextColor() {
        return selectionText.getCurrentTextColor();
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public DropDownDirection getDropDownDirection() {
        return dropDownDirection;
    }

    public int getDropDownListPaddingBottom() {
        return dropDownListPaddingBottom;
    }

    public boolean getExtendToLargestItem() {
        return extendToLargestItem;
    }

    @Override
    public int getGravity() {
        return super.getGravity();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemPaddingBottom() {
        // Reads root's padding, which is where setPadding puts the spinner's padding; the
        // itemPadding fields are kept separately.
        return root.getPaddingBottom();
    }

    public int getItemPaddingLeft() {
        return root.getPaddingLeft();
    }

    public int getItemPaddingRight() {
        return root.getPaddingRight();
    }

    public int getItemPaddingTop() {
        return root.getPaddingTop();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        // Returns what CollectionsUtil.copyChecked builds from the stored items, cast without a
        // check to List<T>, so the caller's T must match the item type.
        return (List<T>) CollectionsUtil.copyChecked(items);
    }

    public boolean getMeasureChildren() {
        return measureChildren;
    }

    @Override
    public int getMinimumHeight() {
        return super.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return super.getMinimumWidth();
    }

    public PopupTextAlignment getPopUpTextAlignment() {
        return popUpTextAlignment;
    }

    @IntRange(from = -1)
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Nullable
    public Object getSelectedItem() {
        // Any selection other than -1 relies on an adapter being set.
        return selectedIndex == -1 ? null : adapter.getItemAt(selectedIndex);
    }

    public CharSequence getText() {
        return selectionText.getText();
    }

    @Override
    public int getTextAlignment() {
        return selectionText.getTextAlignment();
    }

    public ColorStateList getTextColors() {
        return selectionText.getTextColors();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDismiss() {
        if (!arrowHidden) {
            animateArrow(false);
        }
        setEnabled(true);
        if (openChangedListener != null) {
            openChangedListener.onSpinnerOpenChanged(this, false);
        }
        postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if ((changed || !root.isLaidOut())) {
            root.layout(0,
                    0,
                    r - l,
                    b - t);
        }
        postInvalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(root,
                widthMeasureSpec, 0,
                heightMeasureSpec, 0);
        int width = root.getMeasuredWidth(),
                height = root.getMeasuredHeight();

        // cachedWidth is computed once per item set and reused after that; a change of text size
        // does not reset it.
        if (measureChildren && adapter != null && adapter.getCount() > 0 && cachedWidth == 0
                && selectionText.getTextSize() >= 0) {
            int oldWidth = selectionText.getMeasuredWidth();
            // The space root takes besides the selection text does not depend on the text, so it
            // is added to the widest item. With root 200 px wide and text 150 px, the offset is
            // 50; a widest item of 180.2 px rounds to 181, so cachedWidth becomes 231.
            int offsetWidth = width - oldWidth;
            int maxTextWidth = 0;

            int currentWidth;


            if (adapter != null) {

                List<?> items = adapter.getItemList();
                TextPaint tp = new TextPaint(selectionText.getPaint());

                String text;
                for (Object item :
                        items) {
                    text = formatItem(item);
                    float textWidth = tp.measureText(text,
                            0, text.length());
                    int roundedWidth = Math.round(textWidth + 0.5f);
                    if (roundedWidth > maxTextWidth) {
                        maxTextWidth = roundedWidth;
                    }
                }
            }
            currentWidth = offsetWidth;
            maxTextWidth += currentWidth;
            cachedWidth = maxTextWidth;
        }
        // Can only widen: a cached width below the measured width leaves it unchanged.
        if (measureChildren && cachedWidth > width)
            width = cachedWidth;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec),
                widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec),
                heightVal = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY takes the parent's size; AT_MOST raises the content width to the minimum width
        // but caps it at the limit; an unbounded spec takes the larger of content and minimum.
        // Height follows the same rules.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthVal;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(Math.max(getMinimumWidth(), width), widthVal);
                break;
            default:
                width = Math.max(getMinimumWidth(), width);
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightVal;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(Math.max(getMinimumHeight(), height), heightVal);
                break;
            default:
                height = Math.max(getMinimumHeight(), height);
        }
        root.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = ((Bundle) (state));
            selectedIndex = bundle.getInt("selected_index");
            // A restored selection is shown only when an adapter already exists; otherwise just
            // the index is stored, and no listener is called either way.
            if (selectedIndex == -1) {
                setTextInternal(null);
            } else if (adapter != null) {
                adapter.setSelectedPosition(
                        selectedIndex);
                setTextInternal(adapter.getItemAt(selectedIndex));
            }
            itemHeight = bundle.getInt("item_height");
            itemPaddingLeft = bundle.getInt("item_padding_left");
            itemPaddingTop = bundle.getInt("item_padding_top");
            itemPaddingRight = bundle.getInt("item_padding_right");
            itemPaddingBottom = bundle.getInt("item_padding_pottom");
            itemBackground = bundle.getInt("item_background");
            itemTextColor = bundle.getInt("item_textcolor");
            dropDownListPaddingBottom =
                    bundle.getInt("list_padding_bottom");
            arrowHidden = bundle.getBoolean("is_arrow_hidden", false);
            arrowDrawableRes = bundle.getInt("arrow_drawable_res_id");
            arrowTintColor = bundle.getInt("arrow_drawable_tint_color");
            arrowTintColors = bundle.getParcelable("arrow_drawable_tint_colors");
            // Reopening is posted instead of done at once, so it runs after the current restore
            // has finished.
            if (bundle.getBoolean("is_popup_showing") && popupWindow != null) {
                post(new SelfDisposingWeakRunnable(this) {
                    @Override
                    public final void runWith(@NonNull Object target) {
                        CustomSpinner spinner = (CustomSpinner) target;
                        spinner.showPopup(spinner.dropDownDirection);
                    }
                });
            }
            state = bundle.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        bundle.putInt("selected_index", selectedIndex);
        bundle.putInt("item_height", itemHeight);
        bundle.putInt("item_padding_left", itemPaddingLeft);
        bundle.putInt("item_padding_top", itemPaddingTop);
        bundle.putInt("item_padding_right", itemPaddingRight);
        bundle.putInt("item_padding_pottom", itemPaddingBottom);
        bundle.putInt("item_background", itemBackground);
        bundle.putInt("item_textcolor", itemTextColor);
        bundle.putInt("list_padding_bottom",
                dropDownListPaddingBottom);
        bundle.putBoolean("is_arrow_hidden", arrowHidden);
        bundle.putInt("arrow_drawable_res_id", arrowDrawableRes);
        bundle.putInt("arrow_drawable_tint_color", arrowTintColor);
        bundle.putParcelable("arrow_drawable_tint_colors", arrowTintColors);
        if (popupWindow != null) {
            bundle.putBoolean("is_popup_showing",
                    popupWindow.isShowing());
        }
        return bundle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (isEnabled() && adapter != null &&
                motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!popupWindow.isShowing()) {
                setEnabled(false);
                showPopup(dropDownDirection);
            } else {
                if (!arrowHidden) {
                    animateArrow(false);
                }
                popupWindow.dismiss();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int
            visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (changedView == arrowView || changedView == this) {
            // The arrow drawable is rebuilt from arrowDrawableRes and the tint fields whenever
            // this view or the arrow changes visibility, and shown unless the arrow is hidden.
            arrowDrawable = createArrowDrawable();
            setArrowDrawableOrHide(
                    arrowDrawable);
        }
    }

    public void setAdapter(ListAdapter ListAdapter) {
        // Wraps any ListAdapter in a CustomSpinnerAdapterWrapper that receives the current item
        // text color, background, spinnerTextFormatter, popup alignment, row height and paddings;
        // changing those later does not affect an adapter already built.
        Context context = getContext();
        adapter =
                new CustomSpinnerAdapterWrapper(ListAdapter,
                        itemTextColor,
                        itemBackground,
                        spinnerTextFormatter,
                        popUpTextAlignment,
                        itemHeight + itemPaddingTop + itemPaddingBottom,
                        itemPaddingLeft,
                        itemPaddingTop,
                        itemPaddingRight,
                        itemPaddingBottom);
        setAdapterInternal(adapter);
    }

    public void setArrowDrawable(@DrawableRes int drawable) {
        arrowDrawableRes = drawable;
        arrowDrawable = createArrowDrawable();
        setArrowDrawableOrHide(
                arrowDrawable);
    }

    public void setArrowTintColor(@ColorInt int color) {
        arrowTintColor = color;
        // The drawable is rebuilt at once only while one is shown; otherwise the color applies the
        // next time createArrowDrawable runs.
        if (arrowDrawable != null && !arrowHidden) {
            arrowDrawable = createArrowDrawable();
            setArrowDrawableOrHide(arrowDrawable);
        }
    }

    public void setArrowTintColors(ColorStateList stateList) {
        arrowTintColors = stateList;
        if (arrowDrawable != null && !arrowHidden) {
            arrowDrawable = createArrowDrawable();
            setArrowDrawableOrHide(arrowDrawable);
        }
    }

    public void setDrawablePadding(int padding) {
        // Negative values count as 0, and the padding becomes the arrow view's left margin in its
        // LinearLayout parent.
        padding = Math.max(0, padding);
        if (padding != drawablePadding) {
            drawablePadding = padding;
            LinearLayout.LayoutParams layoutParams =
                    ((LinearLayout.LayoutParams) arrowView.getLayoutParams());
            if (layoutParams != null) {
                layoutParams.leftMargin = padding;
                arrowView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setDropDownDirection(DropDownDirection dropDownDirection) {
        // null is stored as Auto, so showPopup always has a direction to resolve.
        this.dropDownDirection = dropDownDirection == null ? DropDownDirection.Auto : dropDownDirection;
    }

    public void setDropDownListPaddingBottom(int offsetBottom) {
        dropDownListPaddingBottom = offsetBottom;
    }

    public void setExtendToLargestItem(boolean expand) {
        extendToLargestItem = expand;
    }

    @Override
    public void setGravity(int gravity) {
        selectionText.setGravity(gravity);
    }

    public void setItemHeight(int pixels) {
        // Read by adapters created afterwards and by showPopup, so call it before setItems or
        // setAdapter for the rows to match.
        itemHeight = pixels;
    }

    @SuppressWarnings("unchecked")
    public <T> void setItems(@NonNull List<T> items) {
        Context context = getContext();
        adapter =
                new CustomSpinnerAdapter<>(items,
                        itemTextColor,
                        itemBackground,
                        spinnerTextFormatter,
                        popUpTextAlignment,
                        itemHeight + itemPaddingTop + itemPaddingBottom,
                        itemPaddingLeft,
                        itemPaddingTop,
                        itemPaddingRight,
                        itemPaddingBottom);
        setAdapterInternal(adapter);
    }

    public void setMeasureChildren(boolean measureChildren) {
        // A change clears cachedWidth and asks for a new layout, unless the view has not been laid
        // out yet or a layout is already pending or running.
        if (this.measureChildren != measureChildren) {
            this.measureChildren = measureChildren;
            cachedWidth = 0;
            if (isLaidOut() && !isLayoutRequested()) {
                if (!isInLayout())
                    requestLayout();
            }
            postInvalidate();
        }
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        // Also set on root, so root's own measuring respects the minimum.
        super.setMinimumHeight(minHeight);
        root.setMinimumHeight(getMinimumHeight());
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        root.setMinimumWidth(getMinimumWidth());
    }

    public void setOnOpenChangedListener(@Nullable OnSpinnerOpenChangedListener openChangedListener) {
        this.openChangedListener = openChangedListener;
    }

    public void setOnSpinnerItemSelectedListener(@Nullable OnSpinnerItemSelectedListener spinnerItemSelectedListener) {
        this.spinnerItemSelectedListener = spinnerItemSelectedListener;
    }

    @Override
    public final void setPadding(int l, int t, int r, int b) {
        super.setPadding(0, 0, 0, 0);
        root.setPadding(l, t, r, b);
        postInvalidate();
        requestLayout();
    }

    public void setPopUpTextAlignment(PopupTextAlignment popUpTextAlignment) {
        this.popUpTextAlignment = popUpTextAlignment;
    }

    /**
     * Selects an index on the adapter, updates the shown text and calls the index-changed
     * listener, but not the item-selected listener. Does nothing without an adapter or when the
     * index is already selected; -1 clears the selection; an index below -1 or above getCount()
     * throws IllegalArgumentException.
     */
    public void setSelectedIndex(@IntRange(from = -1) int index) {
        if (adapter != null && index != selectedIndex) {
            if (index == -1) {
                selectedIndex = -1;
                adapter.setSelectedPosition(-1);
                setTextInternal(null);
                if (selectedIndexChangedListener != null)
                    selectedIndexChangedListener.onSelectedIndexChanged(this, -1);
            } else {
                if (index >= 0 && index <= adapter.getCount()) {
                    adapter.setSelectedPosition(index);
                    selectedIndex = index;
                    setTextInternal(adapter.getItemAt(selectedIndex));
                    if (selectedIndexChangedListener != null)
                        selectedIndexChangedListener.onSelectedIndexChanged(this, selectedIndex);
                } else {
                    throw new IllegalArgumentException("Position must be lower than adapter count!");
                }
            }
        }
    }

    public void setSelectedIndexChangedListener(@Nullable OnSelectedIndexChangedListener onSelectedIndexChangedListener) {
        selectedIndexChangedListener = onSelectedIndexChangedListener;
    }

    /**
     * Same checks and effects as setSelectedIndex, without the listener call.
     */
    public void setSelectedIndexSilently(@IntRange(from = -1) int index) {
        if (adapter != null && index != selectedIndex) {
            if (index == -1) {
                selectedIndex = -1;
                adapter.setSelectedPosition(-1);
                setTextInternal(null);
            } else {
                if (index >= 0 && index <= adapter.getCount()) {
                    adapter.setSelectedPosition(index);
                    selectedIndex = index;
                    setTextInternal(adapter.getItemAt(selectedIndex));
                } else {
                    throw new IllegalArgumentException("Position must be lower than adapter count!");
                }
            }
        }
    }

    public void setSelectedTextFormatter(@Nullable SpinnerTextFormatter<?> selectedTextFormatter) {
        // Only used by formatItem; the shown text is not refreshed until the next selection change
        // or localize.
        this.selectedTextFormatter = selectedTextFormatter;
    }

    public void setShowArrow(boolean showArrow) {
        // A showArrow equal to arrowHidden means the requested state differs from the current one;
        // arrowHidden false with showArrow true is already the case, so nothing happens.
        if (showArrow == arrowHidden) {

            if (showArrow) {
                arrowHidden = false;
                // While arrowDrawable is still null this hides the arrow view; it appears once a
                // drawable is set or rebuilt in onVisibilityChanged.
                setArrowDrawableOrHide(
                        arrowDrawable);
                postInvalidate();
            } else {
                arrowHidden = true;
                setArrowDrawableOrHide(
                        arrowDrawable);
            }
            postInvalidate();
        }
    }

    public void setSpinnerTextFormatter(@Nullable SpinnerTextFormatter<?>
                                                spinnerTextFormatter) {
        // Reaches only adapters created after this call; the selection text is refreshed at once,
        // though formatItem formats it with selectedTextFormatter.
        this.spinnerTextFormatter = spinnerTextFormatter;
        if (selectedIndex != -1 && adapter != null)
            setTextInternal(adapter.getItemAt(selectedIndex));
        else
            setTextInternal(null);
    }

    public void setText(CharSequence text) {
        // Shown as given, without a formatter and without changing the selection; null shows an
        // empty string. forceLayout marks this view for the next layout pass without requesting
        // one.
        String textString =
                text == null ? "" : text.toString();
        selectionText.setText(textString);
        forceLayout();
        postInvalidate();
    }

    @Override
    public void setTextAlignment(int alignment) {
        selectionText.setTextAlignment(
                alignment);
        postInvalidate();
    }

    public void setTextColor(ColorStateList stateList) {
        selectionText.setTextColor(stateList);
        postInvalidate();
    }

    public void setTextColor(@ColorInt int textColor) {
        selectionText.setTextColor(textColor);
        postInvalidate();
    }

    public void setArrowDrawable(Drawable drawable) {
        // Shown as given, with no tint; a later visibility change rebuilds the arrow from
        // arrowDrawableRes and replaces this drawable.
        arrowDrawable = drawable;
        setArrowDrawableOrHide(drawable);
    }

    public interface OnSelectedIndexChangedListener {
        /**
         * Called from handleItemClick, setAdapterInternal and setSelectedIndex, with -1 when the
         * selection is cleared.
         */
        void onSelectedIndexChanged(@NonNull CustomSpinner CustomSpinner, int newIndex);
    }

    public interface OnSpinnerOpenChangedListener {
        /**
         * Told true after showPopup opens the popup and false from onDismiss.
         */
        void onSpinnerOpenChanged(@NonNull CustomSpinner CustomSpinner, boolean isOpen);
    }

    /**
     * Draws the wrapped drawable turned about its own center by an angle taken from its level.
     */
    public static final class RotationDrawable extends LayerDrawable {
        public final Drawable drawable;

        public RotationDrawable(@NonNull Drawable drawable) {
            super(new Drawable[]{drawable});
            this.drawable = drawable;
        }

        @Override
        public final void draw(Canvas canvas) {
            canvas.save();
            // A level of 1000 gives -180 degrees, half a turn counter-clockwise, and level 0 draws
            // it upright.
            final float angle = drawable.getLevel() * -0.18f;
            canvas.rotate(angle, drawable.getBounds().exactCenterX(), drawable.getBounds().exactCenterY());
            drawable.draw(canvas);
            // Restoring undoes the rotation, so nothing drawn after this drawable is turned.
            canvas.restore();
        }

        @Override
        public final void setBounds(@NonNull Rect bounds) {
            super.setBounds(bounds);
            // The inner drawable needs the same bounds, because draw takes both the rotation
            // center and its own drawing area from them.
            drawable.setBounds(bounds);
        }
    }
}
