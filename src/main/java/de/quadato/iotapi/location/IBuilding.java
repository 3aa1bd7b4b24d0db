package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

/**
 * Jackson schema description used for buildings looked up by uuid.
 */
@JsonClassDescription("Building by Uuid")
public interface IBuilding extends UuidOwner, Serializable
{
    /**
     * Name of the building.
     * @return The name.
     */
    @NonNull String getName();

    @Override
    @NonNull
    /**
     * Uuid of the building.
     */
    String getUuid();
}
