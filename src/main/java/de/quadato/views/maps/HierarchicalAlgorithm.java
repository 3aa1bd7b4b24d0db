/*
 * Groups point items into map clusters by laying a latitude/longitude grid over the visible bounds
 * and collecting the items in each cell from a point quadtree. addItem inserts into the tree,
 * getClusters copies the tree and walks the grid cell by cell, and clear swaps in an empty root. A
 * cell with more than minClusterSize items becomes one cluster at the items' mean position;
 * otherwise each item becomes its own cluster. The grid doubles its cell count per zoom level.
 */
package de.quadato.views.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;

final class HierarchicalAlgorithm<T extends ClusterItem> implements ClusterAlgorithm<T>{
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public final int minClusterSize;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public final int cellSpan;

    @NonNull
    public final QuadTree<T> tree;

    /**
     * Fixed settings: cells with two or more items merge. Row height is scaled by cellSpan, which
     * makes cells span as many degrees vertically as horizontally.
     */
    public HierarchicalAlgorithm(){
        this.minClusterSize = 1;
        this.cellSpan = 2;

        this.tree = new QuadTree<>();
    }

    @Override
    public final void addItem(T item){
        // An item outside the world bounds makes insert return false; the result is ignored here,
        // so such an item is dropped without notice.
        this.tree.root.insert(item);
    }

    @Override
    @NonNull
    public final ArrayList<Cluster<T>> getClusters(@NonNull LatLngBounds bounds, float zoom) {
        // Queries run on a deep copy of the node structure, so later insertions into this.tree do
        // not change the lists being read; the items themselves are shared, not copied.
        final QuadTree<T> quadTreeCopy = new QuadTree<>(this.tree);
        ArrayList<Cluster<T>> clusters = new ArrayList<>();
        // With zoom 3, 2^3 * 2 gives 16 cells, so cellWidth is 22.5 degrees, and after doubling by
        // cellSpan the row height is 22.5 as well. A fractional zoom such as 3.5 gives 22.6, which
        // is truncated to 22.
        long numCells = (long) (Math.pow(2.0, zoom) * 2.0);

        // latitude spans 180 degrees, longitude 360 degrees
        double cellHeight = 180.0 / numCells;
        double cellWidth = 360.0 / numCells;

        // A west edge greater than the east edge means the view crosses the 180th meridian. The
        // view is then split into one part from the west edge to 180 and one from -180 to the east
        // edge, and both add to the same list.
        if(bounds.southwest.longitude > bounds.northeast.longitude) {
            collectClusters(quadTreeCopy, clusters, bounds.northeast.latitude,
                    bounds.southwest.latitude, bounds.southwest.longitude, 180.0,
                    cellHeight * cellSpan, cellWidth);
            collectClusters(quadTreeCopy, clusters, bounds.northeast.latitude,
                    bounds.southwest.latitude, -180.0, bounds.northeast.longitude,
                    cellHeight * cellSpan, cellWidth);
        }
        else{
            collectClusters(quadTreeCopy, clusters, bounds.northeast.latitude,
                    bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.longitude,
                    cellHeight * cellSpan, cellWidth);
        }

        return clusters;
    }

