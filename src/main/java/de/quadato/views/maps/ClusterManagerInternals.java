/*
 * Declares an empty package-private interface that ClusterManager extends.
 */
package de.quadato.views.maps;

interface ClusterManagerInternals<T extends ClusterItem>
{
}
