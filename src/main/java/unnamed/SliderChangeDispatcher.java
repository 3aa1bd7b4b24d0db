/*
 * Static helper that forwards a value change to a Slider.OnChangeListener after casting the slider
 * argument.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class SliderChangeDispatcher {
    /*  Wrapper method for listener onValueChange.  */
    public static void dispatchValueChange(Slider.OnChangeListener listener, @NonNull Object slider, float value, boolean fromUser) {
        // The argument must be a Slider, or the cast throws ClassCastException before the listener
        // runs.
        listener.onValueChange((Slider)slider, value, fromUser);
    }
}
