/*
 * A location entry the user can move on a map, keeping its bounds box and address coordinates in
 * step with its position. The address-only constructor builds a fixed box around the location,
 * while the other keeps the supplied bounds. setLocation shifts any existing box by the same delta
 * so its size is kept, and notifies data binding. getAddress writes the current location into the
 * address before returning it.
 */
package de.quadato.smokerapp.types;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.R;

public final class CustomLocationEntry extends LocationEntry {
    public CustomLocationEntry(Address address) {
        super(address);
        updateBounds();
    }

    public CustomLocationEntry(Address address, LatLngBounds bounds) {
        super(address, bounds);
    }

    /**
     * The box spans 0.0025 degrees each way; for example, location 50.0, 8.0 gives corners
     * 49.9975, 7.9975 and 50.0025, 8.0025.
     */
    public final void updateBounds() {
        bounds = new LatLngBounds(new LatLng(location.latitude - 0.0025, location.longitude - 0.0025),
                new LatLng(location.latitude + 0.0025, location.longitude + 0.0025));
    }

    @Bindable
    @NonNull
    @Override
    public final Address getAddress() {
        // The float cast keeps only about seven significant digits of each coordinate.
        address.setLatitude((float) location.latitude);
        address.setLongitude((float) location.longitude);
        return super.getAddress();
    }

    public final void setLocation(@NonNull LatLng newLocation) {
        // An unchanged position skips the bounds update and its notification, but the address sync
        // below still runs.
        if (newLocation.longitude != this.location.longitude || newLocation.latitude != this.location.latitude) {
            var deltaLat = newLocation.latitude - this.location.latitude;
            var deltaLon = newLocation.longitude - this.location.longitude;


            this.location = newLocation;
            if (bounds != null) {
                // Both corners move by the same delta, so moving north by 0.01 shifts the whole
                // box 0.01 north without resizing it.
                bounds = new LatLngBounds(new LatLng(bounds.southwest.latitude + deltaLat, bounds.southwest.longitude + deltaLon),
                        new LatLng(bounds.northeast.latitude + deltaLat, bounds.northeast.longitude + deltaLon));
            } else {
                updateBounds();
            }
            // data binding id of the bounds property
            notifyPropertyChanged(203);
        }

        if (address != null) {
            toString();
            this.location.toString();
            address.setLatitude((float) location.latitude);
            address.setLongitude((float) location.longitude);
            // data binding id of the address property
            notifyPropertyChanged(12);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        // The label comes from a string resource whatever the address holds.
        return Strings.getString(R.string.custom);
    }
}
