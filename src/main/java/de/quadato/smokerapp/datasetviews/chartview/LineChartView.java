/*
 * Chart view that stops its enclosing scroll view and sliding pane from moving while the chart
 * handles a touch gesture, and lets them move again when the gesture ends. Each touch event goes
 * through dispatchTouchEvent. A down event locks the ancestors only if the chart accepts it. The
 * ancestors it locked are stored in the public fields, so that an end event can unlock those same
 * views.
 */
package de.quadato.smokerapp.datasetviews.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import de.quadato.common.ui.ViewUtil;
import de.quadato.views.customscrollview.EnableScrollView;
import de.quadato.views.slidingpanelayout.SlidingPaneLayout;

public final class LineChartView extends lecho.lib.hellocharts.view.LineChartView {

	public boolean scrollLocked;
	public ScrollView scrollView;
	public SlidingPaneLayout slidingPaneLayout;

	public LineChartView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		// While the ancestor sliding pane is open, every event is refused and the chart gets no
		// touches at all.
		final SlidingPaneLayout pane = (SlidingPaneLayout) ViewUtil.findAncestorOfClass(this, SlidingPaneLayout.class);
		if (pane != null && pane.isOpen()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// The ancestors are locked only when the chart's own handling accepts the down
				// event; a rejected down returns false without changing anything.
				if (super.dispatchTouchEvent(event)) {
					scrollLocked = true;
					scrollView = (ScrollView) ViewUtil.findAncestorOfClass(this, ScrollView.class);
					// Only an EnableScrollView can switch scrolling off; any other ScrollView is
					// remembered but left as it is.
					if (scrollView instanceof EnableScrollView) {
						((EnableScrollView) scrollView).setScrollingEnabled(false);
					}
					slidingPaneLayout = pane;
					if (slidingPaneLayout != null) {
						slidingPaneLayout.setEnabled(false);
					}
					return true;
				}
				return false;
			}

			case -1:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP: {
				// Unlocks only after a lock was taken, then clears the stored references so this
				// view does not keep the ancestors after the gesture.
				if (scrollLocked) {
					if (scrollView instanceof EnableScrollView) {
						((EnableScrollView) scrollView).setScrollingEnabled(true);
					}
					scrollView = null;
					if (slidingPaneLayout != null) {
						slidingPaneLayout.setEnabled(true);
					}
					slidingPaneLayout = null;
				}
				break;
			}
		}

		// End events also reach the chart's own handling after the unlock, so the chart still sees
		// the gesture finish.
		return super.dispatchTouchEvent(event);
	}
}
