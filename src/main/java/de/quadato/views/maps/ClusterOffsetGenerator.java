/*
 * Contract that returns an array of screen-point offsets for a cluster.
 */
package de.quadato.views.maps;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public interface ClusterOffsetGenerator<T extends ClusterItem>
{
	@NonNull PointF[] generateOffsets(final Cluster<? extends ClusterItem> cluster);
}
