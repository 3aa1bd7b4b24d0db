/*
 * Combines an hour NumberPicker, a minute NumberPicker and an AM/PM button into a time-of-day
 * selector that exposes a 0–23 hour and a 0–59 minute. Each spinner holds an index that is
 * multiplied by the hour or minute interval, and in 12-hour mode the mIsAm flag supplies the half
 * of the day. User input arrives through the spinner and button callbacks, which carry a minute
 * wrap-around into the hour and flip AM/PM at the 11/12 boundary. These callbacks then funnel into
 * dispatchValueChanged, which notifies the change listener and the data-binding inverse listeners.
 * Static binding adapters map the hour, minute and time attributes onto setters that do not call
 * the OnTimeChangedListener. Styling attributes are read at the end of construction, after the
 * initial time is set.
 */
package de.quadato.views.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.views.R;
import de.quadato.views.numberpicker.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A view for selecting the time of day, in either 24 hour or AM/PM mode.
 */
public class TimePicker extends FrameLayout {
	private static final String TAG = "TimePicker";

	private static final int HOURS_IN_HALF_DAY    = 12;
	/**
	 * Installed by the constructor so that the initial setCurrentHour and setCurrentMinute calls
	 * dispatch to a listener that does nothing.
	 */
	private static final OnTimeChangedListener NO_OP_CHANGE_LISTENER = (view, hourOfDay, minute) -> { };
	private static final boolean DEFAULT_ENABLED_STATE = true;
	/**
	 * Holds the last state list passed to setTextColor(ColorStateList); it is cleared when a
	 * single int color is set, and textColor is null while it is in use.
	 */
	private ColorStateList textColors;
	/* UI components */
	private final NumberPicker mHourSpinner;
	private final NumberPicker mMinuteSpinner;
	private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

	// state
	private boolean mIs24HourView;
	/**
	 * True for the first half of the day; it is read only in 12-hour mode, where it is combined
	 * with the spinner's 1–12 (or 0–11) value to form the 0–23 hour.
	 */
	private boolean mIsAm;
	/**
	 * Replaced whenever the locale changes; it supplies the starting time in the constructor and
	 * is reused as scratch space for the accessibility utterance.
	 */
	private Calendar mTempCalendar;
	/** Locale for which the calendar is initialized. */
	private Locale mCurrentLocale;

	/**
	 * Applied to both spinners' dividers by setDividerTintColor; a dividerColor attribute read in
	 * setAttributes overrides this default.
	 */
	private int dividerColor = Color.LTGRAY;

	/** The on time changed listener. Called on event such as hours/minutes/amPm change. */
	private OnTimeChangedListener onTimeChangedListener;
	/** The localized AM/PM labels. */
	private final String[] mAmPmStrings;
	/** The AM/PM button widget. */
	private final Button mAmPmButton;
	/**
	 * The hour pattern character ('H', 'h', 'K' or 'k') of the locale's best time pattern.
	 */
	private char mHourFormat;

	/**
	 * If the hour is displayed in two-digit format (e.g. "01 PM") rather than one digit (e.g. "1 PM").
	 */
	private boolean mHourWithTwoDigit;

	/**
	 * The minute spinner stores an index, so the visible minute is index * minuteInterval; with
	 * 15, the index 2 means minute 30.
	 */
	private int minuteInterval = 1;
	/**
	 * The hour spinner uses the same index scheme: with an interval of 3, the index 5 means hour
	 * 15 before AM/PM handling.
	 */
	private int hourInterval   = 1;

	/**
	 * Boxed so it can be null after a ColorStateList is set, which forces the next int color to be
	 * applied even if it equals the old one.
	 */
	private Integer textColor = Color.BLACK;
	/**
	 * The three inverse binding listeners are set through the *AttrChanged adapters. The time
	 * listener fires on every dispatch; the hour and minute listeners fire only when their part
	 * changed.
	 */
	private InverseBindingListener hourInverseBindingListener;
	private InverseBindingListener minuteInverseBindingListener;
	private InverseBindingListener timeInverseBindingListener;

	/**
	 * Read back by data binding after hourAttrChanged fires; it returns the 0–23 hour, not the
	 * spinner index.
	 */
	@InverseBindingAdapter(attribute = "hour", event = "hourAttrChanged")
	public static int GetHour (TimePicker v) { return v.getCurrentHour(); }

	@InverseBindingAdapter(attribute = "minute", event = "minuteAttrChanged")
	public static int GetMinute (TimePicker v) { return v.getCurrentMinute(); }

	@InverseBindingAdapter(attribute = "time", event = "timeAttrChanged")
	public static Date GetTime (TimePicker v) { return v.getTime(); }

	/**
	 * Skips an equal value so two-way binding doesn't loop, and sets without dispatching, so
	 * neither the change listener nor the inverse listeners fire.
	 */
	@BindingAdapter("hour")
	public static void SetHour (TimePicker v, int value) {
		if ((v != null) && (value != v.getCurrentHour())) { v.setCurrentHour(value, false); }
	}

	@BindingAdapter("hourAttrChanged")
	public static void SetHourListener (TimePicker v, InverseBindingListener listener) {
		if (v != null) { v.setHourInverseBindingListener(listener); }
	}

