package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.iotapi.location.Structure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * KeepConstructor keeps the private no-argument constructor, which Jackson needs to build an
 * instance from JSON.
 */
@KeepConstructor
@JsonClassDescription("ResourcePermissionRequest")
public class Grant implements Serializable {

    /**
     * Changing this value breaks reading instances that were serialized with the old value.
     */
    private static final long serialVersionUID = 256882222212L;
    @JsonProperty("permissions")
    private List<String> permissions = new ArrayList<>();
    /**
     * A lazy read-only view of permissions; it is transient and ignored by JSON, so it is rebuilt
     * after reading.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;
    @JsonProperty("resourceUuid")
    private String resourceUuid = "";
    @JsonProperty("resourceType")
    private ResourceType type = ResourceType.Building;
    @JsonProperty("startDate")
    private long startDate = 0;
    @JsonProperty("endDate")
    private long endDate = 0;

    /**
     * Instances come only from the factories and from Jackson, so every object the factories
     * return has been checked.
     */
    private Grant() {
    }

    /**
     * No dates: both start and end are 0, and the resource type becomes Company.
     */
    public static Grant Create(final String companyUuid, final String... permissions) {
        return Create(companyUuid, 0, 0, permissions);
    }

    public static Grant Create(final String companyUuid, final IPermission... permissions) {
        return Create(companyUuid, 0, 0, permissions);
    }

    /**
     * Like the plain company factory, but the caller picks the resource type.
     */
    public static Grant Create(final String companyUuid, final ResourceType type, final IPermission... permissions) {
        return Create(companyUuid, type, 0, 0, permissions);
    }

    public static Grant Create(final IBuilding building, final IPermission... permissions) {
        return Create(building, 0, 0, permissions);
    }

    public static Grant Create(final Structure structure, final IPermission... permissions) {
        return Create(structure, 0, 0, permissions);
    }

    /**
     * Create a new grant.
     *
     * @param companyUuid    The uuid of the company to be granted.
     * @param startValidDate This is the earliest date by which this the permission holds. With default value, no start date will be set.
     * @param endValidDate   This is the end date by which this the permission expires. With default value, no expire date will be set.
     * @param permissions    The permissions to be granted to the given company.
     * @return A non null instance holding the specified values.
     * @throws IllegalArgumentException When required arguments are null or mandatory parameters are missing.
     */
    @NonNull
    public static Grant Create(final String companyUuid, final long startValidDate, final long endValidDate, final String... permissions) throws IllegalArgumentException {
        // All checks run before the object is built, so an invalid call never returns a
        // half-filled grant.
        if (companyUuid == null) {
            throw new ArgumentNullException("companyUuid");
        } else if (permissions == null) {
            throw new ArgumentNullException("permissions");
        } else if (permissions.length == 0) {
            throw new IllegalArgumentException("The required parameter 'permissions' can not be empty.");
        }
        final Grant request = new Grant();
        request.setStartDate(startValidDate);
        request.setEndDate(endValidDate);
        request.setResourceUuid(companyUuid);
        request.setType(ResourceType.Company);

        // A repeated name makes addPermission return false, so duplicates throw instead of being
        // skipped; e.g. "read","read" fails on the second one.
        for (final String name : permissions) {
            if (name == null) {
                throw new IllegalArgumentException("Unable to add <null>-permission.");
            } else if (!request.addPermission(name)) {
                throw new IllegalArgumentException("Unable to add permission: " + name);
            }
        }
        return request;
    }

