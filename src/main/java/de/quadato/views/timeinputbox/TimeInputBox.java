/*
 * A clickable form field that shows a time as two zero-padded numbers plus an optional suffix,
 * with a floating hint, a border and an error state for validation. Every set snaps the hour and
 * minute down to multiples of their intervals, and each actual change notifies the data-binding
 * listeners installed by the two static adapters. A click opens InternalDialog with a picker
 * seeded from the current time. Dismissing it through its OK button hands the picked time back
 * through onTimeSelected, while a cancel calls onCancel. updateVisualState recomputes the overlay
 * colour and the border's selected state after changes to enablement, press or error.
 */
package de.quadato.views.timeinputbox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.validation.ValidationRuleCollection;
import de.quadato.common.ui.validation.ValidationView;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.buttonlayout.RelativeButtonLayout;
import de.quadato.views.relativelayout.RelativeLayout;
import de.quadato.views.timepicker.TimePicker24h;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.LocalizedViewProcessor;

/**
 * validate returns null, so an error is shown only when setError is called with a message.
 */
@SuppressWarnings("unused")
public class TimeInputBox extends RelativeButtonLayout implements ValidationView<Object>, InternalDialogResultListener {


    public static final int NO_FLAG = 0;
    /**
     * Child views found in the inflated layout; the null checks elsewhere cover ids that layout
     * does not provide.
     */
    public final TextView overlayText;
    public final TextView errorText;
    public final TextView timeText;
    public final ImageView errorIcon;
    public final RelativeLayout borderLayout;
    /**
     * When non-null, getCurrentTextColor resolves this list for the current drawable state, with
     * textColor as the fallback.
     */
    public ColorStateList textColors = null;

    /**
     * Step sizes that the minute and hour are snapped to; 1 means no rounding. The setters keep
     * minutes in 1..30 and hours in 1..12, so division by them never hits zero.
     */
    public int minuteInterval = 1;
    public int hourInterval = 1;
    /**
     * Stored after snapping, e.g. a minute of 47 with interval 15 is kept as 45.
     */
    public int hour;
    public int minute;
    /**
     * Replaced by setHint with a trimmed, non-null copy; also used as the dialog title.
     */
    public SpannableString hint = new SpannableString("");
    /**
     * Suffix written directly after the minute digits; setAppendix stores empty instead of null.
     */
    public String appendix;
    public final ValidationRuleCollection<Object> validationRules = new ValidationRuleCollection<Object>() {
    };

    /**
     * A non-null value marks the error state and drives the overlay colour, border activation and
     * error icon.
     */
    public String error;
    public int textColor;
    public int errorDrawablePadding;
    public boolean showErrorIcon = true;
    public boolean showErrorText = true;

    /**
     * Data binding passes the inverse listener for two-way binding of the hour; setHour calls it
     * only when the snapped hour actually changes. A null box is ignored.
     */
    @BindingAdapter("hourAttrChanged")
    public static void setHourAttrChanged(TimeInputBox box, InverseBindingListener hourAttrChange) {
        if (box == null)
            return;
        box.setHourBindingListener(hourAttrChange);
    }

    /**
     * Minute counterpart of the hour adapter; setMinute calls the stored listener on a real
     * change.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("minuteAttrChanged")
    public static void setMinuteAttrChanged(TimeInputBox box, InverseBindingListener minuteAttrChanged) {
        if (box == null)
            return;
        box.setMinuteBindingListener(minuteAttrChanged);
    }

    static {
        // Runs once, when the class is loaded, so every inflated instance is handled by the same
        // processor.
        LocalizationLayoutInflater.registerProcessor(TimeInputBox.class, new LocalizedViewProcessor(18));
    }

    public InverseBindingListener hourBindingListener;

    private void setHourBindingListener(@Nullable InverseBindingListener hourBindingListener) {
        this.hourBindingListener = hourBindingListener;
    }

    public InverseBindingListener minuteBindingListener;

    private void setMinuteBindingListener(@Nullable InverseBindingListener minuteBindingListener) {
        this.minuteBindingListener = minuteBindingListener;
    }

    /**
     * Reports this class's own flag, which setEnabled keeps in step with the base view.
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Dialog opened by the click listener; reset to null once the dialog reports a time or a
     * cancel.
     */
    public InternalDialog dialog;
    public boolean enabled = true;

