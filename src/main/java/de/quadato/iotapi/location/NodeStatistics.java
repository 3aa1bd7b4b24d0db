/*
 * Statistics record for one structure node as delivered in JSON: location type, icon, arm state,
 * permissions, tenants, alarming devices, tasks, device counts and the parent chain. Lists are
 * exposed through read-only wrappers that are built on first access and cached in transient
 * fields. Scalar getters store defaults for absent values. Equality and hashing use the node uuid,
 * and getType always reports NodeType.Structure.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.PathUuidsOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The "wid" property is dropped during deserialization instead of being mapped to a field.
 */
@KeepConstructor
@JsonIgnoreProperties("wid")
@JsonClassDescription("NodeStatistics")
public class NodeStatistics implements NodeItem, IArmable, IconHolder, IStructure, TreeChild, PathUuidsOwner, TenantOwner, TasksOwner
{
    @JsonProperty("leaf")
    private boolean leaf;

    @Override
    public boolean isLeaf() { return this.leaf; }

    /**
     * JSON sends this as "nodeName"; it is mapped onto name for the IStructure getter.
     */
    @JsonProperty("nodeName")
    private String name;

    @Override
    @NonNull
    public String getName()
    {
        // A null name is stored as "", so later reads return the same non-null value.
        if (this.name == null) this.name = "";
        return this.name;
    }

    @JsonProperty("nodeUuid")
    private String uuid;

    @Override
    @NonNull
    public String getUuid()
    {
        if (this.uuid == null) this.uuid = "";
        return this.uuid;
    }

    @JsonProperty("hasSirens")
    private boolean hasSirens;

    public boolean hasSirens() {
        return this.hasSirens;
    }

    @JsonProperty("hasGateways")
    private boolean hasGateways;

    public boolean hasGateways() {
        return this.hasGateways;
    }

    /**
     * Raw list from JSON; callers reach it only through the read-only wrapper from getPermissions.
     */
    @JsonProperty("permissions")
    private List<String> permissions;

    /**
     * This field is transient, so Java serialization drops the wrapper and getPermissions rebuilds
     * it from the list afterwards.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    @NonNull
    public ReadOnlyCollection<String> getPermissions()
    {
        // The first call creates an empty ArrayList if the JSON had no permissions, then wraps the
        // list once; later calls return the same wrapper.
        if (this.permissionsCollection == null)
        {
            if (this.permissions == null) this.permissions = new ArrayList<>();
            this.permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.permissions);
        }
        return this.permissionsCollection;
    }

    @JsonProperty("siaCovered")
    private boolean siaCovered;

    public boolean isSiaCovered()
    {
        return siaCovered;
    }

    @JsonProperty("owner")
    private boolean owner;

    public boolean isOwner()
    {
        return owner;
    }

    @JsonProperty("hasChildren")
    private boolean hasChildren;

    public boolean hasChildren()
    {
        return hasChildren;
    }

    /**
     * The "nodeType" key holds the LocationType, read through LocationType.Parse; it is separate
     * from getType.
     */
    @JsonProperty("nodeType")
    private LocationType nodeType;

    @NonNull
    public LocationType getLocationType()
    {
        if (this.nodeType == null) this.nodeType = LocationType.Unknown;
        return this.nodeType;
    }

    @JsonProperty("icon")
    private StructureIcon icon;

    /**
     * An absent icon becomes StructureIcon.None and is stored in the field.
     */
    @NonNull
    public StructureIcon getIcon() { if (this.icon == null) this.icon = StructureIcon.None; return this.icon; }

    @JsonProperty("tenantInfo")
    private List<TenantInfo> tenantInfo;

    @Nullable
    public ReadOnlyCollection<TenantInfo> getTenantInfo()
    {
        // Unlike the other lists, an absent tenant list is reported as null rather than as an
        // empty collection, so callers must check for null.
        if (this.tenantInfo == null) return null;
        if (this.tenantsCollection == null)
        {
            this.tenantsCollection = ReadOnlyCollections.asReadOnlyCollection(this.tenantInfo);
        }
        return this.tenantsCollection;
    }

