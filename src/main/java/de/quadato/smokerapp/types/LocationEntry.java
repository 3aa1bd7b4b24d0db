/*
 * An observable pair of an address and a map position, with optional bounds. The position comes
 * from the address when both of its coordinates are set. Otherwise it is (0,0), or the centre of
 * the bounds when bounds are given. Equality and hashing go through getAddress() and location, so
 * a subclass that overrides getAddress takes part in both.
 */
package de.quadato.smokerapp.types;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.iotapi.location.Address;

import java.util.Objects;

public class LocationEntry extends BaseObservable {
    public final Address address;
    public LatLng location;
    public LatLngBounds bounds;

    public LocationEntry(Address address, LatLngBounds bounds) {
        this(address);
        this.bounds = bounds;
        // This runs after this(address) has set location to (0,0), and replaces that with the
        // centre of the bounds.
        if (address.getLongitude() == null || address.getLatitude() == null) {
            this.location = this.bounds.getCenter();
        }
    }

    public LocationEntry(Address address) {
        this.address = address;
        if (address.getLongitude() == null || address.getLatitude() == null) {
            this.location = new LatLng(0,0);
        } else {
            this.location = new LatLng(address.getLatitude(), address.getLongitude());
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationEntry)) return false;
        LocationEntry that = (LocationEntry) o;
        return this.getAddress().equals(that.getAddress()) && Objects.equals(location, that.location);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(getAddress(), location);
    }


    @Bindable
    @NonNull
    public Address getAddress() {
        return address;
    }
}
