/*
 * Describes one read-only node of a building tree: display name, template uuid and type, a uuid
 * that may be empty, its own device flag, and its child nodes.
 */
package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;

import de.quadato.iotapi.UuidOwner;

import java.util.List;

public interface AbstractBuildingTreeNode extends UuidOwner, Cloneable
{
    @NonNull
    String getName();

    @NonNull
    String getType();

    @Override
    @NonNull
    String getUuid();

    boolean hasDevices();

    @NonNull
    List<AbstractBuildingTreeNode> getChildren();

    @NonNull
    String getTemplateUuid();
}
