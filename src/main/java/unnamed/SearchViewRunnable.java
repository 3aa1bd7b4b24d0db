/*
 * Defers one SearchView action until run(). Selector 1 calls show(); 0 and 2 pass the view to the
 * static d and h methods. Any other value calls requestFocusAndShowKeyboardIfNeeded.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final SearchView view;
    public final int selector;

    public SearchViewRunnable(final SearchView view, final int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            default: {
                this.view.requestFocusAndShowKeyboardIfNeeded();
                return;
            }
            case 0: {
                SearchView.d(this.view);
                return;
            }
            case 1: {
                this.view.show();
                return;
            }
            case 2: {
                SearchView.h(this.view);
                return;
            }
        }
    }
}