    /**
     * Cached wrapper for tenantInfo; it is transient for the same reason as permissionsCollection.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<TenantInfo> tenantsCollection;

    @JsonProperty("hasAlarms")
    private boolean hasAlarms;

    public boolean hasAlarms()
    {
        return hasAlarms;
    }

    /**
     * JSON "parents" holds a single NodeParent, the start of a chain that is walked by repeated
     * getParent calls.
     */
    @JsonProperty("parents")
    private NodeParent parent;

    @Override
    @Nullable
    public NodeParent getParent()
    {
        return this.parent;
    }

    @JsonProperty("alarmingDevices")
    private List<DeviceAlarm> alarming;

    @JsonIgnore
    private transient @Nullable ReadOnlyCollection<DeviceAlarm> alarmingCollection;

    @NonNull
    public ReadOnlyCollection<DeviceAlarm> getAlarmingDevices()
    {
        if (this.alarmingCollection == null)
        {
            if (this.alarming == null) this.alarming = new ArrayList<>();
            this.alarmingCollection = ReadOnlyCollections.asReadOnlyCollection(this.alarming);
        }
        return this.alarmingCollection;
    }

    /**
     * Kept as the single string that was sent; no splitting happens here.
     */
    @JsonProperty("pathUuids")
    private String pathUuids;

    @NonNull
    public String getPathUuids()
    {
        if (this.pathUuids == null) this.pathUuids = "";
        return this.pathUuids;
    }

    @JsonProperty("armed")
    private ArmState armState;

    @Override
    @NonNull
    public ArmState getArmState()
    {
        // An absent arm state is stored as ArmState.Unspecified.
        if (this.armState == null) this.armState = ArmState.Unspecified;
        return this.armState;
    }

    @JsonProperty("armable")
    private boolean armable;

    @Override
    public boolean isArmable()
    {
        return this.armable;
    }

    @JsonProperty("deviceStatistics")
    private DeviceStatistics deviceStatistics;

    @NonNull
    public DeviceStatistics getDeviceStatistics()
    {
        // Without statistics in the JSON, a default-constructed DeviceStatisticsImplementation is
        // created once and kept, so repeated calls return the same object.
        if (this.deviceStatistics == null)
        {
            this.deviceStatistics = new DeviceStatisticsImplementation();
        }
        return this.deviceStatistics;
    }

    @JsonProperty("tasks")
    private List<String> tasks;

    @JsonIgnore
    private transient @Nullable ReadOnlyCollection<String> tasksCollection;

    @NonNull
    public ReadOnlyCollection<String> getTasks()
    {
        if (this.tasksCollection == null)
        {
            // Absent tasks fall back to the immutable Collections.emptyList, whereas permissions
            // and alarming devices fall back to a new ArrayList.
            if (this.tasks == null) this.tasks = Collections.emptyList();
            this.tasksCollection = ReadOnlyCollections.asReadOnlyCollection(this.tasks);
        }
        return this.tasksCollection;
    }

    @Override
    public int hashCode()
    {
        // Hashes the raw uuid field; null and "" both hash to 0, which matches the "" default of
        // getUuid.
        return Objects.hashCode(this.uuid);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof NodeStatistics)) return false;
        // Equal only to another NodeStatistics with the same uuid; other NodeItem types never
        // match.
        return Objects.equals(((NodeStatistics)other).getUuid(), this.uuid);
    }

    @NonNull
    @Override
    public String toString()
    {
        // For example, name "Top" and uuid "u1" give "NodeStatistics: Top (u1)".
        return String.format("%s: %s (%s)", this.getClass().getSimpleName(), this.getName(), this.getUuid());
    }

    /**
     * The Structure type is fixed regardless of the JSON; the location kind is in getLocationType.
     */
    @NonNull
    @Override
    public NodeType getType() { return NodeType.Structure; }
}
