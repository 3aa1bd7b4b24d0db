/*
 * Groups map items into clusters by distance on a Mercator projection with world width 1. Items
 * enter both an insertion-ordered set and a point quad tree, and the tree's monitor guards both.
 * getClusters walks the items in insertion order. For each one it searches the tree for neighbours
 * inside a square sized from the cluster radius and the zoom. Each neighbour goes to the nearest
 * centre seen so far and is moved when a nearer centre appears. Items alone in their square are
 * emitted as themselves, and the result passes through ClusterSelector.
 */
package de.quadato.views.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

final class NonHierarchicalAlgorithm<T extends ClusterItem> implements ClusterAlgorithm<T> {
    /**
     * Deduplicates by QuadItem equality, which is the wrapped item's equals, and fixes the
     * iteration order used when clustering.
     */
    public final LinkedHashSet items;
    public final PointQuadTree<QuadItem<T>> tree;
    /**
     * Size of the cluster square in screen pixels at 256 pixels per tile; getClusters converts it
     * to world units.
     */
    public final int clusterRadius;

    public NonHierarchicalAlgorithm() {
        this.clusterRadius = 100;
        // Root bounds of 0..1 on both axes match the world width of 1.0 given to QuadItem's
        // projection.
        this.tree = new PointQuadTree<>(new Bounds(0, 1, 0, 1), 0);
        this.items = new LinkedHashSet<QuadItem<T>>();
    }

    @Override
    public final void addItem(T item) {
        // Wrapper equality delegates to the item, so an item equal to one already added is skipped
        // and never inserted into the tree twice.
        @NonNull final QuadItem<T> quadItem = new QuadItem<T>(item);
        // getClusters and clear take the same lock, which keeps the set and the tree in step.
        synchronized (this.tree) {
            if (this.items.add(quadItem)) {
                this.tree.insert(quadItem);
            }
        }
    }

    @NonNull
    @Override
    public final ArrayList getClusters(@NonNull final LatLngBounds latLngBounds, final float zoomLevel) {
        // The zoom is truncated, so 10.7 counts as 10, and the side becomes 100 / 2^10 / 256 ≈
        // 0.00038 world units.
        final double tileSize = this.clusterRadius / Math.pow(2.0D, (int) zoomLevel) / 256.0D;
        // clusters is the output, processed marks items already absorbed, minDistances holds each
        // item's best squared distance to a centre, and quadItemToCluster holds its current owner.
        final HashSet<Object> clusters = new HashSet();
        final HashSet processed = new HashSet();
        final HashMap minDistances = new HashMap();
        final HashMap quadItemToCluster = new HashMap();
        synchronized (this.tree) {
            final Iterator itemIterator = this.items.iterator();

            while (true) {
                if (!itemIterator.hasNext()) {
                    break;
                }

                final QuadItem item = (QuadItem) itemIterator.next();
                // Items already absorbed by an earlier centre are not used as new centres.
                if (!processed.contains(item)) {
                    final Point p = item.getPoint();
                    final Bounds searchBounds = new Bounds(p.x - tileSize / 2.0D, p.x + tileSize / 2.0D, p.y - tileSize / 2.0D, p.y + tileSize / 2.0D);
                    final Collection quadItems = this.tree.search(searchBounds);
                    // The search found only the item itself, so it becomes its own singleton with
                    // distance 0, and later centres, being farther, leave it alone.
                    if (quadItems.size() == 1) {
                        clusters.add(item);
                        processed.add(item);
                        minDistances.put(item, 0.0D);
                    } else {
                        // The centre is the current item, and the cluster's position comes from
                        // that item rather than from an average of its members.
                        final StaticCluster cluster = new StaticCluster(item.clusterItem);
                        clusters.add(cluster);
                        final Iterator quadItemIterator = quadItems.iterator();

                        clusterLoop:
                        while (true) {
                            while (true) {
                                if (!quadItemIterator.hasNext()) {
                                    break clusterLoop;
                                }

                                final QuadItem quadItem = (QuadItem) quadItemIterator.next();
                                // A neighbour already held by a strictly nearer centre stays where
                                // it is; at an equal distance it moves to this cluster.
                                Double currentDistance = (Double) minDistances.get(quadItem);
                                Point quadItemPoint = quadItem.getPoint();
                                Point point = item.getPoint();
                                double distance = distanceSquared(quadItemPoint, point);
                                if (currentDistance != null) {
                                    if (currentDistance < distance) {
                                        continue;
                                    }

                                    StaticCluster existingCluster = (StaticCluster) quadItemToCluster.get(quadItem);
                                    if (existingCluster != null) {
                                        // Removing it from the old cluster before adding it here
                                        // keeps each item in only one cluster.
                                        existingCluster.items.remove(quadItem.clusterItem);
                                    }
                                }

                                minDistances.put(quadItem, distance);
                                cluster.items.add(quadItem.clusterItem);
                                quadItemToCluster.put(quadItem, cluster);
                            }
                        }
                        // Every neighbour found, including the centre, is marked processed, even
                        // those that stayed with a nearer cluster.
                        processed.addAll(quadItems);
                    }
                }
            }
        }
        // clusters is a HashSet, so the order handed to select does not follow insertion order.
        return CollectionsUtil.select(clusters, new ClusterSelector(0));
    }

