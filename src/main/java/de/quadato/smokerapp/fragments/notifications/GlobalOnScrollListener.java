/*
 * Watches scrolling of the notifications CustomScrollView to drive the sticky header and paging.
 * On each scroll change it flips data.hasSelection when the toolbar scrolls past the top. It also
 * sets data.collapsedGroup to the last group row lying above the sticky header, and posts a
 * LoadMoreEvent when shouldLoadMore sees the expanded group on screen or the scroll at its end;
 * EventReceiver answers that event by loading a page. The scroll view is held weakly, and
 * visibleRect is scratch space shared by both methods.
 */
package de.quadato.smokerapp.fragments.notifications;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.types.DisposableCallback;
import de.quadato.smokerapp.R;
import de.quadato.views.customscrollview.CustomScrollView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A listener for a {@link NotificationsFragment}'s scrollable view, updates the sticky header state
 * and requests more data when the end of the list is reached.
 */
final class GlobalOnScrollListener extends DisposableCallback<NotificationsFragment> implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * Holds the groups shown in the RecyclerView; the scan in onScrollChanged treats adapter
     * positions and these indices as the same.
     */
    public final List<NotificationsList> notificationsLists;
    /**
     * Every hit-rect and visible-rect query overwrites this, so its values are only valid right
     * after the call that filled them.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Held weakly so the listener does not keep the view alive; dispose sets it to null, which is
     * why every read checks for null.
     */
    public WeakReference<CustomScrollView> scrollViewRef;

    public GlobalOnScrollListener(@NonNull NotificationsFragment owner, @NonNull CustomScrollView scrollView, @NonNull DiffObservableList notificationsLists) {
        super(owner);
        this.notificationsLists = notificationsLists;
        scrollViewRef = new WeakReference<>(scrollView);
    }

    @Override
    public final void dispose() {
        // After clearing, later callbacks find no scroll view and return early.
        Reference<CustomScrollView> reference = scrollViewRef;
        if (reference != null) {
            reference.clear();
            scrollViewRef = null;
        }
        super.dispose();
    }

    public final boolean shouldLoadMore() {
        NotificationsFragment notificationsFragment = getReferent();
        // Three early exits: the fragment is gone, a load is already running, or selectedCount has
        // reached orientation.
        if (notificationsFragment == null || notificationsFragment.loading.get() || notificationsFragment.data.selectedCount >= notificationsFragment.data.orientation) {
            return false;
        }
        CustomScrollView scrollView = scrollViewRef == null ? null : (CustomScrollView) scrollViewRef.get();
        View view = notificationsFragment.getView();
        if (view != null && scrollView != null) {
            RecyclerView notificationsRecyclerView = view.findViewById(R.id.rcvNotifications);
            if (notificationsRecyclerView != null && notificationsRecyclerView.getVisibility() == View.VISIBLE) {
                // The expanded group's row is found by its tag; if no such view is laid out, no
                // load is requested.
                View expandedView = notificationsRecyclerView.findViewWithTag(notificationsFragment.data.expandedGroup);
                if (expandedView != null) {
                    // getHitRect seeds visibleRect with the scroll view bounds, then
                    // getLocalVisibleRect overwrites it with the expanded row's visible part and
                    // returns true if any of it is on screen.
                    scrollView.getHitRect(visibleRect);
                    // The fallback covers the end of scrolling: scrollY equal to maxScrollY loads
                    // more even when the expanded row is not visible.
                    return expandedView.getLocalVisibleRect(visibleRect) || scrollView.getScrollY() == scrollView.getMaxScrollY();
                }
            }
        }
        return false;
    }

    @Override
    public final void onScrollChanged() {
        NotificationsFragment notificationsFragment = getReferent();
        if (notificationsFragment != null) {
            View view = notificationsFragment.getView();
            CustomScrollView scrollView = scrollViewRef == null ? null : (CustomScrollView) scrollViewRef.get();
            if (view != null && scrollView != null) {
                View toolbar = notificationsFragment.toolbar;
                if (toolbar != null) {
                    // getTop is relative to the toolbar's parent, which is the value compared with
                    // the scroll offset.
                    int globalToolbarTop = toolbar.getTop();
                    toolbar.getGlobalVisibleRect(visibleRect);
                    // state before this scroll change, also used for the sticky header below
                    boolean hasSelection = notificationsFragment.data.hasSelection;
                    // Setting and clearing use different tests: the flag becomes true when the
                    // toolbar's global top reaches 0 or scrollY passes the toolbar's top, but
                    // clears only when scrollY drops back below that top. With a toolbar top of
                    // 200, scrollY 250 sets it and scrollY 199 clears it.
                    if (!hasSelection && (visibleRect.top <= 0 || scrollView.getScrollY() >= globalToolbarTop)) {
                        if (!notificationsFragment.data.hasSelection) {
                            notificationsFragment.data.hasSelection = true;
                            notificationsFragment.data.notifyPropertyChanged(257);
                        }
                    } else if (hasSelection && scrollView.getScrollY() < globalToolbarTop) {
                        if (notificationsFragment.data.hasSelection) {
                            notificationsFragment.data.hasSelection = false;
                            notificationsFragment.data.notifyPropertyChanged(257);
                        }
                    }

                    RecyclerView notificationsRecyclerView = view.findViewById(R.id.rcvNotifications);
                    if (notificationsRecyclerView != null && notificationsRecyclerView.getVisibility() == View.VISIBLE) {
                        RecyclerView.LayoutManager layoutManager = notificationsRecyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            // An empty list skips both the sticky header update and the load-more
                            // check.
                            if (notificationsLists != null && notificationsLists.size() > 0) {
                                View stickyHeader = view.findViewById(R.id.stickyHeader);
                                if (stickyHeader != null) {
                                    stickyHeader.getGlobalVisibleRect(visibleRect);
                                    // The header top is saved because visibleRect is overwritten
                                    // inside the loop.
                                    int boundTop = visibleRect.top;
                                    // This uses the value from before this event, so on the scroll
                                    // that first sets the flag the group is updated only on the
                                    // next scroll change.
                                    if (hasSelection) {
                                        boolean setAny = false;
                                        NotificationsList firstVisibleGroup = null;
                                        // Starting at the first visible position, every laid-out
                                        // row whose top is above the header becomes the candidate
                                        // and the last one wins; the scan stops at the first row
                                        // at or below the header, and rows with no view are
                                        // skipped.
                                        int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                        for (int i = start; i < notificationsLists.size(); ++i) {
                                            // positions match the list's indices
                                            View visibleView = layoutManager.findViewByPosition(i);
                                            if (visibleView != null) {
                                                visibleView.getGlobalVisibleRect(visibleRect);
                                                if (visibleRect.top >= boundTop) {
                                                    break;
                                                } else {
                                                    firstVisibleGroup = notificationsLists.get(i);
                                                    setAny = true;
                                                }
                                            }
                                        }
                                        // If no row lies above the header, the first group is
                                        // used.
                                        if(!setAny){
                                            firstVisibleGroup = notificationsLists.get(0);
                                        }
                                        // The comparison is by reference, and listeners are
                                        // notified only when the group actually changes.
                                        if (firstVisibleGroup != notificationsFragment.data.collapsedGroup) {
                                            notificationsFragment.data.collapsedGroup = firstVisibleGroup;
                                            notificationsFragment.data.notifyPropertyChanged(155);
                                        }
                                    }
                                    if (shouldLoadMore()) {
                                        EventBus.getDefault().post(new LoadMoreEvent());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
