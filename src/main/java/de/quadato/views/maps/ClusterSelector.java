/*
 * Maps a Cluster to a new Cluster that keeps its latitude, longitude and items, with the four
 * remaining numeric arguments set to zero. Two clusters are compared through Cluster.areEqual. The
 * callback for map SDK initialisation only reads the renderer's ordinal.
 */
package de.quadato.views.maps;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Selector;

public final class ClusterSelector implements Selector, EqualityComparator, OnMapsSdkInitializedCallback {
    public final int kind;

    public ClusterSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object select(Object item) {
        // Any input that is not a Cluster throws ClassCastException here.
        final Cluster c = (Cluster) item;
        return new Cluster<>(c.latitude, c.longitude, c.items, 0d, 0d, 0d, 0d);
    }

    @Override
    public boolean equals(Object o1, Object o2) {
        // The switch has only a default branch, so every value of kind compares clusters the same
        // way.
        switch (kind) {
            default:
                return Cluster.areEqual((Cluster) o1, (Cluster) o2);
        }
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        renderer.ordinal();
    }
}
