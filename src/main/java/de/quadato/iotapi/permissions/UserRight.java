package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PermissionsOwner;
import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

/**
 * The permissions an account holds on a resource
 */
@JsonDeserialize(as = UserRightImplementation.class)
@JsonClassDescription("ResourcePermissionDto")
public interface UserRight extends UuidOwner, PermissionsOwner, Serializable {
    /**
     * The UUID of the account this right belongs to
     */
    @NonNull
    String getAccountUuid();

    /**
     * The UUID of the company this resource belongs to
     */
    @NonNull
    String getCompanyUuid();

    /**
     * The user that created this object
     */
    @NonNull
    String getCreatedBy();

    /**
     * The date at which this object was created
     */
    long getCreatedDate();

    /**
     * The user that deleted this object
     */
    @Nullable
    String getDeletedBy();

    /**
     * The date at which this object was deleted
     */
    long getDeletedDate();

    /**
     * An optional end date
     * <p>
     * The value is in epoch, and is set to null if
     * there is no end date set
     */
    @Nullable
    Long getEndDate();

    /**
     * The uuid of the account that granted the right
     */
    @Nullable
    String getGrantedByAccountUuid();

    /**
     * The user that last modified this object
     */
    @Nullable
    String getLastModifiedBy();

    /**
     * The date and time at which this object was last modified
     */
    long getLastModifiedDate();

    /**
     * The permissions enabled on the right
     */
    @NonNull
    ReadOnlyCollection<String> getPermissions();

    /**
     * the uuid of the resource this right belongs to
     */
    @NonNull
    String getResourceUuid();

    /**
     * The role name @see UserRoleController for more details
     */
    @NonNull
    String getRoleName();

    /**
     * An optional start date
     * <p>
     * The value is in epoch, and is set to null if
     * there is no start date set
     */
    @Nullable
    Long getStartDate();

    /**
     * The type of resource the right belongs to
     */
    @NonNull
    ResourceType getType();

    /**
     * The uuid of this right
     */
    @Override
    @NonNull
    String getUuid();

    /**
     * whether this object is deleted
     * or not
     */
    boolean isDeleted();
}
