package de.quadato.common.security.permission;

/**
 * The possible status of camera permission check or request results.
 */
public enum PermissionStatus
{
    /**
     * The requested permission was denied.
     */
    Denied,

    /**
     * The requested permission was granted.
     */
    Granted,

    /**
     * The requested permission is not granted but the user is required to grant permission.
     */
    Ask
}
