package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Jackson builds PermissionImplementation whenever this interface is the target type.
 */
@JsonDeserialize(as = PermissionImplementation.class)
@JsonClassDescription("PermissionDto")
public interface Permission extends IPermission {

    /**
     * Gets the created date.
     *
     * @return the created date
     */
    long getCreatedDate();

    /**
     * Gets the created by.
     *
     * @return the created by
     */
    @NonNull
    String getCreator();

    /**
     * Gets the deleted by.
     *
     * @return the deleted by
     */
    @Nullable
    String getDeletedBy();

    /**
     * Gets the deleted date.
     *
     * @return the deleted date
     */
    long getDeletedDate();

    /**
     * Gets the description.
     *
     * @return the description
     */
    @Override
    @NonNull
    String getDescription();

    /**
     * Gets the last modified by.
     *
     * @return the last modified by
     */
    @Nullable
    String getLastModifiedBy();

    /**
     * Gets the last modified date.
     *
     * @return the last modified date
     */
    long getLastModifiedDate();

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    @NonNull
    String getName();

    /**
     * Gets the permission uuid.
     *
     * @return the permission uuid
     */
    @Override
    @NonNull
    String getUuid();

    /**
     * Returns a value indicating whether the permission is logically deleted.
     *
     * @return true if the permission is deleted, otherwise false
     */
    boolean isDeleted();
}
