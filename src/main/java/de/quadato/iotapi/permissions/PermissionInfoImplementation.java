/*
 * Holds a "PermissionInfo" JSON object with just a uuid, name and description. Each getter
 * replaces a null field with an empty string on first read, so the object is mutated by reading
 * it. Equality and hashing go through the normalized uuid and accept any IPermission.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("PermissionInfo")
class PermissionInfoImplementation implements PermissionInfo {

    @JsonProperty("description")
    private String description;

    @JsonProperty("name")
    private String name;

    @JsonProperty("uuid")
    private String uuid;

    public PermissionInfoImplementation() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IPermission)) {
            return false;
        }
        // A null uuid on either side reads as empty, so two entries without a uuid compare equal.
        return Objects.equals(getUuid(), ((IPermission) obj).getUuid());
    }

    @Override
    @NonNull
    public String getDescription() {
        // Writing the empty string back to the field makes later reads, and equals or hashCode,
        // see the same value without checking again.
        if (description == null) {
            description = "";
        }
        return description;
    }

    @Override
    @NonNull
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    @Override
    @NonNull
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @Override
    @NonNull
    public String toString() {
        return String.format("%s: %s (%s)", getClass().getSimpleName(), getName(), getDescription());
    }
}