    public final void collectClusters(@NonNull QuadTree<T> quadTreeCopy,
                                 @NonNull ArrayList<Cluster<T>> clusters,
                                 double top, double bottom, double left, double right,
                                 double yCellSize, double xCellSize) {
        // Rows count downward from latitude 90 and columns eastward from -180. endX and endY add
        // one cell past the far edges and both loops are inclusive, so one extra row and column
        // are scanned. With top 50, bottom 20 and a row height of 22.5, rows 1 to 4 are scanned.
        long startY = (long) ((90.0 - top) / yCellSize);
        long endX = (long) ((right + 180.0) / xCellSize) + 1L;
        long endY = (long) ((90.0 - bottom) / yCellSize) + 1L;

        for (long x = (long) ((left + 180.0) / xCellSize); x <= endX; ++x) {
            for (long y = startY; y <= endY; ++y) {

                // minY is the cell's north edge and maxY its south edge; they are passed in
                // QuadTreeRect's north, west, south, east order.
                double minY = 90.0 - (y * yCellSize);
                double minX = (x * xCellSize) - 180.0;
                double maxY = minY - yCellSize;
                double maxX = minX + xCellSize;

                ArrayList<T> itemsInBounds = new ArrayList<>();
                // Both query bounds are inclusive, so an item lying exactly on an edge matches
                // every cell that shares that edge.
                quadTreeCopy.root.queryRange(new QuadTreeRect(minY, minX, maxY, maxX), itemsInBounds);
                if (itemsInBounds.isEmpty()) {
                    continue;
                }
                // more items than minClusterSize are merged into one cluster at their mean position
                if(itemsInBounds.size() > minClusterSize) {
                    // Items at latitudes 10 and 12 give a mean latitude of 11; longitudes are
                    // averaged the same plain way.
                    double meanLatitude = 0;
                    double meanLongitude = 0;
                    for (ClusterItem ll : itemsInBounds) {
                        meanLatitude += ll.getLatitude();
                        meanLongitude += ll.getLongitude();
                    }
                    double count = itemsInBounds.size();
                    meanLatitude = meanLatitude / count;
                    meanLongitude = meanLongitude / count;
                    clusters.add(new Cluster<>(meanLatitude, meanLongitude,
                            itemsInBounds, minY, minX, maxY, maxX));
                }
                else{
                    // With minClusterSize 1 this branch only ever sees one item. That item becomes
                    // a single-item cluster at its own position, still tagged with the cell's
                    // bounds.
                    for(T item : itemsInBounds){
                        clusters.add(new Cluster<>(item.getLatitude(), item.getLongitude(),
                                Collections.singletonList(item), minY, minX, maxY, maxX));
                    }
                }
            }
        }
    }

    @Override
    public final void clear() {
        // Replaces the root with an empty whole-world node of the same capacity; a copy already
        // taken by a running getClusters keeps its items.
        this.tree.root = new QuadTreeNode<>(90.0, -180.0, -90.0, 180.0, tree.capacity);
    }

    /**
     * Holds the root of a point quadtree that covers the whole world, from latitude 90 to -90 and
     * longitude -180 to 180, together with the per-node capacity (4 by default).
     */
    public static final class QuadTree<T extends QuadTreePoint> implements Cloneable{
        public QuadTreeNode<T> root;
        public final int capacity;

        public QuadTree(){
            this.capacity = 4;
            this.root = new QuadTreeNode<>(90.0, -180.0, -90.0, 180.0, 4);
        }

        public QuadTree(@NonNull QuadTree<T> original){
            this.capacity = original.capacity;

            // Copies the full node hierarchy recursively, not just the root reference.
            this.root = new QuadTreeNode<>(original.root);
        }

        @Override
        @NonNull
        public final Object clone() throws CloneNotSupportedException {
            return new QuadTree<>(this);
        }
    }

    /**
     * A node keeps up to capacity points of its own and, once full, four child quadrants that are
     * created together. Points stored before a split stay in the parent, so every level of the
     * tree can hold items.
     */
    public static final class QuadTreeNode<T extends QuadTreePoint> implements Cloneable{
        public final int capacity;

        public final QuadTreeRect bounds;

        public final ArrayList<T> points;

        public QuadTreeNode<T> northWest;
        public QuadTreeNode<T> northEast;
        public QuadTreeNode<T> southWest;
        public QuadTreeNode<T> southEast;

        public QuadTreeNode(double n, double w, double s, double e, int capacity){
            this.bounds = new QuadTreeRect(n, w, s, e);
            this.points = new ArrayList<>(capacity);
            this.capacity = capacity;
        }

