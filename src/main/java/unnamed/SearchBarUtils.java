package unnamed;

import android.adservices.topics.GetTopicsRequest;

import com.google.android.material.search.SearchBar;

/**
 * Small API wrappers kept apart so each call sits in its own method.
 */
public final class SearchBarUtils {
    /*  Creates a new GetTopicsRequest builder.  */
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Set the handwriting bounds offsets on either side of the search bar.
     * 
     * @param searchBar The host search bar.
     * @param startOffset The extension of the left side of the bounds in pixels.
     * @param endOffset The extension of the right side of the bounds in pixels.
     */
    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float startOffset, float endOffset) {
        // Top and bottom offsets are always zero; only the start and end sides extend.
        searchBar.setHandwritingBoundsOffsets(startOffset, 0, endOffset, 0);
    }
}
