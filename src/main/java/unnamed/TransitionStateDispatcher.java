/*
 * Forwards cancel, pause and resume events to a transition listener's single-argument callbacks,
 * dropping the isReverse flag each static method accepts.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionStateDispatcher {
    // (3 static methods)
    public static void dispatchCancel(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        // Each method only forwards the transition, so a null listener throws NullPointerException
        // and nothing else is done.
        listener.onTransitionCancel(transition);
    }

    public static void dispatchPause(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionPause(transition);
    }

    public static void dispatchResume(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        listener.onTransitionResume(transition);
    }
}
