/*
 * Contract for drawing clusters on a map. The manager hands computed clusters and the current
 * projection to drawClusters, and sets icons, offsets, the minimum cluster zoom, callbacks and the
 * map through it.
 */
package de.quadato.views.maps;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.Projection;

import de.quadato.common.types.Disposable;

import java.util.List;

/**
 * Renders a set of {@link ClusterItem}s to a map
 */
public interface ClusterRenderer<T extends ClusterItem> extends ClusterRendererInternals<T>, Disposable
{
	void setIconGenerator(IconGenerator<T> iconGenerator);
	void setOffsetGenerator(ClusterOffsetGenerator<T> offsetGenerator);
	void setMinClusterZoom(@FloatRange(from = 0.0) float zoom);

	void setCallbacks(@Nullable ClusterManager.Callbacks callbacks);
	void setMap(GoogleMapWrapper map);

	void drawClusters(@NonNull List<Cluster<T>> clusters, @NonNull Projection projection);
}
