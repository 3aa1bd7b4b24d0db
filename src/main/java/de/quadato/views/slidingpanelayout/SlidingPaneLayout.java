/*
 * Every open and close call, isOpen and the slide listener's callbacks are inverted against
 * AndroidX's. Callers therefore speak of a drawer that is open when the first pane shows.
 * onInterceptTouchEvent adds the drag rule: it tests a down event in screen coordinates against
 * the interception view's visible bounds before AndroidX sees the event.
 */
package de.quadato.views.slidingpanelayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * AndroidX's SlidingPaneLayout with a primary interception view: while the pane is closed, a drag
 * that opens it may start only on that view, so the content beside it keeps its own touches.
 * Without such a view it behaves as AndroidX's.
 */
public class SlidingPaneLayout extends androidx.slidingpanelayout.widget.SlidingPaneLayout {
    @Nullable
    private View primaryInterceptionView;
    /**
     * Reused for each hit test instead of being allocated on every down event.
     */
    private final Rect hitRect = new Rect();

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        // The drawer starts closed: the content (the sliding pane) covers the first pane.
        super.openPane();
    }

    /**
     * The app calls the drawer open when the first pane shows; AndroidX 1.2 (the version served)
     * calls the layout open when the sliding pane shows.
     */
    @Override
    public boolean isOpen() {
        return !super.isOpen();
    }

    @Override
    public boolean openPane() {
        // Opening the drawer means closing AndroidX's pane.
        return super.closePane();
    }

    @Override
    public boolean closePane() {
        // Closing the drawer means opening AndroidX's pane, which covers the first pane with the
        // content.
        return super.openPane();
    }

    /** The listener hears the drawer's meaning too: AndroidX 1.2 reports the pane opened when the drawer closes. */
    @Override
    public void setPanelSlideListener(@Nullable PanelSlideListener listener) {
        // Null clears the listener rather than being wrapped.
        super.setPanelSlideListener(listener == null ? null : new DrawerSlideListener(listener));
    }

    static final class DrawerSlideListener implements PanelSlideListener {
        final PanelSlideListener listener;

        DrawerSlideListener(PanelSlideListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPanelSlide(@NonNull View panel, float slideOffset) {
            // The offset is passed through unchanged, so it keeps AndroidX's direction.
            listener.onPanelSlide(panel, slideOffset);
        }

        @Override
        public void onPanelOpened(@NonNull View panel) {
            // AndroidX's "opened" is reported as the drawer closing.
            listener.onPanelClosed(panel);
        }

        @Override
        public void onPanelClosed(@NonNull View panel) {
            // AndroidX's "closed" is reported as the drawer opening.
            listener.onPanelOpened(panel);
        }
    }

    public void setPrimaryInterceptionView(@Nullable View view) {
        // The view may sit anywhere in the window, because it is tested by its screen position
        // rather than as a child of this layout.
        this.primaryInterceptionView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final View view = this.primaryInterceptionView;
        // Only a down event while the drawer is closed is checked. For every other event AndroidX
        // alone decides.
        if (view != null && !isOpen() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A hidden view (the toggle off the dashboard) keeps its last bounds but takes no drag.
            if (!view.isShown() || !view.getGlobalVisibleRect(hitRect)) {
                // getGlobalVisibleRect also returns false when no part of the view is visible;
                // returning false here leaves the gesture to the children.
                return false;
            }
            final int[] onScreen = new int[2];
            final int[] inWindow = new int[2];
            view.getLocationOnScreen(onScreen);
            view.getLocationInWindow(inWindow);
            // The visible rect is in window coordinates, while raw touch points are in screen
            // coordinates, and the difference of the two locations converts one to the other. A
            // view at window y 400 and screen y 480 shifts the rect down by 80.
            hitRect.offset(onScreen[0] - inWindow[0], onScreen[1] - inWindow[1]);
            if (!hitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        // A down event on the view, or any event the rule does not cover, is left to AndroidX.
        return super.onInterceptTouchEvent(ev);
    }
}
