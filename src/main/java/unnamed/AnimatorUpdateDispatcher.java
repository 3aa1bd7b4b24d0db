/*
 * Routes each ValueAnimator frame to one of four handlers picked by mode, using target as the
 * receiver. Modes 0 and 1 call private lambda methods of Material component classes by reflection
 * through PrivateMembers.invoke, passing the target and the animator. Mode 2 redraws a
 * DeviceSummaryView. Any other mode applies the animated color to a RingModeRenderer.
 */
package unnamed;

import android.animation.ValueAnimator;


import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

import de.quadato.smokerapp.datasetviews.devicesummaryview.DeviceSummaryView;
import de.quadato.views.percentagechartview.renderer.RingModeRenderer;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int mode;

    public AnimatorUpdateDispatcher(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                PrivateMembers.invoke(MaterialMainContainerBackHelper.class, "lambda$createCornerAnimator$0", null, this.target, animation);
                break;
            case 1:
                PrivateMembers.invoke(DrawerLayoutUtils.class, "lambda$getScrimCloseAnimatorUpdateListener$0", null, this.target, animation);
                break;
            case 2:
                // The target must be a DeviceSummaryView here, or the cast throws
                // ClassCastException. The arrow drawable is invalidated first, and then the whole
                // view is scheduled to redraw.
                final DeviceSummaryView deviceSummaryView = (DeviceSummaryView)this.target;
                deviceSummaryView.arrowDrawable.invalidateSelf();
                deviceSummaryView.postInvalidate();
                break;
            default:
                final RingModeRenderer ringModeRenderer = (RingModeRenderer)this.target;
                ringModeRenderer.getClass();
                // The animated value must be an Integer color. It is stored in currentColor and
                // set on colorPaint, so the two stay equal; for example, 0xFFFF0000 gives an
                // opaque red paint.
                final int val = (int)animation.getAnimatedValue();
                ringModeRenderer.currentColor = val;
                ringModeRenderer.colorPaint.setColor(val);
                break;
        }
    }
}
