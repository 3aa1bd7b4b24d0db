/*
 * Forwards every frame of a value animation to the renderer's callbacks as a long click on the
 * marker's info window. It passes the ClusterItem stored as the marker's tag.
 */
package de.quadato.views.maps;

import androidx.annotation.NonNull;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.Marker;

public final class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClusterRendererImplementation renderer;
    public final Marker marker;

    /**
     * @param renderer ClusterRenderer.
     * @param marker   Marker.
     */
    public MarkerAnimationListener(ClusterRendererImplementation renderer, Marker marker) {
        this.renderer = renderer;
        this.marker = marker;
    }

    /**
     * Handler for marker update.
     *
     * @param valueAnimator Value animator.
     */
    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // No callbacks registered means frames are ignored.
        if (renderer.callbacks != null) {
            final Object item = marker.getTag();
            // Markers whose tag is null or not a ClusterItem are skipped, which keeps the cast
            // below from failing.
            if (item instanceof ClusterItem) {
                //noinspection unchecked
                renderer.callbacks.onMarkerInfoWindowLongClick(marker, (ClusterItem) item);
            }
        }
    }
}
