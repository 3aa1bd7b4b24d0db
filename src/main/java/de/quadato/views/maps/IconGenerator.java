/*
 * Declares what a cluster renderer needs: map icons for clusters and for single items, the size of
 * an item icon, and a bitmap.
 */
package de.quadato.views.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptor;

import de.quadato.common.types.Size;

public interface IconGenerator<T extends ClusterItem> {
    @NonNull
    BitmapDescriptor getClusterIcon(@NonNull Cluster<T> cluster);
    @NonNull
    BitmapDescriptor getItemIcon(@NonNull T item);
    @NonNull
    Size getItemSize(@NonNull T item);
    Bitmap getBitmap();
}
