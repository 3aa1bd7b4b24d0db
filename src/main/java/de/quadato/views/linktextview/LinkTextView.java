/*
 * Makes text act like a hyperlink. Touch events underline the text and switch it to the pressed
 * color while a finger is on the view; lifting the finger over the view posts a Clicker that calls
 * performClick. Each color setter builds on the shared textColors list, which starts from a
 * default resource, and adds enabled or enabled-and-pressed states to it. Clicks go through a
 * per-instance main-looper handler while the view is attached, and otherwise through a static
 * sharedHandler.
 */
package de.quadato.views.linktextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.globalization.localizable.LocalizationLayoutInflater;
import de.quadato.common.threading.WeakHandler;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.ui.ColorStateListBuilder;
import de.quadato.common.util.StringUtil;
import de.quadato.views.R;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LocalizedViewProcessor;

public class LinkTextView extends AutoSizeTextView implements View.OnTouchListener
{
	static
	{
		// Runs once when the class is initialized and registers this view type with the
		// localization inflater.
		LocalizationLayoutInflater
			.registerProcessor(LinkTextView.class, new LocalizedViewProcessor(16));
	}

	/**
	 * Data-binding adapter that resolves the string resource and calls setText only when the text
	 * differs from the current trimmed text. A null view is ignored.
	 */
	@BindingAdapter("text")
	public static void bindText(final LinkTextView linkTextView, @StringRes final int resId)
	{
		if(linkTextView != null)
		{
			final String oldText = linkTextView.getText().toString().trim();
			final String text = Strings.getString(resId);

			if(!StringUtil.equalsNullSafe(oldText, text))
				linkTextView.setText(text);
		}
	}

