/*
 * Public contract for map clustering: it looks up markers and items in both directions, takes
 * configuration and items, and attaches to a map wrapper. It also extends the camera-idle
 * listener, the clustering-finished listener and Disposable, so one object can be registered on
 * the map and disposed with it.
 */
package de.quadato.views.maps;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.quadato.common.types.Disposable;

import java.util.Collection;

public interface ClusterManager<T extends ClusterItem> extends ClusterManagerInternals<T>, GoogleMap.OnCameraIdleListener, OnClusteringFinished, Disposable
{
	@Nullable T getClusterItem(Marker marker);
	@Nullable IconGenerator<T> getIconGenerator();
	@Nullable Marker getMarker(ClusterItem item);

	void setCallbacks(@Nullable Callbacks callbacks);
	void setOnCameraIdleListener(@Nullable GoogleMap.OnCameraIdleListener listener);
	void setMinClusterZoom(@FloatRange(from = 0.0) float zoom);

	void addItems(Collection<ClusterItem> items);
	void setMap(@Nullable GoogleMapWrapper wrapper);

	/**
	 * Receives click, drag and info-window events. Every marker event carries both the marker and
	 * the item behind it.
	 */
	interface Callbacks
	{
		boolean onClusterClick(@NonNull Cluster cluster);
		boolean onClusterItemClick(@NonNull ClusterItem item);

		void onMarkerClick(@NonNull Marker marker, @NonNull ClusterItem item);
		void onMarkerDragStart(@NonNull Marker marker, @NonNull ClusterItem item);
		void onMarkerDrag(@NonNull Marker marker, @NonNull ClusterItem item);
		void onMarkerDragEnd(@NonNull Marker marker, @NonNull ClusterItem item);
		void onMarkerInfoWindowClick(@NonNull Marker marker, @NonNull ClusterItem item);
		void onMarkerInfoWindowLongClick(@NonNull Marker marker, @NonNull ClusterItem item);
	}
}
