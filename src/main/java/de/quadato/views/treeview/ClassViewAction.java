/*
 * Only a ViewGroup is changed: setClipChildren(false) lets its children draw outside their own
 * bounds, and any other View passed in is left as it is.
 */
package de.quadato.views.treeview;

import android.view.View;
import android.view.ViewGroup;

/**
 * The action the tree runs on its node wrapper views: turns their clipping off, so that a node's
 * content may draw beyond the node's bounds.
 */
public class ClassViewAction {
    public void apply(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
    }
}
