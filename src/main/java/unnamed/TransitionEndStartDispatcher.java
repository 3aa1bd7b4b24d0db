/*
 * Calls a transition listener's single-argument onTransitionEnd or onTransitionStart, ignoring the
 * isReverse flag each static method accepts.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

public final class TransitionEndStartDispatcher {
    // (2 static methods)
    public static void dispatchEnd(Transition.TransitionListener listener, @NonNull Transition transition, boolean isReverse) {
        // A null listener throws NullPointerException; the transition is passed on unchanged.
        listener.onTransitionEnd(transition);
    }

    public static void dispatchStart(Transition.TransitionListener listener, @NonNull Transition transition, boolean isReverse) {
        listener.onTransitionStart(transition);
    }
}
