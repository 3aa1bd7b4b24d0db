/*
 * Matches roles by internal user role name against a fixed target, comparing null-safely. Kind 0
 * compares a Role target with UserRoleWrapper arguments; any other kind compares a UserItem's
 * roleName with Role arguments.
 */
package de.quadato.smokerapp.fragments.permissions;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;

public final class RolePredicate implements Predicate {
	public final int kind;
	public final Object target;

	public RolePredicate(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public boolean test(Object arg) {
		switch (kind) {
			case 0:
				Role r = (Role) target;
				UserRoleWrapper item = (UserRoleWrapper) arg;
				return StringUtil.equalsNullSafe(r.getUserRole().getName(), item.getUserRole().getName());
			default:
				UserItem u = (UserItem) target;
				Role r2 = (Role) arg;
				return StringUtil.equalsNullSafe(u.roleName, r2.getUserRole().getName());
		}
	}
}
