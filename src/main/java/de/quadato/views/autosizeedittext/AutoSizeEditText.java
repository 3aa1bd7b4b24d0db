/*
 * Edit text whose text size is computed to fit the available height, either continuously in
 * auto-size mode or once for a given height. Text, size and configuration changes set needsResize.
 * onMeasure and onLayout then call fitTextToHeight, which steps the pixel size down until a
 * one-line StaticLayout of the text fits, and applies it through the superclass. Unlike a plain
 * same-height check, the guard in fitTextToHeight lets a pending resize refit at an unchanged
 * height. The sign passed to setTextSize chooses between fixed, auto-size and fit-once modes.
 */
package de.quadato.views.autosizeedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.ui.AutoSizeText;
import de.quadato.common.ui.Dimension;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

import unnamed.LocalizedViewProcessor;

/**
 * This subclass of {@link TextView} resizes the text to fit
 * the view height.
 */
public class AutoSizeEditText extends AppCompatEditText implements AutoSizeText {


	/**
	 * Default for the textSize attribute, so an absent attribute reads as 0 and selects auto-size
	 * mode in the constructor.
	 */
	public static final int INITIAL_VALUE = 0;

	static {
		// Runs once, when the class is loaded, to register the class with the localization
		// inflater.
		LocalizationLayoutInflater.registerProcessor(AutoSizeEditText.class, new LocalizedViewProcessor(10));
	}

	/**
	 * Lower bound in pixels for fitted sizes; setMinTextSize keeps it at 10 or more.
	 */
	public int minTextSize = 10;
	public Integer maxTextSize;
	public float lineSpacingMultiplier = 1;
	public float lineSpacingAdd = 0;
	public boolean autoSizeEnabled;
	public boolean needsResize;
	/**
	 * The last fitted height; the setters reset it to 0 to force a refit.
	 */
	public int lastMeasuredHeight = 0;


	public AutoSizeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read before any fitting, because fitTextToHeight builds its layouts from these fields.
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingAdd = getLineSpacingExtra();
		@SuppressLint("Recycle")
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeEditText);
		try {
			if (typedArray.hasValue(R.styleable.AutoSizeEditText_minTextSize)) {
				try {
					// Goes through setMinTextSize so the 10 px floor and the max adjustment apply.
					setMinTextSize((int) typedArray.getDimension(R.styleable.AutoSizeEditText_minTextSize, 10));
				} catch (Exception ex) {
					//ignore invalid attribute
				}
			}
			if (typedArray.hasValue(R.styleable.AutoSizeEditText_maxTextSize)) {
				try {
					setMaxTextSize((int) typedArray.getDimension(R.styleable.AutoSizeEditText_maxTextSize,
												 Float.MAX_VALUE));
				} catch (Exception ex) {
					//ignore invalid attribute
				}
			}
			try {
				int textSize=(int) typedArray.getDimension(R.styleable.AutoSizeEditText_android_textSize, INITIAL_VALUE);
				if(textSize==0) {
					//default from xml: resize text to new height
					int height=typedArray.getLayoutDimension(R.styleable.AutoSizeEditText_android_layout_height, LayoutParams.WRAP_CONTENT);
					autoSizeEnabled=true;
					if(height>=0) {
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
					// Example: a textSize of -40 px fits once to a 40 px height, and the size
					// stays fixed afterwards.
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

		} catch (Exception ex) {
			// Errors outside the per-attribute catches are printed, and construction goes on.
			ex.printStackTrace();
		} finally {
			typedArray.recycle();
		}
	}

	public final boolean fitTextToHeight(int maxAvailableHeight) {
		Editable editableText = getText();
		// Null or empty text falls back to a sample string; with newlines removed and an unbounded
		// width, the text is measured as one line.
		String content = (editableText != null ? editableText.toString().trim() : "A^JgjLLÖ°y").replace("\n",
											"");//needs to be representative for the font
		if (content.length() == 0) {
			content = "A^JgjLLÖ°y";
		}
		// Returns without resizing when the height is not positive, or unchanged with no resize
		// pending (new text or configuration).
		if ((lastMeasuredHeight == maxAvailableHeight && !needsResize) || maxAvailableHeight <= 0) {
			return false;
		}
		// Recorded before fitting, so the next call with this height and no pending resize returns
		// early.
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

	public int getMaxTextSize() {
		// With no cap, Math.min in fitTextToHeight picks the available height.
		return (maxTextSize == null) ? Integer.MAX_VALUE : maxTextSize;
	}

	public int getMinTextSize() {
		return minTextSize;
	}

	@Override
	public final void layout(final int px, final int py, final int x, final int y) {
		// Delegates unchanged; final keeps subclasses from overriding it.
		super.layout(px, py, x, y);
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
		// 55 px per line; max(1, ...) avoids dividing by zero when there are no lines.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height without vertical padding is divided by the line-count term to get a per-line
		// height. The view is re-measured only when the text size actually changed.
		if (autoSizeEnabled && needsResize && fitTextToHeight(
			(getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / Math.max(1, getMaxLines() < 0
									? getLineCount() : Math.min(getLineCount(), getMaxLines())))) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Layout is requested only once the view is laid out and no layout is pending or running.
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
	public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if (autoSizeEnabled) {
			needsResize = true;
		}
	}

	@Override
	public final void setLineSpacing(float add, float mult) {
		// fitTextToHeight reapplies these cached values after each size change.
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingAdd = add;
	}

	/**
	 * @param newMaxTextSize The scalable text size.
	 */
	public void setMaxTextSize(int newMaxTextSize) {
		// Example: with minTextSize 10, a request of 6 becomes 10; resetting lastMeasuredHeight
		// below forces the refit.
		int maxTextSize = Math.max(newMaxTextSize, minTextSize);
		if (this.maxTextSize == null || maxTextSize != this.maxTextSize) {
			this.maxTextSize = maxTextSize;
			if (autoSizeEnabled && getTextSize() > this.maxTextSize) {
				needsResize = true;
				lastMeasuredHeight = 0;
				requestLayout();
				invalidate();
			}
		}


	}

	public void setMinTextSize(int newMinTextSize) {
		final int MIN_TEXT_SIZE = 10;
		// Example: a request of 5 px becomes 10 px; a min above the max raises the max to match.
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

}
