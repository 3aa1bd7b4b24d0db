package de.quadato.views.customscrollview;

/**
 * An interface that makes it possible to enable or disable the scrolling mechanic of a {@link android.widget.ScrollView}.
 */
public interface EnableScrollView {
    /**
     * False stops user scrolling; true allows it again.
     */
    void setScrollingEnabled(final boolean scrollingModeEnabled);
}
