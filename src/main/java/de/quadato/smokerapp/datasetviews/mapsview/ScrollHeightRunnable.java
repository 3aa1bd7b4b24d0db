/*
 * Fits the map view's height to the part of its ScrollView from the view's offset down: it scrolls
 * the ScrollView to the top, re-posts itself until scrollY is 0, then sets the height to the
 * scroll height minus the offset and marks it settled. Each time it ends settled, and also when
 * there is no ScrollView or the height was already settled, it re-enables map scaling.
 */
package de.quadato.smokerapp.datasetviews.mapsview;

import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.ui.ViewUtil;

final class ScrollHeightRunnable extends SelfDisposingWeakRunnable {
    public ScrollHeightRunnable(BuildingMapView mapView) {
        super(mapView);
    }

    @Override
    public void runWith(@NonNull Object owner) {
        BuildingMapView mapView = (BuildingMapView) owner;

        boolean heightSettled = false;

        ScrollView scrollView = mapView.scrollView;
        if (scrollView != null && !mapView.heightSettled) {
            if (scrollView.getScrollY() != 0) {
                scrollView.scrollTo(0, 0);
            } else {
                // Example: a ScrollView 1200 px tall with the view at offset 300 sets the height
                // to 900.
                mapView.scrollOffset = ViewUtil.getOffsetInScrollView(mapView, mapView.scrollView);
                int height = scrollView.getHeight();
                ViewGroup.LayoutParams lp = mapView.getLayoutParams();
                int alignedHeight = height - mapView.scrollOffset;

                if (lp.height != alignedHeight) {
                    lp.height = alignedHeight;
                    mapView.setLayoutParams(lp);
                }
                mapView.heightSettled = true;
            }

            if (!mapView.heightSettled) {
                // Retry until the scroll view has reached its top position
                mapView.postDelayed(new ScrollHeightRunnable(mapView), 0);
            } else {
                heightSettled = true;
            }

        } else {
            // No ScrollView, or a height already settled, needs no fitting, so scaling is enabled
            // right away.
            heightSettled = true;
        }

        if (heightSettled) {
            mapView.heightSettled = true;

            mapView.mapView.enableScaling();
        }
    }
}
