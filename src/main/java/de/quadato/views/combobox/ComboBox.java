package de.quadato.views.combobox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.validation.CustomValidationRule;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.ui.validation.ValidationView;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.customspinner.DropDownDirection;
import de.quadato.views.customspinner.OnSpinnerItemSelectedListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Objects;

import unnamed.LocalizedViewProcessor;

public class ComboBox extends RelativeLayout implements ValidationView<Object>, Localizable {
	/**
	 * The constant DEFAULT_INDEX.
	 */
	public static final int DEFAULT_INDEX;
	
	static {
		DEFAULT_INDEX = 0;
		LocalizationLayoutInflater.registerProcessor(ComboBox.class, new LocalizedViewProcessor(14));
	}
	
	
	/**
	 * The Hint text.
	 */
	public SpannableString hintText = new SpannableString("");
	/**
	 * The Hint text color value.
	 */
	public int hintTextColorValue;
	/**
	 * The Hint text color list.
	 */
	public ColorStateList hintTextColorList;
	/**
	 * The Hint typeface.
	 */
	public Typeface hintTypeface;
	/**
	 * The Text colors.
	 */
	public ColorStateList textColors = null; // has priority over textColor
	/**
	 * The Text color.
	 */
	public int textColor;
	
	
	/**
	 * The Items.
	 */
	public final ArrayList<Object> items = new ArrayList<>();
	/**
	 * The Size.
	 */
	public int size = 0;
	
	/**
	 * The Hint text view.
	 */
	public TextView hintTextView;
	/**
	 * The Overlay text.
	 */
	public TextView overlayText;
	/**
	 * The Error text view.
	 */
	public TextView errorTextView;
	/**
	 * The Error icon.
	 */
	public ImageView errorIcon;
	
	/**
	 * The Spinner.
	 */
	public CustomSpinner spinner;
	/**
	 * The Auto complete text view.
	 */
	public AppCompatAutoCompleteTextView autoCompleteTextView;
	/**
	 * The Adapter.
	 */
	public ComboboxAutoCompleteAdapter adapter;
	/**
	 * The Combined callback listener.
	 */
	public CombinedCallbackListener combinedCallbackListener;
	
	
	/**
	 * The Border layout.
	 */
	public RelativeLayout borderLayout;
	
	
	/**
	 * The Error drawable padding.
	 */
	public int errorDrawablePadding;
	/**
	 * The Error message.
	 */
	public String errorMessage;
	/**
	 * The Show error icon.
	 */
	public boolean showErrorIcon = true;
	/**
	 * The Show error text.
	 */
	public boolean showErrorText = true;
	
	
	/**
	 * Dropdown drawn and open.
	 */
	public boolean dropdownOpen = false;
	/**
	 * The Behaviour.
	 */
	public int behaviour = 0;
	/**
	 * The Text watcher updates enabled.
	 */
	public boolean textWatcherUpdatesEnabled = true;
	
	
	/**
	 * The Drop down direction.
	 */
	public DropDownDirection dropDownDirection = DropDownDirection.Down;
	/**
	 * The Validation rule.
	 */
	public ValidationRule<Object> validationRule;
	/**
	 * The Validation rule collection.
	 */
	public final ComboBoxValidationRuleCollection validationRuleCollection = new ComboBoxValidationRuleCollection();
	/**
	 * The Validation triggers.
	 */
	public final ValidationTriggers validationTriggers = new ValidationTriggers();
	/**
	 * The Auto validation enabled.
	 */
	public boolean autoValidationEnabled = true;
	/**
	 * The Enabled state.
	 */
	public boolean enabledState = true;
	
	
	/**
	 * The Arrow visible.
	 */
	public boolean arrowVisible = true;
	/**
	 * The Handler.
	 */
	public WeakHandler handler;
	/**
	 * The Text watcher.
	 */
	public WeakTextWatcher textWatcher;
	/**
	 * The Focus watcher.
	 */
	public FocusWatcher focusWatcher;
	/**
	 * The Auto complete selection callback.
	 */
	public AutoCompleteSelectionCallback autoCompleteSelectionCallback;
	/**
	 * The Ime action listener.
	 */
	public ImeActionListener imeActionListener;
	/**
	 * The Selection binding listener.
	 */
	public InverseBindingListener selectionBindingListener;
	
	/**
	 * The Focus change listener.
	 */
	public OnFocusChangeListener focusChangeListener;
	/**
	 * The On selection changed listener.
	 */
	public OnSelectedIndexChangedListener onSelectedIndexChangedListener;
	/**
	 * The On dropdown open changed listener.
	 */
	public OnDropdownOpenChangedListener onDropdownOpenChangedListener;
	
	
	/**
	 * Instantiates a new Combo box.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		
		
		inflate(context, R.layout.combobox, this);
		
		this.handler = new WeakHandler(Looper.getMainLooper());
		
		/* Get layout and views. */
		this.borderLayout = findViewById(R.id.borderLayout);
		this.spinner = findViewById(R.id.spnSpinner);
		if(this.spinner != null) {
			this.spinner.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
			
			
			/* Item height. */
			this.spinner.setItemHeight(ViewUtil.dpToPx(context, 30.0F));
			
			/* Horizontal item padding. */
			final int paddingLeft = ViewUtil.dpToPx(context, 12.0F);
			final int paddingRight = ViewUtil.dpToPx(context, 12.0F);
			this.spinner.itemPaddingLeft = paddingLeft;
			this.spinner.itemPaddingTop = 0;
			this.spinner.itemPaddingRight = paddingRight;
			this.spinner.itemPaddingBottom = 0;
			
			
			/* Bind to this view. */
			this.spinner.setItems(this.items);
			
			
			// The spinner may already hold a projection parent from an earlier binding. That
			// reference is cleared before the border layout becomes the new parent.
			final Reference projectionParentRef = this.spinner.anchorView;
			if(projectionParentRef != null) {
				projectionParentRef.clear();
			}
			this.spinner.anchorView = new WeakReference<>(this.borderLayout);
			
			
			this.combinedCallbackListener = new CombinedCallbackListener(this);
			this.spinner.setOnSpinnerItemSelectedListener(this.combinedCallbackListener);
			this.spinner.setOnOpenChangedListener(this.combinedCallbackListener);
			
			
			// The spinner's initial text color becomes the fallback for setTextColor and behaviour
			// changes until a color attribute overrides it.
			this.textColor = this.spinner.getCurrentTextColor();
		}
		
		/* Auto completion. */
		this.autoCompleteTextView = findViewById(R.id.edtText);
		if(this.autoCompleteTextView != null) {
			// Set adapter.
			this.adapter = new ComboboxAutoCompleteAdapter(context);
			this.adapter.setNotifyOnChange(true);
			this.autoCompleteTextView.setAdapter(this.adapter);
			
			// Add filter, which only allows a single line.
			{
				final MaxLinesInputFilter maxLinesFilter = new MaxLinesInputFilter();
				final InputFilter[] currentFilters = this.autoCompleteTextView.getFilters();
				if(currentFilters != null) {
					// Check if a maxLinesFilter was added. If so, replace it.
					boolean added = false;
					// An existing MaxLinesInputFilter is replaced in place, so repeated setup
					// never stacks two of them.
					for(int i = 0; i < currentFilters.length; i++) {
						InputFilter currentFilter = currentFilters[i];
						if(currentFilter != null && currentFilter.getClass().equals(MaxLinesInputFilter.class)) {
							currentFilters[i] = maxLinesFilter;
							added = true;
							
							break;
						}
					}
					
					// Add if not added.
					if(!added) {
						InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
						System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
						
						newFilters[currentFilters.length] = maxLinesFilter;
						this.autoCompleteTextView.setFilters(newFilters);
					}
				} else {
					this.autoCompleteTextView.setFilters(new InputFilter[]{maxLinesFilter});
				}
			}
			
			// A threshold of 1 lets suggestions appear after the first typed character.
			this.autoCompleteTextView.setThreshold(1);
		}
		
		this.overlayText = findViewById(R.id.txtOverlay);
		if(this.overlayText != null) {
			this.overlayText.setText(this.hintText);
		}
		
		this.hintTextView = findViewById(R.id.txtHint);
		if(this.hintTextView != null) {
			this.hintTextView.setText(this.hintText);
		}
		
