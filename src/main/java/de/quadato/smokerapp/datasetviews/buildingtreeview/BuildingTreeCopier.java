/*
 * Builds an AbstractBuildingTreeImplementation from any AbstractBuildingTree by copying each
 * top-level child with AbstractBuildingTreeNodeImplementation.copyNode into a new list, and
 * returns null for a null source.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class BuildingTreeCopier
{
    @Nullable
    public static AbstractBuildingTree toImplementation(@Nullable final AbstractBuildingTree source)
    {
        AbstractBuildingTreeImplementation implementation = null;
        if (source != null)
        {
            ArrayList<AbstractBuildingTreeNode> children = new ArrayList<>();
            for (final AbstractBuildingTreeNode node : source.getChildren())
            {
                children.add(AbstractBuildingTreeNodeImplementation.copyNode(node));
            }
            // The template, UUID and device flag come from the source unchanged; only the children
            // list is freshly built.
            implementation = new AbstractBuildingTreeImplementation(source.getTemplate(), children,
                                                                    source.getUuid(), source.hasDevices());
        }
        return implementation;
    }
}
