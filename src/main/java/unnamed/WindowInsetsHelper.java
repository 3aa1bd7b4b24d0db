/*
 * Thin static forwarders to WindowInsets.Builder setters, to the View transition visibility setter
 * and to the builder constructor, so callers reach these platform methods through one class.
 */
package unnamed;

import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static void setTappableInsets(WindowInsets.Builder b, Insets insets) {
        b.setTappableElementInsets(insets);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder b, Insets insets) {
        b.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder b, Insets insets) {
        b.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder b, Insets insets) {
        b.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder b, Insets insets) {
        b.setSystemWindowInsets(insets);
    }

    public static void setDisplayCutout(WindowInsets.Builder b, DisplayCutout displayCutout) {
        b.setDisplayCutout(displayCutout);
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        // Takes visibility first and the view second, the reverse of the call it makes.
        view.setTransitionVisibility(visibility);
    }

    /**
     * WindowInsets.Builder and Insets exist only from Android API level 29, so callers need that
     * level before using these helpers.
     */
    public static WindowInsets.Builder newBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
