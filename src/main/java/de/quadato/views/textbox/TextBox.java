/*
 * A compound Android text input that wraps an inflated auto-complete editor in a bordered frame.
 * Around the editor it adds a floating hint label, an error icon and error text, and clear and
 * show-password buttons, and it forwards most text, color, focus and IME settings to the inner
 * editor. The constructor calls initViews first and only then reads layout attributes through the
 * public setters, because those setters need the bound child views. Helper listeners hold the box
 * weakly; they are created when the view joins a window and disposed when it leaves. A text change
 * updates the buttons and the hint label at once, then posts a WeakRunnable that transforms the
 * text, notifies data binding and validates it. Messages from the validation rules and the
 * optional validating listener reach setError, which sets the editor padding, the icon and the
 * label colors.
 */
package de.quadato.views.textbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.callbacks.WeakOnTouchListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.gesture.GenericGestureListener;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationException;
import de.quadato.common.ui.validation.ValidationRuleCollection;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.ui.validation.ValidationView;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LocalizedViewProcessor;
import unnamed.TextBoxRunnable;

public class TextBox extends RelativeLayout implements ValidationView<String> {

    public static final int NO_FLAGS = 0;

    /**
     * Backing list for auto-completion suggestions, handed to the adapter in initViews;
     * setAutoCompletionValues appends to it or clears it.
     */
    public final ArrayList autoCompletionValues = new ArrayList();
    /**
     * Default maximum length; the constructor passes it as the attribute default to setMaxLength,
     * so a box without a maxLength attribute still gets a 1024-character length filter.
     */
    public int maxLength = 1024;
    public boolean showClearButton = false;
    public boolean readOnly = false;
    public boolean password = false;
    public boolean showPassword = false;
    /**
     * True while the clear button is held; updateViewState keeps the clear button visible during
     * the press even if the editor no longer has focus.
     */
    public boolean clearPressed = false;
    /**
     * Gates the posting of a WeakRunnable from afterTextChanged; WeakRunnable switches it off
     * while it writes transformed text back into the editor.
     */
    public boolean validateOnTextChange = true;
    public boolean singleLine = false;
    /**
     * Enabled state of the box as a whole; isEnabled reports this flag, while the View's own
     * enabled flag is forced on in initViews.
     */
    public boolean enabledState = true;
    public boolean showErrorIcon = true;
    public boolean showErrorText = true;
    public boolean allCaps = false;
    public boolean selectAllOnFocus = true;
    public boolean showHintInBorder = true;
    /**
     * Decides, together with focus, when updateViewState may show the show-password button.
     */
    public PasswordHint passwordHint = PasswordHint.Focused;
    /**
     * Current error message, null when valid; hasError only tests for null, so an empty string
     * still counts as an error.
     */
    public String error = null;
    /**
     * Left padding of the editor while the error icon is shown, used in place of paddingLeft;
     * setErrorDrawablePadding keeps it at 0 or more.
     */
    public int errorDrawablePadding;
    /**
     * Minimum number of typed characters before suggestions appear; setThreshold keeps it at 1 or
     * more.
     */
    public int threshold = 1;
    /**
     * Padding values requested through setPadding; the container keeps zero padding and these
     * values are applied to the inner editor instead.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public Drawable errorDrawable;
    /**
     * Base input type of the editor without the password variation bits; setShowPassword adds
     * those bits on top of it each time it runs.
     */
    public int inputType;
    /**
     * Pattern and last parsed number used by the setFloatText binding adapter, so text that
     * already shows the bound value is not rewritten.
     */
    public String formatPattern;
    public float parsedFloat;
    /**
     * Set true at the end of onAttachedToWindow and false at the end of onDetachedFromWindow.
     */
    public final AtomicBoolean attachedFlag = new AtomicBoolean(false);

    // The EditText in the layout
    public AppCompatAutoCompleteTextView editText;
    // The view to set the error message.
    public TextView errorText;
    // View that shows the error icon
    public ImageView errorIcon;
    // layout for textbox-related buttons
    public View buttonsLayout;
    // Textbox that shows a colored border
    public View textboxLayout;
    // shows the clear text button
    public ImageButton clearButton;
    // shows the toggle password button
    public AppCompatImageButton showPasswordButton;
    // shows the hint as an overlay of the border
    public TextView overlayText;
    /**
     * Adapter over autoCompletionValues, installed on the editor in initViews.
     */
    public ArrayAdapter<String> autoCompleteAdapter;
    /**
     * Helper callbacks created by attachListeners and disposed and nulled by detachListeners; each
     * one refers back to this box weakly.
     */
    public FocusWatcher focusWatcher;
    public WeakTextWatcher textWatcher;
    public ShowPasswordListener showPasswordListener;
    public ClearTextListener clearTextListener;
    public DisposableCallback autoCompleteCallback;
    public ImeActionListener imeActionListener;

    /**
     * Triggers under which validateForTrigger may run; the constructor replaces the object when a
     * usable validationTriggers attribute exists, and setTriggers updates it in place afterwards.
     */
    public ValidationTriggers triggers;

    @NonNull
    public final TextBoxValidationRuleCollection validationRules = new TextBoxValidationRuleCollection();
    /**
     * Listeners stored by the overridden setters and invoked from the helper callbacks instead of
     * being registered on the View itself.
     */
    public OnTextBoxValidating textBoxValidatingListener;
    public View.OnFocusChangeListener focusChangeListener;
    public OnTextChangedListener textChangedListener;
    public OnEditorActionListener editorActionListener;
    public OnAutocompletedListener autocompletedListener;
    public View.OnClickListener clickListener;
    /**
     * Data-binding listener that WeakRunnable notifies after each posted text change; null means
     * unbound.
     */
    public InverseBindingListener textBindingListener;
    /**
     * Created lazily by setReadOnly; while the box is read-only, dispatchTouchEvent sends every
     * touch to it.
     */
    public InternalGestureListener gestureListener;
    /**
     * Handler on the main looper that WeakTextWatcher posts to; it is disposed and nulled on
     * detach and recreated on attach.
     */
    public WeakHandler handler;
    public Typeface hintTypeface;

    static {
        // Registers a processor for this class with the localization inflater once, when the class
        // is loaded.
        LocalizationLayoutInflater.registerProcessor(TextBox.class, new LocalizedViewProcessor(17));
    }

    /**
     * Child views are bound first, and the attributes are then applied through the same setters
     * callers use, so both paths give the same state. An exception anywhere in the attribute block
     * is printed and swallowed, which leaves the attributes after the failing one unapplied. The
     * typed array is recycled in every case.
     */
    public TextBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Default trigger set; it is replaced below only when the validationTriggers attribute
        // holds a usable value.
        triggers = new ValidationTriggers();

