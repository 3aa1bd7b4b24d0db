/*
 * Carries a permission reference parsed from a "PermissionDetails" JSON object. Its uuid comes
 * from the key "permissionUuid" rather than "uuid", which is why this class exists alongside
 * PermissionInfoImplementation. Getters lazily replace null fields with empty strings, and
 * equality is by uuid across all IPermission types.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("PermissionDetails")
class PermissionReference implements IPermission {

    @JsonProperty("description")
    private String description;

    @JsonProperty("name")
    private String name;

    /**
     * The JSON name differs from the other permission types, but equals compares only the
     * Java-side uuid, so matching still works across types.
     */
    @JsonProperty("permissionUuid")
    private String uuid;

    public PermissionReference() {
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
        // A reference equals a full PermissionImplementation with the same uuid, which allows
        // lookups of full records from references.
        return Objects.equals(getUuid(), ((IPermission) obj).getUuid());
    }

    @Override
    @NonNull
    public String getDescription() {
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
