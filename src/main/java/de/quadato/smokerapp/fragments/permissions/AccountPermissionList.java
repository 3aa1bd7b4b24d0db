/*
 * Copies account permissions from any Iterable into a mutable list, keeping their order; a null
 * source gives an empty list.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.Nullable;

import de.quadato.iotapi.aggregator.AccountPermission;

import java.util.ArrayList;

final class AccountPermissionList extends ArrayList<AccountPermission> {

    public AccountPermissionList(@Nullable Iterable<AccountPermission> permissions) {
        if (permissions != null)
            for (AccountPermission permission : permissions) add(permission);
    }
}
