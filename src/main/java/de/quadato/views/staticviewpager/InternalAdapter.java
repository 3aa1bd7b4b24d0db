/*
 * Serves a StaticViewPager's own child views as its pages, so the adapter never creates or removes
 * a page view. Page count, titles and items are all read from the pager's current children at
 * query time. The pager is held only through a weak reference, and after dispose clears it every
 * query falls back to zero pages and numbered default titles.
 */
package de.quadato.views.staticviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.quadato.common.types.Disposable;

import java.lang.ref.WeakReference;

final class InternalAdapter extends PagerAdapter implements Disposable {

    /**
     * Weak so the adapter does not keep the pager alive; it becomes null after dispose, and every
     * reader checks for that.
     */
    public WeakReference<StaticViewPager> pager;

    // region Constructor and dispose

    public InternalAdapter(StaticViewPager pager) {
        this.pager = new WeakReference<>(pager);
    }

    @Override
    public final void dispose() {
        if (this.pager != null) {
            this.pager.clear();
            this.pager = null;
        }
    }

    // endregion


    // region Overrides

    @Override
    public final int getCount() {
        StaticViewPager pager = (this.pager == null ? null : this.pager.get());
        return pager == null ? 0 : pager.getChildCount();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem hands back the child view itself, so a page object and its view are the
        // same instance and identity is enough.
        return view == object;
    }

    @Override
    public final CharSequence getPageTitle(int pageIndex) {
        String title = null;
        // The default title is 1-based, so page index 0 gives "Page 1".
        String defaultTitle = "Page " + (pageIndex + 1);
        StaticViewPager pager = (this.pager == null ? null : this.pager.get());

        if (pager != null) {
            View pageView = pager.getChildAt(pageIndex);
            if (pageView != null) {
                Object tag = pageView.getTag();
                // Only a String tag counts as a title; StaticViewPager.setPageTitle stores titles
                // as the view tag.
                if (tag instanceof String) {
                    title = (String) tag;
                }
            }
        }

        if (title == null)
            title = defaultTitle;

        return title;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Hands back the child that already sits at this position instead of inflating one, which
        // is why destroyItem has nothing to undo.
        View view = container.getChildAt(position);
        container.recomputeViewAttributes(view);
        container.requestLayout();
        return view;
    }

    @Override
    public final void destroyItem(@NonNull View container, int position, @NonNull Object view) {
        // Nothing to do.
    }

    // endregion
}
