/*
 * JSON-backed StructureTree whose private fields Jackson fills from the named properties. The
 * getters fill gaps lazily by storing an empty string, a new Address or an empty list into any
 * field that is still null. After that, each later call returns the same object rather than a
 * fresh default.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;

@KeepConstructor
class StructureTreeImplementation implements StructureTree {
    @JsonProperty("address")
    private Address address;

    @JsonProperty("companyUUID")
    private String company;

    @JsonProperty("hasDevices")
    private boolean hasDevices;

    @JsonProperty("name")
    private String name;

    @JsonProperty("ownerUuid")
    private String owner;

    @JsonProperty("permissions")
    private List<String> permissions;

    @JsonProperty("buildingStructure")
    private List<Structure> structures;

    @JsonProperty("templateUuid")
    private String template;

    @JsonProperty("uuid")
    private String uuid;

    /**
     * Cache of the read-only wrapper over structures, built on the first getStructures call; being
     * transient, it is skipped by Java serialization.
     */
    public transient ReadOnlyCollection<Structure> structuresCollection;

    public StructureTreeImplementation() {}

    @NonNull
    @Override
    public final Address getAddress() {
        // The new Address is stored in the field, so every later call returns that same instance.
        if (address == null) {
            address = new Address();
        }

        return address;
    }

    @NonNull
    @Override
    public final String getName() {
        if (name == null) {
            name = "";
        }

        return name;
    }

    @NonNull
    @Override
    public final ReadOnlyCollection<Structure> getStructures() {
        if (structuresCollection == null) {
            // An absent buildingStructure property becomes an empty list here, so callers can
            // iterate without a null check.
            if (structures == null) {
                structures = new ArrayList<>();
            }

            structuresCollection = ReadOnlyCollections.asReadOnlyCollection(structures);
        }

        return structuresCollection;
    }

    @NonNull
    @Override
    public final String getTemplateUuid() {
        if (template == null) {
            template = "";
        }
        return template;
    }

    @NonNull
    @Override
    public final String getUuid() {
        if (uuid == null) {
            uuid = "";
        }

        return uuid;
    }
}
