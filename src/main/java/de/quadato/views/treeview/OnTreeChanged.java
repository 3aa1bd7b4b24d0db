/*
 * Empty interface; inside TreeView the nested OnTreeChanged, which declares onTreeChanged, shadows
 * it.
 */
package de.quadato.views.treeview;

public interface OnTreeChanged {
}
