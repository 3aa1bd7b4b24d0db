/*
 * Holds the request body for creating a building: an address, name, description, template uuid and
 * company uuid, each mapped to a JSON property of the same name. The constructor and the setters
 * keep name, description and companyUuid non-null by storing an empty string in place of null,
 * while templateUuid stays nullable. clone builds a new instance through those setters and copies
 * the address with Address.Clone. equals and hashCode both use the same five values, so buildings
 * that are equal by value hash alike.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * Used as data type for POST call to create a building.
 *
 */
@JsonClassDescription(value = "createBuildingRequest")
@KeepConstructor
public class Building implements Cloneable, Serializable {
    private final static long serialVersionUID = 4387756160546748601L;
    @JsonProperty(value = "address")
    private Address address;
    @JsonProperty(value = "description")
    private String description;
    @JsonProperty(value = "name")
    private String name;
    @JsonProperty(value = "templateUuid")
    private String templateUuid;
    @JsonProperty(value="companyUuid")
    private String companyUuid;

    public Building() {
        this.address = new Address();
        this.companyUuid = "";
        this.name = "";
        this.description = "";
    }

    /**
     * Copy helper that returns null for a null input and also when clone throws
     * CloneNotSupportedException, so callers must handle a null result.
     */
    public static Building Clone(Building building) {
        if (building == null) {
            return null;
        }
        try {
            return (Building) building.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Copies through the setters rather than Object.clone, so the null-to-empty rules apply again;
     * the address goes through Address.Clone instead of being assigned directly.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        Building cloned = new Building();
        cloned.setName(this.name);
        cloned.setCompanyUuid(this.companyUuid);
        cloned.setDescription(this.description);
        cloned.setTemplateUuid(this.templateUuid);
        cloned.address = Address.Clone(this.address);
        return cloned;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Building)) {
            return false;
        }
        Building building = (Building) obj;
        // Compares all five values, using StringUtil.equalsNullSafe for the strings, which matters
        // for templateUuid because it alone may be null.
        return getAddress().equals(building.getAddress()) && StringUtil.equalsNullSafe(getCompanyUuid(), building.getCompanyUuid()) && StringUtil.equalsNullSafe(getName(), building.getName()) && StringUtil.equalsNullSafe(getDescription(), building.getDescription()) && StringUtil.equalsNullSafe(getTemplateUuid(), building.getTemplateUuid());
    }

    @NonNull
    public Address getAddress() {
        return this.address;
    }

    @NonNull
    public String getCompanyUuid() {
        return this.companyUuid;
    }

    @NonNull
    public String getDescription() {
        return this.description;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getTemplateUuid() {
        return this.templateUuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAddress(), getCompanyUuid(), getName(), getDescription(), getTemplateUuid());
    }

    public void setTemplateUuid(@Nullable String templateUuid) {
        this.templateUuid = templateUuid;
    }

    public void setCompanyUuid(String companyUuid) {
        if (companyUuid == null) {
            companyUuid = "";
        }
        this.companyUuid = companyUuid;
    }

    public void setDescription(String description) {
        if (description == null) {
            description = "";
        }
        this.description = description;
    }

    public void setName(String name) {
        if (name == null) {
            name = "";
        }
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the name, e.g. "Building: Lobby"; the other fields are left out.
        return this.getClass().getSimpleName() + ": " + this.getName();
    }
}
