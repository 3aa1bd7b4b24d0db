/*
 * Predicate that matches building tree nodes whose UUID equals the stored node's UUID, using a
 * null-safe string equality so two null UUIDs also count as equal. Both branches run the same
 * comparison, so every kind gives the same result.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;

public final class BuildingNodeMatcher implements Predicate {
    public final int kind;
    public final AbstractBuildingTreeNode node;

    public BuildingNodeMatcher(final AbstractBuildingTreeNode node, final int kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final boolean test(final Object obj) {
        switch (kind) {
            case 0:
                // The tested object must be an AbstractBuildingTreeNode, or the cast throws
                // ClassCastException.
                return StringUtil.equalsNullSafe(((AbstractBuildingTreeNode) obj).getUuid(), node.getUuid());
            default:
                return StringUtil.equalsNullSafe(((AbstractBuildingTreeNode) obj).getUuid(), node.getUuid());
        }
    }
}
