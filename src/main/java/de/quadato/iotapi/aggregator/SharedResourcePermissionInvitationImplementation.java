/*
 * Jackson fills the fields by their JSON names, and the getters add defaults and parsing. Text
 * falls back to empty strings and enums to Unknown. The start and expiration strings are parsed
 * into Dates on first access and cached in transient fields. The recipient is the userInfo object,
 * which is created empty when it is absent. Equality and hashing both use getUuid.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@JsonClassDescription("AugmentedSharedResourcePermission")
@KeepConstructor
class SharedResourcePermissionInvitationImplementation implements SharedResourcePermissionInvitation {
    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("companyUuid")
    private String companyUuid;
    @JsonProperty("email")
    private String email;
    /**
     * Parsed cache of expirationDateString. It is transient and ignored by JSON, so only the
     * string form is read.
     */
    @JsonIgnore
    private transient Date expirationDate;
    @JsonProperty("expirationDate")
    private String expirationDateString;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("grantedBy")
    private ExtendedUserInfo grantedBy;
    @JsonProperty("lastName")
    private String lastName;
    @JsonProperty("locationName")
    private String locationName;
    @JsonProperty("permissions")
    private List<String> permissions;
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;
    @JsonProperty("resourceType")
    private ResourceType resourceType;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("roleName")
    private String roleName;
    @JsonIgnore
    private transient Date startDate;
    @JsonProperty("startDate")
    private String startDateString;
    @JsonProperty("status")
    private PermissionStatus status;
    /**
     * Backs both getRecipient and getExtendedRecipient, and is filled lazily when the JSON had no
     * userInfo.
     */
    @JsonProperty("userInfo")
    private ExtendedUserInfo userInfo;
    @JsonProperty("uuid")
    private String uuid;

    public SharedResourcePermissionInvitationImplementation() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SharedResourcePermissionInvitation)) return false;

        // Both sides go through getUuid, so missing uuids are compared as empty strings.
        return StringUtil.equalsNullSafe(this.getUuid(), ((SharedResourcePermissionInvitation) o).getUuid());
    }

    @Override
    @NonNull
    public String getCompanyName() {
        return MiscUtil.defaultIfNull(companyName, "");
    }

    @Override
    @NonNull
    public String getCompanyUuid() {
        return MiscUtil.defaultIfNull(companyUuid, "");
    }

    @Nullable
    @Override
    public Date getExpirationDate() {
        // Parses only while the cache is empty and a string is present; a null string keeps
        // returning null.
        if ((expirationDate == null) && (expirationDateString != null)) {
            Date date = null;
            try {
                // A ParseException is printed and an IllegalArgumentException is silently ignored;
                // in both cases the date stays null.
                date = DateUtil.parseDate(expirationDateString, null);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // do nothing
            }
            // A failed parse stores null, so the next call parses the same string again.
            expirationDate = date;
        }
        return expirationDate;
    }

    @Override
    @NonNull
    public String getLocationName() {
        return MiscUtil.defaultIfNull(locationName, "");
    }

    @Override
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        if (permissionsCollection == null) {
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @Override
    @NonNull
    public UserInfo getRecipient() {
        // Returns the same object as getExtendedRecipient viewed as a UserInfo, so calling it also
        // creates userInfo when missing.
        return getExtendedRecipient();
    }

    @Override
    @NonNull
    public ResourceType getResourceType() {
        return MiscUtil.defaultIfNull(resourceType, ResourceType.Unknown);
    }

    @Override
    @NonNull
    public String getResourceUuid() {
        return MiscUtil.defaultIfNull(resourceUuid, "");
    }

    @Override
    @NonNull
    public String getRoleName() {
        return MiscUtil.defaultIfNull(roleName, "");
    }

    @Override
    @NonNull
    public Date getStartDate() {
        // Uses the same lazy parse-and-cache steps as getExpirationDate, including a new attempt
        // after a failed parse.
        if ((startDate == null) && (startDateString != null)) {
            Date date = null;
            try {
                date = DateUtil.parseDate(startDateString, null);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // do nothing
            }
            startDate = date;
        }

        // The result is never null. Without a parsable start date, each call returns a new Date
        // for the current moment, and that value is not cached.
        return (startDate != null) ? (startDate) : (new Date());
    }

    @Override
    @NonNull
    public PermissionStatus getStatus() {
        return MiscUtil.defaultIfNull(status, PermissionStatus.Unknown);
    }

    @Override
    @NonNull
    public String getUuid() {
        return MiscUtil.defaultIfNull(uuid, "");
    }

    @Override
    public int hashCode() {
        // Uses getUuid, like equals, so a missing uuid hashes as the empty string:
        // Objects.hash("") is 31.
        return Objects.hash(getUuid());
    }

    @Override
    @NonNull
    public ExtendedUserInfo getExtendedRecipient() {
        if (userInfo == null) {
            // The empty ExtendedUserInfoImplementation is stored, so later calls return the same
            // object.
            userInfo = new ExtendedUserInfoImplementation();
        }
        return userInfo;
    }

}
