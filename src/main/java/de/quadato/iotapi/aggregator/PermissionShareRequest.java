/*
 * Holds the JSON body of a request to share permissions on a resource with a user by email. Most
 * string fields start as "", and their setters turn null into "", so their getters never return
 * null. companyUuid and endDate start null and can be set to null again. The permission list is
 * created once and can't be replaced; callers fill it through getPermissions.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.ArrayList;

@KeepConstructor
@JsonClassDescription("SharedResourcePermissionsRequest")
public class PermissionShareRequest {
    @JsonProperty("email")
    private String email = "";
    @JsonProperty("resourceUuid")
    private String resourceUuid = "";
    /**
     * Defaults to ResourceType.Structure until setResourceType is given a non-null value.
     */
    @JsonProperty("resourceType")
    private ResourceType resourceType = ResourceType.Structure;
    @JsonProperty("companyUuid")
    private String companyUuid = null;
    @JsonProperty("role")
    private String role = "";
    /**
     * Final and exposed directly by getPermissions, so items added to the returned list go into
     * the request body.
     */
    @JsonProperty("permissions")
    private final ArrayList<String> permissions = new ArrayList<>();
    @JsonProperty("startDate")
    private String startDate = "";
    @JsonProperty("endDate")
    private String endDate = null;

    @Nullable
    public String getCompanyUuid() {
        return companyUuid;
    }

    @NonNull
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes what is sent.
     */
    @NonNull
    public ArrayList<String> getPermissions() {
        return permissions;
    }

    @NonNull
    public ResourceType getResourceType() {
        return resourceType;
    }

    @NonNull
    public String getResourceUuid() {
        return resourceUuid;
    }

    @NonNull
    public String getRole() {
        return role;
    }

    @NonNull
    public String getStartDate() {
        return startDate;
    }

    public void setCompanyUuid(final @Nullable String value) {
        companyUuid = value;
    }

    /**
     * A null email is stored as "", keeping getEmail non-null.
     */
    public void setEmail(final String value) {
        email = value == null ? "" : value;
    }

    public void setEndDate(final @Nullable String value) {
        endDate = value;
    }

    /**
     * A null argument is ignored and the previous type is kept, so the type is never null.
     */
    public void setResourceType(final ResourceType value) {
        if (value != null) {
            resourceType = value;
        }
    }

    public void setResourceUuid(final String value) {
        resourceUuid = value == null ? "" : value;
    }

    public void setRole(final String value) {
        role = value == null ? "" : value;
    }

    public void setStartDate(final String value) {
        startDate = value == null ? "" : value;
    }
}
