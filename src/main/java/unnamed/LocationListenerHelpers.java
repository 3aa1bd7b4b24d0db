/*
 * Static bodies for LocationListenerCompat callbacks: a batch of locations is delivered one at a
 * time, and the provider and status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerHelpers {
    public static void doNothing(LocationListenerCompat listener, int i) {}

    public static void notifyLocations(LocationListenerCompat listener, @NonNull List locations) {
        // The size is read once, so the list must not shrink while the listener runs, and each
        // element must be a Location or the cast throws.
        int s = locations.size();
        for (int i = 0; i < s; i++) listener.onLocationChanged((Location) locations.get(i));
    }

    public static void onProviderDisabled(LocationListenerCompat listener, @NonNull String provider) {}

    public static void onProviderEnabled(LocationListenerCompat listener, @NonNull String provider) {}

    public static void onStatusChanged(LocationListenerCompat listener, @NonNull String provider, int status, @Nullable Bundle extras) {}
}