    @Override
    public final void clear() {
        synchronized (this.tree) {
            // Clearing both under the lock keeps the pairing that addItem sets up between the set
            // and the tree.
            this.items.clear();
            this.tree.clear();
        }
    }

    private static double distanceSquared(final Point a, final Point b) {
        // Squared distance avoids a square root, which is fine because it is only compared with
        // other squared distances.
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    /**
     * Stores an item in the tree together with its projected point; equality and hash delegate to
     * the wrapped item, so the items set dedupes by item.
     */
    public static final class QuadItem<T extends ClusterItem> extends Cluster<T> implements PointQuadTree.Item {
        /**
         * World width 1.0 gives x in 0..1 for longitudes -180..180, matching the root tree bounds.
         */
        public static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1.0D);
        public final T clusterItem;
        public final com.google.maps.android.projection.Point point;

        public QuadItem(@NonNull final T item) {
            super(item);
            this.clusterItem = item;
            this.point = PROJECTION.toPoint(item.getPosition());
        }

        @Override
        public final com.google.maps.android.projection.Point getPoint() {
            return this.point;
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (other instanceof QuadItem) {
                @NonNull final QuadItem<T> quadItem = (QuadItem<T>) other;
                return quadItem.clusterItem.equals(this.clusterItem);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            return this.clusterItem.hashCode();
        }
    }

    /**
     * Each node is either a leaf with an items set or an inner node with four children, chosen by
     * comparing against midX and midY.
     */
    public static final class PointQuadTree<T extends PointQuadTree.Item> {
        @NonNull
        public final Bounds bounds;
        public final int depth;

        public LinkedHashSet items;
        public ArrayList<PointQuadTree<T>> children;

        public PointQuadTree(final double minX, final double maxX, final double minY, final double maxY, final int depth) {
            this(new Bounds(minX, maxX, minY, maxY), depth);
        }

        public PointQuadTree(@NonNull final Bounds bounds, final int depth) {
            this.children = null;
            this.bounds = bounds;
            this.depth = depth;
        }

        /**
         * Dropping children discards all subtrees, while the node's own set is emptied in place.
         */
        public void clear() {
            this.children = null;
            if (this.items != null) {
                this.items.clear();
            }
        }

        public void insert(@NonNull final T item) {
            // Points outside this node's bounds are dropped silently rather than inserted.
            if (this.bounds.contains(item.getPoint().x, item.getPoint().y)) {
                this.insert(item.getPoint().x,
                        item.getPoint().y, item);
            }
        }

        public void insert(final double x, final double y, @NonNull final T item) {
            if (this.children != null) {
                // A point on midY goes to the maxY side and a point on midX to the maxX side.
                if (y < this.bounds.midY) {
                    if (x < this.bounds.midX) {
                        this.children.get(0).insert(x, y, item);
                    } else {
                        this.children.get(1).insert(x, y, item);
                    }
                } else if (x < this.bounds.midX) {
                    this.children.get(2).insert(x, y, item);
                } else {
                    this.children.get(3).insert(x, y, item);
                }
            } else {
                if (this.items == null) {
                    this.items = new LinkedHashSet();
                }
                this.items.add(item);
                // Split a leaf holding more than 50 items, down to depth 40.
                if (this.items.size() > 50 && this.depth < 40) {
                    // After split, children is non-null, so each re-insert below routes to a child
                    // and leaves this set untouched; the set is then dropped. A leaf at depth 40
                    // keeps growing.
                    this.split();
                    final Iterator itemIterator = this.items.iterator();
                    while (itemIterator.hasNext()) {
                        final T moveItem = (T) itemIterator.next();
                        this.insert(moveItem.getPoint().x, moveItem.getPoint().y, moveItem);
                    }
                    this.items = null;
                }
            }
        }

        private void split() {
            // Child order must match the index choice in insert: 0 is low x and low y, 1 is high x
            // and low y, 2 is low x and high y, 3 is high x and high y.
            this.children = new ArrayList(4);
            this.children.add(new PointQuadTree(this.bounds.minX, this.bounds.midX, this.bounds.minY, this.bounds.midY, this.depth + 1));
            this.children.add(new PointQuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.minY, this.bounds.midY, this.depth + 1));
            this.children.add(new PointQuadTree(this.bounds.minX, this.bounds.midX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
            this.children.add(new PointQuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
        }

        public Collection<T> search(@NonNull final Bounds searchBounds) {
            final ArrayList<T> results = new ArrayList<>();
            this.search(searchBounds, results);
            return results;
        }

        public void search(@NonNull final Bounds searchBounds, @NonNull final ArrayList<T> results) {
            // A node that doesn't intersect the search box is pruned together with its whole
            // subtree.
            if (this.bounds.intersects(searchBounds)) {
                if (this.children != null) {
                    Iterator childIterator = this.children.iterator();
                    while (childIterator.hasNext()) {
                        PointQuadTree<T> quadTree = (PointQuadTree) childIterator.next();
                        quadTree.search(searchBounds, results);
                    }
                } else if (this.items != null) {
                    // A leaf lying fully inside the search box adds all its items without checking
                    // each point.
                    if (this.bounds.minX >= searchBounds.minX && this.bounds.maxX <= searchBounds.maxX
                            && this.bounds.minY >= searchBounds.minY && this.bounds.maxY <= searchBounds.maxY) {
                        results.addAll(this.items);
                    } else {
                        final Iterator itemIterator = this.items.iterator();
                        while (itemIterator.hasNext()) {
                            final T item = (T) itemIterator.next();
                            if (searchBounds.contains(item.getPoint().x, item.getPoint().y)) {
                                results.add(item);
                            }
                        }
                    }
                }
            }
        }

        public interface Item {
            com.google.maps.android.projection.Point getPoint();
        }
    }

    /**
     * Cluster anchored at its centre item's position; the super call passes an empty list and
     * zeros, and getClusters adds members afterwards through items.
     */
    public static final class StaticCluster<T extends ClusterItem> extends Cluster<T> {
        public final LatLng position;

        public StaticCluster(@NonNull final T item) {
            super(item.getLatitude(), item.getLongitude(), Collections.emptyList(), 0.0D, 0.0D, 0.0D, 0.0D);
            this.position = item.getPosition();
        }

        @Override
        public final boolean equals(final Object other) {
            if (other == this) {
                return true;
            } else if (other instanceof StaticCluster) {
                @NonNull final StaticCluster<T> cluster;
                try {
                    cluster = (StaticCluster<T>) other;
                } catch (ClassCastException e) {
                    return false;
                }
                // Clusters are equal when anchored at the same position and their member lists
                // match under CollectionsUtil.sequenceEqualList.
                return cluster.position.equals(this.position) && CollectionsUtil.sequenceEqualList(cluster.items, this.items);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            // Combines the hashes of the position and the member list, the two things equals
            // compares.
            return this.position.hashCode() + this.items.hashCode();
        }
    }
}
