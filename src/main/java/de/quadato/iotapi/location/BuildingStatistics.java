/*
 * Carries one building's status summary from JSON: its node identity, arm state, alarm, gateway
 * and siren flags, alarming devices, permissions, tasks and device statistics. Several JSON names
 * differ from the field names, such as nodeUuid, nodeName, armed and parents. Most getters fill a
 * missing value with a default on the first call and store it, so an object read from incomplete
 * JSON still returns empty strings, empty collections, Unspecified or Unknown. getAddress and
 * getParent apply no default and may return null. Equality and hashing use only the uuid.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.PathUuidsOwner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonClassDescription(value = "BuildingStatistics")
@KeepConstructor
public class BuildingStatistics implements NodeItem, IArmable,
        IBuilding, PathUuidsOwner, TasksOwner, Serializable {
    private final static long serialVersionUID = 3465874116901L;

    @JsonProperty(value = "address")
    private Address address;

    /**
     * Cached read-only view over alarming, built by getAlarmingDevices; it is transient, so it is
     * rebuilt after Java deserialization.
     */
    @JsonIgnore
    private transient @Nullable ReadOnlyCollection<DeviceAlarm> alarmingCollection;

    @JsonProperty(value = "alarmingDevices")
    private List<DeviceAlarm> alarming;

    /**
     * Read from the JSON property armed; getArmState turns a null value into ArmState.Unspecified.
     */
    @JsonProperty(value = "armed")
    private ArmState armState;

    @JsonProperty(value = "armable")
    private boolean armable;

    @JsonProperty(value = "hasAlarms")
    private boolean hasAlarms;

    @JsonProperty(value = "hasGateways")
    private boolean hasGateways;

    @JsonProperty(value = "hasSirens")
    private boolean hasSirens;

    @JsonProperty(value = "nodeName")
    private String name;

    @JsonProperty(value = "owner")
    private boolean owner;

    @JsonProperty(value = "parents")
    private NodeParent parent;

    /**
     * Kept as the single string received; getPathUuids returns an empty string instead when it is
     * absent.
     */
    @JsonProperty(value = "pathUuids")
    private String pathUuids;

    @JsonIgnore
    private transient @Nullable ReadOnlyCollection<String> permissionsCollection;

    @JsonProperty(value = "permissions")
    private List<String> permissions;

    @JsonProperty(value = "siaCovered")
    private boolean siaCovered;

    /**
     * A missing object is replaced by an empty DeviceStatisticsImplementation on first access.
     */
    @JsonProperty(value="deviceStatistics")
    private DeviceStatistics stats;

    @JsonIgnore
    private transient @Nullable ReadOnlyCollection<String> tasksCollection;

    @JsonProperty(value = "tasks")
    private List<String> tasks;

    @JsonProperty(value = "nodeType")
    private NodeType type;

    @JsonProperty(value = "nodeUuid")
    private String uuid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IBuilding)) {
            return false;
        }
        return StringUtil.equalsNullSafe(this.getUuid(), ((IBuilding) obj).getUuid());
    }

    /**
     * Unlike most getters here, this one applies no default, so callers must check for null.
     */
    @Nullable
    public Address getAddress() {
        return this.address;
    }

    @NonNull
    public ReadOnlyCollection<DeviceAlarm> getAlarmingDevices() {
        // A missing list becomes an empty ArrayList, and the view is then built once and cached.
        if (this.alarmingCollection == null) {
            if (this.alarming == null) {
                this.alarming = new ArrayList<>();
            }
            this.alarmingCollection = ReadOnlyCollections.asReadOnlyCollection(this.alarming);
        }
        return this.alarmingCollection;
    }

    @NonNull
    @Override
    public ArmState getArmState() {
        if (this.armState == null) {
            this.armState = ArmState.Unspecified;
        }
        return this.armState;
    }

    @NonNull
    public DeviceStatistics getDeviceStatistics() {
        if (this.stats == null) {
            this.stats = new DeviceStatisticsImplementation();
        }
        return this.stats;
    }

    @NonNull
    @Override
    public String getName() {
        if (this.name == null) {
            this.name = "";
        }
        return this.name;
    }

    @Nullable
    @Override
    public NodeParent getParent() {
        return this.parent;
    }

    @NonNull
    public String getPathUuids() {
        if (this.pathUuids == null) {
            this.pathUuids = "";
        }
        return this.pathUuids;
    }

    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        if (this.permissionsCollection == null) {
            if (this.permissions == null) {
                this.permissions = new ArrayList<>();
            }
            this.permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.permissions);
        }
        return this.permissionsCollection;
    }

    @NonNull
    public ReadOnlyCollection<String> getTasks() {
        if (this.tasksCollection == null) {
            if (this.tasks == null) {
                // Here a missing list becomes Collections.emptyList(), which is immutable, while
                // permissions and alarming devices get a new ArrayList.
                this.tasks = Collections.emptyList();
            }
            this.tasksCollection = ReadOnlyCollections.asReadOnlyCollection(this.tasks);
        }
        return this.tasksCollection;
    }

    @NonNull
    @Override
    public NodeType getType() {
        if (this.type == null) {
            this.type = NodeType.Unknown;
        }
        return this.type;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (this.uuid == null) {
            this.uuid = "";
        }
        return this.uuid;
    }

    /**
     * Returns the flag as sent; it is not derived from the list of alarming devices.
     */
    public boolean hasAlarms() {
        return this.hasAlarms;
    }

    public boolean hasGateways() {
        return this.hasGateways;
    }

    public boolean hasSirens() {
        return this.hasSirens;
    }

    @Override
    public int hashCode() {
        // Uses the raw field, yet a null uuid and the empty string that getUuid puts in its place
        // both hash to 0, so hashing agrees with equals.
        return Objects.hashCode(this.uuid);
    }

    @Override
    public boolean isArmable() {
        return this.armable;
    }

    public boolean isOwner() {
        return this.owner;
    }

    public boolean isSiaCovered() {
        return this.siaCovered;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the getters, so a missing name and uuid print as empty values, e.g.
        // "BuildingStatistics:  {}".
        return String.format("%s: %s {%s}", this.getClass().getSimpleName(), this.getName(), this.getUuid());
    }
}
