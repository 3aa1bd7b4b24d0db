/*
 * Watches scroll changes of the enclosing CustomScrollView on behalf of a DeviceListView obtained
 * through getReferent. On each scroll it pins or unpins the list header in the view data. It also
 * runs a deferred action once the scroll view is back at the top, and posts LoadMoreEvent when the
 * last loaded row comes into view while more pages remain and nothing is loading.
 * DeviceListView.reload stores its deferred reload in pendingAction. dispose drops the scroll view
 * reference and disposes any action still waiting.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.R;
import de.quadato.views.customscrollview.CustomScrollView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

final class GlobalOnScrollListener extends DisposableCallback<DeviceListView> implements ViewTreeObserver.OnScrollChangedListener {
    public final List<AugmentedDevice> devices;
    public WeakReference<CustomScrollView> scrollViewRef;
    public final Rect visibleRect = new Rect();
    /**
     * Holds at most one deferred action. Taking it with getAndSet(null), both here and in dispose,
     * means it is run or disposed at most once, and a newer action overwrites an older one.
     */
    public final AtomicReference<Runnable> pendingAction;

    public GlobalOnScrollListener(@NonNull DeviceListView referent, @NonNull CustomScrollView scrollView,
                           @NonNull ObservableArrayList<AugmentedDevice> devices) {
        super(referent);
        this.devices = devices;
        this.scrollViewRef = new WeakReference<>(scrollView);
        this.pendingAction = new AtomicReference<>();
    }

    @Override
    public void onScrollChanged() {
        final DeviceListView listView = getReferent();
        CustomScrollView scrollView = null == scrollViewRef ? null : scrollViewRef.get();
        if(null != listView && listView.getVisibility() == View.VISIBLE && null != scrollView) {
            final View header = listView.getHeader();
            final DeviceListViewData vm = listView.getViewData();
            if(null != header) {
                final int headerY = ViewUtil.getViewTopInWindow(header);
                header.getGlobalVisibleRect(visibleRect);
                //noinspection ConstantConditions
                final boolean headerVisible = visibleRect.top > 0;
                final boolean pinned = listView.getViewData().headerPinned;
                // Pins when the header has left view or the scroll offset has passed the header's
                // window top. Unpins only when it was pinned, the header is visible and the offset
                // is back above it. Example: headerY 400 with scrollY 450 pins; scrollY 300 with
                // the header in view unpins.
                if(!headerVisible || scrollView.getScrollY() >= headerY) {
                    //noinspection all
                    if (!pinned && !vm.headerPinned) {
                        vm.headerPinned = true;
                        vm.notifyPropertyChanged(257);
                    }
                } else if(pinned && scrollView.getScrollY() < headerY && vm.headerPinned) {
                    vm.headerPinned = false;
                    vm.notifyPropertyChanged(257);
                }
                // The deferred reload runs only at scroll offset 0, and afterwards it is disposed
                // when it is Disposable.
                if(scrollView.getScrollY() == 0) {
                    Runnable pendingAction = this.pendingAction.getAndSet(null);
                    if(null != pendingAction) {
                        pendingAction.run();
                        if(pendingAction instanceof Disposable) {
                            ((Disposable)pendingAction).dispose();
                        }
                    }
                }
            }
            // nextPage below pageCount means more pages remain. For example, pageCount 3 and
            // nextPage 1 may load more, while nextPage 3 stops. Nothing is posted while a request
            // is loading.
            if(null != this.devices
                    && !vm.loading && listView.nextPage.get() < listView.getPageCount()) {
                final RecyclerView rv = listView.findViewById(R.id.rcvDevicesList);
                if(null != rv) {
                    RecyclerView.LayoutManager lm = rv.getLayoutManager();
                    if(lm instanceof LinearLayoutManager) {
                        // Only the row of the last loaded device is checked. If that row is not
                        // laid out, findViewByPosition returns null and nothing is posted.
                        View target = lm.findViewByPosition(this.devices.size() - 1);
                        if (null != target) {
                            scrollView.getHitRect(visibleRect);
                            // True when some part of that last row is on screen.
                            if (target.getLocalVisibleRect(visibleRect)) {
                                EventBus.getDefault().post(new LoadMoreEvent());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        // The pending action is removed before the scroll view reference is cleared, so a later
        // scroll event cannot run it.
        Runnable pendingAction = this.pendingAction.getAndSet(null);

        if (null != this.scrollViewRef) {
            this.scrollViewRef.clear();
            this.scrollViewRef = null;
        }

        if (pendingAction instanceof Disposable) {
            ((Disposable) pendingAction).dispose();
        }

        super.dispose();
    }
}
