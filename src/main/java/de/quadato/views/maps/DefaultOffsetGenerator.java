/*
 * Computes fixed relative positions for spreading the markers of a cluster in a small grid around
 * its centre. The number of offsets equals the item count capped at nine. Each case fills rows in
 * order of increasing y, left to right, in steps of half or whole units.
 */
package de.quadato.views.maps;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Arrays;

final class DefaultOffsetGenerator<T extends ClusterItem> implements ClusterOffsetGenerator<T>{
    public DefaultOffsetGenerator() {
    }

    @NonNull
    @Override
    public PointF[] generateOffsets(Cluster<? extends ClusterItem> cluster) {
        // A null cluster is rejected before its items are read.
        if(cluster == null) {
            throw new ArgumentNullException("cluster");
        }

        // Caps the result at nine entries: a cluster of 25 items still gets nine offsets, so
        // callers must not expect one offset per item.
        PointF[] offsets = new PointF[Math.min(9, cluster.items.size())];
        switch(offsets.length){
            case 2:
                offsets[0] = new PointF(-0.5f, 0.0f);
                offsets[1] = new PointF(0.5f, 0.0f);
                break;
            case 3:
                // Three points form a triangle: one centred in the first row and two half a unit
                // to each side in the second.
                offsets[0] = new PointF(0.0f, -0.5f);
                offsets[1] = new PointF(-0.5f, 0.5f);
                offsets[2] = new PointF(0.5f, 0.5f);
                break;
            case 4:
                offsets[0] = new PointF(-0.5f, -0.5f);
                offsets[1] = new PointF(0.5f, -0.5f);
                offsets[2] = new PointF(-0.5f, 0.5f);
                offsets[3] = new PointF(0.5f, 0.5f);
                break;
            case 5:
                offsets[0] = new PointF(0.0f, -1.0f);
                offsets[1] = new PointF(-0.5f, 0.0f);
                offsets[2] = new PointF(0.5f, 0.0f);
                offsets[3] = new PointF(-0.5f, 1.0f);
                offsets[4] = new PointF(0.5f, 1.0f);
                break;
            case 6:
                offsets[0] = new PointF(-1.0f, -0.5f);
                offsets[1] = new PointF(0.0f, -0.5f);
                offsets[2] = new PointF(1.0f, -0.5f);
                offsets[3] = new PointF(-1.0f, 0.5f);
                offsets[4] = new PointF(0.0f, 0.5f);
                offsets[5] = new PointF(1.0f, 0.5f);
                break;
            case 7:
                offsets[0] = new PointF(0.0f, -1.0f);
                offsets[1] = new PointF(-1.0f, 0.0f);
                offsets[2] = new PointF(0.0f, 0.0f);
                offsets[3] = new PointF(1.0f, 0.0f);
                offsets[4] = new PointF(-1.0f, 1.0f);
                offsets[5] = new PointF(0.0f, 1.0f);
                offsets[6] = new PointF(1.0f, 1.0f);
                break;
            case 8:
                offsets[0] = new PointF(-0.5f, -1.0f);
                offsets[1] = new PointF(0.5f, -1.0f);
                offsets[2] = new PointF(-1.0f, 0.0f);
                offsets[3] = new PointF(0.0f, 0.0f);
                offsets[4] = new PointF(1.0f, 0.0f);
                offsets[5] = new PointF(-1.0f, 1.0f);
                offsets[6] = new PointF(0.0f, 1.0f);
                offsets[7] = new PointF(1.0f, 1.0f);
                break;
            case 9:
                // Nine points fill a full 3 by 3 grid with whole-unit spacing, with the centre at
                // index 4.
                offsets[0] = new PointF(-1.0f, -1.0f);
                offsets[1] = new PointF(0.0f, -1.0f);
                offsets[2] = new PointF(1.0f, -1.0f);
                offsets[3] = new PointF(-1.0f, 0.0f);
                offsets[4] = new PointF(0.0f, 0.0f);
                offsets[5] = new PointF(1.0f, 0.0f);
                offsets[6] = new PointF(-1.0f, 1.0f);
                offsets[7] = new PointF(0.0f, 1.0f);
                offsets[8] = new PointF(1.0f, 1.0f);
                break;
            default:
                // Reached only for lengths 0 and 1, since larger counts are capped at nine and
                // lengths 2 to 9 have their own cases. One item gets the centre (0,0), and an
                // empty cluster gets an empty array. The fill stores a single shared PointF
                // instance.
                Arrays.fill(offsets, new PointF(0,0));
        }

        return offsets;
    }
}
