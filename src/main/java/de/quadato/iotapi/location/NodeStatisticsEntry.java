/*
 * Interface for one node-statistics response entry, which Jackson builds as
 * NodeStatisticsEntryImplementation. It combines the structure, arming, path, permission, icon,
 * tree, tenant and task contracts. It re-declares inherited getters with their nullability
 * annotations and adds per-node statistics and the list of child statistics.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PathUuidsOwner;
import de.quadato.iotapi.PermissionsOwner;

import java.io.Serializable;
import java.util.List;

@JsonClassDescription("NodeStatisticsResponse")
@JsonDeserialize(as = NodeStatisticsEntryImplementation.class)
public interface NodeStatisticsEntry extends NodeItem, IStructure, IArmable, PathUuidsOwner, PermissionsOwner, IconHolder, TreeChild, TenantOwner, TasksOwner, Serializable
{
    @Override
    boolean isLeaf();

    @Override
    @NonNull
    String getUuid();

    public boolean hasSirens();
    public boolean hasGateways();

    public boolean isOwner();
    public boolean isSiaCovered();

    @NonNull DeviceStatistics getDeviceStatistics();

    @NonNull
    String getPathUuids();

    boolean hasAlarms();

    @NonNull
    ReadOnlyCollection getPermissions();

    @NonNull StructureIcon getIcon();

    @Override
    @NonNull ArmState getArmState();

    @Override
    boolean isArmable();

    @Override
    @NonNull String getName();

    @Override
    @Nullable NodeParent getParent();

    @Override
    @NonNull NodeType getType();

    @NonNull ReadOnlyCollection getTasks();

    /**
     * May be null when the entry carries no tenant data, unlike the permissions and tasks
     * collections, which are never null.
     */
    @Nullable ReadOnlyCollection getTenantInfo();

    /**
     * Statistics of the child nodes as NodeStatistics records; the list is never null.
     */
    @NonNull List<NodeStatistics> getChildrenStatistics();
}
