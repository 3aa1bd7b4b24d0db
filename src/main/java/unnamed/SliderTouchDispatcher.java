/*
 * Static helpers that forward touch start and stop to a Slider.OnSliderTouchListener, casting the
 * plain Object argument to Slider.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class SliderTouchDispatcher {

    /*  Wrapper around listener onStartTrackingTouch.  */
    public static void notifyStartTouch(Slider.OnSliderTouchListener listener, @NonNull Object slider) {
        listener.onStartTrackingTouch((Slider)slider);
    }

    /*  Wrapper around listener onStopTrackingTouch.  */
    public static void notifyStopTouch(Slider.OnSliderTouchListener listener, @NonNull Object slider) {
        // Follows the same cast rule as the start helper: a non-Slider argument throws
        // ClassCastException before the listener runs.
        listener.onStopTrackingTouch((Slider)slider);
    }
}
