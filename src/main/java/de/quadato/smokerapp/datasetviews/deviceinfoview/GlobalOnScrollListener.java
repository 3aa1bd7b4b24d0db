/*
 * Listens to scroll changes of a view tree on behalf of a DeviceInfoView. It collapses or expands
 * the header flag in the view's data. It also posts LoadMoreEvent when the row for the last loaded
 * event is on screen and more pages remain. The scroll view is held through a WeakReference, and
 * the device view through the DisposableCallback base. dispose drops the scroll view reference
 * before the base disposal runs.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.R;
import de.quadato.views.customscrollview.CustomScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class GlobalOnScrollListener extends DisposableCallback<DeviceInfoView> implements ViewTreeObserver.OnScrollChangedListener {

    public final List<HeartbeatEvent> events;
    /**
     * Reused on every callback and overwritten up to three times per call.
     */
    public final Rect hitRect = new Rect();
    public WeakReference<CustomScrollView> scrollViewRef;

    public GlobalOnScrollListener(@NonNull DeviceInfoView referent, @Nullable CustomScrollView scrollView, final ObservableArrayList<HeartbeatEvent> events) {
        super(referent);
        this.events = events;
        scrollViewRef = new WeakReference<>(scrollView);
    }

    @Override
    public final void dispose() {
        if (scrollViewRef != null) {
            scrollViewRef.clear();
            scrollViewRef = null;
        }

        super.dispose();
    }

    @Override
    public final void onScrollChanged() {
        final DeviceInfoView view = getReferent();

        final CustomScrollView scrollView = scrollViewRef == null ?
                null :
                scrollViewRef.get();

        // Skips all work when the device view is gone or not visible, or when the scroll view has
        // been released.
        if (view == null || view.getVisibility() != View.VISIBLE || scrollView == null)
            return;

        final DeviceInfoViewData viewData = view.viewData;

        final View header = view.getHeader();
        if (header != null) {
            // The header's top position in the window serves as the collapse threshold. The header
            // collapses when its visible top is at or above 0, or when the scroll offset reaches
            // that threshold.
            final int toolbarHeight = ViewUtil.getViewTopInWindow(header);
            header.getGlobalVisibleRect(hitRect);
            final boolean headerVisible = hitRect.top > 0;
            final boolean headerCollapsed = view.getViewData().headerCollapsed;
            if (!headerVisible || scrollView.getScrollY() >= toolbarHeight) {
                // The field is written directly, so the change must be notified here for bound
                // views to update.
                if (!headerCollapsed && !viewData.headerCollapsed) {
                    viewData.headerCollapsed = true;
                    viewData.notifyPropertyChanged(257);
                }
            } else {
                // Expanding requires the header to be visible, the offset to be below the
                // threshold, and both reads of the flag to be true.
                if (headerCollapsed && scrollView.getScrollY() < toolbarHeight && viewData.headerCollapsed) {
                    viewData.headerCollapsed = false;
                    viewData.notifyPropertyChanged(257);
                }
            }
        }

        if (events != null) {
            // More data can be requested only while the last page has not loaded and the next page
            // index is below the page count.
            final boolean isLoading = !viewData.lastPageLoaded && view.nextPage.get() < view.getPageCount();
            if (isLoading) {
                final RecyclerView recyclerView = view.findViewById(R.id.rcvEventsList);
                if (recyclerView != null) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // The layout manager returns a view only when the row at position size - 1
                        // is currently laid out.
                        final View lastItemView = layoutManager.findViewByPosition(events.size() - 1);
                        if (lastItemView != null) {
                            scrollView.getHitRect(hitRect);
                            // getLocalVisibleRect replaces the contents of hitRect and returns
                            // true when any part of the row is visible.
                            final boolean partialVisibleLastItemView = lastItemView.getLocalVisibleRect(hitRect);
                            if (partialVisibleLastItemView) {
                                // Posts on every scroll callback while the condition holds, so
                                // subscribers can receive the request repeatedly.
                                EventBus.getDefault().post(new LoadMoreEvent());
                            }
                        }
                    }
                }
            }
        }
    }
}
