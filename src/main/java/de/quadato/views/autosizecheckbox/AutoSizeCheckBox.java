/*
 * Check box whose label text size is computed to fit the available height, either continuously in
 * auto-size mode or once for a given height. Text, size and configuration changes set needsResize.
 * onMeasure and onLayout then call fitTextToHeight, which steps the pixel size down until a
 * one-line StaticLayout of the text fits, and applies it through the superclass, leaving the mode
 * flags as they are. lastMeasuredHeight remembers the last fitted height so the same height is not
 * fitted twice. setTextSize chooses the mode by sign, and setCheckedSilently changes the state
 * without notifying the listener.
 */
package de.quadato.views.autosizecheckbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.AutoSizeText;
import de.quadato.common.ui.ColorStateListBuilder;
import de.quadato.common.ui.Dimension;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

import unnamed.LocalizedViewProcessor;

/**
 * This subclass of {@link TextView} resizes the text to fit
 * the view height.
 */
public class AutoSizeCheckBox extends AppCompatCheckBox implements AutoSizeText {

	/**
	 * Default for the textSize attribute, so an absent attribute reads as 0 and selects auto-size
	 * mode in the constructor.
	 */
	public static final int INITIAL_VALUE = 0;

	static {
		// Runs once, when the class is loaded, to register the class with the localization
		// inflater.
		LocalizationLayoutInflater.registerProcessor(AutoSizeCheckBox.class, new LocalizedViewProcessor(9));
	}

	/**
	 * Lower bound in pixels for fitted sizes; setMinTextSize keeps it at 20 or more.
	 */
	public int minTextSize = 20;
	/**
	 * Null means no cap, which getMaxTextSize reports as Integer.MAX_VALUE.
	 */
	public Integer maxTextSize;
	/**
	 * Copies of the line spacing, kept in step by setLineSpacing, so fitTextToHeight measures with
	 * the spacing the view draws with.
	 */
	public float lineSpacingMultiplier = 1;
	public float lineSpacingAdd = 0;
	public boolean autoSizeEnabled;
	public boolean needsResize;
	/**
	 * A call to fitTextToHeight with this same height returns at once, so the setters reset it to
	 * 0 to force a refit.
	 */
	public int lastMeasuredHeight = 0;
	/**
	 * The listener last set through setOnCheckedChangeListener, which setCheckedSilently
	 * reattaches.
	 */
	public CompoundButton.OnCheckedChangeListener checkedChangeListener;

	public AutoSizeCheckBox(Context context) {
		super(context);
	}

	@SuppressWarnings("SameParameterValue")
	public AutoSizeCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read before any fitting, because fitTextToHeight builds its layouts from these fields.
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingAdd = getLineSpacingExtra();

