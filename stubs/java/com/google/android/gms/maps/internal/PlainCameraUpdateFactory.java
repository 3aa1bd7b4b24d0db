// Stand-in for the camera update factory that Google Play services' maps runtime installs into
// play-services-maps (handed to CameraUpdateFactory when the maps runtime starts). Play services is a
// device service that is not here; an update made by this factory just holds what it was made from,
// since no map moves by it.
package com.google.android.gms.maps.internal;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Arrays;

public final class PlainCameraUpdateFactory implements ICameraUpdateFactoryDelegate {
    /** Hands this factory to CameraUpdateFactory. */
    public static void install() {
        CameraUpdateFactory.zza(new PlainCameraUpdateFactory());
    }

    static IObjectWrapper update(Object... made) {
        return ObjectWrapper.wrap(Arrays.asList(made));
    }

    @Override public IObjectWrapper newCameraPosition(CameraPosition position) { return update(position); }
    @Override public IObjectWrapper newLatLng(LatLng latLng) { return update(latLng); }
    @Override public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) { return update(bounds, padding); }
    @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) { return update(bounds, width, height, padding); }
    @Override public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) { return update(latLng, zoom); }
    @Override public IObjectWrapper scrollBy(float x, float y) { return update(x, y); }
    @Override public IObjectWrapper zoomBy(float amount) { return update(amount); }
    @Override public IObjectWrapper zoomByWithFocus(float amount, int x, int y) { return update(amount, x, y); }
    @Override public IObjectWrapper zoomIn() { return update(1f); }
    @Override public IObjectWrapper zoomOut() { return update(-1f); }
    @Override public IObjectWrapper zoomTo(float zoom) { return update(zoom); }
    @Override public IBinder asBinder() { return null; }
}