	@BindingAdapter("minute")
	public static void SetMinute (TimePicker v, int value) {
		if ((v != null) && (value != v.getCurrentMinute())) { v.setCurrentMinute(value, false); }
	}

	@BindingAdapter("minuteAttrChanged")
	public static void SetMinuteListener (TimePicker v, InverseBindingListener listener) {
		if (v != null) { v.setMinuteInverseBindingListener(listener); }
	}

	@BindingAdapter("time")
	public static void SetTime (TimePicker v, Date value) {
		if ((v != null) && (value != null)) {
			// Only hour and minute are kept. The date part is fixed the same way getTime() builds
			// it, so the millisecond comparison below is equal exactly when hour and minute match.
			Date dateWithoutSeconds = new Date(0, 0, 0, value.getHours(), value.getMinutes(), 0);
			// setValueSilently fires the binding listeners but not the OnTimeChangedListener.
			if (v.getTime().getTime() != dateWithoutSeconds.getTime()) { v.setValueSilently(dateWithoutSeconds); }
		}
	}

	@BindingAdapter("timeAttrChanged")
	public static void SetTimeListener (TimePicker v, InverseBindingListener listener) {
		if (v != null) { v.setTimeInverseBindingListener(listener); }
	}

	public TimePicker(Context context)                              { this(context, null); }

	public TimePicker(Context context, AttributeSet attrs) { this(context, attrs, 0); }

