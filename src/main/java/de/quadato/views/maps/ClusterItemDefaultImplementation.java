/*
 * A package-private ClusterItem whose accessors all return fixed values: position 0,0, a null
 * title and snippet, and not clusterable. The comparator form delegates to Objects.equals, so two
 * nulls compare equal. The static block creates and discards one instance when the class is
 * initialized.
 */
package de.quadato.views.maps;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

final class ClusterItemDefaultImplementation implements ClusterItem
{
    static
    {
        new ClusterItemDefaultImplementation();
    }

    public ClusterItemDefaultImplementation()
    {
    }

    @Override public final double getLongitude()
    {
        return 0.0;
    }

    @Override public final double getLatitude()
    {
        return 0.0;
    }

    @Override public final boolean equals(final ClusterItem object1, final ClusterItem object2)
    {
        return Objects.equals(object1, object2);
    }

    @Override public final LatLng getPosition()
    {
        return new LatLng(0.0, 0.0);
    }

    @Override @Nullable public final String getTitle()
    {
        return null;
    }

    @Override @Nullable public final String getSnippet()
    {
        return null;
    }

    @Override public final boolean isClusterable()
    {
        return false;
    }
}
