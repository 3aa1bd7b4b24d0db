/*
 * Holds a short building reference (uuid, name and address) read from JSON, where the uuid and
 * name arrive as buildingUuid and buildingName. Each getter replaces a missing value with an empty
 * string or a new Address and stores it, so later calls return the same object. As with the other
 * IBuilding types here, equality rests only on the uuid.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

@JsonClassDescription(value = "BuildingInfo")
@KeepConstructor
public class BuildingInfo implements IBuilding, Serializable {
    private final static long serialVersionUID = 4387756160546748603L;

    @JsonProperty(value = "buildingUuid")
    private String buildingUuid;

    @JsonProperty(value = "buildingName")
    private String name;

    @JsonProperty(value = "address")
    private Address address;

    public BuildingInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IBuilding)) {
            return false;
        }
        return StringUtil.equalsNullSafe(this.getUuid(), ((IBuilding) obj).getUuid());
    }

    @NonNull
    public Address getAddress() {
        if (this.address == null) {
            this.address = new Address();
        }
        return this.address;
    }

    @Override
    @NonNull
    public String getName() {
        if (this.name == null) {
            this.name = "";
        }
        return this.name;
    }

    @Override
    @NonNull
    public String getUuid() {
        if (this.buildingUuid == null) {
            this.buildingUuid = "";
        }
        return this.buildingUuid;
    }

    @Override
    public int hashCode() {
        // Hashes the raw field but still agrees with equals: a null uuid hashes to 0, and so does
        // the empty string that getUuid puts in its place.
        return Objects.hashCode(buildingUuid);
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the raw fields, so a missing name or uuid prints as "null" rather than as an empty
        // string.
        return String.format("%s: %s {%s}", this.getClass().getSimpleName(), this.name, this.buildingUuid);
    }
}