	public TimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The locale must be set first because it creates mTempCalendar, which provides the
		// starting time further down.
		setCurrentLocale(Locale.getDefault());
		inflate(context, R.layout.timepicker, this);
		// hour
		mHourSpinner = (NumberPicker) findViewById(R.id.hour);
		// The hour range and formatter are set later by updateHourControl, once the locale's hour
		// pattern is known.
		mHourSpinner.setOnValueChangedListener(this::onHourValueChanged);
		mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// minute
		mMinuteSpinner = (NumberPicker) findViewById(R.id.minute);
		mMinuteSpinner.setMinValue(0);
		mMinuteSpinner.setMaxValue(59);
		mMinuteSpinner.setOnLongPressUpdateInterval(100);
		mMinuteSpinner.setFormatter(new TwoDigitFormatter());
		mMinuteSpinner.setOnValueChangedListener(this::onMinuteValueChanged);
		mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// am/pm
		// Get the localized am/pm strings and use them in the button
		mAmPmStrings = new DateFormatSymbols().getAmPmStrings();
		mAmPmButton = (Button) findViewById(R.id.amPm);
		if (mAmPmButton != null) {
			mAmPmButton.setOnClickListener(this::onAmPmClick);
		}
		// move the AM/PM button to the start if the locale puts it first
		if (isAmPmAtStart() && (mAmPmButton != null)) {
			// The button is moved to index 0 of the layout, and its start and end margins are
			// swapped so the gap stays between the button and the spinners.
			final ViewGroup amPmParent = (ViewGroup) findViewById(R.id.timePickerLayout);
			amPmParent.removeView(mAmPmButton);
			amPmParent.addView(mAmPmButton, 0);
			// Update layout parameters
			ViewGroup.MarginLayoutParams amPmLayoutParams = (ViewGroup.MarginLayoutParams) mAmPmButton.getLayoutParams();
			final int startMargin = amPmLayoutParams.getMarginStart();
			final int endMargin = amPmLayoutParams.getMarginEnd();
			if (startMargin != endMargin) {
				amPmLayoutParams.setMarginStart(endMargin);
				amPmLayoutParams.setMarginEnd(startMargin);
			}
		}
		// getHourFormatData must run before updateHourControl because the hour range and the
		// two-digit formatter depend on mHourFormat and mHourWithTwoDigit. mIs24HourView is still
		// false here, so the view starts in 12-hour mode.
		getHourFormatData();
		updateHourControl();
		updateAmPmControl();
		setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);
		// set to current time
		setCurrentHour(mTempCalendar.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(mTempCalendar.get(Calendar.MINUTE));
		if (!isEnabled()) { setEnabled(false); }
		// make the view important for accessibility
		if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		// Attributes are applied last, so interval attributes round the already set time down; for
		// example, minuteInterval 15 turns 14:05 into 14:00.
		setAttributes(context, attrs, defStyle);
	}

	/**
	 * Sends an accessibility event first, then calls the OnTimeChangedListener with the 0–23 hour
	 * and the minute. The time inverse listener always fires, and the minute and hour inverse
	 * listeners fire only when their flag is true.
	 */
	private void dispatchValueChanged (boolean hour, boolean minute) {
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		if (onTimeChangedListener != null) {
			onTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
		}

		if (timeInverseBindingListener != null) {
			timeInverseBindingListener.onChange();
		}

		if ((minuteInverseBindingListener != null) && minute) {
			minuteInverseBindingListener.onChange();
		}

		if ((hourInverseBindingListener != null) && hour) {
			hourInverseBindingListener.onChange();
		}
	}

	/**
	 * Finds the first hour letter in the locale's best pattern for "Hm" or "hm" and checks whether
	 * it is doubled; "HH:mm" gives 'H' with two digits, while "h:mm a" gives 'h' with one. If no
	 * hour letter is found, mHourFormat keeps its previous value.
	 */
	private void getHourFormatData () {
		final String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), mIs24HourView ? "Hm" : "hm");
		final int lengthPattern = bestDateTimePattern.length();
		mHourWithTwoDigit = false;
		for (int i = 0; i < lengthPattern; i++) {
			final char c = bestDateTimePattern.charAt(i);
			if ((c == 'H') || (c == 'h') || (c == 'K') || (c == 'k')) {
				mHourFormat = c;
				if ((((i + 1) < lengthPattern) && (c == bestDateTimePattern.charAt(i + 1)))) {
					mHourWithTwoDigit = true;
				}
				break;
			}
		}
	}

	private boolean isAmPmAtStart () {

		// Uses the 12-hour skeleton regardless of the current mode; a pattern that starts with the
		// 'a' marker, such as "a h:mm", puts AM/PM first.
		final String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hm");
		return bestDateTimePattern.startsWith("a");

	}

	private void onHourValueChanged (NumberPicker picker, final int old, final int curr) {
		// In 12-hour mode, stepping between 11 and 12 in either direction crosses noon or
		// midnight, so AM/PM flips; for example, 11 AM stepped up becomes 12 PM. Wrapping between
		// 12 and 1 does not change the half.
		final boolean changedFromSelectToUpAndDown = (!is24HourView()) && (((old == (HOURS_IN_HALF_DAY - 1)) && (curr == HOURS_IN_HALF_DAY)) || ((old == HOURS_IN_HALF_DAY) && (curr == (HOURS_IN_HALF_DAY - 1))));
		if (changedFromSelectToUpAndDown) {
			mIsAm = !mIsAm;
			updateAmPmControl();
		}
		// Only the hour flag is set, so the minute inverse listener is not fired.
		dispatchValueChanged(true, false);
	}

	private void onMinuteValueChanged (NumberPicker picker, final int old, final int curr) {
		// adjust AM / PM if necessary
		boolean isMinuteOverflow = false;
		final int minValue = mMinuteSpinner.getMinValue();
		final int maxValue = mMinuteSpinner.getMaxValue();
		int newHour;
		// A jump from max to min means the user scrolled past the last minute, so the hour
		// advances by one. For example, 11:59 AM becomes 12:00 PM, flipping to PM because the new
		// hour value is 12.
		if ((old == maxValue) && (curr == minValue)) {
			// switch AM / PM on overflow
			isMinuteOverflow = true;
			newHour = mHourSpinner.getValue() + 1;
			if (!is24HourView() && (newHour == HOURS_IN_HALF_DAY)) {
				mIsAm = !mIsAm;
				updateAmPmControl();
			}
			mHourSpinner.setValueSilently(newHour);
		}
		else if ((old == minValue) && (curr == maxValue)) {
			// switch AM / PM on underflow
			isMinuteOverflow = true;
			// This is the reverse case: from 12:00 PM, scrolling back gives 11:59, and the hour
			// value 11 flips back to AM.
			newHour = mHourSpinner.getValue() - 1;
			if (!is24HourView() && (newHour == (HOURS_IN_HALF_DAY - 1))) {
				mIsAm = !mIsAm;
				updateAmPmControl();
			}
			mHourSpinner.setValueSilently(newHour);
		}
		// The hour flag is true only when the minute wrapped and moved the hour.
		dispatchValueChanged(isMinuteOverflow, true);
	}

	/**
	 * The button takes focus before toggling; the hour flag is passed because AM/PM changes the
	 * 0–23 hour.
	 */
	public void onAmPmClick (View v) {
		// toggle the AM/PM
		v.requestFocus();
		mIsAm = !mIsAm;
		updateAmPmControl();
		dispatchValueChanged(true, false);
	}

	@Nullable
	private Typeface loadFont (String fontName) {
		// Load the font
		Typeface tf = null;
		if (fontName != null) {
			if (!fontName.endsWith(".ttf")) { fontName = fontName.concat(".ttf"); }
			try { tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + fontName); } catch (MissingResourceException t) {
				final ArrayList<?> defaultItems = MiscUtil.defaultItems;
				tf = null;
			}
		}
		return tf;
	}

	/**
	 * The whole read is wrapped, so a bad attribute only prints a stack trace. The TypedArray is
	 * recycled in every case, and the divider color is applied afterwards, falling back to
	 * dividerColor if reading failed.
	 */
	private void setAttributes (Context context, AttributeSet attributes, int defStyle) {
		int defaultDividerColor = dividerColor;
		final TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.TimePicker);
		try {
			setTextColor(a.getColor(R.styleable.TimePicker_android_textColor, ContextCompat.getColor(context, R.color.text_default)));
			final String fontName = a.getNonResourceString(R.styleable.TimePicker_android_fontFamily);
			Typeface tf;
			// Any failure while loading the font falls back to Typeface.DEFAULT; a null result is
			// ignored by setTypeface, which leaves the spinners' current typeface.
			try { tf = loadFont(fontName); } catch (Throwable t) {
				tf = Typeface.DEFAULT;
			}
			setTypeface(tf);
			// Text size defaults to 14dp converted to pixels and is passed on in pixel units.
			final int textSize = a.getDimensionPixelSize(R.styleable.TimePicker_android_textSize, ViewUtil.dpToPx(context, 14.0F));
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			setPadding(a.getDimensionPixelOffset(R.styleable.TimePicker_android_padding, 0));
			// Size limits are applied only when present; setMinimumSize and setMaximumSize also
			// ignore values that are not above zero.
			if (a.hasValue(R.styleable.TimePicker_minSize)) {
				setMinimumSize(a.getDimensionPixelOffset(R.styleable.TimePicker_minSize, -1));
			}
			if (a.hasValue(R.styleable.TimePicker_maxSize)) {
				setMaximumSize(a.getDimensionPixelOffset(R.styleable.TimePicker_maxSize, -1));
			}
			// Intervals outside the accepted ranges throw ArgumentOutOfRangeException, which is
			// caught below and leaves the remaining attributes, such as the divider color, unread.
			setMinuteInterval(a.getInteger(R.styleable.TimePicker_minuteInterval, 1));
			setHourInterval(a.getInteger(R.styleable.TimePicker_hourInterval, 1));
			defaultDividerColor = a.getColor(R.styleable.TimePicker_dividerColor, dividerColor);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			a.recycle();
		}
		setDividerTintColor(defaultDividerColor);
	}

	private void setCurrentLocale (final Locale locale) {
		// Skips rebuilding the calendar when the locale is unchanged.
		if (locale.equals(mCurrentLocale)) { return; }
		mCurrentLocale = locale;
		mTempCalendar = Calendar.getInstance(locale);
	}

	private void setHourInverseBindingListener (InverseBindingListener hourInverseBindingListener) {
		this.hourInverseBindingListener = hourInverseBindingListener;
	}

	private void setMinuteInverseBindingListener (InverseBindingListener minuteInverseBindingListener) {
		this.minuteInverseBindingListener = minuteInverseBindingListener;
	}

	private void setTimeInverseBindingListener (InverseBindingListener timeInverseBindingListener) {
		this.timeInverseBindingListener = timeInverseBindingListener;
	}

	/**
	 * Applies a time from binding without calling the OnTimeChangedListener or sending an
	 * accessibility event. The change flags are computed before the setters run, and the inverse
	 * listeners follow the same rule as in dispatchValueChanged.
	 */
	private void setValueSilently (Date value) {
		if ((value != null) && ((value.getHours() != getCurrentHour()) || (value.getMinutes() != getCurrentMinute()))) {
			final boolean hourHasChanged = value.getHours() != getCurrentHour();
			final boolean minuteHasChanged = value.getMinutes() != getCurrentMinute();
			setCurrentHour(value.getHours(), false);
			setCurrentMinute(value.getMinutes(), false);
			if (timeInverseBindingListener != null) {
				timeInverseBindingListener.onChange();
			}
			if ((minuteInverseBindingListener != null) && minuteHasChanged) {
				minuteInverseBindingListener.onChange();
			}
			if ((hourInverseBindingListener != null) && hourHasChanged) {
				hourInverseBindingListener.onChange();
			}
		}
	}

	@Override
	public int getBaseline () {
		// Aligns the picker's baseline with the hour spinner's text; it returns 0 only while the
		// spinner is not yet assigned.
		if (mHourSpinner != null) { return mHourSpinner.getBaseline(); }
		else { return 0; }
	}

	/**
	 * Gets the current hour.
	 */
	public int getCurrentHour () {
		// Converts the spinner index to a 0–23 hour. In 12-hour mode, value 12 with AM gives 0
		// (midnight), value 12 with PM gives 12, and value 3 with PM gives 15.
		final int currentHour = mHourSpinner != null ? mHourSpinner.getValue() * hourInterval : 0;
		if (is24HourView()) { return currentHour; }
		else if (mIsAm) { return currentHour % HOURS_IN_HALF_DAY; }
		else { return (currentHour % HOURS_IN_HALF_DAY) + HOURS_IN_HALF_DAY; }
	}

	/**
	 * Set the current hour.
	 */
	public void setCurrentHour (int currentHour) { setCurrentHour(currentHour, true); }

	/**
	 * Set the current hour.
	 */
	private void setCurrentHour (int currentHour, boolean notifyTimeChanged) {
		// Compares against the 0–23 hour, so setting an unchanged time does nothing, not even an
		// AM/PM update. In 12-hour mode, 0 becomes 12 AM, 12 stays 12 PM and 13 becomes 1 PM.
		if (currentHour == getCurrentHour()) { return; }
		if (!is24HourView()) {
			// convert [0,23] ordinal to wall clock display
			if (currentHour >= HOURS_IN_HALF_DAY) {
				mIsAm = false;
				if (currentHour > HOURS_IN_HALF_DAY) { currentHour -= HOURS_IN_HALF_DAY; }
			}
			else {
				mIsAm = true;
				if (currentHour == 0) { currentHour = HOURS_IN_HALF_DAY; }
			}
			updateAmPmControl();
		}
		// The spinner holds an index, so the hour is divided by hourInterval and rounded down; in
		// 24-hour mode with interval 3, hour 5 becomes index 1, which reads back as 3.
		if (mHourSpinner != null) { mHourSpinner.setValue(currentHour / hourInterval); }
		if (notifyTimeChanged) { dispatchValueChanged(true, false); }
	}

	/**
	 * Set whether in 24 hour or AM/PM mode.
	 * @param is24HourView True = 24 hour mode. False = AM/PM.
	 */
	public void setIs24HourView (boolean is24HourView) {
		// The hour is read before the mode flag changes, because getCurrentHour interprets the
		// spinner through the mode. The format data and range are then rebuilt, and the same hour
		// is written back without notifying listeners.
		if (mIs24HourView == is24HourView) { return; }
		int hour = getCurrentHour();
		mIs24HourView = is24HourView;
		getHourFormatData();
		updateHourControl();
		setCurrentHour(hour, false);
		updateAmPmControl();
	}

	/**
	 * Checks whether in 24 hour or AM/PM mode.
	 * @return True = 24 hour mode. False = AM/PM.
	 */
	public boolean is24HourView () { return mIs24HourView; }

	/**
	 * Chooses the hour range from the pattern letter: 'k' gives 1–24, other 24-hour letters 0–23,
	 * 'K' gives 0–11, and other 12-hour letters 1–12. Two-digit patterns get a zero-padding
	 * formatter; others get none.
	 */
	private void updateHourControl () {
		if (is24HourView()) {
			// 'k' means 1-24 hour
			if ((mHourSpinner != null) && (mHourFormat == 'k')) {
				mHourSpinner.setMinValue(1);
				mHourSpinner.setMaxValue(24);
			}
			else if (mHourSpinner != null) {
				mHourSpinner.setMinValue(0);
				mHourSpinner.setMaxValue(23);
			}
		}
		else {
			// 'K' means 0-11 hour
			if ((mHourSpinner != null) && (mHourFormat == 'K')) {
				mHourSpinner.setMinValue(0);
				mHourSpinner.setMaxValue(HOURS_IN_HALF_DAY - 1);
			}
			else if (mHourSpinner != null) {
				mHourSpinner.setMinValue(1);
				mHourSpinner.setMaxValue(HOURS_IN_HALF_DAY);
			}
		}
		if (mHourSpinner != null) { mHourSpinner.setFormatter(mHourWithTwoDigit ? new TwoDigitFormatter() : null); }
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent (AccessibilityEvent event) {
		// Fills the event with this view's own text only and returns true, so the children are not
		// asked to add theirs.
		onPopulateAccessibilityEvent(event);
		return true;
	}

	private void updateAmPmControl () {
		if (is24HourView()) {
			if (mAmPmButton != null) {
				mAmPmButton.setVisibility(View.GONE);
			}
		}
		else {
			// Calendar.AM and Calendar.PM are 0 and 1, matching the order of
			// DateFormatSymbols.getAmPmStrings(). In 24-hour mode the button is set to GONE, so it
			// takes no space.
			int index = mIsAm ? Calendar.AM : Calendar.PM;
			if (mAmPmButton != null) {
				mAmPmButton.setText(mAmPmStrings[index]);
				mAmPmButton.setVisibility(View.VISIBLE);
			}
		}
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
	}

	private void updateDividerColor (NumberPicker... pickers) {
		for (NumberPicker picker : pickers) {
			if (picker != null) {
				Drawable divider = picker.getDividerDrawable();
				if (divider != null) {
					// mutate() gives the drawable its own state, so the tint doesn't spread to
					// other users of the same drawable. Pickers without a divider drawable get a
					// plain color instead.
					divider.mutate();
					DrawableCompat.setTint(divider, dividerColor);
					picker.setDividerDrawable(divider);
				}
				else {
					picker.setDividerColor(dividerColor);
				}
			}
		}
	}

	@Override
	public void onInitializeAccessibilityEvent (AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(TimePicker.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo (AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(TimePicker.class.getName());
	}

	@Override
	public void onPopulateAccessibilityEvent (AccessibilityEvent event) {
		super.onPopulateAccessibilityEvent(event);
		if (mTempCalendar != null) {
			// Builds the spoken time: the scratch calendar receives the current hour and minute
			// and is formatted with 12- or 24-hour flags to match the mode.
			int flags = DateUtils.FORMAT_SHOW_TIME;
			if (mIs24HourView) { flags |= DateUtils.FORMAT_24HOUR; }
			else { flags |= DateUtils.FORMAT_12HOUR; }
			mTempCalendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
			mTempCalendar.set(Calendar.MINUTE, getCurrentMinute());
			final String selectedDateUtterance = DateUtils.formatDateTime(getContext(), mTempCalendar.getTimeInMillis(), flags);
			event.getText().add(selectedDateUtterance);
		}
	}

	@Override
	public void onRestoreInstanceState (Parcelable state) {
		// The cast expects the state written by onSaveInstanceState. The public setters are used,
		// so listeners are notified of the restored time.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		setCurrentHour(ss.hour);
		setCurrentMinute(ss.minute);
	}

	@Override
	public Parcelable onSaveInstanceState () {
		final Parcelable superState = super.onSaveInstanceState();
		// Saves the 0–23 hour and the minute rather than spinner indices, so the values do not
		// depend on the mode.
		return new SavedState(superState, getCurrentHour(), getCurrentMinute());
	}

	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the calendar is replaced; the AM/PM labels and the hour pattern keep the values
		// read at construction.
		setCurrentLocale(newConfig.locale);
	}

	/**
	 * Set the current minute (0-59).
	 */
	public void setCurrentMinute (int currentMinute) { setCurrentMinute(currentMinute, true); }

	/**
	 * @return The current minute.
	 */
	public int getCurrentMinute () { return (mMinuteSpinner != null) ? (mMinuteSpinner.getValue() * minuteInterval) : 0; }

	/**
	 * Set the current minute (0-59).
	 */
	private void setCurrentMinute (final int currentMinute, boolean notifyTimeChanged) {
		// Compares against the visible minute. The new minute is divided by minuteInterval and
		// rounded down, so with interval 15 a minute of 44 stores index 2 and reads back as 30.
		if (currentMinute == getCurrentMinute()) { return; }
		if (mMinuteSpinner != null) {
			final int newCurrentMinute = (currentMinute / minuteInterval);
			mMinuteSpinner.setValue(newCurrentMinute);
		}
		if (notifyTimeChanged) { dispatchValueChanged(false, true); }
	}

	@NonNull
	public Date getTime () {
		// Only hour and minute vary, with seconds always zero; the date part is fixed at the
		// deprecated constructor's year offset 0 from 1900, month 0 and day 0.
		int year = 0;
		int month = 0;
		int day = 0;
		int hourOfDay = getCurrentHour();
		int minute = getCurrentMinute();
		int second = 0;
		return new Date(year, month, day, hourOfDay, minute, second);
	}

	/**
	 * Set the state of the spinners appropriate to the time.
	 */
	private void setTime (final int hour, final int minute, boolean dispatch) {
		// The old values are taken before setting, so a flag is true when the stored value
		// changed. For example, with minuteInterval 15, a minute of 20 is stored as 15.
		final int oldHour = getCurrentHour();
		final int oldMinute = getCurrentMinute();
		setCurrentHour(hour, false);
		setCurrentMinute(minute, false);
		if (dispatch) { dispatchValueChanged(oldHour != getCurrentHour(), oldMinute != getCurrentMinute()); }
	}

	public void setTime (final int hour, final int minute) { setTime(hour, minute, true); }

	/**
	 * The flags compare the requested values with the current ones before setting. Unlike
	 * setTime(int, int), this dispatches even when nothing changed, so the listener and the time
	 * inverse listener fire regardless.
	 */
	public void setTime (Date time) {
		if (time != null) {
			boolean hourHasChanged = time.getHours() != getCurrentHour();
			boolean minuteHasChanged = time.getMinutes() != getCurrentMinute();
			setCurrentHour(time.getHours(), false);
			setCurrentMinute(time.getMinutes(), false);
			dispatchValueChanged(hourHasChanged, minuteHasChanged);
		}
	}

	/**
	 * Set the state of the spinners appropriate to the time without notifying listeners.
	 */
	public void setTimeSilently (final int hour, final int minute) { setTime(hour, minute, false); }

	/**
	 * Whether this TimePicker is enabled.
	 */
	@Override
	public boolean isEnabled () { return mIsEnabled; }

	/**
	 * Set the enabled state of this view.
	 * @param enabled True if this view is enabled, false otherwise.
	 */
	@Override
	public void setEnabled (boolean enabled) {
		// Compares against mIsEnabled, which starts true. The children are enabled or disabled
		// together, and the flag is updated last.
		if (mIsEnabled == enabled) { return; }
		super.setEnabled(enabled);
		if (null != mMinuteSpinner) { mMinuteSpinner.setEnabled(enabled); }
		if (null != mHourSpinner) { mHourSpinner.setEnabled(enabled); }
		if (null != mAmPmButton) { mAmPmButton.setEnabled(enabled); }
		mIsEnabled = enabled;
	}

	/**
	 * Gets the minutes interval that is displayed by the minute picker.
	 */
	@IntRange(from = 1, to = 30)
	public int getMinuteInterval () { return minuteInterval; }

	/**
	 * Gets the hours interval that is displayed by the hour picker.
	 */
	@IntRange(from = 1, to = 12)
	public int getHourInterval () { return hourInterval; }

	@ColorInt
	public int getTextColor () {
		return textColor;
	}

	/**
	 * Sets the hour without dispatching, so neither the change listener nor the binding listeners
	 * fire.
	 */
	public void setCurrentHourSilently (int input) { setCurrentHour(input, false); }

	public void setCurrentMinuteSilently (int inputMinutes) { setCurrentMinute(inputMinutes, false); }

	/**
	 * Stores the color and retints both spinner dividers immediately.
	 */
	public void setDividerTintColor (@ColorInt int color) {
		dividerColor = color;
		updateDividerColor(mHourSpinner, mMinuteSpinner);
	}

	/**
	 * Sets the minute interval
	 * @param minuteInterval The interval to set. Must be a value in the range [1, 30]
	 */
	public void setMinuteInterval (@IntRange(from = 1, to = 30) int minuteInterval) {
		// Accepts 1 through 30 only, so the spinner always keeps at least two entries.
		if ((minuteInterval < 1) || (minuteInterval > 30)) { throw new ArgumentOutOfRangeException("value"); }
		if (this.minuteInterval != minuteInterval) {
			final int currentMinute = getCurrentMinute(); // CurrentMinutesValue
			this.minuteInterval = minuteInterval;
			// Set the minute values
			final List<String> minutes = new ArrayList<>();
			// Builds the labels 00, interval and so on below 60; with 15 this gives 00, 15, 30 and
			// 45, so the max index is 3.
			for (int k = 0; k < 60; k += this.minuteInterval) {
				minutes.add(String.format(Locale.ROOT, "%02d", k));
			}
			// The value is reset to 0 before the range shrinks, so the spinner holds an index that
			// is valid in the new range.
			mMinuteSpinner.setValue(0);
			mMinuteSpinner.setMinValue(0);
			mMinuteSpinner.setMaxValue(minutes.size() - 1);
			mMinuteSpinner.setDisplayedValues(minutes.toArray(new String[0]));
			// currentMinute was read with the old interval and is rounded to the new one; 40 with
			// 15 gives 30 (index 2). This public call notifies listeners unless the result is 0,
			// where the early return in setCurrentMinute skips it.
			setCurrentMinute((currentMinute / this.minuteInterval) * this.minuteInterval); // round down to the interval
		}
	}

	/**
	 * Null is accepted; dispatchValueChanged checks for it.
	 */
	public void setOnTimeChangedListener (@Nullable OnTimeChangedListener onTimeChangedListener) {
		this.onTimeChangedListener = onTimeChangedListener;
	}

	/**
	 * Applies the same pixel padding to both spinners and requests layout unless a layout pass is
	 * running or already pending.
	 */
	public void setPadding (int paddingInPx) {
		mHourSpinner.setPadding(paddingInPx);
		mMinuteSpinner.setPadding(paddingInPx);
		if (!isInLayout() && !isLayoutRequested()) { requestLayout(); }
	}

	public void setTextColor (@ColorInt int textColor) {
		// textColor is null after a ColorStateList was set, so the int is always applied then;
		// each spinner is updated only where its color differs.
		if ((this.textColor == null) || (textColor != this.textColor)) {
			this.textColor = textColor;
			this.textColors = null;
			if (null != mHourSpinner) {
				if (mHourSpinner.getTextColor() != textColor) { mHourSpinner.setTextColor(textColor); }
				if (mHourSpinner.getSelectedTextColor() != textColor) { mHourSpinner
						.setSelectedTextColor(textColor); }
			}
			if (null != mMinuteSpinner) {
				if (mMinuteSpinner.getTextColor() != textColor) { mMinuteSpinner.setTextColor(textColor); }
				if (mMinuteSpinner.getSelectedTextColor() != textColor) { mMinuteSpinner
						.setSelectedTextColor(textColor); }
			}
		}

	}

	public void setTextColor (ColorStateList colors) {
		textColor = null;
		textColors = colors;
		if (textColors == null) {
			// no state list: keep the current colors of the pickers
			return;
		}

		// the default color is used for ordinary values; the selected value uses the first
		// selected state color that differs from the default, if any.
		final int iColorDefault = textColors.getDefaultColor();
		// Looks for a selected color through four state sets in turn: selected, focused+selected,
		// enabled+focused+selected and enabled+selected. If all of them match the default,
		// selected and normal text share that color.
		int iColorSelected = textColors.getColorForState(FrameLayout.SELECTED_STATE_SET, iColorDefault);
		if (iColorSelected == iColorDefault) {
			iColorSelected = textColors.getColorForState(FrameLayout.FOCUSED_SELECTED_STATE_SET, iColorDefault);
			if (iColorSelected == iColorDefault) {
				iColorSelected = textColors.getColorForState(FrameLayout.ENABLED_FOCUSED_SELECTED_STATE_SET, iColorDefault);
				if (iColorSelected == iColorDefault) {
					iColorSelected = textColors.getColorForState(FrameLayout.ENABLED_SELECTED_STATE_SET, iColorDefault);
				}
			}
		}

		if (null != mHourSpinner) {
			if (mHourSpinner.getTextColor() != iColorDefault) { mHourSpinner.setTextColor(iColorDefault); }
			if (mHourSpinner.getSelectedTextColor() != iColorSelected) { mHourSpinner
					.setSelectedTextColor(iColorSelected); }
		}
		if (null != mMinuteSpinner) {
			if (mMinuteSpinner.getTextColor() != iColorDefault) { mMinuteSpinner.setTextColor(iColorDefault); }
			if (mMinuteSpinner.getSelectedTextColor() != iColorSelected) { mMinuteSpinner
					.setSelectedTextColor(iColorSelected); }
		}
	}

	/**
	 * The one-argument form treats size as pixels.
	 */
	public void setTextSize (float size) { setTextSize(TypedValue.COMPLEX_UNIT_PX, size); }

	public void setTextSize (int unit, float size) {
		if (null != mHourSpinner) {
			mHourSpinner.setTextSize(unit, size);
			// setSelectedTextSize takes the size before the unit, the reverse of setTextSize.
			mHourSpinner.setSelectedTextSize(size, unit);
		}
		if (null != mMinuteSpinner) {
			mMinuteSpinner.setTextSize(unit, size);
			mMinuteSpinner.setSelectedTextSize(size, unit);
		}
		if (!isInLayout() && !isLayoutRequested()) { requestLayout(); }
	}

	public void setTypeface (Typeface typeface) {
		// Null is ignored and leaves the spinners' typeface; the same typeface is used for normal
		// and selected text.
		if (typeface != null) {
			if ((null != mHourSpinner) && (mHourSpinner.getTypeface() != typeface)) {
				mHourSpinner.setTypeface(typeface);
				mHourSpinner.setSelectedTypeface(typeface);
			}
			if ((null != mMinuteSpinner) && (mMinuteSpinner.getTypeface() != typeface)) {
				mMinuteSpinner.setTypeface(typeface);
				mMinuteSpinner.setSelectedTypeface(typeface);
			}
		}
	}

	/**
	 * Sets the maximum size of the view; each number picker gets half of it.
	 */
	public void setMaximumSize (int maximumSize) {
		if (maximumSize > 0) {
			// Each spinner gets half of the size, rounded; 301 px gives 151 px each.
			int singleMax = Math.round(maximumSize / 2f);
			mHourSpinner.setMaximumSize(singleMax);
			mMinuteSpinner.setMaximumSize(singleMax);
			if (!isInLayout() && !isLayoutRequested()) { requestLayout(); }
		}
	}

	/**
	 * Sets the minimum size of the view; each number picker gets half of it.
	 */
	public void setMinimumSize (int minimumSize) {
		if (minimumSize > 0) {
			int singleMin = Math.round(minimumSize / 2f);
			mHourSpinner.setMinimumSize(singleMin);
			mMinuteSpinner.setMinimumSize(singleMin);
			if (!isInLayout() && !isLayoutRequested()) { requestLayout(); }
		}
	}

	public void setHourInterval (@IntRange(from = 1, to = 12) int hourInterval) {
		// Accepts 1 through 12 only; larger steps would leave fewer than two hour entries.
		if ((hourInterval < 1) || (hourInterval > 12)) { throw new ArgumentOutOfRangeException("value"); }
		if (this.hourInterval != hourInterval) {
			final int currentHour = getCurrentHour();
			this.hourInterval = hourInterval;

			// Set the displayed values
			final List<String> hours = new ArrayList<>();
			// Labels cover 24 hours in steps regardless of the 12-hour mode; 3 gives 00, 03
			// through 21, eight entries with max index 7.
			for (int k = 0; k < 24; k += this.hourInterval) {
				hours.add(String.format(Locale.ROOT, "%02d", k));
			}

			mHourSpinner.setValue(0);
			mHourSpinner.setMinValue(0);
			mHourSpinner.setMaxValue(hours.size() - 1);
			mHourSpinner.setDisplayedValues(hours.toArray(new String[0]));
			// currentHour was read with the old interval; 14 with interval 3 gives index 4,
			// labeled "12", which reads back as 12 in 24-hour mode. Unlike setMinuteInterval, this
			// does not notify listeners.
			mHourSpinner.setValue(currentHour / this.hourInterval); // index of the hour, rounded down to the interval
		}
	}

	/**
	 * Receives the 0–23 hour and the minute after each change dispatched by the picker.
	 */
	public interface OnTimeChangedListener {
		void onTimeChanged (TimePicker view, int hourOfDay, int minute);
	}

	/**
	 * Class for managing state storing/restoring.
	 */
	public static class SavedState extends BaseSavedState {
		/**
		 * Rebuilds state through the Parcel constructor, which reads hour then minute in the same
		 * order that writeToParcel writes them.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel (Parcel in) { return new SavedState(in); }

			@Override
			public SavedState[] newArray (int size) { return new SavedState[size]; }
		};
		public final int hour;
		public final int minute;

		public SavedState(Parcelable superState, int hour, int minute) {
			super(superState);
			this.hour = hour;
			this.minute = minute;
		}

		public SavedState(Parcel in) {
			super(in);
			hour = in.readInt();
			minute = in.readInt();
		}

		@Override
		public final void writeToParcel (Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(hour);
			dest.writeInt(minute);
		}
	}

	public static final class TwoDigitFormatter implements NumberPicker.Formatter {
		/**
		 * The builder, argument array and formatter are reused across calls; the formatter writes
		 * into the builder, using the locale captured in the constructor.
		 */
		public final StringBuilder  builder   = new StringBuilder();
		public final Object[]       args      = new Object[1];
		public       java.util.Formatter formatter;

		public TwoDigitFormatter() {
			final Locale locale = Locale.getDefault();
			formatter = new java.util.Formatter(builder, locale);
		}

		@Override
		public final String format (int value) {
			final Locale currentLocale = Locale.getDefault();
			args[0] = value;
			// The builder is cleared first, so the formatter's toString, which returns the
			// builder's text, holds only this value; 7 gives "07".
			builder.delete(0, builder.length());
			formatter.format("%02d", args);
			return formatter.toString();
		}
	}
}