    /**
     * Values go through setHour and setMinute, so the picked time is snapped again to this box's
     * intervals and may fire the binding listeners.
     */
    @Override
    public final void onTimeSelected(int hour, int minute) {
        setHour(hour);
        setMinute(minute);
        dialog = null;
    }

    @Override
    public final void onCancel() {
        dialog = null;
    }

    /**
     * Time picker for one box. It holds the box only weakly and builds its content in onCreate.
     * onDismiss decides between reporting a time and reporting a cancel, based on the cancelled
     * flag that onCancel sets. The OK button dismisses without cancelling; the back key and a
     * touch outside cancel.
     */
    public static final class InternalDialog extends AppCompatDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        public final static int DEFAULT_RESULT = 0;
        /**
         * Used to build the content; listenerRef is filled in separately by the click listener
         * after construction.
         */
        public final WeakReference<TimeInputBox> boxRef;
        public boolean cancelled;
        public WeakReference<InternalDialogResultListener> listenerRef;
        public TimePicker24h picker;

        public InternalDialog(Context context, TimeInputBox box) {
            super(context, R.style.PopupDialogStyle);
            boxRef = new WeakReference<>(box);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setOnCancelListener(this);
            setOnDismissListener(this);
        }

        /**
         * Android calls this on a back press or an outside touch before the dismissal. Setting the
         * flag first makes onDismiss take the cancel branch.
         */
        @Override
        public final void onCancel(DialogInterface dialogInterface) {
            cancelled = true;
            if (dialogInterface != null)
                dialogInterface.dismiss();
        }

        /**
         * Builds the content in code: a vertical layout holding the picker area above an OK
         * button. If the weak reference to the box is empty, the dialog cancels itself instead.
         */
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TimeInputBox box = boxRef.get();
            if (box != null) {
                setTitle(box.getHint());
                final Context ctx = getContext();
                LinearLayout layout = new LinearLayout(ctx);
                layout.setBackgroundResource(R.drawable.popup_dialog_background);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setClipToPadding(false);
                layout.setClipChildren(false);
                LinearLayout.LayoutParams params1;
                int buttonpadding;
                int maxHeight;
                // Resolved once for the box's current drawable state and reused for the picker
                // text.
                @ColorInt final int textColor = box.getCurrentTextColor();

                // Create picker layout
                {
                    // The colon, the picker and the selection border are all centered in one
                    // relative layout. They are added in that order, so the border is drawn over
                    // the picker and the picker over the colon.
                    RelativeLayout pickerlayout = new RelativeLayout(getContext());
                    pickerlayout.setId(ViewCompat.generateViewId());
                    // 10dp serves as the area's inner padding here and, times three, as its side
                    // margins below.
                    buttonpadding = ViewUtil.dpToPx(getContext(), 10);
                    final int size = buttonpadding;
                    pickerlayout.setPadding(size, size, size, size);
                    android.widget.RelativeLayout.LayoutParams pickerlayoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pickerlayoutparams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);

                    // Create colon
                    {
                        AutoSizeTextView colonTextView = new AutoSizeTextView(getContext());
                        colonTextView.setId(ViewCompat.generateViewId());
                        // Matches the box's time text size so the dialog digits look like the
                        // field.
                        colonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, box.timeText.getTextSize());
                        colonTextView.setTextColor(box.getCurrentTextColor());
                        colonTextView.setTranslationY(ViewUtil.dpToPx(getContext(), -3));
                        colonTextView.setText(":");

                        pickerlayout.addView(colonTextView, pickerlayoutparams);
                    }

