/*
 * Installs a CallbackProxy-created listener for each of fourteen GoogleMap event types as soon as
 * it wraps the map, so every such map event reaches its proxy. Callers attach or detach their own
 * handlers through add and remove methods, which exist only for camera idle, camera move and
 * marker drag. The other proxies are reachable only through the public fields. addMarker and two
 * read-only map queries are passed straight through to the wrapped map.
 */
package de.quadato.views.maps;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.proxy.CallbackProxy;
import de.quadato.common.proxy.CallbackProxyListener;

import java.lang.reflect.Proxy;

/**
 * Wrapper class to set own handler {@link de.quadato.common.proxy.CallbackProxy} with another
 * operation target to all event listeners of {@link GoogleMap} and enables to add additional
 * listeners to the {@link de.quadato.common.proxy.CallbackProxy}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@SuppressLint("PotentialBehaviorOverride")
public final class GoogleMapWrapper {
    // Public, so a direct setOn... call on it replaces the proxy installed by the constructor for
    // that event, and handlers added through this wrapper then stop receiving it.
    public final GoogleMap map;

    // Event handler
    public final GoogleMap.OnMarkerDragListener markerDragListener;
    public final GoogleMap.OnCameraChangeListener cameraChangeListener;
    public final GoogleMap.OnCameraIdleListener cameraIdleListener;
    public final GoogleMap.OnCameraMoveListener cameraMoveListener;
    public final GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener;
    public final GoogleMap.OnCircleClickListener circleClickListener;
    public final GoogleMap.OnGroundOverlayClickListener groundOverlayClickListener;
    public final GoogleMap.OnIndoorStateChangeListener indoorStateChangeListener;
    public final GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    public final GoogleMap.OnInfoWindowCloseListener infoWindowCloseListener;
    public final GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
    public final GoogleMap.OnMapClickListener mapClickListener;
    public final GoogleMap.OnMapLoadedCallback mapLoadedCallback;
    public final GoogleMap.OnMapLongClickListener mapLongClickListener;

    // Each proxy is created and handed to the map in the same step, so every listener field refers
    // to exactly the object the map calls. Like any GoogleMap setter call, this must run on the
    // main thread.
    public GoogleMapWrapper(@NonNull GoogleMap map) {
        this.map = map;

        // create + set all listeners that are needed
        markerDragListener = CallbackProxy.Create(GoogleMap.OnMarkerDragListener.class);
        map.setOnMarkerDragListener(markerDragListener);

        cameraChangeListener = CallbackProxy.Create(GoogleMap.OnCameraChangeListener.class);
        map.setOnCameraChangeListener(cameraChangeListener);

        cameraIdleListener = CallbackProxy.Create(GoogleMap.OnCameraIdleListener.class);
        map.setOnCameraIdleListener(cameraIdleListener);

        cameraMoveListener = CallbackProxy.Create(GoogleMap.OnCameraMoveListener.class);
        map.setOnCameraMoveListener(cameraMoveListener);

        cameraMoveStartedListener = CallbackProxy.Create(GoogleMap.OnCameraMoveStartedListener.class);
        map.setOnCameraMoveStartedListener(cameraMoveStartedListener);

        circleClickListener = CallbackProxy.Create(GoogleMap.OnCircleClickListener.class);
        map.setOnCircleClickListener(circleClickListener);

        groundOverlayClickListener = CallbackProxy.Create(GoogleMap.OnGroundOverlayClickListener.class);
        map.setOnGroundOverlayClickListener(groundOverlayClickListener);

        indoorStateChangeListener = CallbackProxy.Create(GoogleMap.OnIndoorStateChangeListener.class);
        map.setOnIndoorStateChangeListener(indoorStateChangeListener);

        infoWindowClickListener = CallbackProxy.Create(GoogleMap.OnInfoWindowClickListener.class);
        map.setOnInfoWindowClickListener(infoWindowClickListener);

        infoWindowCloseListener = CallbackProxy.Create(GoogleMap.OnInfoWindowCloseListener.class);
        map.setOnInfoWindowCloseListener(infoWindowCloseListener);

        infoWindowLongClickListener = CallbackProxy.Create(GoogleMap.OnInfoWindowLongClickListener.class);
        map.setOnInfoWindowLongClickListener(infoWindowLongClickListener);

        mapClickListener = CallbackProxy.Create(GoogleMap.OnMapClickListener.class);
        map.setOnMapClickListener(mapClickListener);

        mapLoadedCallback = CallbackProxy.Create(GoogleMap.OnMapLoadedCallback.class);
        map.setOnMapLoadedCallback(mapLoadedCallback);

        mapLongClickListener = CallbackProxy.Create(GoogleMap.OnMapLongClickListener.class);
        map.setOnMapLongClickListener(mapLongClickListener);
    }

    @Nullable
    public final Marker addMarker(@NonNull MarkerOptions options){
        // Delegates unchanged; the result may be null, so callers must check it.
        return map.addMarker(options);
    }

    //region CallbackProxy
    public final void addOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        // Null is rejected up front with ArgumentNullException rather than being passed to the
        // proxy.
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnCameraIdleListener listeners = cameraIdleListener;
        // The listener is added only when the field is a java.lang.reflect.Proxy that also
        // implements CallbackProxyListener. Otherwise the call returns without registering
        // anything and without an error.
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            //noinspection unchecked
            ((CallbackProxyListener) listeners).addListener(listener);
        }
    }

    public final void addOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnCameraMoveListener listeners = cameraMoveListener;
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            //noinspection unchecked
            ((CallbackProxyListener) listeners).addListener(listener);
        }
    }
    //endregion

    public final void addOnMarkerDragListener(GoogleMap.OnMarkerDragListener listener) {
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnMarkerDragListener listeners = markerDragListener;
        // Same guard as the camera methods: if the field is not a CallbackProxyListener proxy, the
        // listener stays unregistered and no error is raised.
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            ((CallbackProxyListener) listeners).addListener(listener);
        }
    }

    // Detaches a handler previously added through addOnMarkerDragListener;
    // CallbackProxyListener.removeListener decides what counts as the same handler.
    public final void removeOnMarkerDragListener(GoogleMap.OnMarkerDragListener listener) {
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnMarkerDragListener listeners = markerDragListener;
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            ((CallbackProxyListener) listeners).removeListener(listener);
        }
    }

    //expose read only methods for GoogleMap
    @NonNull
    public final CameraPosition getCameraPosition() {
        // Read from the map on every call, so the value reflects the camera at the moment of the
        // call.
        return map.getCameraPosition();
    }

    @NonNull
    public final Projection getProjection() {
        // Delegates to the map on every call; nothing is cached in the wrapper.
        return map.getProjection();
    }

    //region CallbackProxy
    public final void removeOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        // Removal mirrors the add method: null throws, and a field that is not a
        // CallbackProxyListener proxy makes the call do nothing.
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnCameraIdleListener listeners = cameraIdleListener;
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            //noinspection unchecked
            ((CallbackProxyListener) listeners).removeListener(listener);
        }
    }

    public final void removeOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        if (listener == null) {
            throw new ArgumentNullException("listener");
        }

        GoogleMap.OnCameraMoveListener listeners = cameraMoveListener;
        if (Proxy.isProxyClass(listeners.getClass()) && listeners instanceof CallbackProxyListener) {
            //noinspection unchecked
            ((CallbackProxyListener) listeners).removeListener(listener);
        }
    }
    //endregion

}