    /**
     * Creates a new grant.
     *
     * @param uuid           The uuid of the resource to be granted.
     * @param type           The type of the resource.
     * @param startValidDate This is the earliest date by which this the permission holds. With default value, no start date will be set.
     * @param endValidDate   This is the end date by which this the permission expires. With default value, no expire date will be set.
     * @param permissions    The permissions to be granted to the given resource uuid.
     * @return A non null instance holding the specified values.
     * @throws IllegalArgumentException When required arguments are null or mandatory parameters are missing.
     */
    @NonNull
    public static Grant Create(final String uuid, final ResourceType type, final long startValidDate, final long endValidDate, final IPermission... permissions) throws IllegalArgumentException {
        if (uuid == null) {
            throw new ArgumentNullException("uuid");
        } else if (type == null) {
            throw new ArgumentNullException("type");
        } else if (permissions == null) {
            throw new ArgumentNullException("permissions");
        } else if (permissions.length == 0) {
            throw new IllegalArgumentException("The required parameter 'permissions' can not be empty.");
        }
        final Grant request = new Grant();
        request.setStartDate(startValidDate);
        request.setEndDate(endValidDate);
        request.setResourceUuid(uuid);
        request.setType(type);

        // Only getName is stored; the description and uuid of each permission are dropped.
        for (final IPermission permission : permissions) {
            if (permission == null) {
                throw new IllegalArgumentException("Unable to add <null>-permission.");
            } else if (!request.addPermission(permission.getName())) {
                throw new IllegalArgumentException("Unable to add permission: " + permission);
            }
        }
        return request;
    }

    /**
     * Creates a new grant.
     *
     * @param companyUuid    The uuid of the company to be granted.
     * @param startValidDate This is the earliest date by which this the permission holds. With default value, no start date will be set.
     * @param endValidDate   This is the end date by which this the permission expires. With default value, no expire date will be set.
     * @param permissions    The permissions to be granted to the given company.
     * @return A non null instance holding the specified values.
     * @throws IllegalArgumentException When required arguments are null or mandatory parameters are missing.
     */
    @NonNull
    public static Grant Create(final String companyUuid, final long startValidDate, final long endValidDate, final IPermission... permissions) throws IllegalArgumentException {
        if (companyUuid == null) {
            throw new ArgumentNullException("companyUuid");
        } else if (permissions == null) {
            throw new ArgumentNullException("permissions");
        } else if (permissions.length == 0) {
            throw new IllegalArgumentException("The required parameter 'permissions' can not be empty.");
        }
        final Grant request = new Grant();
        request.setStartDate(startValidDate);
        request.setEndDate(endValidDate);
        request.setResourceUuid(companyUuid);
        request.setType(ResourceType.Company);

        for (final IPermission permission : permissions) {
            if (permission == null) {
                throw new IllegalArgumentException("Unable to add <null>-permission.");
            } else if (!request.addPermission(permission.getName())) {
                throw new IllegalArgumentException("Unable to add permission: " + permission);
            }
        }
        return request;
    }

    /**
     * Creates a new grant.
     *
     * @param building            The building to be granted.
     * @param startValidTimestamp This is the earliest timestamp by which this the permission holds. With default value, no start date will be set.
     * @param endValidTimestamp   This is the end timestamp by which this the permission expires. With default value, no expire date will be set.
     * @param permissions         The permissions to be granted to the given building.
     * @return A non null instance holding the specified values.
     * @throws IllegalArgumentException When required arguments are null or mandatory parameters are missing.
     */
    @NonNull
    public static Grant Create(final IBuilding building, final long startValidTimestamp, final long endValidTimestamp, final IPermission... permissions) throws IllegalArgumentException {
        if (building == null) {
            throw new ArgumentNullException("building");
        } else if (permissions == null) {
            throw new ArgumentNullException("permissions");
        } else if (permissions.length == 0) {
            throw new IllegalArgumentException("The required parameter 'permissions' can not be empty.");
        }
        final Grant request = new Grant();
        request.setStartDate(startValidTimestamp);
        request.setEndDate(endValidTimestamp);
        // The uuid comes from the building; a null uuid becomes "" through setResourceUuid.
        request.setResourceUuid(building.getUuid());
        request.setType(ResourceType.Building);

        for (final IPermission permission : permissions) {
            if (permission == null) {
                throw new IllegalArgumentException("Unable to add <null>-permission.");
            } else if (!request.addPermission(permission.getName())) {
                throw new IllegalArgumentException("Unable to add permission: " + permission);
            }
        }
        return request;
    }

