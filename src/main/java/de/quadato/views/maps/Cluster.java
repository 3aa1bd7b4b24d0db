package de.quadato.views.maps;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A collection of {@link ClusterItem} that can be rendered together using a
 * {@link ClusterRenderer}.
 */
public class Cluster<T extends ClusterItem> implements EqualityComparator
{
	public final ConcurrentArrayList<T> items;
	public final double latitude;
	public final double longitude;
	public final boolean clustered;
	public final double maxX, maxY;
	public final double minX, minY;

	/**
	 * Creates a new Cluster.
	 *
	 * @param lat the latitude of the cluster
	 * @param lng the longitude of the cluster
	 * @param items the items of the cluster
	 * @param minX minimal longitude bounds
	 * @param minY minimal latitude bounds
	 * @param maxX maximal longitude bounds
	 * @param maxY maximal latitude bounds
	 */
	public Cluster(final double lat, final double lng, @NonNull final List<T> items,
	               final double minX, final double minY, final double maxX, final double maxY)
	{
		// Bounds are kept only for real clusters; a single-item cluster has all four set to 0.
		clustered = true;

		latitude = lat;
		longitude = lng;
		this.items = new ConcurrentArrayList<>(items);

		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public Cluster(@NonNull final T single)
	{
		clustered = false;

		latitude = single.getLatitude();
		longitude = single.getLongitude();
		// The list of one item is built unmodifiable before being wrapped in the concurrent list.
		items = new ConcurrentArrayList<>(Collections.unmodifiableList(new ArrayList<>(Arrays.asList(single))));

		minX = minY = maxX = maxY = 0.0d;
	}

	/**
	 * Equality and the hash use only the position, so two clusters at the same coordinates are
	 * equal whatever items they hold.
	 */
	@Override
	public boolean equals(final Object other)
	{
		return this == other ||
		       (other instanceof Cluster &&
		        Double.compare(((Cluster)other).latitude, latitude) == 0 &&
		        Double.compare(((Cluster)other).longitude, longitude) == 0);
	}

	@Override
	public final boolean equals(final Object object1, final Object object2)
	{
		return areEqual((Cluster<? extends ClusterItem>)object1, (Cluster<? extends ClusterItem>)object2);
	}

	public static boolean areEqual(final Cluster<? extends ClusterItem> cluster1, final Cluster<? extends ClusterItem> cluster2)
	{
		return cluster1 == cluster2 || (cluster1 != null && cluster2 != null && cluster1.equals(cluster2));
	}

	@Override
	public int hashCode()
	{
		final long latBits = Double.doubleToLongBits(latitude);
		final long lonBits = Double.doubleToLongBits(longitude);
		// Combines the two doubles the same way Double.hashCode does for each, keeping the hash
		// consistent with the equals above.
		return 31 * ((int)(latBits ^ (latBits >>> 32))) + ((int)(lonBits ^ (lonBits >>> 32)));
	}

	@Override
	@NonNull
	public final String toString()
	{
		// A single item prints inline; more items are listed one per line after the count, e.g.
		// "[52.5200, 13.4050] 3 Items:".
		return items.size() == 1
		       ? String.format(Locale.ROOT, "[%.4f, %.4f] %s",
		                       latitude, longitude, items.get(0).toString())
		       :String.format(Locale.ROOT, "[%.4f, %.4f] %d Items:\n%s",
		                      latitude, longitude, items.size(),
		                      StringUtil.join("\n", items.toArray()));
	}
}
