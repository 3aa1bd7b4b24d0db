/*
 * Binds a LocationEntry to a MapView as a single marker and keeps that marker in view. setLocation
 * first reads the current zoom and viewport. It then builds a LocationClusterItem from the entry's
 * coordinates, with a title for custom entries or an address snippet for others, and replaces the
 * map's items with it. When the point lies outside the old viewport, it queues and applies a
 * camera move that keeps the zoom.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.maps.LocationClusterItem;
import de.quadato.views.maps.MapView;

import java.util.Locale;

public final class MapViewBindingAdapter {
    @BindingAdapter("location")
    public static void setLocation(MapView mapView, @Nullable final LocationEntry locationEntry) {
        if (mapView != null && locationEntry != null) {
            // Zoom and viewport are captured before the items are replaced, so the camera check
            // below uses the view as it was before this call.
            final float currentZoom = mapView.getZoom();
            LatLngBounds currentViewport = mapView.getViewport();
            final LatLng location = locationEntry.location;

            Float latitude = (float) location.latitude;
            Float longitude = (float) location.longitude;
            final String title;
            @Nullable String snippet;

            if (locationEntry instanceof CustomLocationEntry) {
                title = locationEntry.toString();
                snippet = null;
            } else {
                final String streetAddress = locationEntry.getAddress().toString();

                // Turns address parts into separate snippet lines, e.g. "Main St 1, 12345 Town"
                // becomes "Main St 1" and "12345 Town" on two lines.
                snippet = streetAddress.replace(", ", "\n");
                title = null;
            }

            LocationClusterItem item;

            // NaN coordinates produce no marker, which leads to the map's items being cleared
            // below.
            if (latitude == null || longitude == null || Float.isNaN(latitude) || Float.isNaN(longitude))
                item = null;
            else {
                item = new LocationClusterItem(
                        null,
                        new LatLng(latitude,longitude),
                        0,
                        -1);

                // Title and snippet are copied when either is present, so a custom entry's
                // title is set on the item.
                if (title != null || snippet != null) {
                    item.title = title;
                    item.snippet = snippet;
                }
            }

            if (item != null) {
                mapView.setItems(CollectionsUtil.asArrayList(new LocationClusterItem[]{item}));

                // If the map still has no items after the marker is set, it shows the entry's
                // bounds instead.
                if (mapView.getItems().isEmpty())
                    mapView.showBounds(locationEntry.bounds);

                // The camera moves only when the zoom is at least 1, a viewport exists and the new
                // point is outside it. A point that is already visible leaves the camera where it
                // is.
                if (currentZoom >= 1.0f && currentViewport != null && !currentViewport.contains(location)) {
                    // viewport range texts; the results are not used
                    String.format(Locale.ROOT, "Lat: %.2f <= %.2f <= %.2f --> %s", currentViewport.southwest.latitude, location.latitude, currentViewport.northeast.latitude, location.latitude >= currentViewport.southwest.latitude && location.latitude <= currentViewport.northeast.latitude);
                    String.format(Locale.ROOT, "Lng: %.2f <= %.2f <= %.2f --> %s", currentViewport.southwest.longitude, location.longitude, currentViewport.northeast.longitude, location.longitude >= currentViewport.southwest.longitude && location.longitude <= currentViewport.northeast.longitude);

                    // The update is stored on the view and applied straight away, recentering on
                    // the point at the zoom read earlier.
                    mapView.pendingCameraUpdate = CameraUpdateFactory.newLatLngZoom(location, currentZoom);
                    mapView.applyPendingCameraUpdate();
                }
            } else {
                mapView.setItems(null);
            }
        }
    }
}
