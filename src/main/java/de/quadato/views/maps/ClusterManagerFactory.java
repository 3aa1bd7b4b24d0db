/*
 * Builds cluster managers for a map view. Each public factory reads the view's map wrapper,
 * context, callbacks and a copy of its items. It then has createClusterManager build a manager
 * backed by a renderer, and has configureClusterManager attach the icon generator, offset
 * generator, callbacks and items. The default variant uses LocationClusterItem icons without
 * placeholders and clusters at every zoom level. The stateful variant takes the caller's icon
 * generator, turns placeholders on and only clusters from zoom 17.75.
 */
package de.quadato.views.maps;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

public final class ClusterManagerFactory {
    @NonNull
    public static ClusterManager<LocationClusterItem> createDefaultClusterManager(@NonNull MapView mapView) {
        // A null view is rejected with ArgumentNullException before any of its members are read.
        if (mapView == null) {
            throw new ArgumentNullException("mapView");
        }
        final DefaultOffsetGenerator<LocationClusterItem> offsetGenerator;
        final IconGenerator<LocationClusterItem> iconGenerator = LocationClusterItem.createIconGenerator(mapView.getContext());
        // A view whose context is null is rejected here. The same context is later needed again by
        // createClusterManager to build the renderer.
        if (mapView.getContext() == null) {
            throw new IllegalArgumentException("mapView.getContext() produced null");
        }

        offsetGenerator = new DefaultOffsetGenerator<>();

        //region Checked sub-objects
        final GoogleMapWrapper gMapWrapper = mapView.getGMap();
        // The view's members are read once into locals, so the manager and its configuration see
        // the same wrapper, context and callbacks.
        final Context context = mapView.getContext();
        final MapView.MapCallbacks callbacks = mapView.getCallbacks();
        //noinspection unchecked
        final ArrayList<LocationClusterItem> items = new ArrayList<>(CollectionsUtil.copyUnmodifiableList((List) mapView.getItems()));
        //endregion
        final ClusterManagerImplementation<LocationClusterItem> m = createClusterManager(mapView, gMapWrapper, context, callbacks, false);
        // Configuration needs the manager built on the previous line, because it casts the manager
        // back to ClusterManagerImplementation.
        configureClusterManager(m, iconGenerator, offsetGenerator, callbacks, items);
        // A minimum cluster zoom of 0 lets items cluster at any zoom level.
        m.setMinClusterZoom(0.f);
        return m;
    }

    @NonNull
    public static <T extends StatefulClusterItem> ClusterManager<T> createStatefulClusterManager(@NonNull MapView mapView,
                                                       @NonNull IconGenerator<T> iconGenerator) {
        if (mapView == null) {
            throw new ArgumentNullException("mapView");
        }
        if (mapView.getContext() == null) {
            throw new IllegalArgumentException("mapView.getContext() produced null");
        }
        final DefaultOffsetGenerator<T> offsetGenerator;
        offsetGenerator = new DefaultOffsetGenerator<>();

        //region Checked sub-objects
        final GoogleMapWrapper gMapWrapper = mapView.getGMap();
        final Context context = mapView.getContext();
        final MapView.MapCallbacks callbacks = mapView.getCallbacks();
        //noinspection unchecked
        final ArrayList<T> items = new ArrayList<>(CollectionsUtil.copyUnmodifiableList((List) mapView.getItems()));
        //endregion

        final ClusterManagerImplementation<T> m = createClusterManager(mapView, gMapWrapper, context, callbacks, true);
        configureClusterManager(m, iconGenerator, offsetGenerator, callbacks, items);
        // Stateful items only cluster from zoom 17.75, which is set after configuration has added
        // the items.
        m.setMinClusterZoom(17.75f);
        return m;
    }

    @NonNull
    private static <T extends ClusterItem> ClusterManagerImplementation<T> createClusterManager(@NonNull MapView mapView,
                                    GoogleMapWrapper gMapWrapper, Context context, MapView.MapCallbacks callbacks, boolean usePlaceholders) {
        // A null context throws here, before the renderer gets it.
        if (context == null) {
            throw new ArgumentNullException("context");
        }
        // The same usePlaceholders flag goes to both the renderer and the manager, so the two
        // agree on placeholder handling.
        final ClusterRendererImplementation<T> renderer = new ClusterRendererImplementation<>(context,
                gMapWrapper, usePlaceholders);
        return new ClusterManagerImplementation<>(usePlaceholders, renderer, gMapWrapper);
    }

    public static <T extends ClusterItem> void configureClusterManager(@NonNull ClusterManager<T> m, IconGenerator<T> iconGenerator,
                       ClusterOffsetGenerator<T> offsetGenerator, ClusterManager.Callbacks callbacks, @Nullable ArrayList<T> items) {
        // The cast throws ClassCastException for any ClusterManager that is not a
        // ClusterManagerImplementation, so only managers from this factory can be configured.
        final ClusterManagerImplementation<T> manager = (ClusterManagerImplementation<T>) m;
        manager.setIconGenerator(iconGenerator);
        manager.setOffsetGenerator(offsetGenerator);
        manager.setCallbacks(callbacks);
        // Items are added last, after icon and offset generators and callbacks are in place. The
        // list passed in is copied again before the manager receives it.
        manager.addItems(CollectionsUtil.copyUnmodifiableList(items));
    }
}
