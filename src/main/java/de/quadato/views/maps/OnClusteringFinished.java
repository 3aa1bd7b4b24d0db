/*
 * Callback with one no-argument method, invoked when clustering ends.
 */
package de.quadato.views.maps;

interface OnClusteringFinished {
    void onClusteringFinished();
}
