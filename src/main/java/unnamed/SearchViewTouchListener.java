/*
 * Delegates every touch to a static SearchView handler, whose return value decides whether the
 * event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return SearchView.i(view, motionEvent);
    }
}
