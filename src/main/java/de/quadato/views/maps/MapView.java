/*
 * Keeps the map's state in plain fields: an item list, a cluster manager, the camera position,
 * zoom and viewport, and the listeners the app sets. Every camera move from navigateTo, showBounds
 * and the bounds helpers goes through moveCamera. moveCamera updates the fields and calls the
 * camera idle listener at once, on the caller's thread. MapCallbacks is the only route by which
 * cluster manager events reach the item, cluster and drag listeners. Setters for listeners whose
 * events cannot occur store nothing, and the lifecycle methods do nothing.
 */
package de.quadato.views.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.internal.PlainBitmapDescriptorFactory;
import com.google.android.gms.maps.internal.PlainCameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of the building and location screens. Google's map needs Play services, which this build
 * does not have, so this view stands in for it: it holds the items, the cluster manager, the
 * camera (position, zoom, viewport) and the listeners the app sets, and moves its camera as asked,
 * but draws no map; {@link #googleMapView} and the map wrapper stay null, so the map is never
 * ready. Navigating reports arrival at once.
 */
public class MapView extends FrameLayout {
    /** Google's view inside; null here. */
    @Nullable
    public com.google.android.gms.maps.MapView googleMapView;
    @Nullable
    public GoogleMapWrapper mapWrapper;
    @Nullable
    public ClusterManager clusterManager;
    public boolean created;
    public boolean resumed;
    /** Camera moves waiting for the map. */
    @Nullable
    public CameraUpdate cameraUpdate;
    @Nullable
    public CameraUpdate pendingCameraUpdate;

    /**
     * One instance per view, always returned by getCallbacks; it reads the listener fields at call
     * time, so listeners set later still receive events.
     */
    private final MapCallbacks callbacks = new MapCallbacks();
    /**
     * An owned list: setItems copies entries into it, while getItems hands out the list itself.
     */
    private final List<ClusterItem> items = new ArrayList<>();
    /**
     * Camera state before any move is position (0,0), zoom 0 and no viewport.
     */
    private LatLng position = new LatLng(0, 0);
    private float zoom;
    @Nullable
    private LatLngBounds viewport;
    /**
     * When false, moves that carry bounds keep the current zoom.
     */
    private boolean scalingEnabled = true;
    /**
     * Gates item clicks only; cluster clicks and drags pass regardless.
     */
    private boolean allowSelection = true;
    @Nullable
    private OnClusterClickListener clusterClickListener;
    @Nullable
    private OnItemClickListener itemClickListener;
    @Nullable
    private OnCameraIdleListener cameraIdleListener;
    @Nullable
    private OnItemDragListener itemDragListener;

    {
        // Google's map starts the maps runtime, which sets up the marker icon factory; here its stand-in does.
        PlainBitmapDescriptorFactory.install();
        // Both installs run for every new instance, in this order, after the FrameLayout
        // constructor and before the rest of either constructor.
        PlainCameraUpdateFactory.install();
    }

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnNavigatedListener {
        void onNavigated(@NonNull MapView mapView, @NonNull LatLng position);
    }

    public interface OnClusterClickListener {
        void onClusterClick(@NonNull MapView mapView, @NonNull Cluster<? extends ClusterItem> cluster);
    }

    public interface OnItemClickListener {
        boolean onItemClick(@NonNull ClusterItem item);
    }

    public interface OnMapReadyListener {
        void onMapReady(@NonNull MapView mapView, GoogleMapWrapper map);
    }

    public interface OnMarkerAnimatingListener {
        void onMarkerAnimating(@NonNull MapView mapView, @NonNull Marker marker, @NonNull ClusterItem item);
    }

    public interface OnCameraMoveListener {
        void onCameraMove(@NonNull Projection projection);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnGroundClickListener {
        void onGroundClick();
    }

    public interface OnInfoWindowClosedListener {
        void onInfoWindowClosed();
    }

    public interface OnItemDragListener {
        void onItemDragStarted();

        void onItemDragEnded();

        void onItemDragged(@NonNull LatLng position);
    }

    /** Hands the cluster manager's events on to this view's listeners. */
    public final class MapCallbacks implements ClusterManager.Callbacks {
        @Override
        public boolean onClusterClick(@NonNull Cluster cluster) {
            if (clusterClickListener != null) {
                clusterClickListener.onClusterClick(MapView.this, cluster);
            }
            // True only when a cluster listener exists, telling the caller the click was handled.
            return clusterClickListener != null;
        }

        @Override
        public boolean onClusterItemClick(@NonNull ClusterItem item) {
            // Short-circuits, so the listener is not called at all while selection is off;
            // otherwise the result is the listener's own answer.
            return allowSelection && itemClickListener != null && itemClickListener.onItemClick(item);
        }

        @Override
        public void onMarkerClick(@NonNull Marker marker, @NonNull ClusterItem item) {
            // Marker clicks go the same way as item clicks; the handled result is dropped because
            // this method returns nothing.
            onClusterItemClick(item);
        }

        @Override
        public void onMarkerDragStart(@NonNull Marker marker, @NonNull ClusterItem item) {
            if (itemDragListener != null) {
                itemDragListener.onItemDragStarted();
            }
        }

        @Override
        public void onMarkerDrag(@NonNull Marker marker, @NonNull ClusterItem item) {
            if (itemDragListener != null) {
                // Reports the marker's position as it is during the drag.
                itemDragListener.onItemDragged(marker.getPosition());
            }
        }

        @Override
        public void onMarkerDragEnd(@NonNull Marker marker, @NonNull ClusterItem item) {
            if (itemDragListener != null) {
                itemDragListener.onItemDragEnded();
            }
        }

        @Override
        public void onMarkerInfoWindowClick(@NonNull Marker marker, @NonNull ClusterItem item) {
        }

        @Override
        public void onMarkerInfoWindowLongClick(@NonNull Marker marker, @NonNull ClusterItem item) {
        }
    }

    @NonNull
    public MapCallbacks getCallbacks() {
        return callbacks;
    }

    @Nullable
    public GoogleMapWrapper getGMap() {
        return mapWrapper;
    }

    /** No map, so no projection. */
    @Nullable
    public Projection getProjection() {
        return null;
    }

    @NonNull
    public List<ClusterItem> getItems() {
        // The live list, not a copy: changes made through it change the view's items.
        return items;
    }

    public void setItems(@Nullable List<? extends ClusterItem> items) {
        this.items.clear();
        // null just empties the list.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setClusterManager(@Nullable ClusterManager manager) {
        this.clusterManager = manager;
    }

    @Nullable
    public IconGenerator getIconGenerator() {
        // null when no cluster manager is set.
        return clusterManager == null ? null : clusterManager.getIconGenerator();
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    public float getZoom() {
        return zoom;
    }

    @Nullable
    public LatLngBounds getViewport() {
        return viewport;
    }

    public void navigateTo(@NonNull LatLng position, float zoom, @Nullable OnNavigatedListener listener) {
        // The move happens at once, so the camera idle listener fires before onNavigated; with no
        // viewport, the given zoom always applies and any earlier viewport is cleared.
        moveCamera(position, zoom, null);
        if (listener != null) {
            listener.onNavigated(this, position);
        }
    }

    public void navigateToBounds(@NonNull LatLngBounds bounds) {
        showBounds(bounds);
    }

    public void zoomToBounds(@NonNull LatLngBounds bounds) {
        showBounds(bounds);
    }

    public void showBounds(@NonNull LatLngBounds bounds) {
        // Centres on the bounds and passes the current zoom, so zoom never changes here whatever
        // scalingEnabled is; only navigateTo changes it.
        moveCamera(bounds.getCenter(), zoom, bounds);
    }

    private void moveCamera(LatLng position, float zoom, @Nullable LatLngBounds viewport) {
        this.position = position;
        // Plain moves always take the zoom; moves with bounds take it only while scaling is
        // enabled.
        if (scalingEnabled || viewport == null) {
            this.zoom = zoom;
        }
        this.viewport = viewport;
        // Called on every move, even when position and zoom are unchanged.
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** Camera updates need the map; without one they are dropped. */
    public void applyCameraUpdate() {
        cameraUpdate = null;
    }

    public void applyPendingCameraUpdate() {
        pendingCameraUpdate = null;
    }

    public void updateCamera() {
        // Clears both queued updates without applying either, so the camera fields stay as they
        // are.
        applyCameraUpdate();
        applyPendingCameraUpdate();
    }

    public void enableScaling() {
        scalingEnabled = true;
    }

    public void disableScaling() {
        scalingEnabled = false;
    }

    public void setAllowSelection(boolean allowSelection) {
        this.allowSelection = allowSelection;
    }

    public void setOnClusterClickListener(@Nullable OnClusterClickListener listener) {
        clusterClickListener = listener;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnMapReadyListener(@Nullable OnMapReadyListener listener) {
        // Without a map this event never happens.
    }

    public void setOnMarkerAnimatingListener(@Nullable OnMarkerAnimatingListener listener) {
        // Without a map this event never happens.
    }

    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener listener) {
        // Without a map this event never happens.
    }

    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnGroundClickListener(@Nullable OnGroundClickListener listener) {
        // Without a map this event never happens.
    }

    public void setOnInfoWindowClosedListener(@Nullable OnInfoWindowClosedListener listener) {
        // Without a map this event never happens.
    }

    public void setOnItemDragListener(@Nullable OnItemDragListener listener) {
        itemDragListener = listener;
    }

    // The lifecycle of Google's view; there is none here.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
