/*
 * A scroll view whose scrolling can be switched off from XML, code or data binding, and which
 * reports scroll moves made by its scroller. With scrolling disabled, it neither intercepts
 * touches from children nor claims a new touch gesture itself. Position changes made inside
 * computeScroll are passed on to onScrollChanged. A fling schedules one more such check after the
 * queued work. Each real change to the enabled flag notifies the inverse binding listener when one
 * is set.
 */
package de.quadato.views.customscrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;

import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.views.R;

public class CustomScrollView extends ScrollView implements EnableScrollView {
    public boolean scrollingEnabled = true;
    public InverseBindingListener bindingListener;

    public CustomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollView);
        try {
            // Scrolling stays enabled when the scrollEnabled attribute is absent; the array is
            // recycled in finally either way.
            setScrollingEnabled(ta.getBoolean(R.styleable.CustomScrollView_scrollEnabled, true));
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
    }

    @BindingAdapter("scrollEnabled")
    public static void bindScrollingEnabled(final CustomScrollView view, final boolean newValue) {
        // A null view is ignored.
        if (view != null && newValue != view.scrollingEnabled) {

            view.setScrollingEnabled(newValue);
        }
    }

    private void setScrollingEnabledListener(@Nullable final InverseBindingListener bindingListener) {
        this.bindingListener = bindingListener;
    }

    @Override
    public final void computeScroll() {
        // The position is sampled before and after super.computeScroll so that a move made by the
        // scroller can be detected.
        final int scrollXBefore = getScrollX();
        final int scrollYBefore = getScrollY();
        super.computeScroll();
        final int scrollXAfter = getScrollX();
        final int scrollYAfter = getScrollY();
        if (scrollXBefore != scrollXAfter || scrollYBefore != scrollYAfter) {
            // The new position goes first and the old one second, matching the onScrollChanged(l,
            // t, oldl, oldt) order.
            onScrollChanged(scrollXAfter, scrollYAfter, scrollXBefore, scrollYBefore);
        }
    }

    @Override
    public final void fling(final int velocityY) {
        super.fling(velocityY);
        // Applies the first scroller step at once, so its position change is reported immediately.
        computeScroll();
        // Stuff in the post-queue after the scroller
        post(new SelfDisposingWeakRunnable(this) {
            @Override
            public final void runWith(@NonNull Object data) {
                final CustomScrollView csv = (CustomScrollView) data;

                csv.computeScroll();
                // invalidate for super.draw() to actually redraw the view
                CustomScrollView.this.postInvalidate();
            }
        });
    }

    @IntRange(from = 0)
    public int getMaxScrollY() {
        // Child height minus viewport height, for example child 1200 and view 800 give 400; a
        // child at index 0 must exist.
        return getChildAt(0).getHeight() - getHeight();
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // While disabled, the view never takes over a touch stream from its children.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // Only the down event is gated: returning false there means the view does not claim the
        // gesture, so its later events normally go elsewhere, while a gesture already begun still
        // passes to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return scrollingEnabled && super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setScrollingEnabled(final boolean scrollingEnabled) {
        if (scrollingEnabled != this.scrollingEnabled) {
            this.scrollingEnabled = scrollingEnabled;
            // The listener hears only real changes, which lets two-way binding read back the new
            // value.
            if (this.bindingListener != null) {
                this.bindingListener.onChange();
            }
        }
    }

}
