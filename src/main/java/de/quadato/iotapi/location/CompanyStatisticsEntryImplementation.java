/*
 * Jackson binds a company statistics entry into this class. Getters replace absent values with
 * defaults and store them back: empty strings for name, UUID and path, NodeType.Unknown, a new
 * DeviceStatisticsImplementation, and empty lists for children and permissions. Children and
 * permissions are wrapped read-only on first access and cached in transient fields. Equality and
 * hashing depend on the UUID alone.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;

import java.util.List;
import java.util.Objects;

import unnamed.CellSelectorPredicate;

@KeepConstructor
@JsonClassDescription("CompanyStatisticsResponse")
class CompanyStatisticsEntryImplementation implements CompanyStatisticsEntry {
	@JsonProperty("children") private List<CompanyStatistics> children;
	@JsonProperty("deviceStatistics") private DeviceStatistics stats;
	@JsonProperty("hasAlarms") private boolean hasAlarms;
	@JsonProperty("hasSirens") private boolean hasSirens;
	@JsonProperty("hasGateways") private boolean hasGateways;
	/**
	 * Bound from nrOfBuildings; it stays 0 when the JSON leaves that property out.
	 */
	@JsonProperty("nrOfBuildings") private int buildingCount;
	@JsonProperty("pathUuids") private String pathUuids;
	@JsonProperty("nodeName") private String name;
	@JsonProperty("nodeType") private NodeType nodeType;
	@JsonProperty("nodeUuid") private String uuid;
	@JsonProperty("permissions") private List<String> permissions;
	@JsonProperty("parents") private NodeParent parent;
	@JsonProperty("owner") private boolean owner;
	@JsonProperty("address") private Address address;
	@JsonProperty("siaCovered") private boolean siaCovered;

	private transient @JsonIgnore ReadOnlyCollection<CompanyStatistics> companyStats;
	private transient @JsonIgnore ReadOnlyCollection<String> permissionsCollection;

	public CompanyStatisticsEntryImplementation() {}

	@Override public boolean equals(final Object p_compare) {
		if (this == p_compare) return true;
		// Any CompanyStatisticsEntry qualifies; the other side's UUID comes from its getter, and
		// this side's comes straight from the field.
		if (p_compare instanceof CompanyStatisticsEntry o)
			return Objects.equals(o.getUuid(), uuid);
		else return false;
	}

	@Override public @NonNull ReadOnlyCollection<CompanyStatistics> getChildren() {
		if(companyStats == null) {
			// An absent children list becomes an empty ArrayList before ordering.
			if(children == null) children = CollectionsUtil.asArrayList(new CompanyStatistics[0]);
			// Sorted by the string key that CellSelectorPredicate(7) selects; the result is built
			// once and cached in companyStats.
			companyStats = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.orderBy(children, new CellSelectorPredicate(7), Comparators.stringComparator));
		}
		return companyStats;
	}

	@Override public @NonNull DeviceStatistics getDeviceStatistics() {
		if(stats == null) stats = new DeviceStatisticsImplementation();
		return stats;
	}

	@Override public @NonNull String getName() {
		if(name == null) name = "";
		return name;
	}

	@Override public @Nullable NodeParent getParent() {
		return parent;
	}

	@Override public @NonNull String getPathUuids() {
		if(pathUuids == null) pathUuids = "";
		return pathUuids;
	}

	@Override public @NonNull ReadOnlyCollection<String> getPermissions() {
		if(permissionsCollection == null) {
			// Uses the same empty-list default as children, so callers can iterate without a null
			// check.
			if(permissions == null) permissions = CollectionsUtil.asArrayList(new String[0]);
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}
		return permissionsCollection;
	}

	@Override public int getTotalBuildings() {
		return buildingCount;
	}

	@Override public @NonNull NodeType getType() {
		if(nodeType == null) nodeType = NodeType.Unknown;
		return nodeType;
	}

	@Override public @NonNull String getUuid() {
		if(uuid == null) uuid = "";
		return uuid;
	}

	@Override public boolean hasAlarms() {
		return hasAlarms;
	}

	@Override public boolean hasGateways() {
		return hasGateways;
	}

	@Override public boolean hasSirens() {
		return hasSirens;
	}

	@Override public int hashCode() {
		// A null UUID and an empty UUID both hash to 0.
		return Objects.hashCode(uuid);
	}

	@Override public boolean isOwner() {
		return owner;
	}

	@Override public boolean isSiaCovered() {
		return siaCovered;
	}

	@Override public @NonNull String toString() {
		// Formats with the default locale, but every argument is a string.
		return String.format("%s: %s {%s}", this.getClass().getSimpleName(), this.getName(), this.getUuid());
	}
}
