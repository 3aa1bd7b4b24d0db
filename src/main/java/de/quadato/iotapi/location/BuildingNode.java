/*
 * Models a building as a node in the location tree, adding an address, device statistics and a
 * list of StructureNode children to ArmableNode. Jackson fills the children through the private
 * setter, which orders the incoming array before keeping it as a list. getChildren then exposes
 * that list through a cached read-only view. The address and device statistics are created empty
 * on first access when the JSON lacks them.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.EqualityComparator;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellSelectorPredicate;

@KeepConstructor
public class BuildingNode extends ArmableNode implements IBuilding, EqualityComparator {

    @JsonProperty(value = "address")
    private Address address;

    @JsonProperty(value="deviceStatistics")
    private DeviceStatistics deviceStatistics;

    protected List<StructureNode> children = null;

    @JsonSetter(value = "children")
    private void setChildren(@JsonDeserialize(as = StructureNode[].class) StructureNode[] value) {
        // A null array is ignored and children stays as it was; otherwise
        // CollectionsUtil.orderArray orders the array with CellSelectorPredicate(1) and the string
        // comparator.
        if (value != null) {
            this.children = CollectionsUtil.orderArray(value, new CellSelectorPredicate(1), Comparators.stringComparator);
        }
    }
    public final @NonNull DeviceStatistics getDeviceStatistics() {
        if (this.deviceStatistics == null) {
            this.deviceStatistics = new DeviceStatisticsImplementation();
        }
        return this.deviceStatistics;
    }

    @Override
    public final boolean equals(Object a, Object b) {
        // Both arguments must be BuildingNode or null, because any other type throws
        // ClassCastException. The same reference or two nulls count as equal, a single null does
        // not, and in every other case the uuids decide.
        BuildingNode x = (BuildingNode) a;
        BuildingNode y = (BuildingNode) b;
        if (x != y) {
            if (x == null || y == null) {
                return false;
            }
            return StringUtil.equalsNullSafe(x.getUuid(), y.getUuid());
        }
        return true;
    }

    public final @NonNull Address getAddress() {
        if (this.address == null) {
            this.address = new Address();
        }
        return this.address;
    }

    @JsonIgnore
    private transient ReadOnlyCollection<StructureNode> childrenCollection;

    @Override
    public final @NonNull
    ReadOnlyCollection<StructureNode> getChildren() {
        // The view is built from the list present at the first call and reused after that; a
        // missing list first becomes an empty ArrayList.
        if (this.childrenCollection == null) {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            this.childrenCollection = ReadOnlyCollections.asReadOnlyCollection(this.children);
        }
        return this.childrenCollection;
    }
}