		@SuppressLint("Recycle")
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeCheckBox);
		try {
			// Goes through setMinTextSize so the 20 px floor and the max adjustment apply; an
			// invalid value is ignored.
			if (typedArray.hasValue(R.styleable.AutoSizeCheckBox_minTextSize)) {
				try {
					setMinTextSize((int) typedArray.getDimension(R.styleable.AutoSizeCheckBox_minTextSize, 20));
				} catch (Exception ex) {
					//ignore invalid attribute
				}
			}
			if (typedArray.hasValue(R.styleable.AutoSizeCheckBox_maxTextSize)) {
				try {
					setMaxTextSize((int) typedArray.getDimension(R.styleable.AutoSizeCheckBox_maxTextSize,
											   Float.MAX_VALUE));
				} catch (Exception ex) {
					//ignore invalid attribute
				}
			}
			// A tint given as a state list is used as is; a plain color goes through
			// setButtonTint.
			if (typedArray.hasValue(R.styleable.AutoSizeCheckBox_android_tint)) {
				ColorStateList colorStateList=typedArray.getColorStateList(R.styleable.AutoSizeCheckBox_android_tint);
				if(colorStateList==null) {
					setButtonTint(typedArray.getColor(R.styleable.AutoSizeCheckBox_android_tint, Color.BLACK));
				} else {
					setButtonTintList(colorStateList);
				}
			}
			try {
				int textSize=(int) typedArray.getDimension(R.styleable.AutoSizeCheckBox_android_textSize, INITIAL_VALUE);
				if(textSize==0) {
					//default from xml: resize text to new height
					int height=typedArray.getLayoutDimension(R.styleable.AutoSizeCheckBox_android_layout_height, LayoutParams.WRAP_CONTENT);
					autoSizeEnabled=true;
					if(height>=0) {
						// If this fit makes no change, the flag keeps a refit pending for the real
						// laid-out height.
						if(!fitTextToHeight(height)) {
							needsResize=true;
						}
					} else {
						needsResize=true;
					}
				} else if(textSize<0) {
					//resize text to new height
					autoSizeEnabled=false;
					needsResize=false;
					// Example: a textSize of -40 px fits the text once to a 40 px height, and the
					// size stays fixed afterwards.
					fitTextToHeight(-textSize);
				} else {
					//set fixed text size
					autoSizeEnabled=false;
					needsResize=false;
					super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			} catch (Exception ignore) {
				//ignore invalid attributes
			}
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Auto-size views refit on the next layout, and a layout that is already pending is not
		// requested a second time.
		if (autoSizeEnabled) {
			needsResize = true;
			if (!isLayoutRequested()) {
				requestLayout();
			}
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Fitting runs before super.onLayout so the text is laid out at its new size.
		if (changed || (needsResize && autoSizeEnabled)) {
			int heightLimit = (bottom - top) - getPaddingBottom() - getPaddingTop();
			if (lastMeasuredHeight != heightLimit) {
				fitTextToHeight(heightLimit);
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a measured height of 130 with 10 px top and bottom padding and two lines gives
		// (130 - 20) / 2 = 55 px per line; a negative max-lines value counts all lines, and max(1,
		// ...) avoids dividing by zero when there are no lines.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height without vertical padding is divided by the line-count term to get a per-line height.
		// Measurement is repeated only when fitTextToHeight actually changed the size, so the
		// measured height reflects the new text size.
		if (autoSizeEnabled && needsResize && fitTextToHeight(
			(getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / Math.max(1, getMaxLines() < 0
									? getLineCount() : Math.min(getLineCount(), getMaxLines())))) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit depends only on height; layout is requested only once the view is laid out and
		// no layout is pending or running.
		if (h != oldh && autoSizeEnabled) {
			needsResize = true;
			if (isLaidOut()) {
				if (!isLayoutRequested() && !isInLayout()) {
					requestLayout();
				}
			}
		}
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore,
									  final int lengthAfter) {
		if (autoSizeEnabled) {
			needsResize = true;
		}
	}

	public void setButtonTint(@ColorInt int color) {
		setButtonTintList(ColorStateListBuilder.fromColorStateList(ColorStateList.valueOf(color)).toColorStateList());
	}

	@Override
	@SuppressLint("ObsoleteSdkInt")
	public void setButtonTintList(@Nullable final ColorStateList tint) {
		super.setButtonTintList(tint);
	}

	public void setCheckedSilently(final boolean checked) {
		// Detaching first keeps setChecked from notifying; the stored listener is then put back.
		super.setOnCheckedChangeListener(null);
		super.setChecked(checked);
		super.setOnCheckedChangeListener(checkedChangeListener);
	}

	@Override
	public final void setLineSpacing(float add, float mult) {
		// fitTextToHeight reapplies these cached values after each size change.
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingAdd = add;
	}

	public void setMaxTextSize(int newMaxTextSize) {
		// Example: with minTextSize 20, a request of 12 becomes 20, so the max never falls below
		// the min.
		int maxTextSize = Math.max(newMaxTextSize, minTextSize);
		if (this.maxTextSize == null || maxTextSize != this.maxTextSize) {
			this.maxTextSize = maxTextSize;
			// Resetting lastMeasuredHeight gets the next fit past its same-height guard.
			if (autoSizeEnabled && getTextSize() > this.maxTextSize) {
				needsResize = true;
				lastMeasuredHeight = 0;
				requestLayout();
				invalidate();
			}
		}

	}

	public int getMaxTextSize() {
		return (maxTextSize == null) ? Integer.MAX_VALUE : maxTextSize;
	}

	public int getMinTextSize() {
		return minTextSize;
	}

	public void setMinTextSize(int newMinTextSize) {
		final int MIN_TEXT_SIZE = 20;
		// Example: a request of 15 px becomes 20 px; a min above the max raises the max to match.
		minTextSize = Math.max(MIN_TEXT_SIZE, newMinTextSize);
		if (minTextSize > getMaxTextSize()) {
			setMaxTextSize(minTextSize);
		} else if (autoSizeEnabled && getTextSize() < minTextSize) {
			needsResize = true;
			lastMeasuredHeight = 0;
			requestLayout();
			invalidate();
		}
	}

	@Override
	public void setOnCheckedChangeListener(@Nullable final OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	@Override
	public final void setText(CharSequence text, BufferType type) {
		if (autoSizeEnabled) {
			needsResize = true;
		}
		super.setText(text, type);
	}

	@Override
	public final void setTextSize(int unit, float size) {
		if (size > 0) {
			autoSizeEnabled = false;
			needsResize = false;
			super.setTextSize(unit, size);
		} else if (-size == 0) {
			autoSizeEnabled = true;
			//resize text to current height
			if (isLaidOut()) {
				if (!fitTextToHeight(0)) {
					needsResize = true;
					if (!isLayoutRequested() && !isInLayout()) {
						requestLayout();
					}
				}
			} else {
				needsResize = true;
				if (!isLayoutRequested() && !isInLayout()) {
					requestLayout();
				}
			}

		} else {
			//resize text to new height
			autoSizeEnabled = false;
			needsResize = false;
			// A negative size fits once to a height of -size; dp and sp are converted to pixels,
			// and any other unit counts as pixels.
			float scaledSize = -size;
			switch (unit) {
			case TypedValue.COMPLEX_UNIT_DIP:
				scaledSize = ViewUtil.dpToPx(getContext(), -size);
				break;
			case TypedValue.COMPLEX_UNIT_SP:
				scaledSize = ViewUtil.spToPx(getContext(), -size);
				break;
			default:
				break;
			}
			if (!fitTextToHeight((int) scaledSize)) {
				if (!isLayoutRequested() && !isInLayout()) {
					requestLayout();
				}
			}
		}
	}

	@Override
	public void setTextSize(final Dimension size) {
		// The sign of size.getPixels() chooses the mode, as in the pixel overload.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size.getPixels());
	}

	public final boolean fitTextToHeight(int maxAvailableHeight) {
		// With newlines dropped and a layout width of Integer.MAX_VALUE, the text is measured as
		// one line; empty text falls back to a sample string, so a font height is still measured.
		String content = getText().toString().trim().replace("\n", "");
		if (content.length() == 0) {
			content = "A^JgjLLÖ°y";//needs to be representative for the font
		}
		// A repeated height or a non-positive height is a no-op.
		if (lastMeasuredHeight == maxAvailableHeight || maxAvailableHeight <= 0) {
			return false;
		}
		// Recorded before fitting, so a repeat call with this height returns early even if no size
		// changed.
		lastMeasuredHeight = maxAvailableHeight;
		//calc min height needed
		float hi = Math.min(getMaxTextSize(), maxAvailableHeight);
		TextPaint textPaint = new TextPaint(getPaint());
		textPaint.setTextSize(hi);

		StaticLayout staticLayout = new StaticLayout(content, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL,
										 lineSpacingMultiplier, lineSpacingAdd, true);
		int lineHeight = staticLayout.getHeight();

		//resize loop
		while ((lineHeight > maxAvailableHeight) && hi >= minTextSize) {
			hi = hi - 1;
			textPaint.setTextSize(hi);

			staticLayout = new StaticLayout(content, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL,
								   lineSpacingMultiplier, lineSpacingAdd, true);
			lineHeight = staticLayout.getHeight();
		}

		if (getTextSize() != hi) {
			// super.setTextSize skips this class's override, so autoSizeEnabled is kept; returning
			// true tells onMeasure to measure again.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
			setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
			needsResize = false;
			return true;
		}
		return false;
	}
}
