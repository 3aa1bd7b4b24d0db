/*
 * Drives clustering on a single-thread executor. addItems copies the items into a QuadTreeTask
 * that clears and refills the algorithm, and a successful rebuild calls runClustering.
 * onCameraIdle also calls runClustering. It starts a ClusterTask that computes clusters for the
 * visible bounds and zoom, then passes them to the renderer. If no map or renderer is set, it
 * signals onClusteringFinished directly, and that forwards to a weakly held camera-idle listener.
 */
package de.quadato.views.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.DisposableClass;
import de.quadato.common.types.SimpleAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ClusterManagerImplementation<T extends ClusterItem> extends DisposableClass implements ClusterManager<T>
{
	/**
	 * Takes the visible bounds and zoom when it is built, so the background work uses the camera
	 * as it was when clustering was requested.
	 */
	public static final class ClusterTask<T1 extends ClusterItem> extends SimpleAsyncTask
	{
		public final LatLngBounds bounds;
		public ArrayList clusters;
		public final float zoom;

		public ClusterTask(final ClusterManagerImplementation<T1> impl, @NonNull final Projection projection, final float zoom)
		{
			//noinspection unchecked
			super(impl);

			bounds = projection.getVisibleRegion().latLngBounds;
			this.zoom = zoom;
		}

		/**
		 * Fails when object is null. Otherwise it copies the algorithm's clusters into a new list.
		 */
		@Override
		public final boolean doWork(@Nullable final Object object, @NonNull final Object[] params)
		{
			boolean result = object != null;

			if(result)
				//noinspection unchecked
				clusters = new ArrayList<>(((ClusterManagerImplementation<T1>)object).algorithm.getClusters(bounds, zoom));
			return result;
		}

		@Override
		public final void onResult(@Nullable final Object object, final boolean result)
		{
			// Draws only when a map wrapper and a renderer are both set. If either is missing, it
			// still notifies onClusteringFinished so the listener gets called.
			if(object != null)
			{
				final ClusterManagerImplementation implementation = (ClusterManagerImplementation)object;

				if(implementation.algorithm != null)
				{
					if(result && clusters != null)
					{
						if(implementation.mapWrapper != null)
							if(implementation.renderer != null)
								implementation.renderer.drawClusters(clusters, implementation.mapWrapper.getProjection());
							else implementation.onClusteringFinished();
						else implementation.onClusteringFinished();
					}
					implementation.clusterTask = null;
				}
			}
		}
	}

	/**
	 * Clears the algorithm and adds every copied item off the main thread. On success, onResult
	 * starts a clustering pass.
	 */
	public static final class QuadTreeTask<T1 extends ClusterItem> extends SimpleAsyncTask
	{
		public final List<T1> items;

		public QuadTreeTask(final ClusterManagerImplementation impl, final ArrayList items)
		{
			//noinspection unchecked
			super(impl);

			//noinspection unchecked
			this.items = CollectionsUtil.asUnmodifiable(items);
		}

		@Override
		public final boolean doWork(@Nullable final Object object, @NonNull final Object[] params)
		{
			boolean result = object != null;

			if(result)
			{
				//noinspection unchecked
				final ClusterAlgorithm algo = ((ClusterManagerImplementation<T1>)object).algorithm;

				// The assignment in the condition makes result false when the algorithm is null,
				// so no clustering pass follows.
				if(result = (algo != null))
				{
					algo.clear();

					for(final T1 item : items)
						algo.addItem(item);
				}
			}

			return result;
		}

		@Override
		public final void onResult(@Nullable final Object object, final boolean result)
		{
			if(object != null)
			{
				final ClusterManagerImplementation implementation = (ClusterManagerImplementation)object;

				if(result) implementation.runClustering();
				implementation.quadTreeTask = null;
			}
		}
	}

	/**
	 * One thread runs the rebuild and clustering tasks in the order they were submitted.
	 */
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final ClusterAlgorithm<T> algorithm;
	/**
	 * Held weakly so this manager does not keep the listener alive.
	 */
	public WeakReference<GoogleMap.OnCameraIdleListener> cameraIdleListener;
	public ClusterTask<T> clusterTask;
	public boolean disposed = false;
	public GoogleMapWrapper mapWrapper;
	public final ClusterRenderer<T> renderer;
	public QuadTreeTask<T> quadTreeTask;

	public ClusterManagerImplementation(final boolean hierarchical, final ClusterRenderer<T> renderer, @Nullable final GoogleMapWrapper map)
	{
		this.renderer = renderer;
		this.renderer.setClusteringListener(this);

		// The hierarchical flag chooses which algorithm implementation groups the items.
		algorithm = hierarchical ? new HierarchicalAlgorithm<>() : new NonHierarchicalAlgorithm<>();

		setMap(map);
	}

	@Override
	public final void addItems(@NonNull final Collection<ClusterItem> items)
	{
		Preconditions.checkNotNull(items);

		// Copies the caller's collection, so later changes to it do not affect the rebuild; any
		// collection type is accepted.
		final ArrayList<ClusterItem> clusterItems = new ArrayList<>(items);

		// An older rebuild is cancelled with interruption before the new one replaces it.
		if(quadTreeTask != null)
			quadTreeTask.cancel(true);

		quadTreeTask = new QuadTreeTask<>(this, clusterItems);
		quadTreeTask.executeOnExecutor(executor, new Void[0]);
	}

	@Override
	public final void dispose()
	{
		// The disposed flag makes onCameraIdle stop clustering and only notify the listener.
		disposed = true;
		setMap(null);

		if(quadTreeTask != null)
		{
			quadTreeTask.cancel(false);
			quadTreeTask = null;
		}

		if(clusterTask != null)
		{
			clusterTask.cancel(false);
			clusterTask = null;
		}

		if(renderer != null)
			renderer.dispose();

		if(cameraIdleListener != null)
		{
			cameraIdleListener.clear();
			cameraIdleListener = null;
		}

		// The executor accepts no new tasks after this, so dispose has to be the last call on the
		// manager.
		executor.shutdown();
	}

	@Override
	public final IconGenerator<T> getIconGenerator()
	{
		return renderer.getIconGenerator();
	}

	@Override
	public final void onClusteringFinished()
	{
		final GoogleMap.OnCameraIdleListener listener = cameraIdleListener != null ? cameraIdleListener.get() : null;

		if(listener != null)
			listener.onCameraIdle();
	}

	@Override
	public final T getClusterItem(final Marker marker)
	{
		return marker != null ? renderer.getClusterItem(marker) : null;
	}

	@Override
	public final Marker getMarker(final ClusterItem clusterItem)
	{
		// The cast always succeeds because ClusterRenderer extends ClusterRendererInternals.
		return clusterItem != null ? ((ClusterRendererInternals)getRenderer()).getMarker(clusterItem) : null;
	}

	@NonNull
	public final ClusterRenderer<T> getRenderer()
	{
		return renderer;
	}

	@Override
	public final void setCallbacks(final Callbacks callbacks)
	{
		getRenderer().setCallbacks(callbacks);
	}

	@Override
	public final void setMinClusterZoom(float minZoom)
	{
		// Values below 1 become 0. For example, 0.5 gives 0, while 1.0 and 3.5 pass through
		// unchanged.
		if(minZoom < 1.0F)
			minZoom = 0.0F;

		getRenderer().setMinClusterZoom(minZoom);
	}

	@Override
	public final void setMap(@Nullable final GoogleMapWrapper map)
	{
		// Compares by reference, so passing the same wrapper again does not reset the renderer.
		if(map != mapWrapper)
		{
			mapWrapper = map;
			renderer.setMap(mapWrapper);
		}
	}

	@Override
	public final void setOnCameraIdleListener(@Nullable final GoogleMap.OnCameraIdleListener listener)
	{
		// Replaces any previous listener. Passing null only clears it.
		if(cameraIdleListener != null)
		{
			cameraIdleListener.clear();
			cameraIdleListener = null;
		}

		if(listener != null)
			cameraIdleListener = new WeakReference<>(listener);
	}

	/**
	 * Re-clusters the items for the current camera position, or only notifies
	 * the camera idle listener if disposed or no map is set
	 */
	@Override
	public final void onCameraIdle()
	{
		if(!disposed && mapWrapper != null)
			runClustering();
		else onClusteringFinished();
	}

	/**
	 * Cancels an in-flight pass with interruption, then reads the projection and zoom again from
	 * the current camera.
	 */
	public final void runClustering()
	{
		if(clusterTask != null)
			clusterTask.cancel(true);

		if(mapWrapper != null)
		{
			clusterTask = new ClusterTask<>(this, mapWrapper.getProjection(), mapWrapper.getCameraPosition().zoom);
			clusterTask.executeOnExecutor(executor, new Void[0]);
		}
		else onClusteringFinished();
	}

	public final void setIconGenerator(final IconGenerator<T> iconGenerator)
	{
		renderer.setIconGenerator(iconGenerator);
	}

	public final void setOffsetGenerator(final ClusterOffsetGenerator<T> offsetGenerator)
	{
		renderer.setOffsetGenerator(offsetGenerator);
	}
}