        initViews(context);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBox);

        try {
            // getNonResourceString yields null for a reference value, so only a literal font name
            // leads to loadTypeface.
            final String fontFamily = a.getNonResourceString(R.styleable.TextBox_hintFontFamily);
            final String fontName = fontFamily != null ? fontFamily : "";
            if (StringUtil.hasText(fontName)) {
                Typeface typeface = null;

                // Any failure while loading the font is swallowed, so the view is still built and
                // keeps its default hint typeface.
                try {
                    typeface = loadTypeface(fontName);
                } catch (Throwable e) {
                    // ignored, the default hint typeface is kept
                }
                if (typeface != null) {
                    setHintTypeface(typeface);
                }
            }

            final String text = a.getString(R.styleable.TextBox_android_text);
            // Absent text and hint attributes become empty strings; setHintText would otherwise
            // ignore a null and skip its label setup.
            setText(text != null ? text : "");
            final String hint = a.getString(R.styleable.TextBox_android_hint);
            setHintText(hint != null ? hint : "");
            setGravity(a.getInt(R.styleable.TextBox_android_gravity, Gravity.NO_GRAVITY | Gravity.START));
            final int textColorIndex = R.styleable.TextBox_android_textColor;
            if (a.hasValue(textColorIndex)) {
                // A color attribute may hold a single color or a selector; getColorStateList
                // covers both, and the getColor branch runs only when it yields null.
                final ColorStateList textColors = a.getColorStateList(textColorIndex);
                if (textColors != null) {
                    this.setTextColor(textColors);
                } else {
                    this.setTextColor(a.getColor(textColorIndex, getResources().getColor(R.color.textbox_text_default)));
                }
            }
            final int textColorHintIndex = R.styleable.TextBox_android_textColorHint;
            if (a.hasValue(textColorHintIndex)) {
                final ColorStateList hintTextColors = a.getColorStateList(textColorHintIndex);
                if (hintTextColors != null) {
                    this.setHintTextColor(hintTextColors);
                } else {
                    this.setHintTextColor(a.getColor(textColorHintIndex, getResources().getColor(R.color.textbox_default_hint)));
                }
            }
            // The field value is passed as the default, so a missing attribute leaves the setting
            // unchanged.
            setShowHintInBorder(a.getBoolean(R.styleable.TextBox_showHintInBorder, this.showHintInBorder));
            setErrorDrawablePadding(a.getDimensionPixelSize(R.styleable.TextBox_errorDrawablePadding, getResources().getDimensionPixelSize(R.dimen.textbox_default_errorpadding)));
            // A custom error icon is mutated so state changes on it do not spread to other users
            // of the same drawable resource.
            final Drawable errorDrawable = a.getDrawable(R.styleable.TextBox_errorDrawable);
            if (errorDrawable != null) {
                setErrorDrawable(errorDrawable.mutate());
            }
            // Layout text sizes are pixel dimensions, so they are applied with COMPLEX_UNIT_PX;
            // without the attribute the editor keeps the size from the inflated layout.
            if (a.hasValue(R.styleable.TextBox_android_textSize)) {
                float textSize = a.getDimensionPixelSize(R.styleable.TextBox_android_textSize, getResources().getDimensionPixelSize(R.dimen.textbox_default_textSize));
                if (editText != null) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
            // Runs in every case, so the editor always gets a length filter, 1024 characters by
            // default.
            this.setMaxLength(a.getInt(R.styleable.TextBox_maxLength, this.maxLength));
            this.setError(a.getString(R.styleable.TextBox_error));
            this.setShowErrorIcon(a.getBoolean(R.styleable.TextBox_showErrorIcon, true));
            this.setShowClearButton(a.getBoolean(R.styleable.TextBox_showClearButton, this.showClearButton));
            this.setShowErrorText(a.getBoolean(R.styleable.TextBox_showErrorText, true));
            // The default true matches the field default, so unless the attribute says false the
            // setter sees no change and leaves the editor as inflated.
            this.setSelectAllOnFocus(a.getBoolean(R.styleable.TextBox_android_selectAllOnFocus, true));
            // Single line is on by default: the field starts false, so the default true counts as
            // a change and installs a MaxLinesInputFilter.
            this.setSingleLine(a.getBoolean(R.styleable.TextBox_android_singleLine, true));
            this.setAllCaps(a.getBoolean(R.styleable.TextBox_android_textAllCaps, false));
            if (a.hasValue(R.styleable.TextBox_validationTriggers)) {
                // -1 marks an unusable value; in that case the default triggers created above stay
                // in place.
                int flag = a.getInt(R.styleable.TextBox_validationTriggers, -1);
                if (flag != -1) {
                    triggers = new ValidationTriggers(flag);
                }
            }
            // Next-focus ids go to the inner editor, the view that actually holds focus.
            if (a.hasValue(R.styleable.TextBox_android_nextFocusDown)) {
                setNextFocusDownId(a.getResourceId(R.styleable.TextBox_android_nextFocusDown, 0));
            }
            if (a.hasValue(R.styleable.TextBox_android_nextFocusUp)) {
                setNextFocusUpId(a.getResourceId(R.styleable.TextBox_android_nextFocusUp, 0));
            }
            if (a.hasValue(R.styleable.TextBox_android_nextFocusLeft)) {
                setNextFocusLeftId(a.getResourceId(R.styleable.TextBox_android_nextFocusLeft, 0));
            }
            if (a.hasValue(R.styleable.TextBox_android_nextFocusRight)) {
                setNextFocusRightId(a.getResourceId(R.styleable.TextBox_android_nextFocusRight, 0));
            }
            if (a.hasValue(R.styleable.TextBox_android_imeOptions)) {
                setImeOptions(a.getInt(R.styleable.TextBox_android_imeOptions, EditorInfo.IME_NULL));
            }
            if (a.hasValue(R.styleable.TextBox_android_password)) {
                final boolean password = a.getBoolean(R.styleable.TextBox_android_password, false);
                // setPassword does nothing for an unchanged value, so the field is first set to
                // the opposite value to force a full reset. Example: attribute false makes the
                // field true, and setPassword(false) then sees a change, rebuilds the input type
                // and refreshes the buttons.
                this.password = !password; // force setPassword() to reset the field
                setPassword(password);
            }
            if (a.hasValue(R.styleable.TextBox_passwordHint)) {
                // Applied only when the attribute is present, so the Focused default otherwise
                // stays.
                setPasswordHint(PasswordHint.FromInteger(a.getInt(R.styleable.TextBox_passwordHint, 0)));
            }
            if (a.hasValue(R.styleable.TextBox_android_inputType)) {
                // Comes after the password setting, so setInputType rebuilds the editor type with
                // the current password bits on top of the new base type.
                setInputType(a.getInt(R.styleable.TextBox_android_inputType, this.inputType));
            }
            if (a.hasValue(R.styleable.TextBox_android_enabled)) {
                setEnabled(a.getBoolean(R.styleable.TextBox_android_enabled, true));
            }
            if (a.hasValue(R.styleable.TextBox_readonly)) {
                // Runs after setEnabled, so the editor enablement here combines the final enabled
                // and read-only values.
                setReadOnly(a.getBoolean(R.styleable.TextBox_readonly, false));
            }
            if (a.hasValue(R.styleable.TextBox_android_completionThreshold)) {
                setThreshold(a.getInt(R.styleable.TextBox_android_completionThreshold, this.threshold));
            }
            // Runs last, so a disabled completion overrides any threshold that setThreshold wrote
            // to the editor above.
            setAutoCompletionEnabled(a.getBoolean(R.styleable.TextBox_completionEnabled, false));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * do a fast UI-specific change of the clear pressed state for a clear button
     */
    private void setClearPressed(final boolean pressed) {
        // Only a real change is acted on, and the button is updated and invalidated only when its
        // pressed state differs.
        if (pressed != this.clearPressed) {
            this.clearPressed = pressed;
            @Nullable final View clearButton = this.clearButton;
            if (clearButton != null && clearButton.isPressed() != pressed) {
                clearButton.setPressed(pressed);
                clearButton.invalidate();
            }
        }
    }

    /**
     * do a fast UI-specific change of the password show state for a toggle button
     */
    private void setShowPassword(final boolean show) {
        // setPressed on this class always clears the state, so super.setPressed is called directly
        // to mark the whole box pressed while the password is revealed.
        if (show != this.showPassword) {
            this.showPassword = show;
            super.setPressed(show);
        }

        if (editText != null) {
            // The editor type is rebuilt from the base type on every call, not only when the flag
            // changes, which is how setInputType applies a new base type.
            final int oldInputType = editText.getInputType();
            int newInputType = this.inputType;

            if (password) {
                // Example: with a text base type and password on, the editor gets the base plus
                // the password variation; while the show button is held, the visible-password
                // variation is also ORed in.
                newInputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;

                if (this.showPassword) {
                    newInputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                }
            }

            // setInputType can replace the typeface for password variations, so the current
            // typeface is captured and restored to keep the font unchanged.
            if (oldInputType != newInputType) {
                final Typeface typeface = editText.getTypeface();
                editText.setInputType(newInputType);
                editText.setTypeface(typeface);
            }
        }
    }

    /**
     * sets the InverseBindingListener to observe text changes
     *
     * @param bindingListener the listener, or null to unbind
     */
    private void setTextBindingListener(@Nullable final InverseBindingListener bindingListener) {
        this.textBindingListener = bindingListener;
    }

    @Nullable
    public Typeface getHintTypeface() {
        return this.hintTypeface;
    }

    public void setHintTypeface(@Nullable final Typeface typeface) {
        this.hintTypeface = typeface;

        // The inner editor must exist here; the trimmed hint is assigned again after the typeface
        // is stored.
        final CharSequence hint = editText.getHint();
        if (hint != null) {
            editText.setHint(hint.toString().trim());
        }
    }

    @Override
    public final void clearError() {
        // Clearing goes through setError, so padding, icon and label colors are reset in one
        // place.
        this.setError(null);
    }

    /**
     * A {@link Disposable} helper callback to observe and handle clicks on read-only TextBox views
     */
    public static final class InternalGestureListener extends GenericGestureListener implements Disposable {
        /**
         * Weak reference, so this listener, which the box keeps for its lifetime, does not hold
         * the box alive from elsewhere.
         */
        public final WeakReference<TextBox> boxRef;

        public InternalGestureListener(TextBox box) {
            super(box.getContext());
            this.boxRef = new WeakReference<>(box);
        }

        @Override
        public final void onSingleTap() {
            @Nullable final WeakReference<TextBox> ref = this.boxRef;

            @Nullable final TextBox box = (ref != null) ? ref.get() : null;

            // Clicks are delivered only for read-only boxes; in that state the editor is disabled,
            // and this tap path is the only place clickListener is called.
            if (box != null && box.readOnly && box.clickListener != null) {
                box.clickListener.onClick(box);
            }
        }

        @Override
        public final void dispose() {
            // Clearing the reference makes every later tap a no-op.
            @Nullable final Reference<TextBox> ref = this.boxRef;
            if (ref != null) {
                ref.clear();
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent evt) {
        boolean result;

        // In read-only mode touches never reach the children and the gesture listener decides the
        // result; otherwise the editor and buttons get normal dispatch.
        if (this.readOnly && this.gestureListener != null) {
            result = this.gestureListener.onTouch(this, evt);
        } else {
            result = super.dispatchTouchEvent(evt);
        }

        return result;
    }

    /**
     * gets a read-only copy of the auto completion values list
     */
    public ReadOnlyCollection<String> getAutoCompletionValues() {
        // Wraps the same list that setAutoCompletionValues fills.
        return ReadOnlyCollections.asReadOnlyCollection(this.autoCompletionValues);
    }

    @Override
    public int getBaseline() {
        // Reporting the full height as the baseline aligns this box by its bottom edge in baseline
        // alignment.
        return getHeight();
    }

    @ColorInt
    public final int getCurrentHintTextColor() {
        // The color getters return 0 and the list getters return null when there is no inner
        // editor.
        if (editText != null) {
            return editText.getCurrentHintTextColor();
        }

        return 0;
    }

    @ColorInt
    public final int getCurrentTextColor() {
        if (editText != null) {
            return editText.getCurrentTextColor();
        }

        return 0;
    }

    /**
     * gets the window token of the inner editor
     */
    @Nullable
    public IBinder getEditorWindowToken() {
        if (editText != null) {
            return editText.getWindowToken();
        }

        return null;
    }

    @Nullable
    public String getError() {
        return this.error;
    }

    @Nullable
    public Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public int getErrorDrawablePadding() {
        return this.errorDrawablePadding;
    }

    @Override
    public int getGravity() {
        if (editText != null) {
            return editText.getGravity();
        }

        // Fixed fallback used when there is no inner editor.
        return 1;
    }

    @NonNull
    public String getHintText() {
        if (editText != null) {
            // Both the hint and text getters trim, so code that compares or validates them ignores
            // surrounding whitespace.
            return editText.getHint().toString().trim();
        }

        return "";
    }

    public ColorStateList getHintTextColors() {
        if (editText != null) {
            return editText.getHintTextColors();
        }

        return null;
    }

    public int getImeActionId() {
        if (editText != null) {
            return editText.getImeActionId();
        }

        return 0;
    }

    @Nullable
    public CharSequence getImeActionLabel() {
        if (editText != null) {
            return editText.getImeActionLabel();
        }

        return null;
    }

    public int getInputType() {
        // Base type only; the password variation bits live on the editor and are not included
        // here.
        return this.inputType;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * Return the bottom padding of the view, in pixels.
     */
    @Override
    public int getPaddingBottom() {
        // The padding getters report the values stored by setPadding, not the container's real
        // padding, which setPadding keeps at zero.
        return this.paddingBottom;
    }

    /**
     * Return the left padding of the view, in pixels.
     */
    @Override
    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    /**
     * Return the right padding of the view, in pixels.
     */
    @Override
    public int getPaddingRight() {
        return this.paddingRight;
    }

    /**
     * Return the top padding of the view, in pixels.
     */
    @Override
    public int getPaddingTop() {
        return this.paddingTop;
    }

    @NonNull
    public PasswordHint getPasswordHint() {
        return this.passwordHint;
    }

    public boolean getShowClearButton() {
        return this.showClearButton;
    }

    public boolean getShowErrorIcon() {
        return this.showErrorIcon;
    }

    public boolean getShowErrorText() {
        return this.showErrorText;
    }

    public final boolean getShowHintInBorder() {
        return this.showHintInBorder;
    }

    @NonNull
    public String getText() {
        if (editText != null) {
            // Trimmed: an editor holding "  ab " reads as "ab", and setText, isTextEmpty and
            // validation all see that trimmed value.
            return editText.getText().toString().trim();
        }

        return "";
    }

    public final ColorStateList getTextColors() {
        if (editText != null) {
            return editText.getTextColors();
        }

        return null;
    }

    public float getTextSize() {
        if (editText != null) {
            return editText.getTextSize();
        }

        return 0.0F;
    }

    public int getThreshold() {
        return this.threshold;
    }

    @NonNull
    public ValidationTriggers getTriggers() {
        return this.triggers;
    }

    @NonNull
    public ValidationRuleCollection getValidationRules() {
        // Same collection as getTextBoxValidationRules, typed as the base collection for the
        // ValidationView interface.
        return this.getTextBoxValidationRules();
    }

    @NonNull
    public TextBoxValidationRuleCollection getTextBoxValidationRules() {
        return this.validationRules;
    }

    /**
     * A null list and null entries are skipped; each entry is cast to Validation, so an element of
     * another type throws ClassCastException.
     */
    public final void addValidations(@Nullable ConcurrentArrayList validations) {
        if (validations != null) {
            Validation temp;

            for (int i = 0, s = validations.size(); i < s; i++) {
                temp = (Validation) validations.get(i);
                if (temp != null) {
                    this.validationRules.add(temp);
                }
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        // Reports the box's own flag; the View enabled flag is forced on in initViews and
        // setEnabled does not change it.
        return this.enabledState;
    }

    public final void clearText() {
        // The clear button's pressed state is dropped before the text is emptied, so
        // updateViewState, run from the text watcher, hides the button.
        this.setClearPressed(false);
        this.setText("");
    }

    public final boolean hasError() {
        return this.error != null;
    }

    /**
     * Initializes all views of the TextBox layout and binds them to the member fields of the class.
     *
     * @param context The Context the view is running in, through which it can access the current
     *                theme, resources, etc.
     */
    public void initViews(@NonNull Context context) {
        // Inflates into this layout, so the children are found directly on this view.
        inflate(context, R.layout.textbox, this);

        // onAttachedToWindow creates another handler only after onDetachedFromWindow has disposed
        // this one.
        handler = new WeakHandler(Looper.getMainLooper());
        setDuplicateParentStateEnabled(false);

        editText = findViewById(R.id.edtInner);
        overlayText = findViewById(R.id.txtOverlay);

        errorIcon = findViewById(R.id.imgErrorIcon);
        clearButton = findViewById(R.id.imbClear);
        if (clearButton != null) {
            // Each drawable is mutated before it is tinted, so tint and state changes stay local
            // to this box.
            final Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.textbox_clear);

            if (buttonDrawable != null) {
                clearButton.setImageDrawable(buttonDrawable.mutate());

                final ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.textbox_clear_text_selector);
                ImageViewCompat.setImageTintList(clearButton, textColor);
            }
        }

        showPasswordButton = findViewById(R.id.imbShowPassword);
        if (showPasswordButton != null) {
            final Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.textbox_show_password);

            if (buttonDrawable != null) {
                showPasswordButton.setImageDrawable(buttonDrawable.mutate());

                final ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.textbox_show_password_selector);
                ImageViewCompat.setImageTintList(showPasswordButton, textColor);
            }
        }

        errorText = findViewById(R.id.txtError);
        buttonsLayout = findViewById(R.id.layout_buttons);

        textboxLayout = findViewById(R.id.layout_textbox);
        if (textboxLayout != null) {
            final Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.textbox_background_selector);
            if (buttonDrawable != null) {
                textboxLayout.setBackground(buttonDrawable.mutate());
            }
        }

        autoCompleteAdapter = new TextBoxAutoCompleteAdapter(context, this.autoCompletionValues);
        // Each add or clear on the adapter notifies the drop-down at once.
        autoCompleteAdapter.setNotifyOnChange(true);

        if (editText != null) {
            editText.setAdapter(autoCompleteAdapter);
        }

        final Drawable defaultErrorDrawable = ContextCompat.getDrawable(context, R.drawable.textbox_default_error);
        // The default error icon must exist; a missing drawable fails here with a
        // NullPointerException.
        Objects.requireNonNull(defaultErrorDrawable);
        this.errorDrawable = defaultErrorDrawable.mutate();
        this.errorDrawablePadding = ViewUtil.dpToPx(context, 8.0F);
        // Both sides default to 10dp; top and bottom stay 0 until setPadding is called.
        this.paddingRight = this.paddingLeft = ViewUtil.dpToPx(context, 10.0F);

        // The base input type comes from the inflated editor, which must be present at this point.
        this.inputType = editText.getInputType();

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Completion starts off via the threshold; the constructor turns it on only through the
        // completionEnabled attribute.
        setAutoCompletionEnabled(false);

        // The View enabled flag is kept on; the real enabled state lives in enabledState.
        if (!super.isEnabled()) {
            super.setEnabled(true);
        }

        ViewUtil.assignViewIds(this);
    }

    public final boolean isTextEmpty() {
        // Empty after trimming, so text made only of whitespace counts as empty.
        return this.getText().isEmpty();
    }

    @Nullable
    public final Typeface loadTypeface(String locator) {
        Typeface result = null;

        final AssetManager am = getResources().getAssets();
        // The locator is normalised in three steps: append ".ttf" if missing, strip leading '@'
        // characters, prefix "fonts/" if missing. Example: "@Title" becomes "@Title.ttf", then
        // "Title.ttf", then "fonts/Title.ttf"; "fonts/Title.ttf" passes through unchanged.
        locator = locator.endsWith(".ttf") ? locator : locator + ".ttf";
        locator = locator.startsWith("@") ? StringUtil.trimStartChars(locator, '@') : locator;
        locator = locator.startsWith("fonts/") ? locator : "fonts/" + locator;
        try {
            // Only MissingResourceException is caught here; any other failure goes to the caller,
            // and the constructor catches everything.
            result = Typeface.createFromAsset(am, locator);
        } catch (MissingResourceException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Add listeners to the inner {@link AppCompatAutoCompleteTextView} for any changes in the value,
     * and attach listeners to the clear button and show password buttons to allow clearing the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachListeners() {
        // Detaching first means repeated calls never add a second text watcher or leave earlier
        // helpers undisposed.
        detachListeners();

        if (editText != null) {
            textWatcher = new WeakTextWatcher(this);
            editText.addTextChangedListener(textWatcher);

            focusWatcher = new FocusWatcher(this);
            editText.setOnFocusChangeListener(focusWatcher);

            imeActionListener = new ImeActionListener(this);
            editText.setOnEditorActionListener(imeActionListener);

            autoCompleteCallback = new AutoCompleteSelectionCallback(this);
            editText.setOnItemClickListener((AutoCompleteSelectionCallback) autoCompleteCallback);
        }

        if (showPasswordButton != null) {
            showPasswordListener = new ShowPasswordListener(this);
            // Touch listeners rather than click listeners, so press and release can be handled
            // separately.
            showPasswordButton.setOnTouchListener(showPasswordListener);
        }
        if (clearButton != null) {
            clearTextListener = new ClearTextListener(this);
            clearButton.setOnTouchListener(clearTextListener);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // onDetachedFromWindow disposes and nulls the handler, so a view that is attached again
        // needs a new one.
        if (this.handler == null) { // re-create handler (if null)
            this.handler = new WeakHandler();
        }

        super.onAttachedToWindow();
        // Listeners exist only while attached, paired with detachListeners in
        // onDetachedFromWindow.
        attachListeners();
        attachedFlag.set(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (this.handler != null) {
            // Pending text-change runnables are dropped before the handler is disposed, so none of
            // them runs against a detached view.
            this.handler.handler.removeCallbacksAndMessages(null);
            this.handler.dispose();
            this.handler = null; // dispose handler
        }
        super.removeCallbacks(null);

        detachListeners();

        // Only the fields are reset here; the buttons and the editor input type are not updated.
        this.showPassword = false;
        this.clearPressed = false;

        super.onDetachedFromWindow();
        attachedFlag.set(false);
    }

    /**
     * Remove listeners from the {@link AppCompatAutoCompleteTextView}, and the clear and
     * show password buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void detachListeners() {
        if (editText != null) {
            // Only the text watcher is removed from the editor; the focus, editor-action and
            // item-click helpers stay registered and are disposed below.
            editText.removeTextChangedListener(textWatcher);
        }

        if (showPasswordButton != null) {
            showPasswordButton.setOnTouchListener(null);
            // The flags are reset without rebuilding the editor input type.
            this.showPassword = false;
        }
        if (clearButton != null) {
            clearButton.setOnTouchListener(null);
            this.clearPressed = false;
        }

        if (showPasswordListener != null) {
            showPasswordListener.dispose();
            showPasswordListener = null;
        }
        if (clearTextListener != null) {
            clearTextListener.dispose();
            clearTextListener = null;
        }

        if (textWatcher != null) {
            textWatcher.dispose();
            textWatcher = null;
        }

        if (focusWatcher != null) {
            focusWatcher.dispose();
            focusWatcher = null;
        }

        if (imeActionListener != null) {
            imeActionListener.dispose();
            imeActionListener = null;
        }

        // This callback is disposed and nulled only when it is a Disposable.
        if (autoCompleteCallback instanceof Disposable) {
            ((Disposable) autoCompleteCallback).dispose();
            autoCompleteCallback = null;
        }
    }

    /**
     * Updates the view state (visibilities) for clear buttons and/or the show/hide password button,
     * depending on the current view state, password visibility and showClearButton.
     */
    public final void updateViewState() {
        final boolean hasFocus = this.hasFocus();

        // The clear button needs showClearButton, an enabled box, a non-password field and
        // non-empty trimmed text, plus focus or a press in progress, so it stays visible while
        // held after focus leaves.
        final boolean canShowClearButton = this.showClearButton && this.enabledState && !this.password && this.getText().length() > 0 &&
                (hasFocus || this.clearPressed);
        // Example: a password box with hint Focused shows the button only while focused, Always
        // shows it regardless of focus, and Never or a disabled box hides it.
        final boolean canShowShowPasswordButton = this.password && this.enabledState &&
                this.passwordHint != PasswordHint.Never &&
                (this.passwordHint == PasswordHint.Always || hasFocus);

        MiscUtil.setVisibilityByFlag(this.clearButton, canShowClearButton);
        MiscUtil.setVisibilityByFlag(this.showPasswordButton, canShowShowPasswordButton);

        // UI-only changes for the show Password state are applied directly
        @Nullable final View passwordButton = this.showPasswordButton;
        final boolean showPasswordPressed = this.showPassword;

        // Pressed states are copied onto the buttons only when they differ, and only the changed
        // button is invalidated.
        if (passwordButton != null && passwordButton.isPressed() != showPasswordPressed) {
            passwordButton.setPressed(showPasswordPressed);
            passwordButton.invalidate();
        }

        // UI-only changes for the clear button pressed state are applied directly
        @Nullable final View clearButton = this.clearButton;
        // The clear button shows as pressed only while it is also visible.
        final boolean clearPressed = canShowClearButton && this.clearPressed;

        if (clearButton != null && clearButton.isPressed() != clearPressed) {
            clearButton.setPressed(clearPressed);
            clearButton.invalidate();
        }

        // The button container is hidden when neither button may show.
        MiscUtil.setVisibilityByFlag(this.buttonsLayout, canShowClearButton || canShowShowPasswordButton);
    }

    @NonNull
    public final String[] getValidationErrors() {
        final String editTextContents = this.getText();

        // Collects every message rather than the first: rule messages come first, then the
        // listener's, all for the Explicit trigger; the result is empty when nothing fails.
        final ArrayList<String> messages = CollectionsUtil.asArrayList(this.validationRules.validateAll(editTextContents, ValidationTriggers.Trigger.Explicit));
        if (this.textBoxValidatingListener != null) {
            messages.addAll(CollectionsUtil.asArrayList(this.textBoxValidatingListener.validateAllText(editTextContents, ValidationTriggers.Trigger.Explicit)));
        }

        return messages.toArray(new String[0]);
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests go to the editor; the container is used only when there is no editor.
        if (editText != null) {
            return editText.requestFocus(direction, previouslyFocusedRect);
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    /**
     * Sets whether the text of the TextBox is shown in all caps.
     *
     * @param allCaps True to show the text in caps; false, otherwise
     */
    public void setAllCaps(boolean allCaps) {
        if (allCaps != this.allCaps) {
            this.allCaps = allCaps;

            if (editText != null) {
                editText.setAllCaps(allCaps);
            }
        }
    }

    /**
     * enables or disables auto completion by setting the completion threshold of the inner view
     *
     * @param autoCompletionEnabled the new autoCompletionEnabled value to set.
     */
    public void setAutoCompletionEnabled(boolean autoCompletionEnabled) {
        // Disabling uses Integer.MAX_VALUE as the threshold, so no typed length ever reaches it;
        // enabling restores the stored threshold.
        if (autoCompletionEnabled) {
            editText.setThreshold(this.threshold);
        } else {
            editText.setThreshold(Integer.MAX_VALUE);
        }
    }

    /**
     * adds the given values to the auto completion values; null or an empty array clears them.
     *
     * @param autoCompletionValues the auto-completion values to add.
     */
    public void setAutoCompletionValues(@Nullable String... autoCompletionValues) {
        // Nothing happens until both the adapter and the editor exist. A null or empty array
        // clears the stored list and the adapter and closes the drop-down.
        if (autoCompleteAdapter != null && editText != null) {
            final ArrayList values = this.autoCompletionValues;

            if (autoCompletionValues == null) {
                values.clear();
                autoCompleteAdapter.clear();
                editText.dismissDropDown();
            } else if (autoCompletionValues.length == 0) {
                values.clear();
                autoCompleteAdapter.clear();
                editText.dismissDropDown();
            } else {
                // The new values pass through CollectionsUtil.distinct and then exceptList against
                // the stored list; only a non-empty result is appended to both the list and the
                // adapter.
                final List<String> distinctValues = CollectionsUtil.exceptList(CollectionsUtil.distinct(Arrays.asList(autoCompletionValues)), values);
                if (!distinctValues.isEmpty()) {
                    values.addAll(distinctValues);
                    try {
                        // A ClassCastException from the adapter is swallowed after the values have
                        // already gone into the list.
                        autoCompleteAdapter.addAll(distinctValues);
                    } catch (ClassCastException ignored) {
                    }
                }

                // When completion is on, no popup is open and the text already meets the
                // threshold, the current text is filtered again so new suggestions can appear
                // without another keystroke. Example: with threshold 2, text "ab" triggers a
                // filter and "a" does not.
                if (editText.getThreshold() != Integer.MAX_VALUE &&
                        !editText.isPopupShowing() &&
                        this.getText().length() >= this.threshold) {
                    autoCompleteAdapter.getFilter().filter(this.getText());
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only a real change updates the children.
        if (this.enabledState != enabled) {
            this.enabledState = enabled;

            if (editText != null) {
                // The editor stays disabled while read-only even when the box is enabled, which
                // blocks keyboard input and edits.
                editText.setEnabled(enabled && !this.readOnly);
            }

            if (overlayText != null) {
                if (enabledState) {
                    // Label color follows the state: error color when enabled with an error,
                    // selected-border color when enabled without one, disabled-border color
                    // otherwise.
                    overlayText.setTextColor(getResources().getColor(hasError() ? R.color.textbox_error : R.color.textbox_default_border_selected));
                } else {
                    overlayText.setTextColor(getResources().getColor(R.color.textbox_default_disabled_border));
                }
            }

            if (clearButton != null) {
                clearButton.setEnabled(this.enabledState && !this.readOnly);

                // A disabled button cannot finish its press, so its pressed or revealing state is
                // dropped.
                if (!clearButton.isEnabled()) {
                    this.setClearPressed(false);
                }
            }
            if (showPasswordButton != null) {
                showPasswordButton.setEnabled(this.enabledState && !this.readOnly);

                if (!showPasswordButton.isEnabled()) {
                    this.setShowPassword(false);
                }
            }
            if (errorIcon != null) {
                errorIcon.setEnabled(enabledState);
            }
            if (textboxLayout != null) {
                textboxLayout.setEnabled(this.enabledState);
            }
        }
    }

    @Override
    public void setError(@Nullable final String error) {
        // Null-safe comparison: setting the same message again, or null when there is no error,
        // changes nothing.
        if (!StringUtil.equalsNullSafe(error, this.error)) {
            this.error = error;

            MiscUtil.setTextIfChanged(this.errorText, error);

            // Clearing drops the activated state, restores the normal left padding and hides the
            // icon.
            if (this.error == null) { // clear the error state
                if (editText != null) {
                    editText.setActivated(false);

                    editText.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);

                    if (this.errorIcon != null) { // hide error icon
                        this.errorIcon.setVisibility(View.GONE);
                    }
                    editText.postInvalidate();
                }
                if (overlayText != null) {
                    overlayText.setTextColor(ContextCompat.getColor(getContext(), this.enabledState ? R.color.textbox_default_border_selected : R.color.textbox_default_disabled_border));
                }
            } else { // Set error to edit-text field.
                if (editText != null) {
                // turn the activated flag on, enabling error drawables
                    editText.setActivated(true);

                    // The icon needs showErrorIcon, a drawable and an icon view. Text is then
                    // indented by errorDrawablePadding while the icon gets paddingLeft as its left
                    // margin; with the defaults the margin is 10dp and the indent 8dp.
                    if (this.showErrorIcon && this.errorDrawable != null && this.errorIcon != null) {
                    // set the icon
                        editText.setPadding(this.errorDrawablePadding, this.paddingTop, this.paddingRight, this.paddingBottom);

                        // The cast requires the icon's layout params to be MarginLayoutParams.
                        final ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) this.errorIcon.getLayoutParams();
                        llp.setMargins(this.paddingLeft, 0, 0, 0);
                        this.errorIcon.setLayoutParams(llp);

                        this.errorIcon.setVisibility(View.VISIBLE);
                    }
                    editText.postInvalidate();
                }
                if (overlayText != null) {
                    // A disabled box keeps the disabled-border color even while it has an error.
                    overlayText.setTextColor(ContextCompat.getColor(getContext(), this.enabledState ? R.color.textbox_error : R.color.textbox_default_disabled_border));
                }
            }
        }
    }

    /**
     * Sets the Drawable that will be used to display a error.
     *
     * @param errorDrawable The Drawable to be used as the error icon.
     */
    public void setErrorDrawable(@Nullable final Drawable errorDrawable) {
        // Only stored; setError and setShowErrorIcon require it to be non-null before they show
        // the icon.
        this.errorDrawable = errorDrawable;
    }

    public void setErrorDrawable(@DrawableRes int drawableResId) {
        // Resource id 0 clears the drawable, which stops the icon from being shown; any other id
        // must resolve, or requireNonNull throws.
        if (drawableResId == 0) {
            this.errorDrawable = null;
        } else {
            final Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            Objects.requireNonNull(drawable);
            this.errorDrawable = drawable.mutate();
        }
    }

    /**
     * Sets the padding used to indent the text for the error icon.
     *
     * @param padding new padding value the TextBox should use to indent text for the error icon
     */
    public void setErrorDrawablePadding(int padding) {
        // Negative values become 0; the value applies the next time error padding is set.
        this.errorDrawablePadding = Math.max(0, padding);
    }

    @Override
    public void setGravity(int gravity) {
        if (editText != null) {
            editText.setGravity(gravity);
        }
    }

    /**
     * Sets the hint of the editor and the text of the overlay label.
     *
     * @param labelAndHint The CharSequence of the labelAndHint
     */
    public void setHintText(@Nullable String labelAndHint) {
        if (labelAndHint != null) {
            // The label floats when text is present: the editor's selected state is set, and the
            // overlay is shown only if showHintInBorder allows it. A null argument changes
            // nothing.
            final boolean isFloating = !this.isTextEmpty();
            {
                if (editText != null) {
                    editText.setHint(labelAndHint);
                    editText.setSelected(isFloating);
                }
            }

            if (overlayText != null) {
                overlayText.setText(labelAndHint);
                MiscUtil.setVisibilityByFlag(overlayText, isFloating && showHintInBorder);
            }
        }
    }

    public void setHintTextColor(@ColorInt int color) {
        if (editText != null) {
            editText.setHintTextColor(color);
        }
    }

    public final void setHintTextColor(ColorStateList colors) {
        if (editText != null) {
            editText.setHintTextColor(colors);
        }
    }

    /**
     * Hovered state is currently not supported
     */
    @Override
    public void setHovered(boolean isHovered) {
        // Always cleared, whatever is requested.
        super.setHovered(false);
    }

    public void setImeOptions(int imeOptions) {
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    public void setInputType(int inputType) {
        if (editText != null) {
            // The base type is stored only when the editor exists; setShowPassword then rebuilds
            // the editor type with the current password bits.
            this.inputType = inputType;
            this.setShowPassword(this.showPassword);
        }
    }

    /**
     * Sets the maximum text length of this TextBox.
     */
    public void setMaxLength(int maxLength) {
        if (editText != null) {
            this.maxLength = maxLength;

            final InputFilter newFilter = new InputFilter.LengthFilter(maxLength);
            final InputFilter[] currentFilters = editText.getFilters();

            if (currentFilters != null) {
                // The first LengthFilter in the array from getFilters is replaced and the method
                // stops; otherwise a copy with the new filter appended is set. Example: filters
                // [A] become [A, LengthFilter(1024)].
                for (int i = 0; i < currentFilters.length; i++) {
                    if (currentFilters[i] instanceof InputFilter.LengthFilter) {
                        currentFilters[i] = newFilter;
                        return;
                    }
                }

                final InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
                System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
                newFilters[currentFilters.length] = newFilter;

                editText.setFilters(newFilters);
            } else { // no filters set, set only the new max length filter
                editText.setFilters(new InputFilter[]{newFilter});
            }
        } else {
            // Without an editor only the value is kept.
            this.maxLength = maxLength;
        }
    }

    @Override
    public void setNextFocusDownId(final int nextFocusId) {
        // Each next-focus id is set on the editor and ignored when there is no editor.
        if (editText != null) {
            editText.setNextFocusDownId(nextFocusId);
        }
    }

    @Override
    public void setNextFocusLeftId(final int nextFocusId) {
        if (editText != null) {
            editText.setNextFocusLeftId(nextFocusId);
        }
    }

    @Override
    public void setNextFocusRightId(final int nextFocusId) {
        if (editText != null) {
            editText.setNextFocusRightId(nextFocusId);
        }
    }

    @Override
    public void setNextFocusUpId(final int nextFocusId) {
        if (editText != null) {
            editText.setNextFocusUpId(nextFocusId);
        }
    }

    /**
     * sets the listener to attach to auto completion selection events
     *
     * @param listener a non-null value is attached to the view.
     */
    public void setOnAutocompletedListener(@Nullable final OnAutocompletedListener listener) {
        this.autocompletedListener = listener;
    }

    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener listener) {
        // Stored only; InternalGestureListener calls it on a single tap while the box is
        // read-only.
        this.clickListener = listener;
    }

    /**
     * sets the listener to attach to editor action events
     *
     * @param listener a non-null value is attached to the view.
     */
    public void setOnEditorActionListener(@Nullable final OnEditorActionListener listener) {
        this.editorActionListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(@Nullable final View.OnFocusChangeListener listener) {
        // Stored only; FocusWatcher calls it with this box as the view when the inner editor gains
        // or loses focus.
        this.focusChangeListener = listener;
    }

    /**
     * sets the listener that validates the text
     *
     * @param listener a non-null value is attached to the view.
     */
    public void setOnTextBoxValidatingListener(@Nullable final OnTextBoxValidating listener) {
        this.textBoxValidatingListener = listener;
    }

    /**
     * sets the listener to deliver text-changed events to
     *
     * @param listener a non-null value is attached to the view.
     */
    public void setOnTextChangedListener(@Nullable final OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // The container's own padding stays zero, and the requested values go to the editor
        // instead.
        super.setPadding(0, 0, 0, 0);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        if (editText != null) {
            // While an error exists, the left side uses errorDrawablePadding so the text clears
            // the icon.
            int leftPadding = (this.hasError() ? this.errorDrawablePadding : this.paddingLeft);
            editText.setPadding(leftPadding, this.paddingTop, this.paddingRight, this.paddingBottom);
        }
    }

    /**
     * sets whether this TextBox is a password field, whose text is shown while the show password button is held
     */
    public void setPassword(final boolean password) {
        if (this.password != password) {
            // Switching password mode always hides the text again and recomputes the input type
            // and button visibility.
            this.password = password;

            this.setShowPassword(false);
            this.updateViewState();
        }
    }

    public void setPasswordHint(@Nullable final PasswordHint passwordHint) {
        // Null falls back to Focused; visibility is refreshed only for password boxes, where the
        // hint matters.
        final PasswordHint hint = passwordHint != null ? passwordHint : PasswordHint.Focused;
        if (hint != this.passwordHint) {
            this.passwordHint = hint;

            if (this.password) {
                this.updateViewState();
            }
        }
    }

    /**
     * Callers can never mark the box pressed; only setShowPassword sets that state, through
     * super.setPressed.
     */
    @Override
    public void setPressed(boolean pressed) {
        // disable the pressed-state for this view!
        super.setPressed(false);
    }

    /**
     * sets a read-only state which will suppress soft keyboard interactions and modification of the content
     */
    public void setReadOnly(final boolean readOnly) {
        if (this.readOnly != readOnly) {
            this.readOnly = readOnly;

            // Created once and kept; dispatchTouchEvent uses it only while readOnly is true.
            if (this.gestureListener == null) {
                this.gestureListener = new InternalGestureListener(this);
            }

            if (editText != null) {
                // Same enablement rule as setEnabled, so both read-only and disabled leave the
                // editor disabled.
                editText.setEnabled(this.enabledState && !this.readOnly);
            }

            if (overlayText != null) {
                if (enabledState) {
                    overlayText.setTextColor(getResources().getColor(this.hasError() ? R.color.textbox_error : R.color.textbox_default_border_selected));
                } else {
                    overlayText.setTextColor(getResources().getColor(R.color.textbox_default_disabled_border));
                }
            }

            if (clearButton != null) {
                clearButton.setEnabled(this.enabledState && !this.readOnly);

                if (!clearButton.isEnabled()) {
                    this.setClearPressed(false);
                }
            }
            if (showPasswordButton != null) {
                showPasswordButton.setEnabled(this.enabledState && !this.readOnly);

                if (!showPasswordButton.isEnabled()) {
                    this.setShowPassword(false);
                }
            }
            if (errorIcon != null) {
                errorIcon.setEnabled(this.enabledState);
            }
            if (textboxLayout != null) {
                textboxLayout.setEnabled(this.enabledState);
            }
        }
    }

    public void setSelectAllOnFocus(boolean selectAllOnFocus) {
        if (selectAllOnFocus != this.selectAllOnFocus) {
            this.selectAllOnFocus = selectAllOnFocus;

            if (editText != null) {
                editText.setSelectAllOnFocus(selectAllOnFocus);
            }
        }
    }

    public void setShowClearButton(boolean showClearButton) {
        if (showClearButton != this.showClearButton) {
            this.showClearButton = showClearButton;
            this.updateViewState();
        }
    }

    public void setShowErrorIcon(boolean showErrorIcon) {
        // Always stored, but applied to the views only while an error exists; otherwise setError
        // applies it when an error is next set.
        this.showErrorIcon = showErrorIcon;

        if (hasError()) {
            if (this.showErrorIcon) {
                // Same padding and margin layout that setError uses for the icon.
                if (this.errorDrawable != null && this.errorIcon != null) {
                    if (editText != null) {
                        editText.setPadding(this.errorDrawablePadding, this.paddingTop, this.paddingRight, this.paddingBottom);
                    }

                    final ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) this.errorIcon.getLayoutParams();
                    llp.setMargins(this.paddingLeft, 0, 0, 0);
                    this.errorIcon.setLayoutParams(llp);

                    this.errorIcon.setVisibility(View.VISIBLE);
                }
            } else if (this.errorIcon != null) {
                if (editText != null) {
                    editText.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
                }

                this.errorIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * sets the error-text view visibility flag. Set this flag to false to notify
     * the user that a value is not valid without revealing more information about the source of the error.
     *
     * @param showErrorText false indicate an error but hide its source
     */
    public void setShowErrorText(final boolean showErrorText) {
        if (this.showErrorText != showErrorText) {
            this.showErrorText = showErrorText;

            if (this.errorText != null) {
                // INVISIBLE rather than GONE keeps the error line's space, so toggling it does not
                // shift the views around it.
                final int visibility = this.errorText.getVisibility();
                final int targetVisibility = (showErrorText ? View.VISIBLE : View.INVISIBLE);

                if (visibility != targetVisibility) {
                    this.errorText.setVisibility(showErrorText ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
    /**
     * Set the visibility of the hint in the border.
     *
     * @param showHintInBorder boolean value specifying the visibility of the hint in the border
     */
    public void setShowHintInBorder(boolean showHintInBorder) {
        if (showHintInBorder != this.showHintInBorder) {
            // Stored only; it takes effect on the next setHintText or text change.
            this.showHintInBorder = showHintInBorder;
        }
    }

    public void setSingleLine(boolean singleLine) {
        if (this.singleLine != singleLine) {
            this.singleLine = singleLine;

            if (editText != null) {
                if (singleLine) {
                    final MaxLinesInputFilter maxOneLineInputFilter = new MaxLinesInputFilter();

                    final InputFilter[] currentFilters = editText.getFilters();

                    if (currentFilters != null) {
                        for (int i = 0; i < currentFilters.length; i++) {
                            // Exact class match, so subclasses are not touched; the first match is
                            // replaced inside the array from getFilters and the method returns
                            // without calling setFilters.
                            if (currentFilters[i] != null && (currentFilters[i].getClass()).equals(MaxLinesInputFilter.class)) {
                                currentFilters[i] = maxOneLineInputFilter;
                                return;
                            }
                        }

                        final InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
                        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
                        newFilters[currentFilters.length] = maxOneLineInputFilter;

                        editText.setFilters(newFilters);
                    } else { // no filters set, set only the single-line filter
                        editText.setFilters(new InputFilter[]{maxOneLineInputFilter});
                    }
                } else {
                // remove single-line filters!
                    final InputFilter[] currentFilters = editText.getFilters();

                    // Turning single line off drops every MaxLinesInputFilter and any null entry,
                    // and sets the new array only when its length changed.
                    if (currentFilters != null) {
                        final List<InputFilter> newFilters = new ArrayList<>();

                        for (int i = 0; i < currentFilters.length; i++) {
                            if (currentFilters[i] != null && !(currentFilters[i].getClass()).equals(MaxLinesInputFilter.class)) {
                                newFilters.add(currentFilters[i]);
                            }
                        }

                        if (currentFilters.length != newFilters.size()) {
                            editText.setFilters(newFilters.toArray(new InputFilter[0]));
                        }
                    }
                }
            }
        }
    }

    public void setText(String text) {
        // Compared with the trimmed current text, so a value equal after trimming is not written.
        // Example: with "  x  " in the editor, setText("x") keeps the spaces; null is ignored.
        if (editText != null && text != null && !this.getText().equals(text)) {
            editText.setText(text);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    /**
     * Sets the default {@link ColorStateList} to be used to display this TextBox's
     * widget text.
     *
     * @param colors The {@link ColorStateList} to be used to set for TextBox's text.
     * @see #setTextColor(int)
     * @see #getTextColors()
     * @see TextView#setTextColor(ColorStateList)
     * @see TextView#getTextColors()
     */
    public void setTextColor(@NonNull final ColorStateList colors) {
        Objects.requireNonNull(colors);
        if (editText != null) {
            editText.setTextColor(colors);
        }
    }

    /**
     * set the text size on the inner AutoCompleteTextView.
     *
     * @param size size of the text in scaled pixels
     */
    public void setTextSize(final float size) {
        if (editText != null) {
            // TextView.setTextSize(float) uses scaled-pixel units, unlike the pixel size the
            // constructor applies.
            editText.setTextSize(size);
        }
    }

    public void setThreshold(int threshold) {
        // Values below 1 become 1, so 0 and -5 both give 1; the editor threshold is written
        // directly whenever the adapter and editor exist.
        threshold = Math.max(1, threshold);

        if (this.threshold != threshold) {
            this.threshold = threshold;

            if (this.autoCompleteAdapter != null && editText != null) {
                editText.setThreshold(threshold);
            }
        }
    }

    /**
     * sets the validation trigger types that will notify this view and cause the error text to update
     *
     * @param triggers the flags to set as the enabled or disabled validation trigger types
     */
    public void setTriggers(final ValidationTriggers triggers) {
        // Copies into the existing triggers instance instead of replacing it, so a reference
        // obtained from getTriggers stays current.
        Objects.requireNonNull(triggers);
        this.triggers.clear();
        this.triggers.addAll(triggers);
    }

    /**
     * sets the validation trigger types that will notify this view and cause the error text to update
     *
     * @param triggers the flags to set as the enabled or disabled validation trigger types
     */
    public void setTriggers(@NonNull final ValidationTriggers.Trigger... triggers) {
        Objects.requireNonNull(triggers);
        this.triggers.clear();
        this.triggers.addAll(CollectionsUtil.asArrayList(triggers));
    }

    /**
     * processes the value and returns an error message if the value is invalid.
     */
    @Override
    @Nullable
    public final String validate() {
        // Returns a message without calling setError. The rules are asked first, and a thrown
        // ValidationException supplies its message; the listener is consulted only when the rules
        // give no message.
        final String source = this.getText();
        String errorMessage = null;

        try {
            errorMessage = this.validationRules.validate(source);
        } catch (ValidationException ex) {
            errorMessage = ex.getMessage();
        }

        if (errorMessage == null && this.textBoxValidatingListener != null) {
            errorMessage = this.textBoxValidatingListener.validateText(source, ValidationTriggers.Trigger.Explicit);
        }

        return errorMessage;
    }

    /**
     * @BindingAdapter for a TextBox to update the binding value of type Float with a Format pattern
     */
    @BindingAdapter(value = {"android:text", "floatFormat"})
    public static void setFloatText(@Nullable TextBox view, float value) {
        if (view != null) {
            // The pattern is fixed at one decimal place and stored on the view.
            final String formatPattern = "%.01f";
            view.formatPattern = formatPattern;

            final String currentText = view.getText();

            try {
                // When the current text is not a number, the previous parsed value stays. Example:
                // text "abc" with parsedFloat 0.0 and value 1.5 differs, so the text becomes
                // "1.5"; text "1.5" with value 1.5 parses equal and nothing is written.
                view.parsedFloat = Float.parseFloat(currentText);
            } catch (NumberFormatException e) {
                // keep the last parsed value
            }
            if (view.parsedFloat != value) {
                String formattedValue;
                if (StringUtil.hasText(formatPattern)) {
                    try {
                        // Locale.ROOT keeps '.' as the decimal separator whatever the device
                        // locale, so Float.parseFloat can read the text back.
                        formattedValue = String.format(Locale.ROOT, view.formatPattern, value);
                    } catch (IllegalFormatException ex) {
                        formattedValue = String.valueOf(value);
                    }
                } else {
                    formattedValue = String.valueOf(value);
                }

                view.setText(formattedValue);
            }
        }
    }

    /**
     * @BindingAdapter for a TextBox to update the binding value of type String
     */
    @BindingAdapter(value = {"android:text"})
    public static void setTextBinding(@Nullable TextBox view, String value) {
        // A null binding value shows as empty text.
        final String text = value != null ? value : "";

        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * @BindingAdapter for a TextBox to observe value changes
     */
    @BindingAdapter("android:textAttrChanged")
    public static void setTextAttrChangedListener(@Nullable TextBox view, InverseBindingListener bindingListener) {
        if (view != null) {
            view.setTextBindingListener(bindingListener);
        }
    }

    /**
     * @InverseBindingAdapter for a TextBox to update bound values
     */
    @InverseBindingAdapter(attribute = "android:text")
    public static String readText(TextBox view) {
        if (view == null) {
            // A null view is rejected with ArgumentNullException instead of returning a value.
            throw new ArgumentNullException("view");
        }
        return view.getText();
    }

    public static void applyShowPassword(final TextBox editView, final boolean showPassword) {
        // Static entry points that let the touch listeners reach the private state setters.
        editView.setShowPassword(showPassword);
    }

    public static void applyClearPressed(final TextBox editView, final boolean clearPressed) {
        editView.setClearPressed(clearPressed);
    }

    public static void validateForTrigger(final TextBox view, final ValidationTriggers.Trigger trigger) {
        // Runs only when the view's triggers include this trigger, except Explicit, which always
        // runs. The rules are asked first and the listener only when they pass; the result goes to
        // setError, so null clears the error.
        if ((view.triggers != null && view.triggers.includes(trigger)) ||
            trigger == ValidationTriggers.Trigger.Explicit) {

            final String source = view.getText();
            String errorMessage = view.validationRules.validateText(source, trigger);
            if (errorMessage == null && view.textBoxValidatingListener != null) {
                errorMessage = view.textBoxValidatingListener.validateText(source, trigger);
            }

            view.setError(errorMessage);
        }
    }

    public interface OnAutocompletedListener {
        /**
         * Receives the chosen suggestion text after the user picks an item from the drop-down.
         */
        void onAutocompleted(@NonNull TextBox box, @NonNull String value);
    }

    public interface OnEditorActionListener {
        /**
         * The return value becomes the result of the editor's action callback.
         */
        boolean onImeAction(@NonNull TextBox box, int actionId);
    }

    public interface OnTextBoxValidating {
        /**
         * validate and validateForTrigger consult validateText only after the rules pass;
         * getValidationErrors adds every message from validateAllText.
         */
        @Nullable
        String validateText(@NonNull final String text, final ValidationTriggers.Trigger trigger);

        @NonNull
        String[] validateAllText(@NonNull final String text, final ValidationTriggers.Trigger trigger);
    }

    public interface OnTextChangedListener {
        /**
         * called after the text changed, allows to transform the new text value
         *
         * @param box  view that hosts the text that will be transformed
         * @param text text value that is about to be transformed
         * @return null to keep the text, any other string (empty or not) will overwrite the original value.
         */
        @Nullable
        String transformText(@NonNull TextBox box, @NonNull String text);
    }

    /**
     * A {@link TextWatcher} implementation that uses a {@link WeakReference} with a {@link TextBox} to modify the widget state after a text change event.
     */
    public static final class WeakTextWatcher extends DisposableCallback<TextBox> implements TextWatcher {
        public WeakTextWatcher(@NonNull TextBox view) {
            super(view);
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Nothing happens once the box has been garbage collected.
            final TextBox view = this.getReferent();

            if (view != null) {
                view.updateViewState();

                int visibility;

                // The label follows the content. Becoming empty hides the overlay and clears the
                // editor's selected state; becoming non-empty with a non-blank hint shows it, if
                // showHintInBorder allows. Each branch runs only when the visibility actually
                // needs to change.
                if (s.length() == 0 && view.overlayText != null && view.overlayText.getVisibility() == View.VISIBLE) {
                    visibility = View.GONE;
                    view.overlayText.setVisibility(visibility);
                    view.editText.setSelected(false);
                } else if (s.length() > 0 && view.overlayText != null && StringUtil.hasText(view.editText.getHint().toString()) && view.overlayText.getVisibility() != View.VISIBLE) {
                    visibility = view.showHintInBorder ? View.VISIBLE : View.GONE;
                    view.overlayText.setVisibility(visibility);
                    view.editText.setSelected(true);
                }

                final WeakHandler handler = view.handler;
                // The listeners and validation are posted, not run inline, so they run after the
                // editor finishes the current edit. Nothing is posted while detached, because the
                // handler is null then, or while WeakRunnable is writing transformed text.
                if (view.validateOnTextChange && handler != null) {
                    final WeakRunnable textboxRunnable = new WeakRunnable(view, s);

                    // handle the text change on the handler
                    handler.handler.post(handler.enqueue(textboxRunnable));
                }
            }
        }
    }

    /**
     * A weak helper {@link Runnable} to modify the TextBox widget and USER INTERFACE after a text change event.
     */
    public static final class WeakRunnable implements Runnable, Disposable {
        /**
         * Both references are weak, so a queued runnable keeps neither the box nor its text alive.
         */
        @Nullable
        public WeakReference<TextBox> boxRef;
        @Nullable
        public WeakReference<Editable> editableRef;

        public WeakRunnable(TextBox box, Editable editable) {
            this.boxRef = new WeakReference<>(box);
            this.editableRef = new WeakReference<>(editable);
        }

        @Override
        public final void dispose() {
            @Nullable final Reference<TextBox> boxRef = this.boxRef;
            if (boxRef != null) {
                boxRef.clear();
                this.boxRef = null;
            }

            @Nullable final Reference<Editable> editableRef = this.editableRef;
            if (editableRef != null) {
                editableRef.clear();
                this.editableRef = null;
            }
        }

        @Override
        public final void finalize() throws Throwable {
            // Also releases the references when the object is finalized without having run.
            this.dispose();
            super.finalize();
        }

        @Override
        public final void run() {
            @Nullable final Reference<Editable> editableRef = this.editableRef;
            @Nullable final Editable s = (editableRef != null) ? editableRef.get() : null;

            if (s != null) {
                // The transform and the validation both see the trimmed text.
                String text = s.toString().trim();

                @Nullable final Reference<TextBox> boxRef = this.boxRef;
                @Nullable final TextBox view = (boxRef != null) ? boxRef.get() : null;

                if (view != null) {
                    if (view.textChangedListener != null) {
                        // Example: a listener returning the uppercase form turns "ab" into "AB";
                        // because that differs, the editor text is replaced. Returning null or an
                        // equal string keeps the text.
                        final String newText = view.textChangedListener.transformText(view, text);
                        if (newText != null && !newText.equals(text)) {
                            // Change validation is suspended while writing, so the clear and
                            // append, which fire afterTextChanged themselves, queue no further
                            // runnable; this run validates the result below.
                            view.validateOnTextChange = false;
                            if (view.editText != null && view.editText.getText() != null) {
                                view.editText.getText().clear();
                                view.editText.getText().append(newText);
                                view.validateOnTextChange = true;
                            }
                        }
                    }

                    if (view.textBindingListener != null) {
                        // Binding is notified after any transform, so the bound value reads the
                        // final text.
                        view.textBindingListener.onChange();
                    }

                    validateForTrigger(view, ValidationTriggers.Trigger.ValueChanged);
                }
            }

            // Runs once; its references are dropped afterwards.
            this.dispose();
        }
    }

    /**
     * A {@link View.OnFocusChangeListener} implementation that uses a {@link WeakReference} with a {@link TextBox} to modify the widget when its state changed.
     */
    public static final class FocusWatcher extends DisposableCallback<TextBox> implements View.OnFocusChangeListener {

        public FocusWatcher(TextBox view) {
            super(view);
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            final TextBox box = this.getReferent();

            if (box != null) {
                // Only focus changes of the inner editor are forwarded and validated, and the
                // listener receives the box instead of the editor.
                if (box.editText == view) {
                    if (box.focusChangeListener != null) {
                        box.focusChangeListener.onFocusChange(box, hasFocus);
                    }

                    if (!hasFocus) {
                        // Losing focus validates under FocusLost, subject to the box's configured
                        // triggers.
                        validateForTrigger(box, ValidationTriggers.Trigger.FocusLost);
                    }
                }

                // notify view state change
                final Handler handler = box.getHandler();
                // View.getHandler is null while the box is not attached, and then no update is
                // posted.
                if (handler != null) {
                    handler.post(new TextBoxRunnable(box));
                }
            }
        }
    }

    /**
     * A {@link InputFilter} implementation that limits the number of lines in an input text.
     */
    public static final class MaxLinesInputFilter implements InputFilter {
        public final int maxLines;

        public MaxLinesInputFilter() {
            this.maxLines = 1; // filter only intended for single lines
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Counts newline characters in the inserted text and in the existing text. With
            // maxLines 1 the check keptLines >= 0 always holds, so any insertion containing a
            // newline is dropped whole: pasting "a\nb" inserts nothing, while "ab" passes
            // unchanged because null is returned.
            final int inputLines = countLines(source.toString());
            final int keptLines = countLines(dest.toString());

            if (keptLines >= this.maxLines - 1 && inputLines > 0) {
                return "";
            }

            return null;
        }

        private int countLines(String text) {
            // Only '\n' counts, so text without newlines gives 0.
            int lines = 0;

            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    lines++;
                }
            }

            return lines;
        }
    }

    /**
     * A {@link TextView.OnEditorActionListener} implementation that uses a {@link WeakReference} with a {@link TextBox} to modify the widget state, and execute the validation rules.
     */
    public static final class ImeActionListener extends DisposableCallback<TextBox> implements TextView.OnEditorActionListener {
        public ImeActionListener(TextBox view) {
            super(view);
        }

        @Override
        public final boolean onEditorAction(TextView edit, int actionId, KeyEvent evt) {
            final TextBox box = this.getReferent();
            boolean handled = false;

            if (box != null) {
                // Never is a sentinel meaning this action triggers no validation.
                final ValidationTriggers.Trigger value = ValidationTriggers.Trigger.Never;
                ValidationTriggers.Trigger imeActionTrigger = value;

                // Only Go, Send and Done validate; Next and every other action go straight to the
                // listener.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        imeActionTrigger = ValidationTriggers.Trigger.EditorActionGo;
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        imeActionTrigger = ValidationTriggers.Trigger.EditorActionSend;
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        imeActionTrigger = ValidationTriggers.Trigger.EditorActionDone;
                        break;
                    default:
                }
                if (imeActionTrigger != value) {
                    validateForTrigger(box, imeActionTrigger);
                }

                if (box.editorActionListener != null) {
                    handled = box.editorActionListener.onImeAction(box, actionId);
                }
            }

            // Returns false when there is no box or listener, which leaves the action to the
            // editor's default handling.
            return handled;
        }
    }

    /**
     * A {@link AdapterView.OnItemClickListener} implementation that uses a {@link WeakReference} with a {@link TextBox} to modify the widget state.
     */
    public static final class AutoCompleteSelectionCallback extends DisposableCallback<TextBox> implements AdapterView.OnItemClickListener {
        public AutoCompleteSelectionCallback(TextBox view) {
            super(view);
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            final TextBox box = this.getReferent();

            if (box != null) {
                if (box.autocompletedListener != null) {
                    // Only String items are forwarded; items of any other type are ignored.
                    final Object item = parent.getItemAtPosition(position);

                    if (item instanceof String) {
                        box.autocompletedListener.onAutocompleted(box, (String) item);
                    }
                }
            }
        }
    }

    /**
     * A {@link WeakOnTouchListener} implementation that uses a {@link WeakReference} with a {@link TextBox} to modify the widget visibility state.
     */
    public static final class ShowPasswordListener extends WeakOnTouchListener {
        public ShowPasswordListener(TextBox referent) {
            super(referent);
        }

        @Override
        public final boolean handleTouch(@NonNull View button, @NonNull MotionEvent evt, @Nullable Object referent) {
            final TextBox view = (TextBox) referent;
            // Only single-pointer touches on an enabled button of a password box are handled, and
            // the event is consumed in every case.
            if (view != null && view.password && button.isEnabled() && evt.getPointerCount() == 1) {
                switch (evt.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        // Holding the button reveals the password, any release or cancel hides it
                        // again, and moves change nothing.
                        applyShowPassword(view, true); // turn ON immediately!
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE: {
                        applyShowPassword(view, false); // turn OFF immediately
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        applyShowPassword(view, false);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                }
            }

            return true;
        }
    }

    /**
     * A {@link WeakOnTouchListener} implementation that uses a {@link WeakReference} with a {@link TextBox} to clear the EditText content.
     */
    public static final class ClearTextListener extends WeakOnTouchListener {
        public ClearTextListener(TextBox referent) {
            super(referent);
        }

        @Override
        public final boolean handleTouch(@NonNull View button, @NonNull MotionEvent evt, @Nullable Object referent) {
            final TextBox view = (TextBox) referent;
            // A press marks the clear button pressed; a release inside the button clears the text,
            // while a release outside or a cancel only drops the pressed state.
            if (view != null && button.isEnabled() && evt.getPointerCount() == 1) {
                switch (evt.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        applyClearPressed(view, true); // turn ON immediately!
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE: {
                        applyClearPressed(view, false); // turn OFF immediately
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP: {
                        // check if we're still over the button! (touch coordinates are relative to the button)
                        if (evt.getX() >= 0 && evt.getX() <= button.getWidth() && evt.getY() >= 0 && evt.getY() <= button.getHeight()) {
                            view.clearText();
                        } else {
                            applyClearPressed(view, false); // turn OFF immediately
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                }
            }

            // Consumed in every case, so the button's own click handling never runs.
            return true;
        }
    }
}
