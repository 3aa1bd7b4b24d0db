/*
 * Callback a page implements to learn that its list data changed.
 */
package de.quadato.smokerapp.fragments.tasks;

interface PageCallback {
    void onDataChanged();
}
