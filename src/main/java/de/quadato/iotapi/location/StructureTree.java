/*
 * Read-only view of a structure tree: uuid, name, address, template uuid and its top-level
 * structures, each declared non-null; Jackson builds it as StructureTreeImplementation.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;

@JsonDeserialize(as = StructureTreeImplementation.class)
public interface StructureTree extends UuidOwner {
    @NonNull
    Address getAddress();

    @NonNull
    String getName();

    @NonNull
    ReadOnlyCollection<Structure> getStructures();

    @NonNull
    String getTemplateUuid();
}
