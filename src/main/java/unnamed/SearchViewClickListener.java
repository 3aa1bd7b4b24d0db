/*
 * Routes a click to one of three static SearchView handlers, passing the search view and the
 * clicked view. Type 0 maps to g, 1 to c and any other value to b.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int type;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int i) {
        this.type = i;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SearchView.g(this.searchView, view);
                return;
            case 1:
                SearchView.c(this.searchView, view);
                return;
            default:
                SearchView.b(this.searchView, view);
                return;
        }
    }
}