        public final boolean insert(@NonNull T o) {
            double latitude = o.getLatitude();
            double longitude = o.getLongitude();
            // Bounds are inclusive on all four sides, so a point on a shared border is accepted by
            // more than one node; the order of the child attempts below decides which node keeps
            // it.
            if (!(longitude >= this.bounds.west && longitude <= this.bounds.east
                    && latitude <= this.bounds.north && latitude >= this.bounds.south)) {
                return false;
            }

            // The node keeps points until it is full; earlier points are never moved down when it
            // splits.
            if (this.points.size() < this.capacity) {
                this.points.add(o);
                return true;
            }

            // All four children are created together, so a null northWest marks a node that has
            // not split.
            if (northWest == null) {
                this.subdivide(this.capacity);
            }

            // Children are tried in the fixed order NW, NE, SW, SE. Since together they cover this
            // node's area with inclusive edges, any point that passed the bounds check above is
            // taken by one of them.
            if (this.northWest.insert(o)) return true;
            if (this.northEast.insert(o)) return true;
            if (this.southWest.insert(o)) return true;
            if (this.southEast.insert(o)) return true;

            return false;
        }

        public final void queryRange(@NonNull QuadTreeRect range, @NonNull ArrayList<T> pointsInRange) {

            // Skips the whole subtree when its rectangle does not overlap the range; edges that
            // only touch count as overlap.
            if (!(this.bounds.west <= range.east && this.bounds.east >= range.west
                    && this.bounds.north >= range.south && this.bounds.south <= range.north)) {
                return;
            }
            T point;
            for (QuadTreePoint quadTreePoint : this.points) {
                point = (T) quadTreePoint;
                double latitude = point.getLatitude();
                double longitude = point.getLongitude();
                if (longitude >= range.west && longitude <= range.east
                        && latitude <= range.north && latitude >= range.south) {
                    pointsInRange.add(point);
                }
            }
            // Children exist only all together, so checking northWest alone tells whether to
            // descend.
            if (this.northWest == null) {
                return;
            }

            this.northWest.queryRange(range, pointsInRange);
            this.northEast.queryRange(range, pointsInRange);
            this.southWest.queryRange(range, pointsInRange);
            this.southEast.queryRange(range, pointsInRange);
        }

        void subdivide(int capacity) {
            // Midpoints of the node; for the root this is latitude 0 and longitude 0.
            double centerLatitude = this.bounds.north - ((this.bounds.north - this.bounds.south) / 2.0);
            double centerLongitude = this.bounds.east - ((this.bounds.east - this.bounds.west) / 2.0);
            this.northWest = new QuadTreeNode<>(this.bounds.north, this.bounds.west, centerLatitude,
                    centerLongitude, capacity);
            this.northEast = new QuadTreeNode<>(this.bounds.north, centerLongitude, centerLatitude,
                    this.bounds.east, capacity);
            this.southWest = new QuadTreeNode<>(centerLatitude, this.bounds.west, this.bounds.south,
                    centerLongitude, capacity);
            this.southEast = new QuadTreeNode<>(centerLatitude, centerLongitude, this.bounds.south,
                    this.bounds.east, capacity);
        }

        @Override
        @NonNull
        public final Object clone() throws CloneNotSupportedException {
            return new QuadTreeNode<>(this);
        }

        /**
         * Copies the point list into a new list but keeps the same item objects. Children are
         * copied recursively, so the cost grows with the number of nodes.
         */
        public QuadTreeNode(@NonNull QuadTreeNode<T> original){
            this.capacity = original.capacity;

            this.bounds = new QuadTreeRect(original.bounds.north, original.bounds.west, original.bounds.south,
                    original.bounds.east);

            this.points = new ArrayList<>(this.capacity);
            this.points.addAll(original.points);

            this.northWest = original.northWest == null ? null
                            : new QuadTreeNode<>(original.northWest);
            this.northEast = original.northEast == null ? null
                    : new QuadTreeNode<>(original.northEast);
            this.southWest = original.southWest == null ? null
                    : new QuadTreeNode<>(original.southWest);
            this.southEast = original.southEast == null ? null
                    : new QuadTreeNode<>(original.southEast);
        }
    }
}