                    pickerlayoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pickerlayoutparams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
                    pickerlayoutparams.leftMargin = pickerlayoutparams.rightMargin = ViewUtil.dpToPx(getContext(), 3);
                    pickerlayoutparams.topMargin = pickerlayoutparams.bottomMargin = ViewUtil.dpToPx(getContext(), 6);

                    // create picker
                    {
                        // Kept in a field so onDismiss can read the chosen hour and minute.
                        final TimePicker24h picker = this.picker = new TimePicker24h(getContext());
                        picker.setId(ViewCompat.generateViewId());
                        // white with zero alpha
                        picker.setDividerTintColor(0x00FFFFFF);
                        picker.setTextColor(textColor);
                        picker.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.abs(box.timeText.getTextSize()));
                        // The picker steps minutes by 5 regardless of the box's minuteInterval;
                        // onTimeSelected snaps the result again through setMinute.
                        picker.setMinuteInterval(5);
                        pickerlayout.addView(picker, pickerlayoutparams);
                        picker.setCurrentHour(box.getHour());
                        // Rounds down to the box interval, e.g. 47 with interval 10 gives 40;
                        // because setMinute already snaps, this normally equals getMinute().
                        picker.setCurrentMinute((box.getMinute() / box.getMinuteInterval()) * box.getMinuteInterval());
                    }

                    // A 54dp-high bar exactly as wide as the picker, centered in the area so it
                    // lies across the picker's middle row.
                    maxHeight = ViewUtil.dpToPx(getContext(), 54);
                    pickerlayoutparams = new android.widget.RelativeLayout.LayoutParams(0, maxHeight);
                    pickerlayoutparams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
                    pickerlayoutparams.addRule(android.widget.RelativeLayout.ALIGN_LEFT, this.picker.getId());
                    pickerlayoutparams.addRule(android.widget.RelativeLayout.ALIGN_RIGHT, this.picker.getId());

                    // create selection border
                    {
                        View selectionBorder = new View(getContext());
                        selectionBorder.setId(ViewCompat.generateViewId());
                        selectionBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.timeinputbox_border_part_selected));
                        selectionBorder.setId(ViewCompat.generateViewId());
                        pickerlayout.addView(selectionBorder, pickerlayoutparams);
                    }

                    params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    // maxHeight is reused as a margin of three paddings, i.e. 30dp on each side.
                    maxHeight = buttonpadding * 3;
                    params1.rightMargin = params1.leftMargin = maxHeight;
                    layout.addView(pickerlayout, params1);
                }

                // create button
                {
                    buttonpadding = ViewUtil.dpToPx(getContext(), 10);
                    maxHeight = ViewUtil.dpToPx(getContext(), 45);
                    params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, maxHeight, 1);
                    params1.gravity = Gravity.CENTER;
                    params1.leftMargin = params1.rightMargin = ViewUtil.dpToPx(getContext(), 3);
                    params1.bottomMargin = buttonpadding;

                    AppCompatButton submenuTimeButton = new AppCompatButton(getContext());
                    submenuTimeButton.setId(ViewCompat.generateViewId());
                    submenuTimeButton.setMinWidth(ViewUtil.dpToPx(getContext(), 120));
                    submenuTimeButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.timeinputbox_button_feedback));
                    submenuTimeButton.setPadding(0, buttonpadding, 0, buttonpadding);
                    submenuTimeButton.setText(Strings.getString(R.string.timeinputbox_ok));
                    submenuTimeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.timeinputbox_default_button_text));
                    submenuTimeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    submenuTimeButton.setTranslationY(ViewUtil.dpToPx(getContext(), -3));

                    layout.addView(submenuTimeButton, params1);
                    // Action 0 dismisses this dialog without setting cancelled, so onDismiss
                    // reports the picker's time.
                    submenuTimeButton.setOnClickListener(new ClickActionListener(this,0));
                }

                setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else cancel();
        }

        /**
         * Runs after every dismissal. If the dialog was not cancelled, it reports the picker's
         * time, provided both the listener and the picker still exist. If it was cancelled, it
         * reports onCancel and then clears both weak references.
         */
        @Override
        public final void onDismiss(DialogInterface dialog) {
            if (dialog instanceof InternalDialog && !((InternalDialog) dialog).cancelled) {
                InternalDialogResultListener listener = (listenerRef != null) ? listenerRef.get() : null;
                if (listener != null) {
                    if (picker != null)
                        listener.onTimeSelected(picker.getCurrentHour(), picker.getCurrentMinute());
                }
            } else {
                InternalDialogResultListener listener = (listenerRef != null) ? listenerRef.get() : null;
                if (listener != null) {
                    listener.onCancel();
                }
                boxRef.clear();
                listenerRef.clear();
            }
        }

        /**
         * Sizes the window to wrap its content in both directions.
         */
        @Override
        public final void onShow(DialogInterface dialog) {
            if (dialog instanceof InternalDialog) {
                Window win = ((InternalDialog) dialog).getWindow();
                if (win != null) {
                    Integer width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    win.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public TimeInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and applies the XML attributes. It then paints the
     * initial text and state and installs the click action that opens the dialog. Blocking
     * descendant focus lets the box itself receive focus and clicks.
     */
    public TimeInputBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        View inflatedView = View.inflate(context, R.layout.timeinputbox, this);
        overlayText = inflatedView.findViewById(R.id.txtOverlay);
        errorText = inflatedView.findViewById(R.id.txtError);
        timeText = inflatedView.findViewById(R.id.txtTime);
        errorIcon = inflatedView.findViewById(R.id.imgErrorIcon);
        borderLayout = inflatedView.findViewById(R.id.borderLayout);

        // Any exception while reading is printed and the remaining attributes are skipped; the
        // array is recycled in every case.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeInputBox);
        try {
            // A colour state list takes precedence; only when none is returned is a plain colour
            // read, with the default colour resource as fallback.
            if (typedArray.hasValue(R.styleable.TimeInputBox_android_textColor)) {

                ColorStateList state = typedArray.getColorStateList(R.styleable.TimeInputBox_android_textColor);
                if (state != null)
                    setTextColor(state);
                else
                    setTextColor(typedArray.getColor(R.styleable.TimeInputBox_android_textColor, getResources().getColor(R.color.timeinputbox_text_default)));
            } else
                textColor = getCurrentTextColor();
            // Intervals are applied before hour and minute so the XML time is snapped to them; an
            // out-of-range interval throws and ends up in the catch.
            setMinuteInterval(typedArray.getInteger(R.styleable.TimeInputBox_minuteInterval, 1));
            setHourInterval(typedArray.getInteger(R.styleable.TimeInputBox_hourInterval, 1));
            setHint(typedArray.getString(R.styleable.TimeInputBox_android_hint));
            setEnabled(typedArray.getBoolean(R.styleable.TimeInputBox_android_enabled, true));
            setShowErrorIcon(typedArray.getBoolean(R.styleable.TimeInputBox_showErrorIcon, true));
            setShowErrorText(typedArray.getBoolean(R.styleable.TimeInputBox_showErrorText, true));
            setErrorDrawablePadding(typedArray.getDimensionPixelSize(R.styleable.TimeInputBox_errorDrawablePadding, getResources().getDimensionPixelSize(R.dimen.textbox_default_errorpadding)));
            setAppendix(typedArray.getString(R.styleable.TimeInputBox_appendix));
            // Out-of-range XML values are wrapped and made non-negative, e.g. 25 gives 1, -5 gives
            // 5, and a minute of 75 gives 15.
            if (typedArray.hasValue(R.styleable.TimeInputBox_hour))
                setHour(Math.abs(typedArray.getInteger(R.styleable.TimeInputBox_hour, 0) % 24));
            if (typedArray.hasValue(R.styleable.TimeInputBox_minute))
                setMinute(Math.abs(typedArray.getInteger(R.styleable.TimeInputBox_minute, 0) % 60));
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // Explicit refresh, because setEnabled acts only on a change and setHour and setMinute run
        // only for attributes present. With the default true, the border and colours would
        // otherwise stay unsynced.
        updateTimeText();
        MiscUtil.setEnabledIfChanged(borderLayout, enabled);
        updateVisualState();

        // Action 1 makes each click open a new InternalDialog for this box.
        setOnClickListener(new ClickActionListener(this,1));
        ViewUtil.assignViewIds(this);
    }

    @NonNull
    public String getAppendix() {
        return appendix == null ? "" : appendix;
    }

    /**
     * Does not refresh the display; the new suffix appears on the next updateTimeText, e.g. after
     * setHour or setMinute.
     */
    public void setAppendix(String appendix) {
        if (appendix == null)
            this.appendix = "";
        else
            this.appendix = appendix;
    }

    /**
     * Acts only on a change, then syncs the base view, the border layout and the colours.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled != this.enabled) {
            this.enabled = enabled;
            super.setEnabled(enabled);
            MiscUtil.setEnabledIfChanged(borderLayout, this.enabled);
            updateVisualState();
        }
    }

    @Override
    public final void clearError() {
        setError(null);
    }

    /**
     * The pressed state feeds into the default-state test in updateVisualState, so colours follow
     * touches.
     */
    @Override
    public final void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        updateVisualState();
    }

    /**
     * Chooses the overlay colour by priority: disabled, then error, then the default state, else
     * selected. The default state means blank time text while not pressed. The border is marked
     * selected outside the default state, and the overlay is visible only while the hint has text.
     */
    public final void updateVisualState() {
        final int textcolor;
        final boolean isDefaultState = (timeText == null || timeText.getText() == null || timeText.getText().toString().trim().isEmpty()) && !isPressed();
        //noinspection PointlessBooleanExpression,ConstantConditions
        if (!enabled)
            textcolor = getResources().getColor(R.color.combobox_default_disabled_border);
        else //noinspection ConstantConditions,PointlessBooleanExpression
            if ((error == null) == false)
                textcolor = getResources().getColor(R.color.combobox_error);
            else if (isDefaultState)
                textcolor = getResources().getColor(R.color.combobox_default_border);
            else
                textcolor = getResources().getColor(R.color.combobox_default_border_selected);
        MiscUtil.setTextColorIfChanged(overlayText, textcolor);
        if (borderLayout != null)
            borderLayout.setSelected(!isDefaultState);
        MiscUtil.setVisibilityByFlag(overlayText, StringUtil.hasCharSequenceText(getHint()));
    }

    /**
     * Locale.ROOT keeps ASCII digits on any device locale, e.g. hour 9, minute 5 and appendix " h"
     * give "09 : 05 h".
     */
    public final void updateTimeText() {
        final String message;
        if (StringUtil.hasText(appendix))
            message = "%02d : %02d" + appendix;
        else
            message = "%02d : %02d";

        MiscUtil.setTextIfChanged(timeText, String.format(Locale.ROOT, message, hour, minute));
    }

    @NonNull
    public ValidationRuleCollection<Object> getValidationRules() {
        return validationRules;
    }

    /**
     * Falls back to textColor when no state list is set or the list has no entry for the current
     * state.
     */
    @ColorInt
    public int getCurrentTextColor() {
        return textColors != null ? textColors.getColorForState(getDrawableState(), textColor) : textColor;
    }

    @Override
    public final String validate() {
        return null;
    }

    @Nullable
    public String getError() {
        return error;
    }


    /**
     * Does nothing when the message equals the current one (null-safe). A null message clears the
     * text, deactivates the border and hides the icon. A non-null message shows the text,
     * activates the border and shows the icon only when showErrorIcon is set. updateVisualState
     * then sets the overlay colour again by its own rules.
     */
    @Override
    public void setError(@Nullable String error) {
        if (StringUtil.equalsNullSafe(error, this.error))
            return;
        this.error = error;
        ImageView errorIcon = this.errorIcon;
        View errorIconLayout = this.borderLayout;
        TextView errorTextView = this.errorText;
        TextView overlayText = this.overlayText;
        if (error == null) {
            if (errorTextView != null)
                errorTextView.setText("");

            if (errorIconLayout != null) {
                errorIconLayout.setActivated(false);
            }
            if (overlayText != null)
                overlayText.setTextColor(getResources().getColor(enabled ? R.color.combobox_default_border_selected : R.color.combobox_default_disabled_border));
            if (errorIcon != null) {
                errorIcon.setVisibility(GONE);
            }
        } else {
            if (errorTextView != null) {
                errorTextView.setText(error == null ? "" : error);
            }
            if (overlayText != null)
                overlayText.setTextColor(getResources().getColor(enabled ? R.color.combobox_error : R.color.combobox_default_disabled_border));

            if (errorIconLayout != null) {
                errorIconLayout.setActivated(true);
            }
            if (showErrorIcon) {
                if (errorIcon != null)
                    errorIcon.setVisibility(VISIBLE);
            }
        }
        updateVisualState();
    }

    /**
     * Moves all padding onto the border layout and keeps this view's own padding at zero; the
     * getters below report the border's values to match. The null check covers calls made before
     * the layout is inflated.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, 0, 0, 0);
        if (borderLayout != null)
            borderLayout.setPadding(left, top, right, bottom);
    }

    @Override
    public int getPaddingLeft() {
        return borderLayout != null ? borderLayout.getPaddingLeft() : 0;
    }

    @Override
    public int getPaddingTop() {
        return borderLayout != null ? borderLayout.getPaddingTop() : 0;
    }

    @Override
    public int getPaddingRight() {
        return borderLayout != null ? borderLayout.getPaddingRight() : 0;
    }

    @Override
    public int getPaddingBottom() {
        return borderLayout != null ? borderLayout.getPaddingBottom() : 0;
    }


    /**
     * setOnFocusChangeListener keeps the listener in this field instead of registering it with the
     * base View.
     */
    public View.OnFocusChangeListener focusChangeListener;

    @Override
    public void setOnFocusChangeListener(@Nullable View.OnFocusChangeListener onFocusChangeListener) {
        focusChangeListener = onFocusChangeListener;
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // direction - the direction which focus moves when requestFocus is called.
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setNextFocusDownId(int nextFocusDownId) {
        super.setNextFocusDownId(nextFocusDownId);
    }

    @Override
    public void setNextFocusForwardId(int nextFocusForwardId) {
        super.setNextFocusForwardId(nextFocusForwardId);
    }

    @Override
    public void setNextFocusLeftId(int nextFocusLeftId) {
        super.setNextFocusLeftId(nextFocusLeftId);
    }

    @Override
    public void setNextFocusRightId(int nextFocusRightId) {
        super.setNextFocusRightId(nextFocusRightId);
    }

    @Override
    public void setNextFocusUpId(int nextFocusUpId) {
        super.setNextFocusUpId(nextFocusUpId);
    }

    public boolean getShowErrorIcon() {
        return showErrorIcon;
    }

    /**
     * Changes visibility right away only while an error is set; otherwise setError applies the
     * flag the next time it shows an error.
     */
    public void setShowErrorIcon(boolean show) {
        if (show == showErrorIcon)
            return;
        showErrorIcon = show;
        if (error != null)
            MiscUtil.setVisibilityByFlag(errorIcon, show);
    }

    public boolean getShowErrorText() {
        return showErrorText;
    }

    /**
     * Hidden text uses INVISIBLE, so its space in the layout is kept; the visibility is written
     * only when it differs.
     */
    public void setShowErrorText(boolean show) {
        if (showErrorText == show)
            return;
        showErrorText = show;
        final TextView textView = errorText;
        if (textView != null) {
            if (textView.getVisibility() != (show ? VISIBLE : INVISIBLE))
                textView.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(String hint) {
        setHint(new SpannableString(hint == null ? "" : hint));
    }

    /**
     * Converting to a string drops any spans of the given text before trimming.
     */
    public void setHint(CharSequence hint) {
        this.hint = new SpannableString(hint == null ? "" : hint.toString().trim());
        if (overlayText != null) {
            overlayText.setText(this.hint);
        }
    }

    @IntRange(from = 0, to = 23)
    public int getHour() {
        return hour;
    }

    /**
     * Integer division snaps the hour down, e.g. 17 with interval 4 gives 16. The listener fires
     * only on an actual change, but the text is refreshed every time.
     */
    public void setHour(@IntRange(from = 0, to = 23) int hour) {
        int previousHour = this.hour;

        int numberOfHourIntervals = hour / hourInterval;
        this.hour = numberOfHourIntervals * hourInterval;
        if (previousHour != this.hour && hourBindingListener != null)
            hourBindingListener.onChange();
        updateTimeText();
    }

    @IntRange(from = 0, to = 59)
    public int getMinute() {
        return minute;
    }

    /**
     * Same snapping as setHour, e.g. 47 with interval 15 gives 3 × 15 = 45.
     */
    public void setMinute(@IntRange(from = 0, to = 59) int minute) {
        int previousMinute = this.minute;
        int numberOfMinuteIntervals = minute / minuteInterval;
        this.minute = numberOfMinuteIntervals * minuteInterval;
        if (previousMinute != this.minute && minuteBindingListener != null)
            minuteBindingListener.onChange();
        updateTimeText();
    }


    @IntRange(from = 1, to = 30)
    public int getMinuteInterval() {
        return minuteInterval;
    }

    /**
     * Throws outside 1..30 and then snaps the current minute again, e.g. 50 with interval 20
     * becomes 40. Snapping loses the old value, so going back to interval 1 keeps 40.
     */
    public void setMinuteInterval(@IntRange(from = 1, to = 30) int minuteInterval) {
        if (minuteInterval < 1 || minuteInterval > 30)
            throw new ArgumentOutOfRangeException("value");
        if (this.minuteInterval == minuteInterval)
            return;
        this.minuteInterval = minuteInterval;
        setMinute(getMinute());
    }

    @IntRange(from = 1, to = 12)
    public int getHourInterval() {
        return hourInterval;
    }

    /**
     * Throws outside 1..12 and then snaps the current hour again, e.g. 23 with interval 6 becomes
     * 18.
     */
    public void setHourInterval(@IntRange(from = 1, to = 12) int hourInterval) {
        if (hourInterval < 1 || hourInterval > 12)
            throw new ArgumentOutOfRangeException("value");
        if (this.hourInterval == hourInterval)
            return;
        this.hourInterval = hourInterval;
        setHour(getHour());
    }

    public int getErrorDrawablePadding() {
        return errorDrawablePadding;
    }

    /**
     * Negative values are clamped to 0.
     */
    public void setErrorDrawablePadding(int errorDrawablePadding) {
        this.errorDrawablePadding = Math.max(0, errorDrawablePadding);
    }

    @SuppressWarnings("unused")
    public ColorStateList getTextColors() {
        return textColors;
    }

    /**
     * textColor stays as the fallback that getCurrentTextColor uses for states missing from the
     * list.
     */
    public void setTextColor(ColorStateList textColors) {

        this.textColors = textColors;
        if (timeText != null)
            timeText.setTextColor(this.textColors);
    }

    /**
     * Clears any state list so getCurrentTextColor returns this colour for every state.
     */
    public void setTextColor(@ColorInt int color) {

        this.textColors = null;
        this.textColor = color;

        if (timeText != null)
            timeText.setTextColor(this.textColor);
    }
}
