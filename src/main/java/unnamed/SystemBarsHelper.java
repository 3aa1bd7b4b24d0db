/*
 * Each method forwards one fixed call: either a visibility change to an insets builder, or one
 * fixed value and mask to setSystemBarsAppearance. In the appearance calls, only bits set in the
 * mask change, and the value gives their new state.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Static wrappers around platform window inset and system bar appearance calls.
 */
public final class SystemBarsHelper {
    /**
     * types is a mask of WindowInsets.Type values, and visible applies to all of them at once.
     */
    public static void setInsetsVisible(WindowInsets.Builder builder, int types, boolean visible) {
        builder.setVisible(types, visible);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        // The mask limits the change to the light navigation bar flag; passing 0 as the appearance
        // clears it.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        // Passing the same flag as both value and mask sets light status bars and leaves other
        // appearance bits untouched.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * The mask selects only the light status bar flag and the value 0 turns it off, so navigation
     * bar appearance is left as it is.
     */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void resetAppearance(WindowInsetsController controller) {
        // A zero mask changes no appearance bits, so this call has no visible effect.
        controller.setSystemBarsAppearance(0, 0);
    }

    /**
     * Mirrors setLightStatusBars for the navigation bar flag: the same flag as value and mask sets
     * it and touches no other bit.
     */
    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
