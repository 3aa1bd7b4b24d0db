package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import java.io.Serializable;

/**
 * Anything holding an access right is found by its uuid.
 */
@JsonClassDescription("AccessRight by Uuid")
public interface IAccessRight extends Serializable {

    /**
     * Get the Uuid, which is associated with this access right.
     *
     * @return A non-null uuid string.
     */
    @NonNull
    String getUuid();
}
