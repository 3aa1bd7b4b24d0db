/*
 * Contract for clustering: call clear, add items one at a time, then getClusters returns the
 * clusters for the given bounds and zoom.
 */
package de.quadato.views.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Logic for computing clusters
 */
public interface ClusterAlgorithm<T extends ClusterItem>
{
	void addItem(T item);

	void clear();

	@NonNull
	ArrayList getClusters(LatLngBounds bounds, float zoom);
}
