/*
 * Static helpers that forward start and end notifications to an androidx Animator listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.animation.Animator;

public final class AnimatorListenerUtils {

    /*  Dispatches start notification to listener.  */
    public static void notifyAnimationStart(Animator.AnimatorListener listener, @NonNull Animator animator, boolean resuming) {
        // The resuming flag is ignored, and only the single-argument callback is invoked;
        // notifyAnimationEnd below does the same.
        listener.onAnimationStart(animator);
    }

    /*  Dispatches end notification to listener.  */
    public static void notifyAnimationEnd(Animator.AnimatorListener listener, @NonNull Animator animator, boolean resuming) {
        listener.onAnimationEnd(animator);
    }
}
