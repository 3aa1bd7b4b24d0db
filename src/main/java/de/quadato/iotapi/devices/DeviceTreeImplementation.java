/*
 * Adds the JSON children list to the device record and keeps all other device behaviour, including
 * equality by uuid.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.List;

@JsonClassDescription("DeviceWithDescendantsDto")
@KeepConstructor
class DeviceTreeImplementation
      extends DeviceImplementation
      implements DeviceTree {

    @JsonProperty("children")
    private List<Device> children;

    /**
     * Cached read-only view over children; it is transient, so it is built again on first access
     * after Java deserialization.
     */
    private transient ReadOnlyCollection<Device> childrenCollection;


    /** default constructor */
    public DeviceTreeImplementation(){}


    @Override
    @NonNull
    public ReadOnlyCollection<Device> getChildren(){
        if (childrenCollection == null){
            if (children == null){
                // A missing list becomes an immutable empty list, so the view never wraps null.
                children = Collections.emptyList();
            }

            childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
        }

        return childrenCollection;
    }
}
