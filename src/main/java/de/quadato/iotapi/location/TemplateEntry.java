/*
 * Flat template entry, deserialized by Jackson as TemplateEntryImplementation, exposing
 * description, icon, type and uuid, each declared non-null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonClassDescription("TemplateStructureDto")
@JsonDeserialize(as = TemplateEntryImplementation.class)
public interface TemplateEntry extends ITemplate {
    @NonNull
    String getDescription();

    @NonNull
    StructureIcon getIcon();

    @NonNull
    String getType();

    @NonNull
    @Override
    String getUuid();
}