	/**
	 * Keeps the pressed field, the view's pressed state and the underline paint flag in step, and
	 * changes them only on a real transition. For example, false to true ORs UNDERLINE_TEXT_FLAG
	 * into the flags, and true to false masks it out. The view is invalidated even when nothing
	 * changed.
	 */
	public static void setPressedState(final LinkTextView view, final boolean isPressed)
	{
		if(view != null)
		{
			if(isPressed != view.pressed)
			{
				view.pressed = isPressed;
				view.setPressed(isPressed);
				view.setPaintFlags(view.pressed
				                   ? view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
				                   : view.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			}

			view.postInvalidate();
		}
	}

	/**
	 * Shared by all instances. finalize decrements it and disposes sharedHandler when it reaches
	 * zero.
	 */
	public static final AtomicInteger refCount = new AtomicInteger();
	/**
	 * Bound to the looper of an attached window's handler. It posts clicks when this view is
	 * detached or its own handler is gone.
	 */
	public static WeakHandler sharedHandler = null;

	/**
	 * Local rectangle from 0,0 to width,height, refreshed in onLayout. ACTION_MOVE uses it to test
	 * whether the finger is still over the view.
	 */
	public RectF bounds;
	@ColorInt public int linkTextColor;
	/**
	 * Set to null in onDetachedFromWindow and recreated in onAttachedToWindow.
	 */
	public WeakHandler handler;
	public boolean pressed = false;
	/**
	 * Accumulated color list. Every setter builds on it instead of replacing it.
	 */
	public ColorStateList textColors;

	public LinkTextView(final Context ctx, final AttributeSet attr)
	{
		super(ctx, attr, 0);
		bounds = new RectF();
		handler = new WeakHandler(Looper.getMainLooper());

		// Seeds the list from the default color resource unless it is already set.
		if(textColors == null)
			textColors = ContextCompat.getColorStateList(ctx, R.color.linktextview_default_color);
		final TypedArray ta = ctx.obtainStyledAttributes(attr, R.styleable.LinkTextView);
		try
		{
			if(ta.hasValue(R.styleable.LinkTextView_android_textColor))
			{
				// A full color list from the attribute is preferred. A single color falls back to
				// the default resource color.
				final ColorStateList color = ta.getColorStateList(R.styleable.LinkTextView_android_textColor);
				if(color != null)
					setTextColor(color);
				else
					setTextColor(ta.getColor(R.styleable.LinkTextView_android_textColor,
					                         ContextCompat.getColor(ctx, R.color.linktextview_default_color)));
			}

			if(ta.hasValue(R.styleable.LinkTextView_linkTextColor))
				setLinkColor(ta
					             .getColor(R.styleable.LinkTextView_linkTextColor,
					                       ContextCompat.getColor(ctx, R.color.linktextview_linkColor)));

			// Enabled defaults to true. Passing false also clears any pressed state through
			// setEnabled.
			setEnabled(ta.getBoolean(R.styleable.LinkTextView_android_enabled, true));
		}
		catch(final Exception ex)
		{
			// Errors while reading attributes are printed and construction goes on. The finally
			// block still recycles the TypedArray.
			ex.printStackTrace();
		}
		finally
		{
			ta.recycle();
		}

		setClickable(true);
		// The view handles its own touches, so onTouch drives both the pressed state and clicks.
		setOnTouchListener(this);
	}

	@Override
	public final void finalize() throws Throwable
	{
		if(refCount.decrementAndGet() == 0 && sharedHandler != null)
		{
			sharedHandler.dispose();
			sharedHandler = null;
		}
		super.finalize();
	}

	@ColorInt public int getLinkTextColor()
	{
		return linkTextColor;
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// Recreates the shared handler when it is missing or its looper thread has ended, using
		// the looper of the handler the view now has.
		if(sharedHandler == null || !sharedHandler.handler.getLooper().getThread().isAlive())
		{
			final Handler windowHandler = getHandler();
			if(windowHandler != null)
				sharedHandler = new WeakHandler(windowHandler.getLooper());
		}

		if(handler == null)
			handler = new WeakHandler(Looper.getMainLooper());
	}

	@Override
	public final void onDetachedFromWindow()
	{
		if(handler != null)
		{
			// Passing a null token removes every pending callback, so a queued Clicker cannot run
			// after detach.
			handler.handler.removeCallbacksAndMessages(null);
			handler.dispose();
			handler = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// The bounds are stored in local coordinates. For example, left 10 and right 110 give a
		// width of 0 to 100.
		if(changed)
			bounds.set(0, 0, right - left, bottom - top);
	}

	/**
	 * Always returns true and so consumes every event, even while the view is disabled.
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		if(isEnabled())
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					// A second finger cancels the press. For example, a pointer count of 2 clears
					// pressed and does not start a new one.
					if(event.getPointerCount() != 1)
					{
						if(pressed)
							setPressedState(this, false);
						break;
					}

					if(v == this)
						setPressedState(this, true);
					break;
				}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				{
					// A click fires only if pressed is still true, which means the finger did not
					// leave the bounds. The click is posted rather than called directly.
					if(v == this && pressed)
					{
						final WeakHandler usedHandler;

						if(isAttachedToWindow() && handler != null)
							usedHandler = handler;
						else usedHandler = sharedHandler;

						if(usedHandler != null)
							usedHandler.handler.post(usedHandler.enqueue(new Clicker(((LinkTextView)v))));
					}
				}
				// The up cases fall through to here, so the pressed state and underline are
				// cleared after the click is posted.
				case -1:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
				{
					if(v == this && pressed)
						setPressedState(((LinkTextView)v), false);
					break;
				}

				case MotionEvent.ACTION_MOVE:
				{
					// Toggles whenever being inside the bounds disagrees with pressed. With width
					// 100, moving to x=120 releases the press, and moving back to x=50 presses
					// again.
					if(pressed != bounds.contains(event.getX(), event.getY()))
						setPressedState(this, !pressed);
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		if(!enabled)
			setPressedState(this, false);
	}

	/**
	 * In the layout editor this only stores the color. At runtime it adds the link color for the
	 * enabled-and-pressed state to textColors.
	 */
	public void setLinkColor(@ColorInt final int color)
	{
		linkTextColor = color;

		if(!isInEditMode())
		{
			final Context ctx = getContext();

			if(textColors == null && ctx != null)
				textColors = ContextCompat.getColorStateList(ctx, R.color.linktextview_default_color);

			if(textColors != null)
			{
				final ColorStateListBuilder builder =
					ColorStateListBuilder.fromColorStateList(textColors);

				builder.addState(linkTextColor, new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed});
				textColors = builder.toColorStateList();
				super.setTextColor(textColors);
				postInvalidate();
			}
		}
	}

	@Override
	public void setTextColor(@ColorInt final int color)
	{
		final Context ctx = getContext();

		if(textColors == null && ctx != null)
			textColors = ContextCompat.getColorStateList(ctx, R.color.linktextview_default_color);

		if(textColors != null)
		{
			final ColorStateListBuilder builder =
				ColorStateListBuilder.fromColorStateList(textColors);

			builder.addState(color, new int[] {android.R.attr.state_enabled});
			textColors = builder.toColorStateList();
			super.setTextColor(textColors);
			postInvalidate();
		}
	}

	@Override
	public void setTextColor(final ColorStateList colors)
	{
		// A null list is ignored. A list with one state goes to the int overload and becomes the
		// enabled color. Any other list has all of its states merged into textColors.
		if(isInEditMode())
			super.setTextColor(colors);
		else
		{
			final Context ctx = getContext();

			if(textColors == null && ctx != null)
				textColors = ContextCompat.getColorStateList(ctx, R.color.linktextview_default_color);

			if(colors != null && textColors != null)
			{
				final ColorStateListBuilder builder =
					ColorStateListBuilder.fromColorStateList(textColors);

				final List<ColorStateListBuilder.StateSet> sets =
					CollectionsUtil.asUnmodifiable(ColorStateListBuilder.fromColorStateList(colors).states);

				if(sets.size() == 1)
					setTextColor(sets.get(0).color);
				else
				{
					for(final ColorStateListBuilder.StateSet set : sets)
						builder.addState(set.color, set.stateSpec);
					textColors = builder.toColorStateList();
					super.setTextColor(textColors);
					postInvalidate();
				}
			}
		}
	}

	/**
	 * runWith casts the object it is handed to LinkTextView and performs the click on the
	 * handler's thread.
	 */
	public static final class Clicker extends SelfDisposingWeakRunnable
	{
		public Clicker(final LinkTextView object)
		{
			//noinspection unchecked
			super(object);
		}

		@Override
		public final void runWith(@NonNull final Object object)
		{
			((LinkTextView)object).performClick();
		}

		@Override
		public final void dispose()
		{
			super.dispose();
		}
	}
}
