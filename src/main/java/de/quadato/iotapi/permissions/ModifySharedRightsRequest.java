package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;

import java.util.ArrayList;

/**
 * The JSON property names on the fields and on getPermissionsArray define the request body, so
 * renaming one changes what is sent.
 */
@JsonClassDescription("ResourcePermissionRequest")
public class ModifySharedRightsRequest {

    @JsonProperty("resourceType")
    private ResourceType resourceType = ResourceType.Unknown;

    @JsonProperty("resourceUuid")
    private String resourceUuid = "";

    @JsonProperty("companyUuid")
    private String companyUuid = "";

    @JsonProperty("startDate")
    private String startDate = "";

    @JsonProperty("endDate")
    private String endDate = "";

    /**
     * Has no JSON annotation; it reaches the payload only through getPermissionsArray.
     */
    private final ArrayList<String> permissions = new ArrayList<>();

    /**
     * Gets the companies uuid.
     *
     * @return the companies uuid
     */
    @Nullable
    public String getCompanyUuid() {
        return companyUuid;
    }

    /**
     * Sets the companies uuid.
     *
     * @param uuid the new companies uuid
     */
    public void setCompanyUuid(@Nullable String uuid) {
        this.companyUuid = uuid;
    }

    /**
     * Gets the end date.
     *
     * @return the end date
     */
    @Nullable
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets the end date.
     *
     * @param date the date
     */
    public void setEndDate(@Nullable String date) {
        this.endDate = date;
    }

    /**
     * Gets the permissions.
     *
     * @return the permissions
     */
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        return ReadOnlyCollections.asReadOnlyCollection(permissions);
    }

    /**
     * Gets the permissions as an array.
     *
     * @return the permissions array
     */
    @JsonGetter("permissions")
    public String[] getPermissionsArray() {
        // Serialized as the "permissions" array and built from the current contents on every call.
        return permissions.toArray(new String[0]);
    }

    /**
     * Sets the permissions.
     *
     * @param value the new permissions
     */
    public void setPermissions(Iterable<String> value) {
        // Clearing first makes this a replace, not an append; a null argument leaves the
        // permissions empty.
        permissions.clear();
        if (value != null) {
            // The value is copied first, so later changes to the caller's iterable do not reach
            // this request.
            permissions.addAll(CollectionsUtil.copyToList(value));
        }
    }

    /**
     * Gets the resource type.
     *
     * @return the resource type
     */
    @NonNull
    public ResourceType getResourceType() {
        return resourceType;
    }

    /**
     * Sets the resource type.
     *
     * @param type the new resource type
     */
    public void setResourceType(ResourceType type) {
        // Null becomes Unknown, so getResourceType always returns a value.
        resourceType = type != null ? type : ResourceType.Unknown;
    }

    /**
     * Gets the resource uuid.
     *
     * @return the resource uuid
     */
    @NonNull
    public String getResourceUuid() {
        return (resourceUuid != null) ? resourceUuid : "";
    }

    /**
     * Sets the resource uuid.
     *
     * @param uuid the new resource uuid
     */
    public void setResourceUuid(String uuid) {
        resourceUuid = uuid != null ? uuid : "";
    }

    /**
     * Gets the start date.
     *
     * @return the start date
     */
    @NonNull
    public String getStartDate() {
        return (startDate != null) ? startDate : "";
    }

    /**
     * Sets the start date.
     *
     * @param date the new start date
     */
    public void setStartDate(String date) {
        startDate = date != null ? date : "";
    }
}
