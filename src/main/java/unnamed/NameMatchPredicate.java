/*
 * Predicate comparing a stored name with the name of the tested object, either a Role's user role
 * or a UserItem, through StringUtil.equalsNullSafe.
 */
package unnamed;

import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.fragments.permissions.Role;
import de.quadato.smokerapp.fragments.permissions.UserItem;

import java.util.Locale;

public final class NameMatchPredicate implements Predicate {

	// 0 and 1 test roles, 2 and above test user items
	public final  int matchMode;
	public final  String name;

	public NameMatchPredicate(final String name, int matchMode) {
		super();
		this.matchMode = matchMode;
		this.name = name;
	}

	@Override
	public final boolean test(final Object object) {
		switch (matchMode) {
			case 0:
				Role role = (Role) object;
				// Modes 0 and 1 do the same check.
				return StringUtil.equalsNullSafe(name, role.getUserRole().getName());
			case 1:
				Role role2 = (Role) object;
				return StringUtil.equalsNullSafe(name, role2.getUserRole().getName());
			case 2:
				UserItem localUser = (UserItem) object;
				// Only the item's name is lower-cased, so the stored name must be lower case:
				// "admin" matches an item named "Admin", but "Admin" does not.
				return StringUtil.equalsNullSafe(name, localUser.getName().toLowerCase(Locale.ROOT));
			default:
				UserItem localUser2 = (UserItem) object;
				// Case is kept here, and a null item gives false.
				if (localUser2 == null || !StringUtil.equalsNullSafe(name, localUser2.getName())) {
					return false;
				}
				return true;
		}
	}
}
