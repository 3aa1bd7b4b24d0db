/*
 * Maps one node's statistics from the location API's JSON: Jackson fills each field from the key
 * named in its @JsonProperty and drops the "address" and "wid" keys. Most getters replace a
 * missing value with a default on first read and store it back in the field, so later reads return
 * that same object. The list getters wrap their backing list in a read-only collection and cache
 * the wrapper in a transient field. Identity rests on the uuid alone: equals and hashCode both go
 * through getUuid, so a missing uuid is treated as "".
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
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("NodeStatisticsResponse")
@JsonIgnoreProperties({"address", "wid"})
class NodeStatisticsEntryImplementation implements NodeStatisticsEntry {
    @JsonProperty("armable")
    private boolean armable;

    @JsonProperty("armed")
    private ArmState armState;

    @JsonProperty("children")
    private List<NodeStatistics> children;

    @JsonProperty("nodeUuid")
    private String uuid;

    @JsonProperty("parents")
    private NodeParent parent;

    @JsonProperty("deviceStatistics")
    private DeviceStatistics stats;

    @JsonProperty("icon")
    private StructureIcon icon;

    @JsonProperty("siaCovered")
    private boolean siaCovered;

    @JsonProperty("leaf")
    private boolean isLeaf;

    @JsonProperty("hasAlarms")
    private boolean hasAlarms;

    @JsonProperty("hasSirens")
    private boolean hasSirens;

    @JsonProperty("hasGateways")
    private boolean hasGateways;

    @JsonProperty("nodeType")
    private NodeType nodeType;

    @JsonProperty("tenantInfo")
    private List<TenantInfo> tenantInfo;

    @JsonProperty("owner")
    private boolean owner;

    @JsonProperty("nodeName")
    private String name;

    @JsonProperty("tasks")
    private List<String> tasks;

    @JsonProperty("pathUuids")
    private String pathUuids;

    @JsonProperty("permissions")
    private List<String> permissions;

    // Built on the first call of the matching getter and reused afterwards; transient and
    // @JsonIgnore keep these wrappers out of serialization and out of JSON mapping.
    @JsonIgnore
    private transient ReadOnlyCollection<String> tasksCollection;

    @JsonIgnore
    private transient ReadOnlyCollection<TenantInfo> tenantsCollection;

    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    public NodeStatisticsEntryImplementation() {}

    @NonNull
    @Override
    public ArmState getArmState() {
        // A missing "armed" key leaves the field null; it falls back to Unspecified, and the
        // default is stored so the getter never returns null.
        if (armState == null) {
            armState = ArmState.Unspecified;
        }
        return armState;
    }

    @NonNull
    @Override
    public List<NodeStatistics> getChildrenStatistics() {
        // Returns the backing list itself rather than a wrapper, so a caller that adds to it
        // changes this entry.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    @NonNull
    @Override
    public DeviceStatistics getDeviceStatistics() {
        // An empty statistics object is created only once; later calls return the same instance.
        if (stats == null) {
            stats = new DeviceStatisticsImplementation();
        }
        return stats;
    }

    @NonNull
    @Override
    public StructureIcon getIcon() {
        if (icon == null) {
            icon = StructureIcon.None;
        }
        return icon;
    }

    @NonNull
    @Override
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    @Override
    public @Nullable NodeParent getParent() {
        // Unlike the other getters, there is no default: callers must handle a null parent.
        return parent;
    }

    @NonNull
    @Override
    public String getPathUuids() {
        if (pathUuids == null) {
            pathUuids = "";
        }
        return pathUuids;
    }

    @NonNull
    @Override
    public ReadOnlyCollection<String> getPermissions() {
        // The wrapper is made once, around the list present at the first call; when the key is
        // missing, a new ArrayList stands in.
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @NonNull
    @Override
    public ReadOnlyCollection<String> getTasks() {
        if (tasksCollection == null) {
            if (tasks == null) {
                // Tasks fall back to the immutable shared empty list, unlike permissions, which
                // get a fresh ArrayList.
                tasks = Collections.emptyList();
            }
            tasksCollection = ReadOnlyCollections.asReadOnlyCollection(tasks);
        }
        return tasksCollection;
    }

    @Nullable
    @Override
    public ReadOnlyCollection<TenantInfo> getTenantInfo() {
        // Absent tenant info stays null rather than becoming an empty collection, so callers can
        // tell "not sent" from "sent empty"; this check runs on every call, before the cache is
        // used.
        if (tenantInfo == null) {
            return null;
        }
        if (tenantsCollection == null) {
            tenantsCollection = ReadOnlyCollections.asReadOnlyCollection(tenantInfo);
        }
        return tenantsCollection;
    }

    @NonNull
    @Override
    public NodeType getType() {
        if (nodeType == null) {
            nodeType = NodeType.Unknown;
        }
        return nodeType;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @Override
    public boolean hasAlarms() {
        return hasAlarms;
    }

    @Override
    public boolean hasGateways() {
        return hasGateways;
    }

    @Override
    public boolean hasSirens() {
        return hasSirens;
    }

    @Override
    public int hashCode() {
        // Hashes only the uuid, matching equals; every entry with no uuid hashes the same as one
        // whose uuid is "".
        return Objects.hashCode(getUuid());
    }

    @Override
    public boolean isArmable() {
        return armable;
    }

    @Override
    public boolean isLeaf() {
        return isLeaf;
    }

    @Override
    public boolean isOwner() {
        return owner;
    }

    @Override
    public boolean isSiaCovered() {
        return siaCovered;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, a node named "Lobby" with uuid "n1" gives
        // "NodeStatisticsEntryImplementation: Lobby {n1}"; both getters apply their "" defaults,
        // so null fields never print as "null".
        return String.format("%s: %s {%s}", this.getClass().getSimpleName(), getName(), getUuid());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Accepts any NodeStatisticsEntry implementation, not only this class, and compares the
        // uuids only; name, arm state and all other fields are ignored.
        if (obj instanceof NodeStatisticsEntry) {
            NodeStatisticsEntry other = (NodeStatisticsEntry)obj;
            return StringUtil.equalsNullSafe(other.getUuid(), getUuid());
        }
        return false;
    }
}
