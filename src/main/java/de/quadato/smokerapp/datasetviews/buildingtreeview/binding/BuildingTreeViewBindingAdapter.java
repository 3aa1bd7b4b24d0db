/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview.binding;

public final class BuildingTreeViewBindingAdapter {
}
