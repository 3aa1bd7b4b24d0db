/*
 * Acts both as a selector that maps a device alarm to its full path and as a predicate that
 * accepts tree nodes holding the root item chosen by mode.
 */
package de.quadato.smokerapp.datasetviews.navigationtreeview;

import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.views.treeview.TreeNode;

public final class RootNodeFilter implements Selector, Predicate {
    public final int mode;

    public RootNodeFilter(final int dstMode) {
        super();
        mode = dstMode;
    }

    @Override
    public final Object select(final Object source) {
        // Any source that is not a DeviceAlarm raises a ClassCastException.
        return ((DeviceAlarm)source).getFullPath();
    }

    @Override
    public final boolean test(Object source) {
        final TreeNode node = (TreeNode)source;
        // Modes 2 and 3 accept PersonalRootItem nodes, while 1, 0 and any other value accept
        // CompanyRootItem nodes. A null node always fails.
        switch (mode) {
            case 1:
                return node != null && node.content instanceof CompanyRootItem;
            case 2:
                return node != null && node.content instanceof PersonalRootItem;
            case 3:
                return node != null && node.content instanceof PersonalRootItem;
            case 0:
            default:
                return node != null && node.content instanceof CompanyRootItem;
        }
    }
}
