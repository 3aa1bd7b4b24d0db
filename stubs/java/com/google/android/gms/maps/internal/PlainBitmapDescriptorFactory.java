// Stand-in for the bitmap descriptor factory that Google Play services' maps runtime installs into
// play-services-maps (its internal interface com.google.android.gms.internal.maps.zzi, handed to
// BitmapDescriptorFactory when the maps runtime starts). Play services is a device service that is
// not here; a descriptor made by this factory just holds what it was made from (bitmap, asset, file,
// path, resource id or hue), since no map draws it.
package com.google.android.gms.maps.internal;

import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class PlainBitmapDescriptorFactory implements zzi {
    /** Hands this factory to BitmapDescriptorFactory; one handed over before stays. */
    public static void install() {
        BitmapDescriptorFactory.zza(new PlainBitmapDescriptorFactory());
    }

    @Override
    public IObjectWrapper zzd() {
        return ObjectWrapper.wrap(BitmapDescriptorFactory.HUE_RED);
    }

    @Override
    public IObjectWrapper zze(float hue) {
        return ObjectWrapper.wrap(hue);
    }

    @Override
    public IObjectWrapper zzf(String assetName) {
        return ObjectWrapper.wrap(assetName);
    }

    @Override
    public IObjectWrapper zzg(Bitmap image) {
        return ObjectWrapper.wrap(image);
    }

    @Override
    public IObjectWrapper zzh(String fileName) {
        return ObjectWrapper.wrap(fileName);
    }

    @Override
    public IObjectWrapper zzi(String absolutePath) {
        return ObjectWrapper.wrap(absolutePath);
    }

    @Override
    public IObjectWrapper zzj(int resourceId) {
        return ObjectWrapper.wrap(resourceId);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