		if((this.errorTextView = findViewById(R.id.txtError)) != null) {
			this.errorTextView = findViewById(R.id.txtError);
		}
		this.errorIcon = findViewById(R.id.imgErrorIcon);
		
		
		{
			// Add simple validation rules which always check against items.
			ComboBoxValidationRule.Builder validationRuleBuilder = new ComboBoxValidationRule.Builder();
			
			
			// The rule keeps a live reference to items, so later setItems calls are checked
			// without rebuilding the rule.
			MatchItemsValidation validation = new MatchItemsValidation(this.items, R.string.combobox_invalid_input);
			
			ValidationTriggers.Trigger[] triggers = ValidationTriggers.allTriggers().toArray(new ValidationTriggers.Trigger[0]);
			
			
			final ConcurrentArrayList rules = validationRuleBuilder.rules;
			rules.add(rules.size(), new CustomValidationRule(validation, triggers));
			
			/* Take the rule and disable it by default. If disabled, the rule will always be skipped, else not. */
			this.validationRule = (ValidationRule<Object>) rules.get(0);
			// The rule starts disabled. setBehaviour later enables it only when flag 2 is set.
			this.validationRule.setEnabled(false);
			
			if(this.validationRule != null) {
				this.validationRuleCollection.insert(this.validationRuleCollection.size(), this.validationRule);
			}
		}
		
		
		if(attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComboBox);
			
			
			try {
				// A hint font comes from a plain file name, not a resource. loadTypeface completes
				// it to fonts/<name>.ttf, and a load failure is ignored so the default font stays.
				String fontFamily = a.getNonResourceString(R.styleable.ComboBox_hintFontFamily); // e.g. comic_sans.ttf
				if(fontFamily == null) {
					fontFamily = "";
				}
				
				if(StringUtil.hasText(fontFamily)) {
					Typeface typeface = null;
					
					try {
						typeface = loadTypeface(fontFamily);
					} catch(Throwable ignored) {
					}
					if(typeface != null) {
						setHintTypeface(typeface);
					}
				}
				
				
				if(a.hasValue(R.styleable.ComboBox_android_textColorHint)) {
					final ColorStateList colorStateList = a.getColorStateList(R.styleable.ComboBox_android_textColorHint);
					if(colorStateList != null) {
						setHintTextColor(colorStateList);
					} else {
						//noinspection deprecation
						setHintTextColor(a.getColor(R.styleable.ComboBox_android_textColorHint, getResources().getColor(R.color.combobox_default_hint)));
					}
				}
				
				if(a.hasValue(R.styleable.ComboBox_android_hint)) {
					setHint(a.getString(R.styleable.ComboBox_android_hint));
				}
				
				if(a.hasValue(R.styleable.ComboBox_android_textColor)) {
					final ColorStateList colorStateList = a.getColorStateList(R.styleable.ComboBox_android_textColor);
					if(colorStateList != null) {
						setTextColor(colorStateList);
					} else {
						//noinspection deprecation
						setTextColor(a.getColor(R.styleable.ComboBox_android_textColor, getResources().getColor(R.color.combobox_text_default)));
					}
				}
				
				setEnabled(a.getBoolean(R.styleable.ComboBox_android_enabled, true));
				
				
				if(a.hasValue(R.styleable.ComboBox_arrowDrawable)) {
					Drawable arrowDrawable = a.getDrawable(R.styleable.ComboBox_arrowDrawable);
					if(arrowDrawable != null) {
						this.setArrowDrawable(arrowDrawable);
					}
				}
				setArrowVisible(!a.getBoolean(R.styleable.ComboBox_hideArrow, false));
				
				setGravity(a.getInt(R.styleable.ComboBox_android_gravity, Gravity.START));
				
				setShowErrorIcon(a.getBoolean(R.styleable.ComboBox_showErrorIcon, true));
				setShowErrorText(a.getBoolean(R.styleable.ComboBox_showErrorText, true));
				setErrorDrawablePadding(a.getDimensionPixelSize(R.styleable.ComboBox_errorDrawablePadding,
																getResources().getDimensionPixelSize(R.dimen.textbox_default_errorpadding)));
				
				setAutoValidationEnabled(a.getBoolean(R.styleable.ComboBox_autoValidate, true));
				
				if(a.hasValue(R.styleable.ComboBox_dropDownDirection)) {
					setDropDownDirection(DropDownDirection.Parse(a.getInt(R.styleable.ComboBox_dropDownDirection, 1)));
				}
				
				
				/* Items. */
				if(a.hasValue(R.styleable.ComboBox_entries)) {
					final CharSequence[] entries = a.getTextArray(R.styleable.ComboBox_entries);
					if(entries != null) {
						String[] entryList = new String[entries.length];
						for(int i = 0; i < entries.length; i++) {
							entryList[i] = entries[i].toString();
						}
						setItems(Arrays.asList(entryList));
					}
				}
				
				
				// Get focus navigation:
				setNextFocusForwardId(a.getResourceId(R.styleable.ComboBox_android_nextFocusForward, -1));
				setNextFocusUpId(a.getResourceId(R.styleable.ComboBox_android_nextFocusUp, -1));
				setNextFocusDownId(a.getResourceId(R.styleable.ComboBox_android_nextFocusDown, -1));
				setNextFocusLeftId(a.getResourceId(R.styleable.ComboBox_android_nextFocusLeft, -1));
				setNextFocusRightId(a.getResourceId(R.styleable.ComboBox_android_nextFocusRight, -1));
				
				
				/* Behaviour: values outside 1..7 fall back to 3 (dropdown and null item). */
				if(a.hasValue(R.styleable.ComboBox_behaviour)) {
					final int behaviour = a.getInt(R.styleable.ComboBox_behaviour, 3);
					// Values outside 1..7 fall back to 3. This keeps setBehaviour from throwing on
					// bad XML, though 2 and 6 still fail its check and are caught below.
					setBehaviour(behaviour > 0 && behaviour <= 7 ? behaviour : 3);
				}
			} catch(Throwable e) {
				e.printStackTrace();
			} finally {
				a.recycle();
			}
		}
		
		
		// Views built without a behaviour attribute default to 3, dropdown with null item.
		if(this.behaviour == 0) {
			setBehaviour(3);
		}
	}
	
	/**
	 * Runs the validation rules for the given trigger and shows the resulting error.
	 *
	 * @param comboBox the combo box
	 * @param trigger  the trigger
	 */
	public static void runValidation(@NonNull final ComboBox comboBox, @NonNull final ValidationTriggers.Trigger trigger) {
		final ValidationTriggers currentTriggers = comboBox.validationTriggers;
		currentTriggers.toString();
		// is a certain trigger included?
		if(currentTriggers.includes(trigger) || trigger == ValidationTriggers.Trigger.Explicit) {
			// Run all rules and get error message.
			final Object selection =
					(comboBox.behaviour & 4) == 0
							? comboBox.getSelection()
							: comboBox.autoCompleteTextView.getText().toString().trim();
			final String error = comboBox.validationRuleCollection.firstError(selection, trigger);
			comboBox.setError(error);
			
			// A valid text closes the suggestion popup, since the entry needs no further
			// completion.
			if(error == null && (comboBox.behaviour & 4) != 0) {
				if(comboBox.autoCompleteTextView != null) {
					comboBox.autoCompleteTextView.dismissDropDown();
				}
			}
		}
	}
	
	
	/**
	 * Gets selected item attribute.
	 *
	 * @param view the view
	 *
	 * @return the selected item attribute
	 */
	@Nullable
	@InverseBindingAdapter(attribute = "selectedItem", event = "selectedItemAttrChanged")
	public static Object getSelectedItemAttr(@NonNull final ComboBox view) {
		// The parameter is declared non-null, but a null view is still rejected explicitly with an
		// exception instead of failing later.
		if(view != null) {
			return view.getSelection();
		} else {
			throw new ArgumentNullException("view");
		}
	}
	
	/**
	 * Sets selected item attr listener.
	 *
	 * @param view     the view
	 * @param listener the listener
	 */
	@BindingAdapter("selectedItemAttrChanged")
	public static void setSelectedItemAttrListener(final ComboBox view, final InverseBindingListener listener) {
		if(view != null) {
			view.setSelectionBindingListener(listener);
		}
	}
	
	/**
	 * Sets selected item attr.
	 *
	 * @param view  the view
	 * @param value the value
	 */
	@BindingAdapter("selectedItem")
	public static void setSelectedItemAttr(final ComboBox view, final Object value) {
		// The value is only written when it differs from the current selection. This stops a
		// binding update from echoing back into the inverse listener in a loop.
		if(view != null && !Objects.equals(value, view.getSelection())) {
			view.setSelection(value);
		}
	}
	
	
	@Override
	public void setEnabled(final boolean enabled) {
		// The stored enabledState is what isEnabled returns, so repeated calls with the same value
		// skip the state refresh.
		if(enabled != this.enabledState) {
			this.enabledState = enabled;
			
			super.setEnabled(enabled);
			
			updateState();
		}
	}
	
	/**
	 * Sets the drop down direction; {@code null} means {@link DropDownDirection#Auto}.
	 *
	 * @param direction the direction
	 */
	public void setDropDownDirection(final DropDownDirection direction) {
		this.dropDownDirection =
				direction == null
						? DropDownDirection.Auto
						: direction;
	}
	
	/**
	 * Gets drop down direction.
	 *
	 * @return the drop down direction
	 */
	public DropDownDirection getDropDownDirection() {
		return this.dropDownDirection;
	}
	
	/**
	 * Sets items.
	 *
	 * @param items the items
	 */
	public <T> void setItems(final Collection<T> items) {
		// The selection is reset before the list is replaced so no stale index can point into the
		// new items. setSelectedIndex(-1) is always below size, even when size is 0.
		this.items.clear();
		this.setSelectedIndex(-1);
		
		if(items != null) {
			this.items.addAll(items);
		}
		
		// size caches items.size() and must be refreshed on every change to items, because
		// setSelectedIndex bounds-checks against it.
		this.size = this.items.size();
		
		if(this.spinner != null) {
			this.spinner.setItems(this.items);
			
			this.spinner.setSelectedIndex(-1);
			
			if(this.adapter != null) {
				// Reinit autocompletion data.
				this.adapter.setNotifyOnChange(false);
				this.adapter.clear();
				
				if(this.items != null) {
					for(int i = 0; i < this.items.size(); i++) {
						final Object o = this.items.get(i);
						if(o != null) {
							this.adapter.add(String.valueOf(o));
						}
					}
				}
				
				this.adapter.notifyDataSetChanged();
			}
		}
		
		this.updateState();
	}
	
	/**
	 * Is enabled boolean.
	 *
	 * @return the boolean
	 */
	@Override
	public final boolean isEnabled() {
		return this.enabledState;
	}
	
	/**
	 * Gets error.
	 *
	 * @return the error
	 */
	@Nullable
	public String getError() {
		return this.errorMessage;
	}
	
	/**
	 * Sets error.
	 *
	 * @param error the error
	 */
	@Override
	public void setError(@Nullable final String error) {
		// Only a real change in the message updates the views. Null removes the error and any text
		// sets it, and an empty string still counts as an error.
		if(!StringUtil.equalsNullSafe(error, this.errorMessage)) {
			this.errorMessage = error;
			
			if(error == null) {
				// Remove error.
				
				if(this.errorTextView != null) {
					this.errorTextView.setText("");
				}
				
				if(this.spinner != null) {
					this.spinner.setActivated(false);
				}
				if(this.borderLayout != null) {
					this.borderLayout.setActivated(false);
				}
				
				if(this.overlayText != null) {
					this.overlayText.setTextColor(getResources().getColor(enabledState ? R.color.combobox_default_border_selected
																					   : R.color.combobox_default_disabled_border));
				}
				if(this.errorIcon != null) {
					this.errorIcon.setVisibility(View.GONE);
				}
				
				this.updateColors();
			} else {
				// Add error.
				if(this.errorTextView != null) {
					this.errorTextView.setText(error == null ? "" : error);
				}
				
				if(this.overlayText != null) {
					this.overlayText.setTextColor(getResources().getColor(enabledState ? R.color.combobox_error
																					   : R.color.combobox_default_disabled_border));
				}
				if(this.spinner != null) {
					this.spinner.setActivated(true);
				}
				if(this.borderLayout != null) {
					this.borderLayout.setActivated(true);
				}
				if(this.showErrorIcon) {
					if(this.errorIcon != null) {
						this.errorIcon.setVisibility(View.VISIBLE);
					}
				}
				
				this.updateColors();
			}
		}
	}
	
	/**
	 * Clear error.
	 */
	@Override
	public final void clearError() {
		this.setError(null);
	}
	
	/**
	 * Copies the spinner text of the selected item into the text field.
	 */
	@Override
	public final void localize() {
		// This only applies in text mode with a selection. It copies the spinner's text of that
		// selection into the field, which also refreshes the text watcher.
		if(this.getSelectedIndex() != -1 && (this.behaviour & 4) != 0) {
			this.autoCompleteTextView.setText(this.spinner.getText());
		}
	}
	
	/**
	 * Validates the current value explicitly.
	 *
	 * @return the first error or null
	 */
	@Override
	public final String validate() {
		final Object selection =
				(this.behaviour & 4) == 0
						? this.getSelection()
						: this.autoCompleteTextView.getText().toString().trim();
		return this.validationRuleCollection.firstError(selection, ValidationTriggers.Trigger.Explicit);
	}
	
	/**
	 * Gets error drawable padding.
	 *
	 * @return the error drawable padding
	 */
	public int getErrorDrawablePadding() {
		return this.errorDrawablePadding;
	}
	
	/**
	 * Sets error drawable padding.
	 *
	 * @param errorDrawablePadding the error drawable padding
	 */
	public void setErrorDrawablePadding(final int errorDrawablePadding) {
		this.errorDrawablePadding = Math.max(0, errorDrawablePadding);
	}
	
	/**
	 * Gets selected index.
	 *
	 * @return the selected index
	 */
	@IntRange(from = -1L)
	public int getSelectedIndex() {
		if((this.behaviour & 4) != 0) {   // if autocomplete flag
			// In text mode the index is derived from the typed text, so it is -1 until the text
			// equals the string form of an item exactly (after trimming).
			return this.items.indexOf(findItemByText(getText()));
		}
		
		if((this.behaviour & 1) != 0                            // if dropdown flag
		   && this.spinner != null) {
			return this.spinner.getSelectedIndex();
		}
		
		return -1;
	}
	
	/**
	 * Sets selected index.
	 *
	 * @param index the index
	 */
	public void setSelectedIndex(@IntRange(from = -1L) int index) {
		// Any negative index is normalised to -1, meaning no selection. Indexes at or above size
		// are ignored entirely, and no listeners fire.
		if(index < 0) {
			index = -1;
		}
		
		if(index < this.size) {
			if(this.spinner != null) {
				// The previous index is captured before the change so listeners and the binding
				// only fire when the spinner selection really changed. Setting the same index
				// again stays silent.
				final int previousIndex = this.spinner.getSelectedIndex();
				
				this.spinner.setSelectedIndex(index);
				
				if((this.behaviour & 4) != 0) {
					if(this.autoCompleteTextView != null) {
						// Writing the text triggers the text watcher, which re-syncs the spinner
						// and revalidates on the next loop pass.
						this.autoCompleteTextView.setText(this.spinner.getText());
						
						this.updateState();
					}
				}
				
				// If a new entry was chosen ...
				if(previousIndex != this.spinner.getSelectedIndex()) {
					if(onSelectedIndexChangedListener != null) {
						onSelectedIndexChangedListener.onSelectedIndexChanged();
					}
					
					if(this.selectionBindingListener != null) {
						this.selectionBindingListener.onChange();
					}
					
					this.updateState();
				}
			}
			
			this.updateColors();
		}
	}
	
	/**
	 * Listener for item selection and open state changes of the underlying spinner.
	 */
	public static final class CombinedCallbackListener extends DisposableCallback<ComboBox> implements OnSpinnerItemSelectedListener, CustomSpinner.OnSpinnerOpenChangedListener {
		/**
		 * Instantiates a new Combined callback listener.
		 *
		 * @param comboBox the combo box
		 */
		public CombinedCallbackListener(final ComboBox comboBox) {
			super(comboBox);
			
			if(comboBox != null && comboBox.spinner != null) {
				final int selectedIndex = comboBox.getSelectedIndex();
			}
		}
		
		/**
		 * Called when an item in the CustomSpinner was selected.
		 *
		 * @param spinner the view
		 * @param index   the index
		 */
		@Override
		public final void onItemSelected(@NonNull final CustomSpinner spinner, final int index) {
			final int selectedIndex = spinner.getSelectedIndex();
			
			final ComboBox comboBox = this.getReferent();
			if(comboBox != null) {
				if(comboBox.onSelectedIndexChangedListener != null) {
					comboBox.onSelectedIndexChangedListener.onSelectedIndexChanged();
				}
				
				if(comboBox.selectionBindingListener != null) {
					comboBox.selectionBindingListener.onChange();
				}
				
				// Select a new text.
				if(comboBox.autoCompleteTextView != null && (comboBox.behaviour & 4) != 0) {
					comboBox.autoCompleteTextView.setText(comboBox.spinner.getText());
				}
				
				comboBox.updateColors();
			}
			
			// Focus the next view.
			if(comboBox != null) {
				// After a pick, focus moves to the next view below.
				final View v = comboBox.focusSearch(View.FOCUS_DOWN);
				if(v != null) {
					v.requestFocus();
				}
			}
		}
		
		@Override
		public final void onSpinnerOpenChanged(@NonNull final CustomSpinner spinner, final boolean opened) {
			if(opened) {
				final int selectedIndex = spinner.getSelectedIndex();
			}
			
			final ComboBox comboBox = this.getReferent();
			
			if(comboBox != null) {
				comboBox.dropdownOpen = opened;
				
				if(comboBox.onDropdownOpenChangedListener != null) {
					comboBox.onDropdownOpenChangedListener.onDropdownOpenChanged();
				}
				
				// Closing the dropdown counts as a value change for validation.
				if(!opened) {
					if(comboBox.validationTriggers.includes(ValidationTriggers.Trigger.ValueChanged)) {
						// A new value is now triggered.
						runValidation(comboBox, ValidationTriggers.Trigger.ValueChanged);
					}
				}
			}
		}
	}
	
	/**
	 * Gets showErrorText.
	 *
	 * @return the showErrorText
	 */
	public boolean getShowErrorText() {
		return this.showErrorText;
	}
	
	/**
	 * Sets showErrorText.
	 *
	 * @param value the value
	 */
	public void setShowErrorText(final boolean value) {
		if(this.showErrorText != value) {
			this.showErrorText = value;
			
			if(this.errorTextView != null) {
				if(this.errorTextView.getVisibility() != (value ? View.VISIBLE
															   : View.INVISIBLE)) {
					this.errorTextView.setVisibility(value ? View.VISIBLE
														   : View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Gets showErrorIcon.
	 *
	 * @return the showErrorIcon
	 */
	public boolean getShowErrorIcon() {
		return this.showErrorIcon;
	}
	
	/**
	 * Sets showErrorIcon.
	 *
	 * @param show the showErrorIcon
	 */
	public void setShowErrorIcon(final boolean show) {
		if(show != this.showErrorIcon) {
			this.showErrorIcon = show;
			
			if(this.hasError()) {
				MiscUtil.setVisibilityByFlag(this.errorIcon, this.showErrorIcon);
			}
		}
	}
	
	/**
	 * Gets behaviour.
	 *
	 * @return the behaviour
	 */
	public int getBehaviour() {
		return this.behaviour;
	}
	
	/**
	 * Sets behaviour. Flags: 1 = dropdown, 2 = null item, 4 = text (auto complete).
	 *
	 * @param behaviour the behaviour
	 */
	public void setBehaviour(final int behaviour) {
		// Behaviour is a bit set: 1 enables the dropdown, 2 allows an empty (null) item, 4 enables
		// free text with auto completion. A value with neither 1 nor 4 leaves no way to show or
		// enter a value, so it is rejected before any state changes.
		if((behaviour & (4 | 1)) == 0) {
			throw new IllegalArgumentException("Behaviour must contain either \"Dropdown\" or \"Text\".");
		}
		
		if(this.behaviour != behaviour) {
			this.behaviour = behaviour;
		}
		
		// Update visibility of fields.
		final boolean textBehaviour = (this.behaviour & 4) == 4;
		final boolean dropdownBehaviour = (this.behaviour & 1) == 1;
		final boolean emptyItemBehaviour = (this.behaviour & 2) == 2;
		
		MiscUtil.setVisibilityByFlag(this.autoCompleteTextView, textBehaviour);
		MiscUtil.setEnabledIfChanged(this.autoCompleteTextView, textBehaviour);
		
		// The text field is shown and enabled only with flag 4, while the spinner stays laid out
		// and is only disabled without flag 1. The spinner keeps holding the selected index even
		// in text mode.
		MiscUtil.setEnabledIfChanged(this.spinner, dropdownBehaviour);
		
		setFocusable(textBehaviour);
		setFocusableInTouchMode(textBehaviour);
		
		
		// Update spinner text color.
		if(textBehaviour) {
			if(this.spinner != null) {
				this.spinner.setTextColor(getResources().getColor(R.color.transparent));
			}
		} else {
			if(this.spinner != null) {
				// textColors, when set, wins over the single textColor value, matching the rule
				// used by getCurrentTextColor.
				if(this.textColors != null) {
					this.spinner.setTextColor(this.textColors);
				} else {
					this.spinner.setTextColor(this.textColor);
				}
			}
		}
		
		// The match-items rule is enabled only with flag 2. For example, behaviour 3 (dropdown and
		// null item) enables it, and behaviour 1 leaves it skipped.
		if(this.validationRule != null) {
			this.validationRule.setEnabled(emptyItemBehaviour);
		}
		
		// Update auto validation state.
		this.setAutoValidationEnabled(this.autoValidationEnabled);
		
		// Update visibility of overlay and hint.
		this.updateState();
	}
	
	/**
	 * Gets hint.
	 *
	 * @return the hint
	 */
	public CharSequence getHint() {
		return this.hintText;
	}
	
	/**
	 * Sets hint.
	 *
	 * @param value the value
	 */
	public void setHint(final String value) {
		this.setHint(new SpannableString(value == null ? "" : value));
	}
	
	/**
	 * Sets hint.
	 *
	 * @param value the value
	 */
	public void setHint(final CharSequence value) {
		// The hint is trimmed and stored as a new SpannableString, so any spans in the input are
		// dropped.
		this.hintText = new SpannableString(value == null ? "" : value.toString().trim());
		
		if(this.hintTextView != null) {
			this.hintTextView.setText(this.hintText);
		}
		if(this.overlayText != null) {
			this.overlayText.setText(this.hintText);
		}
	}
	
	/**
	 * Gets textColors.
	 *
	 * @return the textColors
	 */
	public ColorStateList getTextColors() {
		return this.textColors;
	}
	
	/**
	 * Sets textColor.
	 *
	 * @param textColor the textColor
	 */
	public void setTextColor(@ColorInt final int textColor) {
		this.textColors = null;
		this.textColor = textColor;
		
		if(this.spinner != null) {
			// The spinner only takes the new color outside text mode, since in text mode its text
			// stays transparent.
			if((this.behaviour & 4) == 0) {
				this.spinner.setTextColor(this.textColor);
			}
		}
		
		if(this.autoCompleteTextView != null) {
			this.autoCompleteTextView.setTextColor(this.textColor);
		}
	}
	
	/**
	 * Sets textColors.
	 *
	 * @param colors the colors
	 */
	public void setTextColor(final ColorStateList colors) {
		this.textColors = colors;   // has prio over textColor
		
		if(this.spinner != null) {
			if((this.behaviour & 4) == 0) {
				this.spinner.setTextColor(colors);
			}
		}
		
		if(this.autoCompleteTextView != null) {
			this.autoCompleteTextView.setTextColor(this.textColors);
		}
	}
	
	/**
	 * Gets currentTextColor.
	 *
	 * @return the currentTextColor
	 */
	@ColorInt
	public int getCurrentTextColor() {
		return (this.textColors != null
				? this.textColors.getColorForState(this.getDrawableState(), this.textColor)
				: this.textColor);
	}
	
	/**
	 * Gets hintTextColors.
	 *
	 * @return the hintTextColors
	 */
	public ColorStateList getHintTextColors() {
		return this.hintTextView != null ? this.hintTextView.getTextColors() : null;
	}
	
	/**
	 * Sets hintTextColors.
	 *
	 * @param colors the colors
	 */
	public final void setHintTextColor(final ColorStateList colors) {
		this.hintTextColorValue = 0;
		this.hintTextColorList = colors;
		
		// The hint color is applied immediately only while the view is enabled and error-free.
		// Otherwise updateColors applies it once that state ends.
		if(this.hintTextView != null && this.isEnabled() && !this.hasError()) {
			this.hintTextView.setTextColor(this.hintTextColorList);
		}
	}
	
	/**
	 * Sets hintTextColor.
	 *
	 * @param color the color
	 */
	public void setHintTextColor(@ColorInt int color) {
		this.hintTextColorValue = color;
		this.hintTextColorList = null;
		
		if(this.hintTextView != null && this.isEnabled() && !this.hasError()) {
			this.hintTextView.setTextColor(this.hintTextColorValue);
		}
	}
	
	/**
	 * Gets currentHintTextColor.
	 *
	 * @return the currentHintTextColor
	 */
	@ColorInt
	public final int getCurrentHintTextColor() {
		return this.hintTextView != null ? this.hintTextView.getCurrentTextColor() : 0;
	}
	
	/**
	 * Returns the hint text-font.
	 *
	 * @return Hint text-font.
	 */
	@Nullable
	public Typeface getHintTypeface() {
		return this.hintTypeface;
	}
	
	/**
	 * Sets the hint text-font.
	 *
	 * @param typeface The hint text-font.
	 */
	public void setHintTypeface(@Nullable Typeface typeface) {
		this.hintTypeface = typeface;
		
		if(this.hintText != null) {
			this.hintTextView.setTypeface(typeface);
			this.hintTextView.setText(this.hintText);
		}
	}
	
	
	/**
	 * Gets items.
	 *
	 * @return the items
	 */
	@NonNull
	public <T> List<T> getItems() {
		return CollectionsUtil.copyChecked(this.items);
	}
	
	/**
	 * Gets size.
	 *
	 * @return the size
	 */
	public int getSize() {
		return this.size;
	}
	
	/**
	 * Returns the trimmed text of the text field or of the selected spinner item, depending on the behaviour.
	 *
	 * @return the text, never null
	 */
	@NonNull
	public String getText() {
		if((this.behaviour & 4) != 0) {
			// Text.
			if(this.autoCompleteTextView != null) {
				return this.autoCompleteTextView.getText().toString().trim();
			}
		}
		if((this.behaviour & 1) != 0) {
			// DropDown.
			if(this.spinner != null) {
				return this.spinner.getText().toString().trim();
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * Sets the text of this view.
	 *
	 * @param text the text
	 */
	public void setText(final String text) {
		if((this.behaviour & 4) != 0) {
			// Text.
			if(this.autoCompleteTextView != null) {
				this.autoCompleteTextView.setText(text == null ? "" : text);
				
				this.updateState();
			}
		} else if((this.behaviour & 1) != 0) {
			// DropDown.
			if(this.spinner != null) {
				this.spinner.setSelectedIndex(this.items.indexOf(this.findItemByText(text == null ? "" : text)));
			}
		}
		
		this.updateColors();
	}
	
	/**
	 * Gets selected item.
	 *
	 * @param <T> the type parameter
	 *
	 * @return the selected item
	 */
	@Nullable
	public <T> T getSelection() {
		Object item;
		// In text mode without flag 2 the raw trimmed text is returned, even if it matches no
		// item. With flag 2 an unmatched text yields null.
		if((this.behaviour & 4) != 0
		   && this.autoCompleteTextView != null) {
			// Check against items.
			item = this.getText();
			if((this.behaviour & 2) != 0) {
				item = this.findItemByText((String) item);
			}
		} else {
			item = this.spinner.getSelectedItem();
		}
		
		return (T) item;
	}
	
	/**
	 * Set selected item.
	 *
	 * @param selection the selection
	 */
	public void setSelection(@Nullable final Object selection) {
		if(selection == null) {
			this.setSelectedIndex(-1);
			
			if((this.behaviour & 4) != 0) {
				this.autoCompleteTextView.setText("");
				
				this.updateState();
			}
		} else {
			this.setSelectedIndex(this.items.indexOf(selection));
			
			if((this.behaviour & 4) != 0) {
				// In text mode with flag 2, a selection not found in items clears the text.
				// Without flag 2 the text is shown anyway, so free values survive a round trip.
				this.autoCompleteTextView.setText(this.getSelectedIndex() != -1 || (this.behaviour & 2) == 0
														  ? selection instanceof String ? (String) selection : String.valueOf(selection)
														  : "");
				
				this.updateState();
			}
		}
		
		this.updateColors();
	}
	
	
	/**
	 * Gets arrowVisible.
	 *
	 * @return the arrowVisible
	 */
	public boolean getArrowVisible() {
		return this.spinner != null ? (!this.spinner.arrowHidden) : false;
	}
	
	/**
	 * Sets arrowVisible.
	 *
	 * @param visible the arrowVisible
	 */
	public void setArrowVisible(final boolean visible) {
		if(this.arrowVisible != visible) {
			this.arrowVisible = visible;
			
			if(this.spinner != null) {
				this.spinner.setShowArrow(visible && this.enabledState);
			}
		}
	}
	
	/**
	 * Sets arrowDrawable from resource.
	 *
	 * @param resId the drawable res
	 */
	public void setArrowResource(@DrawableRes int resId) {
		if(this.spinner != null) {
			this.spinner.setArrowDrawable(resId);
		}
	}
	
	/**
	 * Sets arrowDrawable.
	 *
	 * @param drawable the drawable
	 */
	private void setArrowDrawable(final Drawable drawable) {
		if(this.spinner != null) {
			this.spinner.setArrowDrawable(drawable);
		}
	}
	
	/**
	 * Sets selectionBindingListener.
	 *
	 * @param listener the listener
	 */
	private void setSelectionBindingListener(@Nullable final InverseBindingListener listener) {
		this.selectionBindingListener = listener;
	}
	
	/**
	 * Add explicit validations.
	 *
	 * @param validations Validations to add.
	 */
	public final void addValidations(@Nullable final ConcurrentArrayList<? extends Validation<?>> validations) {
		if(validations != null) {
			final int len = validations.size();
			for(int i = 0; i < len; i++) {
				final Validation<?> validation = validations.get(i);
				if(validation != null) {
					this.validationRuleCollection.add((Validation) validation);
				}
			}
		}
	}
	
	
	/**
	 * Gets validationRuleCollection.
	 *
	 * @return the validationRuleCollection
	 */
	@NonNull
	@Override
	public ComboBoxValidationRuleCollection getValidationRules() {
		return this.validationRuleCollection;
	}
	
	/**
	 * Sets autoValidationEnabled.
	 *
	 * @param value the value
	 */
	public void setAutoValidationEnabled(final boolean value) {
		this.autoValidationEnabled = value;
		
		this.validationTriggers.clear();
		// Enable trigger by default.
		if(this.autoValidationEnabled) {
			// With flag 2 the field is also checked on focus loss. Without it only explicit and
			// value-changed triggers run. Explicit is always kept so that validate and explicit
			// runs still work when auto validation is off.
			if((this.behaviour & 2) != 0) {
				this.validationTriggers.addAll(CollectionsUtil.asArrayList(new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.Explicit,
																											ValidationTriggers.Trigger.ValueChanged,
																											ValidationTriggers.Trigger.FocusLost}));
			} else {
				this.validationTriggers.addAll(CollectionsUtil.asArrayList(new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.Explicit,
																											ValidationTriggers.Trigger.ValueChanged}));
			}
		} else {
			this.validationTriggers.add(ValidationTriggers.Trigger.Explicit);
		}
	}
	
	
	/**
	 * Whether this views has a current error.
	 *
	 * @return Boolean.
	 */
	public final boolean hasError() {
		return this.errorMessage != null;
	}
	
	/**
	 * Load typeface by path to font.
	 *
	 * @param path the path
	 *
	 * @return the typeface
	 */
	@Nullable
	public final Typeface loadTypeface(@NonNull String path) {
		// Paths are normalised in this order: add .ttf, strip leading @, then prefix fonts/. For
		// example, "@comic" becomes "fonts/comic.ttf".
		if(!path.endsWith(".ttf")) { // is there no font-ending?
			path += ".ttf";     // append font-file ending.
		}
		if(path.startsWith("@")) {
			path = StringUtil.trimStartChars(path, '@'); // remove @ at beginning.
		}
		
		if(!path.startsWith("fonts/")) { // does the path not point to the fonts folder?
			path = "fonts/" + path; // correct path.
		}
		
		
		try {
			return Typeface.createFromAsset(this.getResources().getAssets(), path);
		} catch(MissingResourceException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Update the views state: <br>
	 * - Enables or disables the underlying spinner and its arrow. <br>
	 * - Updates the overlay color.
	 */
	public final void updateState() {
		if(this.spinner != null) {
			final boolean dropdownBehaviour = (this.behaviour & 1) == 1;
			final boolean nullItemBehaviour = (this.behaviour & 2) == 2;
			
			// Is there anything to choose from?
			final ArrayList<Object> currentItems = this.items;
			// Nothing is selectable with zero items, or with one item that is already selected.
			// For example, with one item at index 0 the spinner is disabled, and with one item at
			// index -1 it stays enabled so the user can pick it.
			final boolean selectable =
					!(currentItems.size() <= 1 && (this.spinner.getSelectedIndex() != -1 || currentItems.isEmpty()))
					&& (dropdownBehaviour || nullItemBehaviour);
			
			// Text-only behaviour (4 without 1 or 2) keeps the spinner enabled whenever the view
			// is enabled, because the spinner only mirrors the selection of the text field.
			if(!dropdownBehaviour && !nullItemBehaviour) {
				this.spinner.setEnabled(this.enabledState);
			} else {
				this.spinner.setEnabled(this.enabledState && selectable);
			}
			
			
			this.spinner.setHovered(this.enabledState);
			
			
			final boolean updatedArrowVisible = this.arrowVisible && this.enabledState;
			// arrowHidden is the inverse of visibility, so equality here means the spinner shows
			// the opposite of the wanted state. The arrow is then toggled only when it is out of
			// sync.
			if(updatedArrowVisible == this.spinner.arrowHidden) {
				this.spinner.setShowArrow(updatedArrowVisible);
			}
		}
		
		// Enable (active state) and disable (inactive state) whole ComboBox.
		if(this.borderLayout != null) {
			this.borderLayout.setEnabled(this.enabledState);
		}
		
		
		// A dropdown counts as empty at index -1. A text field counts as empty only while it is
		// blank and unfocused, so the border keeps its selected color while the user is typing.
		final boolean emptyDropdownSelection = this.getSelectedIndex() == -1
											   && (this.behaviour & 4) == 0;
		final boolean emptyAutoCompleteSelection =
				(this.behaviour & 4) != 0
				&& this.autoCompleteTextView.getText().toString().trim().isEmpty()
				&& !this.autoCompleteTextView.hasFocus();
		final boolean emptyText = emptyDropdownSelection || emptyAutoCompleteSelection;
		final int normalColor = getResources().getColor(
				this.enabledState
						? this.hasError()
								  ? R.color.combobox_error
								  : emptyText
											? R.color.combobox_default_border
											: R.color.combobox_default_border_selected
						: R.color.combobox_default_disabled_border);
		MiscUtil.setTextColorIfChanged(this.overlayText, normalColor);
	}
	
	
	/**
	 * Updates the visibility of the hint and the overlay depending on the state of this view.<br>
	 * Also updates displayed color of the hint and the overlay.
	 */
	public final void updateColors() {
		if(this.spinner == null) {
			return;
		}
		
		if(this.hintTextView != null) {
			if(this.isEnabled()) {
				if(this.hasError()) {
					this.hintTextView.setTextColor(getResources().getColor(R.color.combobox_error));
				} else {
					if(this.hintTextColorList != null) {
						this.hintTextView.setTextColor(this.hintTextColorList);
					} else {
						this.hintTextView.setTextColor(this.hintTextColorValue);
					}
				}
			} else {
				this.hintTextView.setTextColor(getResources().getColor(R.color.combobox_default_disabled_border));
			}
		}
		
		
		final boolean emptyDropdownSelection = this.getSelectedIndex() == -1
											   && (this.behaviour & 4) == 0;
		final boolean emptyAutoCompleteSelection =
				(this.behaviour & 4) != 0
				&& this.autoCompleteTextView.getText().toString().trim().isEmpty()
				&& !this.autoCompleteTextView.hasFocus();
		final boolean emptyText = emptyDropdownSelection || emptyAutoCompleteSelection;
		// The hint decides its visibility from the spinner index in dropdown mode and from the raw
		// text in text mode. Unlike emptyText, this ignores focus, so a focused blank field still
		// shows the hint.
		final boolean showHint =
				((this.behaviour & 4) == 0
						? this.spinner.getSelectedIndex() == -1
						: this.autoCompleteTextView.getText().toString().trim().isEmpty());
		
		
		// Set normal state border.
		final int normalColor = getResources().getColor(
				this.enabledState
						? this.hasError()
								  ? R.color.combobox_error
								  : emptyText
											? R.color.combobox_default_border
											: R.color.combobox_default_border_selected
						: R.color.combobox_default_disabled_border);
		MiscUtil.setTextColorIfChanged(this.overlayText, normalColor);
		
		
		// The overlay appears only when a value is present and the hint is not blank. Otherwise it
		// would float an empty label above the value.
		MiscUtil.setVisibilityByFlag(this.overlayText, !showHint && !this.getHint().toString().trim().isEmpty());
		MiscUtil.setVisibilityByFlag(this.hintTextView, showHint);
		
		// Notify border to be highlighted.
		if(this.borderLayout != null) {
			this.borderLayout.setSelected(!emptyText);
		}
	}
	
	
	/**
	 * Find an item by name.<br>
	 * Possible null result.
	 *
	 * @param name The items name.
	 *
	 * @return Found element or null.
	 */
	@Nullable
	public final Object findItemByText(@Nullable final String name) {
		// Blank or null names never match. Otherwise the first item whose string form equals the
		// name exactly is returned.
		if(StringUtil.hasText(name)) {
			final int len = this.items.size();
			for(int i = 0; i < len; i++) {
				final Object item = this.items.get(i);
				
				final String itemText = item instanceof String ? (String) item : String.valueOf(item);
				if(StringUtil.equalsNullSafe(name, itemText)) {
					return item;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public final void onAttachedToWindow() {
		// The handler is disposed on detach, so it has to be recreated when the view is attached
		// again.
		if(this.handler == null) {
			this.handler = new WeakHandler(Looper.getMainLooper());
		}
		
		super.onAttachedToWindow();
		
		if(this.combinedCallbackListener == null && this.spinner != null) {
			this.combinedCallbackListener = new CombinedCallbackListener(this);
			this.spinner.setOnSpinnerItemSelectedListener(this.combinedCallbackListener);
			this.spinner.setOnOpenChangedListener(this.combinedCallbackListener);
		}
		
		// Text listeners are created fresh on each attach, because detach disposes and clears
		// them.
		if(this.autoCompleteTextView != null) {
			this.imeActionListener = new ImeActionListener(this);
			this.focusWatcher = new FocusWatcher(this);
			this.autoCompleteSelectionCallback = new AutoCompleteSelectionCallback(this);
			this.textWatcher = new WeakTextWatcher(this);
			
			this.autoCompleteTextView.addTextChangedListener(this.textWatcher);
			this.autoCompleteTextView.setOnItemClickListener(this.autoCompleteSelectionCallback);
			this.autoCompleteTextView.setOnFocusChangeListener(this.focusWatcher);
			this.autoCompleteTextView.setOnEditorActionListener(this.imeActionListener);
		}
	}
	
	@Override
	public final void onDetachedFromWindow() {
		if(this.handler != null) {
			// Pending text updates are removed before disposal so no queued runnable touches a
			// detached view.
			this.handler.handler.removeCallbacksAndMessages(null);
			this.handler.dispose();
			this.handler = null;
		}
		
		if(this.spinner != null) {
			this.spinner.setOnSpinnerItemSelectedListener(null);
			this.spinner.setOnOpenChangedListener(null);
		}
		
		if(this.autoCompleteTextView != null) {
			this.autoCompleteTextView.removeTextChangedListener(this.textWatcher);
		}
		
		if(this.textWatcher != null) {
			this.textWatcher.dispose();
			this.textWatcher = null;
		}
		if(this.focusWatcher != null) {
			this.focusWatcher.dispose();
			this.focusWatcher = null;
		}
		if(this.imeActionListener != null) {
			this.imeActionListener.dispose();
			this.imeActionListener = null;
		}
		if(this.autoCompleteSelectionCallback != null) {
			this.autoCompleteSelectionCallback.dispose();
			this.autoCompleteSelectionCallback = null;
		}
		if(this.combinedCallbackListener != null) {
			this.combinedCallbackListener.dispose();
			this.combinedCallbackListener = null;
		}
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public final void onFocusChanged(final boolean gainFocus, final int direction, @Nullable final Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		
		// Open the dropdown when focused without a selection.
		if(gainFocus && this.getSelectedIndex() == -1 && !this.dropdownOpen) {
			if(this.spinner != null) {
				if((this.behaviour & 4) != 0) {
					this.spinner.setSelectedIndexSilently(-1);
				}
				
				if((this.behaviour & 1) == 0 && (this.behaviour & 2) == 0 || this.items.size() <= 1) {
					return;
				}
				
				this.spinner.showPopup(this.dropDownDirection);
			}
			return;
		}
		
		final View focused = findFocus();
		if(focused != null) {
			focused.getDrawingTime();
		}
	}
	
	@Override
	public final boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
		// In text mode focus is forwarded to the text field so the keyboard targets it directly.
		if(this.autoCompleteTextView != null && (this.behaviour & 4) != 0) {
			return this.autoCompleteTextView.requestFocus(direction, previouslyFocusedRect);
		}
		
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	@Override
	public int getGravity() {
		return super.getGravity();
	}
	
	@Override
	public void setGravity(final int gravity) {
		super.setGravity(gravity);
		
		if(this.spinner != null) {
			this.spinner.setGravity(gravity);
		}
		if(this.hintTextView != null) {
			this.hintTextView.setGravity(gravity);
		}
	}
	
	/**
	 * The padding is applied to the border layout instead of this view.
	 */
	@Override
	public final void setPadding(final int left, final int top, final int right, final int bottom) {
		// Padding is moved onto the border layout and this view keeps zero padding. The padding
		// getters read the border layout to match.
		super.setPadding(0, 0, 0, 0);
		
		if(this.borderLayout != null) {
			this.borderLayout.setPadding(left, top, right, bottom);
		}
	}
	
	@Override
	public int getPaddingBottom() {
		return this.borderLayout != null ? this.borderLayout.getPaddingBottom() : 0;
	}
	
	@Override
	public int getPaddingLeft() {
		return this.borderLayout != null ? this.borderLayout.getPaddingLeft() : 0;
	}
	
	@Override
	public int getPaddingRight() {
		return this.borderLayout != null ? this.borderLayout.getPaddingRight() : 0;
	}
	
	@Override
	public int getPaddingTop() {
		return this.borderLayout != null ? this.borderLayout.getPaddingTop() : 0;
	}
	
	/**
	 * Callback that is called, when the focus of the text field changes.
	 */
	@Override
	public void setOnFocusChangeListener(@Nullable final OnFocusChangeListener listener) {
		// This listener is not registered on the view. FocusWatcher forwards the text field's
		// focus changes to it, passing the combo box itself.
		this.focusChangeListener = listener;
	}
	
	/**
	 * Listener for changes of the selected index.
	 */
	public void setOnSelectionChangedListener(@Nullable final OnSelectedIndexChangedListener listener) {
		this.onSelectedIndexChangedListener = listener;
	}
	
	/**
	 * Listener that is called, when the dropdown (CustomSpinner) opens or closes.
	 */
	public void setOnDropdownOpenChangedListener(@Nullable final OnDropdownOpenChangedListener listener) {
		this.onDropdownOpenChangedListener = listener;
	}
	
	/**
	 * Called when a selection of this view has changed.
	 */
	public interface OnSelectedIndexChangedListener {
		/**
		 * Called when the selection has changed.
		 */
		void onSelectedIndexChanged();
	}
	
	/**
	 * Called when the open state of the dropdown changed.
	 */
	public interface OnDropdownOpenChangedListener {
		/**
		 * Called when the open state changed.
		 */
		void onDropdownOpenChanged();
	}
	
	
	/**
	 * Input filter that rejects line breaks once the maximum number of lines is reached.
	 */
	public static final class MaxLinesInputFilter implements InputFilter {
		/**
		 * The Max lines.
		 */
		public final int maxLines;
		
		public MaxLinesInputFilter() {
			this.maxLines = 1;
		}
		
		@Override
		public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			int newLines = 0;
			
			final String sourceString = source.toString();
			for(int i = 0; i < sourceString.length(); i++) {
				if(sourceString.charAt(i) == '\n') {
					newLines++;
				}
			}
			
			int currentLines = 0;
			
			final String destString = dest.toString();
			for(int i = 0; i < destString.length(); i++) {
				if(destString.charAt(i) == '\n') {
					currentLines++;
				}
			}
			
			
			// If source contains at least one linebreak and dest already has the allowed number of lines, forbid it.
			if(currentLines >= this.maxLines - 1
			   && newLines > 0) {
				return "";
			} else {
				return null;  //allow
			}
		}
	}
	
	/**
	 * Validation that only accepts values matching one of the items.
	 */
	public static final class MatchItemsValidation implements Validation<Object> {
		/**
		 * The Items.
		 */
		public final List<Object> items;
		/**
		 * The Message res id.
		 */
		public final int messageResId;
		
		/**
		 * Instantiates a new Match items validation.
		 *
		 * @param items        the items
		 * @param messageResId the message res id
		 */
		public MatchItemsValidation(final List<Object> items, @StringRes final int messageResId) {
			this.items = items;
			this.messageResId = messageResId;
		}
		
		@Nullable
		@Override
		public final String validate(@Nullable final Object value) {
			// Only allow known items.
			final String text = value instanceof String ? (String) value : String.valueOf(value);
			if(this.items != null) {
				for(Object item : this.items) {
					final String itemText = String.valueOf(item);
					if(StringUtil.equalsNullSafe(itemText, text)) {
						return null;
					}
				}
			}
			
			return Strings.getString(this.messageResId);
		}
	}
	
	/**
	 * Text watcher that only holds a weak reference to the combo box.
	 */
	public static final class WeakTextWatcher extends DisposableCallback<ComboBox> implements TextWatcher {
		/**
		 * Instantiates a new Weak text watcher.
		 *
		 * @param boxRef the box ref
		 */
		public WeakTextWatcher(@NonNull final ComboBox boxRef) {
			super(boxRef);
		}
		
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public final void afterTextChanged(final Editable s) {
			final ComboBox comboBox = this.getReferent();
			if(comboBox != null) {
				// get hint
				final String hintRef;
				if(comboBox.getHint() != null) {
					hintRef = comboBox.getHint().toString();
				} else {
					hintRef = null;
				}
				
				// Emptying the text shows the hint at once. Non-empty text shows the overlay only
				// when the hint has text.
				if(s.length() == 0) {
					if(comboBox.overlayText != null && comboBox.overlayText.getVisibility() != View.GONE) {
						comboBox.overlayText.setVisibility(View.GONE);
						comboBox.autoCompleteTextView.setSelected(false);
					}
					if(comboBox.hintTextView != null && comboBox.hintTextView.getVisibility() != View.VISIBLE) {
						comboBox.hintTextView.setVisibility(View.VISIBLE);
					}
				} else if(s.length() > 0
						  && comboBox.overlayText != null
						  && StringUtil.hasText(hintRef)
						  && comboBox.overlayText.getVisibility() != View.VISIBLE) {
					if(comboBox.overlayText != null && comboBox.overlayText.getVisibility() != View.VISIBLE) {
						comboBox.overlayText.setVisibility(View.VISIBLE);
						comboBox.autoCompleteTextView.setSelected(true);
					}
					if(comboBox.hintTextView != null && comboBox.hintTextView.getVisibility() != View.GONE) {
						comboBox.hintTextView.setVisibility(View.GONE);
					}
				}
				
				// Delay update to not block typing.
				final WeakHandler handler = comboBox.handler;
				// The update is posted instead of run inline, and it is skipped while the runnable
				// rewrites the text itself, which prevents recursion.
				if(comboBox.textWatcherUpdatesEnabled && handler != null) {
					final WeakRunnable updateRunnable = new WeakRunnable(comboBox, s);
					
					handler.handler.post(handler.enqueue(updateRunnable));
				}
			}
		}
	}
	
	/**
	 * Runnable that updates the combo box after a text change.
	 */
	public static final class WeakRunnable implements Runnable, Disposable {
		/**
		 * Reference to the edited text.
		 */
		public WeakReference<Editable> editableRef;
		
		/**
		 * Reference to the combo box.
		 */
		public WeakReference<ComboBox> boxRef;
		
		/**
		 * Instantiates a new Weak runnable.
		 *
		 * @param comboBox the combo box
		 * @param editable the editable
		 */
		public WeakRunnable(final ComboBox comboBox, final Editable editable) {
			this.boxRef = new WeakReference<>(comboBox);
			this.editableRef = new WeakReference<>(editable);
		}
		
		@Override
		public final void run() {
			final Editable editable = this.editableRef != null ? this.editableRef.get() : null;
			if(editable != null) {
				final String text = editable.toString().trim();
				
				final ComboBox comboBox = this.boxRef != null ? this.boxRef.get() : null;
				if(comboBox != null) {
					final String autoCompleteTextViewText = (this.boxRef != null ? this.boxRef.get() : null).autoCompleteTextView.getText().toString().trim();
					// The editable may be stale by the time this runs, so the field's current text
					// wins. Rewriting it with updates disabled avoids a second post.
					if(!autoCompleteTextViewText.equals(text)) {
						// Overwrite text with current textView text.
						comboBox.textWatcherUpdatesEnabled = false;
						{
							comboBox.autoCompleteTextView.getText().clear();
							comboBox.autoCompleteTextView.getText().append(autoCompleteTextViewText);
						}
						comboBox.textWatcherUpdatesEnabled = true;
					}
					
					// Filter the suggestions, if an autoCompletion is possible.
					if(comboBox.autoCompleteTextView.isEnabled() && !comboBox.autoCompleteTextView.isPopupShowing() && autoCompleteTextViewText.length() >= comboBox.autoCompleteTextView.getThreshold()) {
						comboBox.adapter.getFilter().filter(autoCompleteTextViewText);
					}
					
					
					// if we have no error -> try to set actual CustomSpinner selection
					runValidation(comboBox, ValidationTriggers.Trigger.ValueChanged);
					// After validation the spinner follows the text silently: invalid text clears
					// the selection and valid text selects the matching item or -1.
					if(comboBox.hasError()) {
						if(comboBox.spinner != null) {
							comboBox.spinner.setSelectedIndexSilently(-1);
						}
					} else {
						if(comboBox.spinner != null) {
							comboBox.spinner.setSelectedIndexSilently(comboBox.items.indexOf(comboBox.findItemByText(autoCompleteTextViewText)));
						}
					}
				}
			}
			
			// The runnable runs once and then drops its references.
			dispose();
		}
		
		@Override
		public final void dispose() {
			if(this.boxRef != null) {
				this.boxRef.clear();
				this.boxRef = null;
			}
			
			if(this.editableRef != null) {
				this.editableRef.clear();
				this.editableRef = null;
			}
		}
		
		@Override
		public final void finalize() throws Throwable {
			this.dispose();
			
			super.finalize();
		}
	}
	
	/**
	 * Validates the text after an auto complete suggestion was clicked.
	 */
	public static final class AutoCompleteSelectionCallback extends DisposableCallback<ComboBox> implements AdapterView.OnItemClickListener {
		/**
		 * Instantiates a new Auto complete selection callback.
		 *
		 * @param comboBox the combo box
		 */
		public AutoCompleteSelectionCallback(final ComboBox comboBox) {
			super(comboBox);
		}
		
		@Override
		public final void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
			final ComboBox comboBox = this.getReferent();
			if(comboBox != null) {
				// Revalidate input.
				runValidation(comboBox, ValidationTriggers.Trigger.ValueChanged);
				
				if(!comboBox.hasError()) {
					// Focus the next view.
					final View v = comboBox.focusSearch(View.FOCUS_DOWN);
					if(v != null) {
						v.requestFocus();
					}
				}
			}
		}
	}
	
	/**
	 * Watches the focus of the text field.
	 */
	public static final class FocusWatcher extends DisposableCallback<ComboBox> implements View.OnFocusChangeListener {
		/**
		 * Instantiates a new Focus watcher.
		 *
		 * @param comboBox the combo box
		 */
		public FocusWatcher(final ComboBox comboBox) {
			super(comboBox);
		}
		
		@Override
		public final void onFocusChange(final View v, final boolean hasFocus) {
			final ComboBox comboBox = this.getReferent();
			if(comboBox != null && comboBox.autoCompleteTextView == v) {
				if(comboBox.focusChangeListener != null) {
					comboBox.focusChangeListener.onFocusChange(comboBox, hasFocus);
				}
				
				if(!hasFocus) {
					// The dropdown default value of this view is -1 (no item).
					final Object item = comboBox.findItemByText(((EditText) v).getText().toString().trim());
					int newIndex = item == null ? -1 : comboBox.items.indexOf(item);
					comboBox.spinner.setSelectedIndexSilently(newIndex);
					
					// Validate input.
					runValidation(comboBox, ValidationTriggers.Trigger.FocusLost);
				}
				
				// Deferred update after the focus change.
				comboBox.post(new ComboBoxFocusRunnable(this));
			}
		}
	}
	
	/**
	 * Handles "Done", "Go" and "Send" actions of the keyboard.
	 */
	public static final class ImeActionListener extends DisposableCallback<ComboBox> implements TextView.OnEditorActionListener {
		/**
		 * Instantiates a new Ime action listener.
		 *
		 * @param comboBox the combo box
		 */
		public ImeActionListener(final ComboBox comboBox) {
			super(comboBox);
		}
		
		/**
		 * Called when an action button was clicked on the keyboard.
		 *
		 * @param v        the textView being clicked.
		 * @param actionId Unique id of the Action, such as by
		 *                 {@link android.view.inputmethod.EditorInfo#IME_ACTION_UNSPECIFIED},
		 *                 {@link android.view.inputmethod.EditorInfo#IME_ACTION_NONE}, etc.
		 * @param event    If triggered by an enter key, this is the event;
		 *                 otherwise, this is null.
		 *
		 * @return always false
		 */
		@Override
		public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			final ComboBox comboBox = this.getReferent();
			
			if(comboBox != null) {
				// Actions other than Send, Go and Done select the item but skip validation.
				// Returning false keeps default IME handling.
				ValidationTriggers.Trigger trigger = ValidationTriggers.Trigger.Never;
				switch(actionId) {
					case EditorInfo.IME_ACTION_SEND:
						trigger = ValidationTriggers.Trigger.EditorActionSend;
						break;
					case EditorInfo.IME_ACTION_GO:
						trigger = ValidationTriggers.Trigger.EditorActionGo;
						break;
					case EditorInfo.IME_ACTION_DONE:
						trigger = ValidationTriggers.Trigger.EditorActionDone;
						break;
					default:
						break;
				}
				
				// Select the entered item, if any.
				final String enteredText = v.getText().toString().trim();
				
				
				final int newIndex;
				{
					final Object item = comboBox.findItemByText(enteredText);
					newIndex = item != null ? comboBox.items.indexOf(item) : -1;
				}
				comboBox.spinner.setSelectedIndexSilently(newIndex);
				
				if(trigger != ValidationTriggers.Trigger.Never) {
					runValidation(comboBox, trigger);
				}
			}
			
			return false;
		}
	}
}
