/*
 * Jackson-filled backing for PrivateHouses. Each getter replaces a missing value with a default on
 * first read and keeps it. The buildings are exposed as a read-only collection ordered by name,
 * which is computed on the first getChildren call and reused after that.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@KeepConstructor
@JsonClassDescription("PrivateBuildingStatisticsResponse")
class PrivateHousesImplementation implements PrivateHouses {
    @JsonProperty("children")
    private List<BuildingStatistics> children;

    @JsonProperty("deviceStatistics")
    private DeviceStatistics stats;

    @JsonProperty("siaCovered")
    protected boolean siaCovered;

    @JsonProperty("owner")
    protected boolean owner;

    @JsonProperty("nodeType")
    protected NodeType type;

    @JsonProperty("hasAlarms")
    private boolean hasAlarms;

    @JsonIgnore
    private transient ReadOnlyCollection<BuildingStatistics> childrenCollection;

    public PrivateHousesImplementation() {}

    @NonNull
    @Override
    public ReadOnlyCollection<BuildingStatistics> getChildren() {
        // The ordering by BuildingStatistics::getName with the string comparator runs only once,
        // when the cache is empty; if the key was absent, a new empty list is ordered instead.
        if (childrenCollection == null) {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            // buildings sorted by name
            childrenCollection = ReadOnlyCollections.asReadOnlyCollection(
                    CollectionsUtil.orderBy(this.children, BuildingStatistics::getName, Comparators.stringComparator));
        }
        return childrenCollection;
    }

    @NonNull
    @Override
    public DeviceStatistics getDeviceStatistics() {
        if (stats == null) {
            stats = new DeviceStatisticsImplementation();
        }
        return stats;
    }

    @NonNull
    @Override
    public NodeType getType() {
        // A missing "nodeType" becomes Unknown and is stored, so the getter never returns null.
        if (type == null) {
            type = NodeType.Unknown;
        }
        return type;
    }

    @Override
    public boolean hasAlarms() {
        return hasAlarms;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the raw list without creating it, so toString has no side effects; e.g. three
        // children give "PrivateHousesImplementation: 3 Buildings". Locale.ROOT keeps the number
        // format independent of the device locale.
        return String.format(Locale.ROOT, "%s: %d Buildings", this.getClass().getSimpleName(), (this.children != null) ? this.children.size() : 0);
    }
}
