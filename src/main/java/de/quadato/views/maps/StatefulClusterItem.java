/*
 * Cluster item contract that adds an integer state and a count.
 */
package de.quadato.views.maps;

@SuppressWarnings("unused")
public interface StatefulClusterItem extends ClusterItem {
    int getState();

    int getCount();
}
