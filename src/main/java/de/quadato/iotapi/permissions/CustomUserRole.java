/*
 * Role named "CUSTOM" whose permission names are given directly by the caller.
 */
package de.quadato.iotapi.permissions;

import java.util.Arrays;

public final class CustomUserRole extends UserRoleImplementation {

    public CustomUserRole(final String... permissions) {
        name = "CUSTOM";
        // Arrays.asList wraps the varargs array, so the list has a fixed size and reflects later
        // writes to an array passed in.
        this.permissions = Arrays.asList(permissions);
    }
}
