/*
 * A ViewPager whose pages are its own declared child views, served by an InternalAdapter that is
 * created on attach and disposed on detach. Attaching keeps every child loaded offscreen, installs
 * the adapter and restores the page index saved at the last detach. While attached, each
 * setCurrentItem notifies a data-binding inverse listener. Swiping can be turned off through the
 * swipeable attribute or setter. When the layout height is WRAP_CONTENT, the measured height is
 * capped at the tallest child, and page titles come from view tags set by the pageTitle binding
 * adapter.
 */
package de.quadato.views.staticviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;

public class StaticViewPager extends ViewPager {

    public static final int FIRST_PAGE = 0;

    /**
     * Read from the swipeable XML attribute, defaulting to true. It stays false if reading the
     * attribute throws.
     */
    public boolean swipeable;
    /**
     * Derived in setLayoutParams and read in onMeasure.
     */
    public boolean wrapHeight;
    public int maxChildHeight;
    /**
     * Written on detach and applied on the next attach; it starts at 0, so the first attach shows
     * the first page.
     */
    public int savedPageIndex;
    public InverseBindingListener pageIndexListener;
    public InternalAdapter internalAdapter;

    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.savedPageIndex = 0;
        this.maxChildHeight = 0;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StaticViewPager);

        try {
            this.swipeable = array.getBoolean(R.styleable.StaticViewPager_swipeable, true);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is released even when reading the attribute
            // fails.
            array.recycle();
        }
    }

    @BindingAdapter("pageTitle")
    public static void setPageTitle(@Nullable View view, String pageTitle) {
        if (view != null) {
            view.setTag(pageTitle);

            // Finds the enclosing pager so its adapter can be told to re-query page titles after
            // the tag changes.
            StaticViewPager pager = ViewUtil.findAncestorOfClassWithin(StaticViewPager.class, view, -1);
            if (pager != null) {
                PagerAdapter adapter = pager.internalAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setPageIndexInverseBindingListener(@Nullable InverseBindingListener listener) {
        this.pageIndexListener = listener;
    }

    @Nullable
    public final View getPageView(int pageIndex) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) return null;

        // Out-of-range indexes yield null, which covers every index once a disposed adapter
        // reports a count of 0.
        return pageIndex < 0 || pageIndex >= adapter.getCount() ? null : this.getChildAt(pageIndex);
    }

    @Override
    public final void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    @Override
    public void setCurrentItem(int value) {
        super.setCurrentItem(value);

        // Notifies only while attached, so index changes made while detached are not reported to
        // the binding.
        if (isAttachedToWindow()) {
            InverseBindingListener listener = this.pageIndexListener;
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With swipeable false, both touch methods return false, so the pager neither intercepts
        // nor consumes touches and children receive them. Pages then change only through
        // setCurrentItem.
        return this.swipeable && super.onTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return this.swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        // Keep all pages in memory
        final int count = this.getChildCount();
        // One less than the child count keeps every page loaded; with 3 children the limit is 2.
        this.setOffscreenPageLimit(count - 1);

        // A fresh adapter is needed on each attach, because detach disposes the previous one.
        this.internalAdapter = new InternalAdapter(this);

        super.onAttachedToWindow();

        this.setAdapter(this.internalAdapter);

        int savedPageIndex = this.savedPageIndex;
        // Restores only an index that is valid for the current child count.
        if (savedPageIndex >= 0 && savedPageIndex < count) {
            this.setCurrentItem(savedPageIndex);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Read before setAdapter(null), because ViewPager resets its current item to 0 when the
        // adapter is cleared.
        this.savedPageIndex = this.getCurrentItem();
        this.setAdapter(null);

        if (this.internalAdapter != null) {
            this.internalAdapter.dispose();
            this.internalAdapter = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.wrapHeight) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            // Reset on every pass so that a child which shrank lowers the cap.
            this.maxChildHeight = 0;
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    int h = child.getMeasuredHeight();
                    if (h > this.maxChildHeight) {
                        this.maxChildHeight = h;
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.wrapHeight) {
            // For example, if super measures 800 pixels and the tallest child is 300, the pager
            // ends up 300 pixels tall.
            setMeasuredDimension(getMeasuredWidth(), Math.min(this.getMeasuredHeight(), this.maxChildHeight));
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // wrapHeight is set only here, so it follows each new LayoutParams; a null layoutParams
        // would fail on this read.
        this.wrapHeight = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(layoutParams);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
