package de.quadato.common.security.permission;

/**
 * The result type for a permission request or check.
 */
public final class PermissionResult
{
    /* region Initialization */
    /**
     * The initialize a new instance of this class with the specified result.
     *
     * @param status The current permission status.
     */
    public PermissionResult(PermissionStatus status)
    {
        // A status may be null; checkPermission always passes a non-null value.
        this.status = status;
    }
    /* endregion Initialization */

    /* region Properties */
    /**
     * The status of the checked or requested permission.
     */
    public final PermissionStatus status;
    /* endregion Properties */
}