    /**
     * Creates a new grant.
     *
     * @param structure           The structure to be granted.
     * @param startValidTimestamp This is the earliest timestamp by which this the permission holds. With default value, no start date will be set.
     * @param endValidTimestamp   This is the end timestamp by which this the permission expires. With default value, no expire date will be set.
     * @param permissions         The permissions to be granted to the given structure.
     * @return A non null instance holding the specified values.
     * @throws IllegalArgumentException When required arguments are null or mandatory parameters are missing.
     */
    @NonNull
    public static Grant Create(final Structure structure, final long startValidTimestamp, final long endValidTimestamp, final IPermission... permissions) throws IllegalArgumentException {
        if (structure == null) {
            throw new ArgumentNullException("structure");
        } else if (permissions == null) {
            throw new ArgumentNullException("permissions");
        } else if (permissions.length == 0) {
            throw new IllegalArgumentException("The required parameter 'permissions' can not be empty.");
        }
        final Grant request = new Grant();
        request.setStartDate(startValidTimestamp);
        request.setEndDate(endValidTimestamp);
        // The uuid comes from the structure; a null uuid becomes "" through setResourceUuid.
        request.setResourceUuid(structure.getUuid());
        request.setType(ResourceType.Structure);

        for (final IPermission permission : permissions) {
            if (permission == null) {
                throw new IllegalArgumentException("Unable to add <null>-permission.");
            } else if (!request.addPermission(permission.getName())) {
                throw new IllegalArgumentException("Unable to add permission: " + permission);
            }
        }
        return request;
    }

    /**
     * Add a permission for this grant. <b>Notice:</b> This must be the name of the permission not the id as used in
     * duplicate check.
     *
     * @param name The name of the permission to add. Cannot be null.
     * @return True when added, otherwise, false.
     */
    public boolean addPermission(final String name) {
        // Null and duplicate names are refused with false, so the list stays free of nulls and
        // repeats.
        if (name != null && !this.permissions.contains(name)) {
            return this.permissions.add(name);
        } else {
            return false;
        }
    }

    /**
     * Get the timestamp by which this access right expires.
     *
     * @return The time as timestamp.
     */
    public long getEndDate() {
        return this.endDate;
    }

    /**
     * Get all defined permissions. <b>Notice:</b> The names of the permission are requested only.
     *
     * @return A valid collection of permission names; never null.
     */
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        // The view is built once and reused; it wraps the list, so later adds should show through
        // it.
        if (this.permissionsCollection == null) {
            // Jackson may set permissions to null from JSON; an empty list stands in so the view
            // is never null.
            if (this.permissions == null) {
                this.permissions = Collections.emptyList();
            }
            this.permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(this.permissions);
        }
        return this.permissionsCollection;
    }

    /**
     * Get the uuid which is the owner of the defined permissions.
     *
     * @return The requested uuid of the owner.
     */
    @NonNull
    public String getResourceUuid() {
        return this.resourceUuid;
    }

    /**
     * Get the timestamp by which this access right is valid.
     *
     * @return The time as timestamp.
     */
    public long getStartDate() {
        return this.startDate;
    }

    /**
     * Get the type of the resource which is meant to be granted.
     *
     * @return The non-null resource type.
     */
    @NonNull
    public ResourceType getType() {
        return type;
    }

    /**
     * Remove a permission from this grant.
     *
     * @param name The name of the permission to remove.
     * @return True when removed, otherwise, false.
     */
    public boolean removePermission(final String name) {
        // The contains check lets a missing name return false without changing the list.
        if (name != null && this.permissions.contains(name)) {
            return this.permissions.remove(name);
        } else {
            return false;
        }
    }

    /**
     * Set the time-stamp by which the permissions expire.
     *
     * @param endDate The time as timestamp.
     */
    public void setEndDate(final long endDate) {
        this.endDate = endDate;
    }

    /**
     * Set the uuid of the owner which has defines the given permissions.
     *
     * @param value The owner of the permissions. When null, an empty uuid will be set.
     */
    public void setResourceUuid(final String value) {
        // Null is stored as "", so getResourceUuid never returns null.
        this.resourceUuid = value != null ? value : "";
    }

    /**
     * Set the time-stamp by when the permissions are valid.
     *
     * @param startDate The time as timestamp.
     */
    public void setStartDate(final long startDate) {
        this.startDate = startDate;
    }

    /**
     * Set the type of the resource which is meant to be granted.
     *
     * @param value The new type of the resource. When null, a call has no effect.
     */
    public void setType(final ResourceType value) {
        // A null type is ignored, so the type keeps its value and getType stays non-null.
        if (value != null) {
            this.type = value;
        }
    }
}
