/*
 * Armable node that also carries an address, device statistics and child nodes read from JSON. The
 * children arrive as an array through a private setter and are exposed as a cached read-only
 * collection.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@KeepConstructor
public class StructureNode extends ArmableNode {
    @JsonIgnore
    private transient ReadOnlyCollection<StructureNode> childrenCollection;

    @JsonProperty("address")
    private Address address;

    protected List<StructureNode> children = null;

    @JsonProperty("deviceStatistics")
    private DeviceStatistics deviceStatistics;

    @JsonSetter("children")
    private void setChildren(@JsonDeserialize(as = StructureNode[].class) final StructureNode[] children) {
        // A null or missing array leaves children untouched; otherwise the elements are copied
        // into a new ArrayList.
        if (children != null) {
            this.children = new ArrayList<>(Arrays.asList(children));
        }
    }

    @NonNull
    @Override
    public final ReadOnlyCollection<StructureNode> getChildren() {
        // The wrapper is made once, from the list present at the first call; a later setChildren
        // replaces the field but not this cached wrapper.
        if (childrenCollection == null) {
            if (children == null) {
                children = new ArrayList<>();
            }

            childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
        }

        return childrenCollection;
    }
}
