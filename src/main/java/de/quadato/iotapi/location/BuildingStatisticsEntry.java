/*
 * Declares the read-only contract for a building statistics record, which Jackson deserializes as
 * BuildingStatisticsEntryImplementation. It joins the node, building, armable, permission and
 * path-uuid contracts and fixes which getters never return null; of those declared here, only
 * getParent may return null. Children come as NodeStatistics items, and the boolean methods report
 * the alarm, gateway, siren, owner and siaCovered flags.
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

@JsonClassDescription("BuildingStatisticsResponse")
@JsonDeserialize(as = BuildingStatisticsEntryImplementation.class)
public interface BuildingStatisticsEntry extends NodeItem, IBuilding, IArmable, PermissionsOwner, PathUuidsOwner,
         Serializable {

    @NonNull
    Address getAddress();

    @NonNull
    ReadOnlyCollection<String> getAlarmingDevices();

    @Override
    @NonNull
    ArmState getArmState();

    @NonNull
    ReadOnlyCollection<NodeStatistics> getChildren();

    @NonNull DeviceStatistics getDeviceStatistics();

    @Override
    @Nullable
    NodeParent getParent();

    @NonNull
    String getPathUuids();

    @NonNull
    ReadOnlyCollection getPermissions();

    @Override
    @NonNull
    NodeType getType();

    @Override
    @NonNull
    String getUuid();

    boolean hasAlarms();

    boolean hasGateways();

    boolean hasSirens();

    @Override
    boolean isArmable();

    boolean isOwner();

    boolean isSiaCovered();
}
