/*
 * Jackson binds the company statistics response into this class. Each getter supplies a default
 * when its field is absent and writes it back, so later calls return the same object: empty
 * strings for UUID and path, NodeType.Unknown for the type, a new DeviceStatisticsImplementation,
 * and empty lists for children and permissions. Identity rests on the UUID; when both UUIDs are
 * empty, the ordered children decide instead.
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
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.CellSelectorPredicate;

@KeepConstructor
@JsonClassDescription("CompanyStatisticsResponse")
class CompaniesStatisticsImplementation implements CompaniesStatistics {
	private static final long serialVersionUID = -6889165090676295445L;
	@JsonProperty("deviceStatistics") private DeviceStatistics stats;
	@JsonProperty("hasAlarms") private boolean hasAlarms;
	@JsonProperty("hasSirens") private boolean hasSirens;
	@JsonProperty("hasGateways") private boolean hasGateways;
	@JsonProperty("pathUuids") private String pathUuids;
	@JsonProperty("children") private List<CompanyStatistics> children = null;
	@JsonProperty("nodeName") private String name;
	@JsonProperty("nodeType") private NodeType type;
	@JsonProperty("nodeUuid") private String uuid;
	@JsonProperty("parents") protected NodeParent parent;
	@JsonProperty("address") private Address address;
	@JsonProperty("permissions") private List<String> permissions;
	@JsonProperty("owner") private boolean owner;
	@JsonProperty("siaCovered") private boolean siaCovered;

	private transient @JsonIgnore ReadOnlyCollection<CompanyStatistics> childrenCollection;
	private transient @JsonIgnore ReadOnlyCollection<String> permissionsCollection;

	public CompaniesStatisticsImplementation() {}

	private @NonNull ReadOnlyCollection<String> getPermissions() {
		if (permissionsCollection == null) {
			if(permissions == null) permissions = new ArrayList<>();
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}
		return permissionsCollection;
	}

	@Override public boolean equals(final Object p_compare) {
		if (this == p_compare) return true;
		if (p_compare instanceof CompaniesStatisticsImplementation o) {
			// Two responses without a UUID are compared by their ordered children, element by
			// element in sequence.
			if (o.getUuid().isEmpty() && getUuid().isEmpty())
				return CollectionsUtil.sequenceEqual(o.getChildren(), getChildren());
			// If only one UUID is empty, this compares an empty string with a non-empty one, so
			// the result is false.
			return StringUtil.equalsNullSafe(o.getUuid(), getUuid());
		} else return false;
	}

	@Override public @NonNull ReadOnlyCollection<CompanyStatistics> getChildren() {
		if (childrenCollection == null) {
			if(children == null) children = new ArrayList<>();
			// Children are ordered by the string key that CellSelectorPredicate(5) selects before
			// wrapping, so sequenceEqual in equals sees both sides in the same order.
			childrenCollection = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.orderBy(children, new CellSelectorPredicate(5), Comparators.stringComparator));
		}
		return childrenCollection;
	}

	@Override public @NonNull DeviceStatistics getDeviceStatistics() {
		if(stats == null) stats = new DeviceStatisticsImplementation();
		return stats;
	}

	public @NonNull String getName() {
		// Without a name, the type's string form is used instead; for example, if both nodeName
		// and nodeType are absent, the name becomes the toString of NodeType.Unknown.
		if(name == null) name = getType().toString();
		return name;
	}

	@Override public @Nullable NodeParent getParent() {
		return parent;
	}

	@Override public @NonNull String getPathUuids() {
		if(pathUuids == null) pathUuids = "";
		return pathUuids;
	}

	@Override public @NonNull NodeType getType() {
		if(type == null) type = NodeType.Unknown;
		return type;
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
		// Reads the raw field: a null UUID and an empty one both hash to 0, which matches equals
		// treating both as an empty UUID through getUuid.
		return Objects.hashCode(uuid);
	}

	@Override public @NonNull String toString() {
		// Uses the default locale, but every argument is a string.
		return String.format("%s: %s {%s}", this.getClass().getSimpleName(), this.getName(), this.getUuid());
	}
}
