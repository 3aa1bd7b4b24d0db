/*
 * A role as the permissions page sees it: a name, its permission strings, the UserRole behind it
 * and whether it is custom.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.permissions.UserRole;

public interface Role {

  @NonNull String getName();

  @NonNull ReadOnlyCollection<String> getPermissions();

  @NonNull UserRole getUserRole();

  boolean hasPermission(String predefined);

  boolean isCustom();
}
