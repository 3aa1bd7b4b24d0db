/*
 * Node of a template tree, deserialized by Jackson as TemplateImplementation. It combines
 * ITemplate and TreeChild with child access by index or by uuid, plus an icon and a type.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonClassDescription("TemplateStructureTreeDto")
@JsonDeserialize(as = TemplateImplementation.class)
public interface Template extends ITemplate, TreeChild {
    @JsonIgnore
    boolean contains(final ITemplate item);

    @NonNull
    Template get(int n);

    @Nullable
    Template getByUuid(String uuid);

    @NonNull
    ReadOnlyCollection<Template> getChildren();

    @NonNull
    StructureIcon getIcon();

    @NonNull
    String getType();

    @NonNull
    @Override
    String getUuid();

    @JsonIgnore
    boolean isEmpty();

    @Override
    boolean isLeaf();

    @JsonIgnore
    int size();
}
