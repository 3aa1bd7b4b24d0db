/*
 * Package-private marker and item lookups, plus the clustering-finished listener that the manager
 * registers on its renderer.
 */
package de.quadato.views.maps;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;

interface ClusterRendererInternals<T extends ClusterItem>
{
	@Nullable T getClusterItem(Marker marker);
	@Nullable IconGenerator<T> getIconGenerator();
	@Nullable Marker getMarker(T item);

	void setClusteringListener(@Nullable OnClusteringFinished clusteringFinished);
}
