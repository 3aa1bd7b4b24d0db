/*
 * Turns the clusters from each clustering pass into Google Maps markers, comparing them with the
 * clusters drawn last time so that only added, removed or changed clusters touch the map. Below
 * the minimum cluster zoom, or when that zoom is 0, each cluster gets one marker tagged with the
 * cluster. From that zoom on, clusters are spread into one marker per item, placed on screen
 * around the cluster center by the offset generator and scaled by each item's icon size. The three
 * concurrent collections carry this state between passes, drawClusters rebuilds them, and the
 * nested callback listener attached in setMap reads them to answer clicks and drags and to
 * re-spread groups when the zoom changes. Transitions animate the marker position and alpha with
 * ObjectAnimator.
 */
package de.quadato.views.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableClass;
import de.quadato.common.types.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Renders clusters as map markers. From the minimum cluster zoom on, clusters are spread into
 * one marker per item, placed around the cluster center by the offset generator.
 */
@SuppressWarnings("ALL")
final class ClusterRendererImplementation<T extends ClusterItem>
        extends DisposableClass
        implements ClusterRenderer<T> {

    /**
     * Shared by every animation of every instance; it keeps no state and only interpolates between
     * the two LatLng values it is given.
     */
    public static final LatLngTypeEvaluator latLngEvaluator = new LatLngTypeEvaluator();
    public static final DefaultInterpolator defaultInterpolator = new DefaultInterpolator();

    /**
     * Clusters handed to the previous drawClusters pass; each new pass is compared with this list
     * and then replaces it.
     */
    public final ConcurrentArrayList<Cluster<T>> existingClusters;
    /**
     * The single marker of each cluster drawn unspread, keyed by cluster; the marker's tag is the
     * cluster itself.
     */
    public final ConcurrentArrayMap<Cluster<T>, Marker> clusterMarkers;
    /**
     * Markers of spread clusters: each marker in a list is tagged with one item, and the list is
     * lined up by index with the cluster's items and offset positions.
     */
    public final ConcurrentArrayMap<Cluster<T>, List<Marker>> clusterMarkerGroups;

    /**
     * While this is null, drawClusters draws nothing and only records the clusters it receives.
     */
    public IconGenerator<T> iconGenerator;
    public ClusterOffsetGenerator<T> offsetGenerator;
    public boolean animateTransitions;

    /**
     * One listener instance serves marker clicks, drags and camera moves, so setMap can detach
     * exactly the instance it attached.
     */
    public final ClusterRendererImplementation<T>.GoogleCallbackListener callbackListener = new GoogleCallbackListener();
    public OnClusteringFinished clusteringFinishedListener;
    public ClusterManager.Callbacks callbacks;
    public GoogleMapWrapper mapWrapper;
    /**
     * Zoom at which the spread groups were last positioned; onCameraMove re-positions them only
     * when the camera zoom differs, and drawClusters sets it to 0 to force the next move to
     * re-position.
     */
    public float lastZoom;
    /**
     * Whether the previous pass drew spread groups; drawClusters compares it with the current
     * state to detect the pass that first enters the spread zoom range.
     */
    public boolean isZoomedIn;
    /**
     * Zero disables spreading entirely; a value of 1 or more also makes setMap and
     * setMinClusterZoom register the camera listener.
     */
    public float minClusterZoom;

    @SuppressLint("PotentialBehaviorOverride")
    public ClusterRendererImplementation(@NonNull Context context,
                                         GoogleMapWrapper map,
                                         boolean animateTransitions) {
        this.existingClusters = new ConcurrentArrayList<>(new ClusterSelector(1));
        this.clusterMarkers = new ConcurrentArrayMap<>(new ClusterSelector(2));
        this.clusterMarkerGroups = new ConcurrentArrayMap<>(new ClusterSelector(3));
        // A default icon generator is created here, so drawClusters can render before
        // setIconGenerator is called.
        this.iconGenerator = new DefaultIconGenerator<>(context);

        // setMap attaches the click and drag listeners; the camera listener is not attached here
        // because minClusterZoom is still 0 until setMinClusterZoom raises it.
        this.setMap(map);
        this.animateTransitions = animateTransitions;
    }

    /**
     * Synchronized so that two passes cannot interleave their work on the shared collections. The
     * steps run in a fixed order: find changes against existingClusters, remove vanished markers,
     * update or create spread groups (or fold them back), replace existingClusters, add single
     * markers, then notify the listener. The order matters because removal animations search
     * existingClusters before it is replaced, and new markers emerge from clustersToRemove.
     */
    @Override
    public final synchronized void drawClusters(@NonNull List<Cluster<T>> clusters,
                                                @NonNull Projection projection) {
        // Without a map or icon generator nothing can be drawn, but the clusters are still
        // recorded so the next pass is compared with them, and the listener is still told that the
        // pass finished.
        if (this.mapWrapper == null || this.iconGenerator == null) {
            this.existingClusters.clear();
            this.existingClusters.addAll(clusters);

            // The listener is read once into a local, so the null check and the call see the same
            // object even if setClusteringListener runs in between.
            OnClusteringFinished listener = this.clusteringFinishedListener;
            if (listener != null) {
                listener.onClusteringFinished();
            }

            return;
        }

        float currentZoom = this.mapWrapper.getCameraPosition().zoom;
        // Spreading needs a non-zero threshold that the camera has reached: with minClusterZoom
        // 15, zoom 16 spreads and zoom 14.5 does not, while minClusterZoom 0 never spreads at any
        // zoom.
        boolean areClustersEnabled = this.minClusterZoom != 0 && currentZoom >= this.minClusterZoom;

        List<Cluster<T>> clustersToAdd = new ArrayList<>();
        List<Cluster<T>> clustersToRemove = new ArrayList<>();
        List<Cluster<T>> changedClusters = new ArrayList<>();

        // Old groups are dropped and the current zoom stored only on the pass that first enters
        // the spread range; every other pass resets lastZoom to 0 so that the next camera move
        // re-positions the groups.
        if (areClustersEnabled && !this.isZoomedIn) {
            // the clusters are spread from now on, so the old marker groups are dropped
            if (!this.clusterMarkerGroups.isEmpty()) {
                this.clusterMarkerGroups.clear();
            }
            this.lastZoom = currentZoom;
        } else {
            this.lastZoom = 0;
        }

        this.isZoomedIn = areClustersEnabled;

        /*-----FIND CHANGES-----*/
        // Collect the clusters that are not on the map yet. If areClustersEnabled is true,
        // their items are compared with the marker groups already shown on the map.
        for (Cluster<T> cluster : new ArrayList<>(clusters)) {//copy, as clusters may be extended below
            // A cluster counts as new unless an equal one was drawn last pass (for two single-item
            // clusters, one with an equal item); clusters already drawn need no work in this loop.
            boolean isNewCluster = !hasOverlappingCluster(this.existingClusters, cluster);

            if (isNewCluster) {
                // In spread mode, a new cluster that shares no item with any shown group needs
                // fresh markers: a multi-item cluster is spread through changedClusters, and a
                // single-item cluster gets a plain marker through clustersToAdd.
                if (areClustersEnabled && !hasOverlappingItems(this.clusterMarkerGroups.keySet(), cluster)) {
                    if (cluster.items.size() > 1) {
                        changedClusters.add(cluster);
                        cluster.toString();
                    } else {
                        clustersToAdd.add(cluster);
                        cluster.toString();
                    }
                } else if (areClustersEnabled) {
                    // The new cluster's items overlap a shown group. For a single item, the group
                    // holding it is appended to clusters, so it survives the removal step and
                    // stays in existingClusters. If no group is found, which is always the case
                    // for a multi-item cluster, the cluster is treated as changed.
                    Cluster<T> updaterCluster = findClusterForItem(cluster);
                    if (updaterCluster != null) {
                        cluster.toString();
                        if (!clusters.contains(updaterCluster)) {
                            updaterCluster.toString();
                            clusters.add(updaterCluster);
                        }
                    } else {
                        changedClusters.add(cluster);
                        cluster.toString();
                    }
                } else {
                    clustersToAdd.add(cluster);
                    cluster.toString();
                }
            }
        }

        //Find disappearing clusters
        for (Cluster<T> oldCluster : this.existingClusters) {
            if (!hasOverlappingCluster(clusters, oldCluster)) {
                //oldCluster not found in newClusters, mark for removal
                clustersToRemove.add(oldCluster);
                oldCluster.toString();
            } else if (areClustersEnabled && oldCluster.items.size() > 1) {
                if (!hasOverlappingItems(this.clusterMarkerGroups.keySet(), oldCluster)) {//there could be clusters not drawn
                    changedClusters.add(oldCluster);
                    oldCluster.toString();
                }
            }
        }

        /*-----REMOVE CLUSTER-----*/
        for (Cluster<T> cluster : clustersToRemove) {
            // Only unspread clusters have an entry here; spread groups are handled in the update
            // step.
            Marker marker = this.clusterMarkers.get(cluster);
            if (marker != null) {
                // Dropping the z-index below the 1.0 given to new markers keeps the outgoing
                // marker underneath them while it moves or disappears.
                marker.setZIndex(0);
                // existingClusters still holds the previous pass here; if a cluster in it covers
                // the removed cluster's center, the marker slides to that cluster's center and is
                // removed when the animation ends.
                Cluster<T> foundCluster = findClusterAt(this.existingClusters, cluster.latitude, cluster.longitude);
                if (foundCluster != null && this.animateTransitions) {
                    this.animateMarker(marker, new LatLng(foundCluster.latitude, foundCluster.longitude), true, false);
                } else {
                    marker.remove();
                }
            }

            this.clusterMarkers.remove(cluster);
        }

        /*-----UPDATE CLUSTER-----*/
        if (areClustersEnabled && this.offsetGenerator != null) {
            // shown marker group -> new cluster that shares items with it
            Map<Cluster<T>, Cluster<T>> newClusters = new HashMap<>();

            // Each changed cluster is replaced by its equal from the incoming list (or kept if
            // there is none) and linked to every shown group that shares at least one item with
            // it; if several changed clusters share items with one group, the last one processed
            // wins, since the map keeps one value per group.
            for (Cluster<T> changedCluster : changedClusters) {
                Cluster<T> newCluster = changedCluster;
                for (Cluster<T> cluster : clusters) {
                    if (Cluster.areEqual(cluster, changedCluster)) {
                        newCluster = cluster;
                        break;
                    }
                }

                for (Cluster<T> oldCluster : this.clusterMarkerGroups.keySet()) {
                    ConcurrentArrayList<T> oldItems = oldCluster.items;
                    ConcurrentArrayList<T> newItems = newCluster.items;
                    // A missing item list raises ArgumentNullException instead of being treated as
                    // sharing nothing.
                    if (oldItems == null) {
                        throw new ArgumentNullException("collection");
                    }
                    if (newItems == null) {
                        throw new ArgumentNullException("items");
                    }
                    boolean sharesItems = false;
                    for (T item : newItems) {
                        if (oldItems.contains(item)) {
                            sharesItems = true;
                            break;
                        }
                    }
                    if (sharesItems) {
                        newClusters.put(oldCluster, newCluster);
                    }
                }
            }
            newClusters.size();

            for (Map.Entry<Cluster<T>, Cluster<T>> entry : newClusters.entrySet()) {
                Cluster<T> oldCluster = entry.getKey();
                Cluster<T> newCluster = entry.getValue();
                // A group is redrawn unless the new cluster equals it by Cluster.areEqual and also
                // holds the same items in any order, compared with the LocationClusterItem
                // comparator.
                boolean areEqual = Cluster.areEqual(oldCluster, newCluster)
                        && (oldCluster == null
                        || newCluster == null || CollectionsUtil.equalsUnordered(oldCluster.items, newCluster.items, Comparators.forClass(LocationClusterItem.class)));

                if (!areEqual) {
                    List<Marker> oldMarkers = this.clusterMarkerGroups.get(oldCluster);
                    // Sorting first fixes the order in which items are matched to offset positions
                    // inside updateMergedMarkers.
                    sortClusterItems(newCluster);
                    if (oldMarkers != null) {
                        // The updated markers are stored under the incoming cluster, so getMarker
                        // and onCameraMove find them through that cluster.
                        List<Marker> updatedMarkers = this.updateMergedMarkers(oldCluster, newCluster, oldMarkers, projection);
                        this.clusterMarkerGroups.put(newCluster, updatedMarkers);
                    }
                }
            }

            // Whatever remains in changedClusters overlapped no shown group, so it gets a new
            // marker group instead of a merged one.
            changedClusters.removeAll(newClusters.values());
            //these clusters are not just merges of the existing clusters but totally new clusters that have been created
            List<Cluster<T>> removedOrChanged = new ArrayList<>();
            // removedOrChanged is the union, without duplicates, of removed and remaining changed
            // clusters; createMarkers searches it for a cluster under the new group's center for
            // the markers to emerge from.
            for (List<Cluster<T>> clusterList : new List[]{clustersToRemove, changedClusters}) {
                if (clusterList == null) continue;
                for (Cluster<T> toRemove : clusterList) {
                    if (!removedOrChanged.contains(toRemove)) {
                        removedOrChanged.add(toRemove);
                    }
                }
            }
            removedOrChanged.size();
            for (Cluster<T> changedCluster : changedClusters) {
                // A cluster that had a single unspread marker loses it before being spread; alpha
                // 0 hides it at once.
                Marker marker = this.clusterMarkers.remove(changedCluster);
                if (marker != null) {
                    marker.setZIndex(0);
                    marker.setAlpha(0);
                    marker.remove();
                }

                // createMarkers pairs items with offsets by index, so sorting here fixes which
                // item lands at which offset.
                sortClusterItems(changedCluster);
                this.clusterMarkerGroups.put(changedCluster,
                        this.createMarkers(removedOrChanged, changedCluster, projection));
            }
        } else {
            //clusters are not spread, so the spread markers are folded back
            for (Cluster<T> cluster : this.clusterMarkerGroups.keySet()) {
                // Outside spread mode, or without an offset generator, every spread group is
                // folded: markers of a cluster still present slide to its center and are removed
                // after the animation, others are removed at once, and the cluster is queued for a
                // single marker.
                List<Marker> oldMarkers = this.clusterMarkerGroups.get(cluster);
                if (oldMarkers != null) {
                    for (Marker marker : oldMarkers) {
                        marker.setZIndex(0);

                        if (clusters.contains(cluster) && this.animateTransitions) {
                            this.animateMarker(marker, new LatLng(cluster.latitude, cluster.longitude), true, true);
                        } else {
                            marker.remove();
                        }
                    }
                }
                if (!clustersToAdd.contains(cluster) && clusters.contains(cluster))
                    clustersToAdd.add(cluster);
            }

            // Groups are forgotten only after all their markers have been handled.
            this.clusterMarkerGroups.clear();
        }

        // From here on existingClusters is the input list, including any shown groups appended
        // during change detection.
        this.existingClusters.clear();
        this.existingClusters.addAll(clusters);

        for (Cluster<T> cluster : clustersToAdd) {
            //removed cluster the new marker emerges from
            Cluster<T> rm = findClusterAt(clustersToRemove, cluster.latitude, cluster.longitude);

            BitmapDescriptor icon;
            // A multi-item cluster shows the cluster icon; otherwise the icon of the first item is
            // used, so this branch expects at least one item.
            if (cluster.items.size() > 1) {
                icon = this.iconGenerator.getClusterIcon(cluster);
            } else {
                T itm = cluster.items.get(0);
                icon = this.iconGenerator.getItemIcon(itm);
            }

            Preconditions.checkNotNull(icon);
            Marker marker;
            if (rm != null && this.animateTransitions) {
                marker = this.mapWrapper.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .flat(true)
                                .position(new LatLng(rm.latitude, rm.longitude))
                                .icon(icon)
                                .zIndex(1.0f)
                );

                if (marker != null) this.animateMarker(marker, new LatLng(cluster.latitude, cluster.longitude), false, false);
            } else {
                // Without a source cluster, or with animation off, the marker is created invisible
                // at its own center and faded in to full alpha.
                marker = this.mapWrapper.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .flat(true)
                                .position(new LatLng(cluster.latitude, cluster.longitude))
                                .icon(icon)
                                .alpha(0)
                                .zIndex(1.0f)
                );

                if (marker != null) fadeInMarker(marker);
            }

            if (marker != null) {
                // onMarkerClick and getItemFromMarker read this cluster tag back; only a
                // single-item cluster whose item reports isClusterable becomes draggable.
                marker.setTag(cluster);
                if (cluster.items.size() > 1 ? false : cluster.items.get(0).isClusterable()) {
                    marker.setDraggable(true);
                }
                this.clusterMarkers.put(cluster, marker);
            }
        }

        // Runs at the end of every completed pass, whether or not anything on the map changed.
        OnClusteringFinished listener = this.clusteringFinishedListener;
        if (listener != null) {
            listener.onClusteringFinished();
        }
    }

    /**
     * Whether any of the clusters shares an item with the given cluster
     *
     * @param clusters list of clusters to check for
     */
    public static <T extends ClusterItem> boolean hasOverlappingItems(Set<Cluster<T>> clusters, final Cluster<T> obj) {
        // An empty cluster overlaps nothing. Otherwise any pair of equal items between obj and any
        // cluster in the set counts; the single-item path compares just the two items, the general
        // path compares every pair, and both type branches compare with equals.
        ConcurrentArrayList<T> objItems = obj.items;
        if (!objItems.isEmpty()) {
            for (Cluster<T> curObj : clusters) {
                ConcurrentArrayList<T> curItems = curObj.items;
                if (curItems.size() == 1 && objItems.size() == 1) {
                    T curItem = curItems.get(0);
                    T objItem = objItems.get(0);
                    if (curItem instanceof LocationClusterItem && objItem instanceof LocationClusterItem) {
                        if (curItem.equals(objItem))
                            return true;
                    } else if (curItem.equals(objItem)) {
                        return true;
                    }
                } else {
                    for (T li2 : objItems) {
                        for (T li1 : curItems) {
                            if (li2 instanceof LocationClusterItem && li1 instanceof LocationClusterItem) {
                                if (li2.equals(li1))
                                    return true;
                            } else if (li2.equals(li1)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether the collection holds a cluster equal to the given one. Clusters of a single item
     * are compared by their item.
     */
    public static <T1 extends ClusterItem> boolean hasOverlappingCluster(Collection<Cluster<T1>> clusters, final Cluster<T1> obj) {
        // Two single-item clusters match when their items are equal, and Objects.equals on the
        // non-location path accepts null items; any other pairing is decided by Cluster.areEqual.
        // An empty obj never matches.
        if (!obj.items.isEmpty()) {
            for (Cluster<T1> curObj : clusters) {
                boolean curSingle = curObj.items.size() == 1;
                boolean objSingle = obj.items.size() == 1;

                if (curSingle && objSingle) {
                    T1 curItem = curObj.items.get(0);
                    T1 objItem = obj.items.get(0);
                    if (curItem instanceof LocationClusterItem && objItem instanceof LocationClusterItem) {
                        if (curItem.equals(objItem))
                            return true;
                    } else if (Objects.equals(curItem, objItem)) {
                        return true;
                    }
                } else if (Cluster.areEqual(curObj, obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The item of a marker: its tag, or the only item of a cluster tag
     */
    @Nullable
    public static ClusterItem getItemFromMarker(Marker marker) {
        // A cluster tag yields its item only when it holds exactly one; a multi-item cluster gives
        // null, and a tag that is not a ClusterItem gives null through the caught
        // ClassCastException.
        ClusterItem ex = null;
        try {
            Object tag = marker == null ? null : marker.getTag();
            if (tag != null) {
                if (tag instanceof Cluster) {
                    Cluster<?> eh = (Cluster<?>) tag;
                    if (eh.items.size() == 1) {
                        ex = (ClusterItem) eh.items.get(0);
                    }
                } else {
                    ex = (ClusterItem) tag;
                }
            }
        } catch (ClassCastException ce) {
            // That is ok
        }
        return ex;
    }

    /**
     * The comparator is chosen by the runtime class of the first item and sorts the whole list in
     * place; an empty list, or a class without a comparator, keeps the order as it is. Offsets are
     * paired with items by index, so this order decides which item lands at which offset.
     */
    public static <T extends ClusterItem> void sortClusterItems(@NonNull Cluster<T> markers) {
        ConcurrentArrayList<T> mk = markers.items;
        if (mk.size() > 0) {
            T item = mk.get(0);

            Comparator comparator = Comparators.forClass(item.getClass());
            if (null != comparator) {
                Collections.sort(mk, comparator);
            }
        }
    }

    public static void fadeInMarker(@NonNull Marker marker) {
        // Animates from the marker's current alpha to 1 through its setAlpha, which is why callers
        // create the marker with alpha 0; the default ObjectAnimator duration applies.
        ObjectAnimator obj = ObjectAnimator.ofFloat(marker, "alpha", 1f);
        obj.start();
    }

    /**
     * The first cluster whose area contains the position, null if there is none
     */
    @Nullable
    public static <T1 extends ClusterItem> Cluster<T1> findClusterAt(@NonNull List<Cluster<T1>> clusters, double lat, double lng) {
        // Clusters flagged clustered are tested against their stored minX/maxX (for latitude) and
        // minY/maxY (for longitude) fields; others are tested against bounds spanning their item
        // positions, so a single-item cluster contains only its exact position. The first match in
        // list order is returned.
        for (Cluster<T1> cluster : clusters) {
            boolean contains;
            if (cluster.clustered) {
                contains = lng >= cluster.minY && lng <= cluster.maxY
                        && lat <= cluster.minX && lat >= cluster.maxX;
            } else {//bounds around all item positions
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (T1 item : cluster.items) {
                    builder.include(item.getPosition());
                }
                contains = builder.build().contains(new LatLng(lat, lng));
            }

            if (contains) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * The shown marker group containing the item of a single-item cluster, null if there is none
     */
    @Nullable
    public final Cluster<T> findClusterForItem(@NonNull Cluster<T> cluster) {
        // Only single-item clusters are looked up; the first shown group, in key-set order, with
        // an item equal to that one is returned.
        ConcurrentArrayList<T> items = cluster.items;
        if (items.size() == 1) {
            T item = items.get(0);
            for (Cluster<T> group : this.clusterMarkerGroups.keySet()) {
                for (T groupItem : group.items) {
                    if (Objects.equals(item, groupItem)) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Animates the marker from its current position to the supplied end location.
     *
     * @param marker marker to animate
     * @param to     end location
     */
    public final void animateMarker(@NonNull Marker marker, @NonNull LatLng to,
                                    boolean hideAfterwards, boolean updateOnAnimate) {
        // ObjectAnimator drives the marker's setPosition through the position property, starting
        // from its current position, with points computed by latLngEvaluator along the
        // fast-out-slow-in curve.
        ObjectAnimator valueAnimator = ObjectAnimator.ofObject(marker, "position", latLngEvaluator, new Object[]{to});
        valueAnimator.setInterpolator(defaultInterpolator);

        // MarkerAnimationListener receives each frame only when the caller asks for it, as the
        // spread-group paths do.
        if (updateOnAnimate) {
            valueAnimator.addUpdateListener(new MarkerAnimationListener(this, marker));
        }
        if (hideAfterwards) {
            // The marker is removed only when the animation ends, so it stays visible while it
            // moves.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(@NonNull Animator animation) {
                    marker.remove();
                }
            });
        }
        valueAnimator.start();
    }

    /**
     * Moves the markers of the old cluster to the offset positions of the new cluster, removes
     * the markers that are not needed anymore and adds markers for new items
     *
     * @param oldCluster      cluster the markers were created for
     * @param cluster         cluster to render on map
     * @param originalMarkers markers of the old cluster
     * @param projection      projection to calculate the screen positions
     * @return the markers of the new cluster
     */
    @NonNull
    public final List<Marker> updateMergedMarkers(@NonNull Cluster<T> oldCluster, @NonNull Cluster<T> cluster,
                                                  @NonNull List<Marker> originalMarkers,
                                                  @NonNull Projection projection) {
        // Positions are computed for both the old and the new cluster so that a marker's old and
        // new slots can be compared index by index. newMarkers.size() is the index of the next
        // slot, so markers follow the order of cluster.items.
        oldCluster.items.size();
        cluster.items.size();
        List<Marker> newMarkers = new ArrayList<>();

        LatLng[] clusterPointsOld = calculateOffsetPositions(oldCluster, this.iconGenerator, projection, this.offsetGenerator);
        LatLng[] clusterPoints = calculateOffsetPositions(cluster, this.iconGenerator, projection, this.offsetGenerator);
        List<T> toProcess = new ArrayList<>();

        for (T item : cluster.items) {
            Marker existingMarker = null;
            for (Marker m : originalMarkers) {
                if (item.equals(m.getTag())) {
                    existingMarker = m;
                    break;
                }
            }

            // A marker that already shows this item is reused and taken out of originalMarkers, so
            // the markers left after the loop belong to items that are gone; the caller's list is
            // changed in place.
            if (existingMarker != null) {
                originalMarkers.remove(existingMarker);

                int count = newMarkers.size();
                // With three old positions, slots 0 and 1 may animate when their position changed,
                // while slot 2 and later always jump straight to the new position.
                if (count < clusterPointsOld.length - 1 && !clusterPoints[count].equals(clusterPointsOld[count])) {
                    if (this.animateTransitions) {
                        this.animateMarker(existingMarker, clusterPoints[count], false, true);
                    } else {
                        existingMarker.setPosition(clusterPoints[count]);
                    }
                } else {
                    existingMarker.setPosition(clusterPoints[count]);
                }
                newMarkers.add(existingMarker);
            } else {
                //queue create item
                toProcess.add(item);
            }
        }

        //Remove old markers that are not part of the new cluster
        for (Marker marker : originalMarkers) {
            // The z-index is lowered so that the outgoing markers sit under the new ones as they
            // are removed.
            marker.setZIndex(0);
            marker.remove();
        }

        for (T item : toProcess) {
            int count = newMarkers.size();

            Marker newMarker;

            // New items in the same slot range start at the old slot's position and slide to the
            // new one; the others are created invisible at their new slot and faded in.
            if (count < clusterPointsOld.length - 1 && this.animateTransitions) {
                newMarker = this.mapWrapper.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(this.iconGenerator.getItemIcon(item))
                                .flat(true)
                                .position(clusterPointsOld[count])
                                .alpha(1)
                                .zIndex(1.0f)
                );

                if (newMarker != null) {
                    this.animateMarker(newMarker, clusterPoints[count], false, true);
                }
            } else {
                newMarker = this.mapWrapper.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(this.iconGenerator.getItemIcon(item))
                                .flat(true)
                                .position(clusterPoints[count])
                                .alpha(0)
                                .zIndex(1.0f)
                );

                if (newMarker != null)
                    fadeInMarker(newMarker);
            }

            if (newMarker != null) {
                // Spread markers are tagged with the item itself, not a cluster, which lets
                // getMarker and onMarkerClick tell them apart from cluster markers.
                newMarker.setTag(item);
                newMarkers.add(newMarker);
            }
        }

        return newMarkers;
    }

    /**
     * Transforms a single cluster center to multiple markers on the map based on the allowed
     * markers' dimensions
     *
     * @param sourceClusters clusters the new markers may emerge from
     * @param cluster    cluster to render on map
     * @param projection projection to calculate the screen positions
     * @return the added map markers
     */
    @NonNull
    public final List<Marker> createMarkers(@NonNull List<Cluster<T>> sourceClusters, @NonNull Cluster<T> cluster,
                                            @NonNull Projection projection) {
        // One marker is created per offset position, and position j is paired with item j, so the
        // number of offsets from the generator limits how many items are shown.
        List<Marker> newMarkers = new ArrayList<>();

        ConcurrentArrayList<T> clusterItems = cluster.items;
        //get the offsets of the new cluster
        LatLng[] clusterPoints = calculateOffsetPositions(cluster, this.iconGenerator, projection, this.offsetGenerator);

        // The source is the first of sourceClusters whose area contains this cluster's center;
        // when there is one, all markers of the group slide out from its center, and this path
        // does not check animateTransitions.
        Cluster<T> sourceCluster = findClusterAt(sourceClusters, cluster.latitude, cluster.longitude);
        for (int j = 0; j < clusterPoints.length; j++) {
            T item = clusterItems.get(j);

            BitmapDescriptor icon = this.iconGenerator.getItemIcon(item);
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(icon)
                    .flat(true)
                    .zIndex(1.0f);
            Marker newMarker;
            if (sourceCluster != null) {
                //transition from the found cluster to the new items
                newMarker = this.mapWrapper.addMarker(markerOptions.position(new LatLng(sourceCluster.latitude, sourceCluster.longitude)));
                if (newMarker != null) this.animateMarker(newMarker, clusterPoints[j], false, true);
            } else {
                //no cluster to start from, so the new markers are faded in at their position
                newMarker = this.mapWrapper.addMarker(markerOptions.position(clusterPoints[j]).alpha(0));
                if (newMarker != null) fadeInMarker(newMarker);
            }

            if (newMarker != null) {
                newMarker.setTag(item);
                // A marker is draggable only when the cluster holds exactly one item and that item
                // is clusterable; multi-item groups get no draggable markers.
                if (clusterItems.size() > 1 ? false : clusterItems.get(0).isClusterable()) {
                    newMarker.setDraggable(true);
                }
                newMarkers.add(newMarker);
            }
        }
        return newMarkers;
    }

    /**
     * Calculate the positions of the cluster's items, offset around the cluster center on screen
     *
     * @param cluster         cluster to render on map
     * @param iconGenerator   icon generator providing the item sizes
     * @param projection      projection to convert between map and screen positions
     * @param offsetGenerator offsetGenerator to generate new offset positions
     * @return the newly calculated offset positions
     */
    @NonNull
    public static <T extends ClusterItem> LatLng[] calculateOffsetPositions(
            @NonNull Cluster<T> cluster,
            @NonNull IconGenerator<T> iconGenerator,
            @NonNull Projection projection,
            @NonNull ClusterOffsetGenerator<T> offsetGenerator) {

        // Offsets are in units of the item's icon size in screen pixels; they are added to the
        // center's screen point and projected back to the map. Example: center at screen (100,
        // 200), offset (1.5, -0.5) and icon 40×30 give (160, 185). Offset j uses item j's size, so
        // the generator must return no more offsets than the cluster has items.
        Point point = projection.toScreenLocation(new LatLng(cluster.latitude, cluster.longitude));
        PointF[] offsets = offsetGenerator.generateOffsets(cluster);

        LatLng[] newPositions = new LatLng[offsets.length];

        Point temp = new Point();
        for (int j = 0; j < offsets.length; j++) {
            Size itemSize = iconGenerator.getItemSize(cluster.items.get(j));
            int x0 = point.x + Math.round(offsets[j].x * itemSize.width);
            int y0 = point.y + Math.round(offsets[j].y * itemSize.height);

            temp.set(x0, y0);
            newPositions[j] = projection.fromScreenLocation(temp);
        }
        return newPositions;
    }

    /**
     * Get the rendered marker of an item
     *
     * @param item item to render
     * @return rendered marker
     */
    @Nullable
    @Override
    public final Marker getMarker(T item) {
        // Spread groups are searched first, for the marker whose tag resolves to the item; failing
        // that, the marker of any unspread cluster containing the item is returned, which for a
        // multi-item cluster is the shared cluster marker.
        if (item != null) {
            if (this.clusterMarkerGroups.size() > 0) {
                for (Map.Entry<Cluster<T>, List<Marker>> entry : this.clusterMarkerGroups.entrySet()) {
                    if (entry.getKey().items.contains(item)) {
                        for (Marker marker : entry.getValue()) {
                            ClusterItem data = getItemFromMarker(marker);
                            if (item.equals(data)) {
                                return marker;
                            }
                        }
                    }
                }
            }
            for (Map.Entry<Cluster<T>, Marker> entry : this.clusterMarkers.entrySet()) {
                if (entry.getKey().items.contains(item)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Get the item of a marker
     *
     * @param marker a single marker, of possibly multiple clustered markers.
     * @return item of this marker
     */
    @Nullable
    @Override
    public final T getClusterItem(Marker marker) {
        if (null != marker) {
            // Yields the item of a spread marker or of a single-item cluster marker, and null for
            // a multi-item cluster marker.
            return (T) getItemFromMarker(marker);
        }
        return null;
    }

    public static final class LatLngTypeEvaluator implements TypeEvaluator {
        @NonNull
        @Override
        public final Object evaluate(float fraction, @NonNull Object v0, @NonNull Object v1) {
            // Interpolates each coordinate linearly: from (0, 0) to (4, 8), fraction 0.25 gives
            // (1, 2).
            LatLng v0b = (LatLng) v0;
            LatLng v1b = (LatLng) v1;
            double dLat = v1b.latitude - v0b.latitude;
            double dLng = v1b.longitude - v0b.longitude;
            double lat = dLat * (double) fraction + v0b.latitude;
            double lng = dLng * (double) fraction + v0b.longitude;
            return new LatLng(lat, lng);
        }
    }

    public static final class DefaultInterpolator implements Interpolator {
        /**
         * Delegates to FastOutSlowInInterpolator, so the animations speed up quickly and then ease
         * into their end.
         */
        public final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

        @Override
        public final float getInterpolation(float input) {
            return this.interpolator.getInterpolation(input);
        }
    }

    /**
     * Handles marker clicks, marker drags and camera moves of the map
     */
    public final class GoogleCallbackListener implements GoogleMap.OnMarkerClickListener,
            GoogleMap.OnMarkerDragListener, GoogleMap.OnCameraMoveListener {
        @Override
        public final void onCameraMove() {
            if (mapWrapper != null) {
                // The same screen offset covers a different map distance at each zoom, so when the
                // zoom has changed every spread group's positions are recomputed. Below the
                // minimum zoom, or with either generator missing, nothing moves.
                float currentZoom = mapWrapper.getCameraPosition().zoom;
                if (currentZoom >= minClusterZoom) {
                    Projection projection = mapWrapper.getProjection();
                    if (lastZoom != currentZoom && iconGenerator != null && offsetGenerator != null) {
                        lastZoom = currentZoom;

                        for (Map.Entry<Cluster<T>, List<Marker>> entry : clusterMarkerGroups.entrySet()) {
                            LatLng[] newPositions = ClusterRendererImplementation.calculateOffsetPositions(entry.getKey(), iconGenerator, projection, offsetGenerator);

                            // Marker i receives position i, which relies on the group list and the
                            // offsets having the same order that createMarkers and
                            // updateMergedMarkers produced.
                            for (int i = 0; i < entry.getValue().size(); ++i) {
                                entry.getValue().get(i).setPosition(newPositions[i]);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public final boolean onMarkerClick(Marker marker) {
            Object tag = marker.getTag();
            boolean handled = false;
            // A cluster marker goes to onClusterClick for several items and to onClusterItemClick
            // for one; a spread marker carries its item and goes to onClusterItemClick. Returning
            // false, as when no callbacks are set, leaves the click to the map's default handling.
            if (tag instanceof Cluster) {
                Cluster<T> cluster = (Cluster<T>) marker.getTag();
                ConcurrentArrayList<T> marks = cluster.items;
                if (callbacks != null) {
                    if (marks.size() > 1) {
                        ClusterManager.Callbacks clusterCallbacks = callbacks;
                        return clusterCallbacks != null ? clusterCallbacks.onClusterClick(cluster) : handled;
                    }
                    T item = marks.get(0);
                    ClusterManager.Callbacks itemCallbacks = callbacks;
                    return itemCallbacks != null ? itemCallbacks.onClusterItemClick(item) : handled;
                }
            } else if (tag instanceof ClusterItem) {
                ClusterItem item = (ClusterItem) marker.getTag();
                ClusterManager.Callbacks itemCallbacks = callbacks;
                if (itemCallbacks != null) {
                    handled = itemCallbacks.onClusterItemClick(item);
                }
            }
            return handled;
        }

        @Override
        public final void onMarkerDrag(@NonNull Marker marker) {
            if (callbacks != null) {
                // Drag events are forwarded only for markers that resolve to a single item; all
                // others are ignored.
                ClusterItem item = getItemFromMarker(marker);
                if (item != null) {
                    callbacks.onMarkerDrag(marker, item);
                }
            }
        }

        @Override
        public final void onMarkerDragEnd(@NonNull Marker marker) {
            if (callbacks != null) {
                ClusterItem item = getItemFromMarker(marker);
                if (item != null) {
                    callbacks.onMarkerDragEnd(marker, item);
                }
            }
        }

        @Override
        public final void onMarkerDragStart(@NonNull Marker marker) {
            if (callbacks != null) {
                ClusterItem item = getItemFromMarker(marker);
                if (item != null) {
                    callbacks.onMarkerDragStart(marker, item);
                }
            }
        }
    }

    @Override
    public final void setOffsetGenerator(ClusterOffsetGenerator<T> offsetGenerator) {
        // Shown groups are not repositioned here; new offsets take effect on the next draw or zoom
        // change.
        if (this.offsetGenerator != offsetGenerator) {
            this.offsetGenerator = offsetGenerator;
        }
    }

    @Override
    @Nullable
    public final IconGenerator<T> getIconGenerator() {
        return this.iconGenerator;
    }

    @Override
    public final void setIconGenerator(IconGenerator<T> iconGenerator) {
        // The new generator is stored before the previous one is disposed, if the previous one is
        // Disposable.
        IconGenerator<T> previousIconGenerator = this.iconGenerator;
        this.iconGenerator = iconGenerator;

        if (previousIconGenerator instanceof Disposable) {
            ((Disposable) previousIconGenerator).dispose();
        }

        // A null generator clears all marker state, so the next drawClusters takes its
        // early-return path; unspread markers are removed from the map here.
        if (this.iconGenerator == null) {
            for (Cluster<T> cluster : this.existingClusters) {
                Marker marker = this.clusterMarkers.get(cluster);
                if (null != marker) {
                    marker.setZIndex(0);
                    marker.remove();
                }
            }

            this.clusterMarkers.clear();
            this.clusterMarkerGroups.clear();
            this.existingClusters.clear();
        }
    }

    @Override
    @SuppressLint("PotentialBehaviorOverride")
    public final void setMap(GoogleMapWrapper map) {
        // Listeners move from the old map to the new one. The click listener is set directly on
        // the wrapped GoogleMap, which holds one click listener at a time, while the drag and
        // camera listeners go through the wrapper's add and remove methods. The camera listener is
        // handled only while minClusterZoom is 1 or more, matching setMinClusterZoom.
        GoogleMapWrapper oldMap = this.mapWrapper;
        ClusterRendererImplementation<T>.GoogleCallbackListener listener = this.callbackListener;
        if (oldMap != null) {
            oldMap.map.setOnMarkerClickListener(null);
            oldMap.removeOnMarkerDragListener(listener);

            if (this.minClusterZoom >= 1) {
                oldMap.removeOnCameraMoveListener(listener);
            }
        }

        mapWrapper = map;
        if (map != null) {
            map.map.setOnMarkerClickListener(listener);
            map.addOnMarkerDragListener(listener);

            if (minClusterZoom >= 1) {
                mapWrapper.addOnCameraMoveListener(listener);
            }
        }
    }

    @Override
    public final void setCallbacks(@Nullable ClusterManager.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void setClusteringListener(@Nullable OnClusteringFinished listener) {
        this.clusteringFinishedListener = listener;
    }

    @Override
    public final void setMinClusterZoom(@FloatRange(from = 0.0f) float minClusterZoom) {
        // The camera listener is needed only for thresholds of 1 or more, and values below 1
        // detach it; the new threshold affects drawing from the next drawClusters on.
        this.minClusterZoom = minClusterZoom;

        GoogleMapWrapper map = this.mapWrapper;

        if (map != null) {
            ClusterRendererImplementation<T>.GoogleCallbackListener listener = this.callbackListener;

            if (this.minClusterZoom < 1.0f) {
                map.removeOnCameraMoveListener(listener);
            } else {
                map.addOnCameraMoveListener(listener);
            }
        }
    }

    @Override
    public final void dispose() {
        // Detaching from the map comes first so that no further callbacks arrive; the icon
        // generator is disposed and dropped only when it is Disposable, and markers already on the
        // map are left in place.
        setMap(null);

        if (iconGenerator instanceof Disposable) {
            ((Disposable) iconGenerator).dispose();
            iconGenerator = null;
        }
        clusteringFinishedListener = null;
    }
}
