/*
 * Bundles several small callbacks into one class whose integer kind picks the behaviour. test
 * filters user items, roles or user rights, and select maps an argument to a string, a controller
 * manager, an account or a username. format renders a role's display name for a spinner, and
 * equals compares user items by content. Each kind expects one fixed argument type, so pairing a
 * kind with the wrong argument fails with a ClassCastException.
 */
package de.quadato.smokerapp.fragments.permissions;

import android.text.Spannable;
import android.text.SpannableString;

import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.Selector;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.iotapi.permissions.UserRight;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.customspinner.SpinnerTextFormatter;

public final class PermissionsHelper implements Predicate, Selector, SpinnerTextFormatter, EqualityComparator {
	/**
	 * Fixed at construction; it chooses the branch in test and select, while format and equals
	 * ignore it.
	 */
	public final int kind;

	public PermissionsHelper(int kind) {
		this.kind = kind;
	}

	@Override
	public boolean test(Object arg) {
		switch (kind) {
			case 0:
				return ((UserRoleWrapper) arg).isCustom();
			case 13:
				return ((UserItem) arg).isTransfer;
			case 14:
				return ((UserItem) arg).isTransfer;
			case 15:
				return ((UserItem) arg).isNew();
			case 16:
				return ((UserItem) arg).isNew();
			case 18:
				return ((Role) arg).isCustom();
		}
		// Any kind without its own case, such as 1 or 2, lands here and must be given a UserRight;
		// only rights on a company resource pass.
		return ((UserRight) arg).getType() == ResourceType.Company;
	}

	@Override
	public Object select(Object arg) {
		switch (kind) {
			case 1:
				boolean b = (Boolean) arg;
				// Maps true to "1" and false to "0".
				return b ? "1" : "0";
			case 3:
				return ((ViewModel) arg).getControllerManager();
			case 4:
				return ((ViewModel) arg).getControllerManager();
			case 5:
				return ((ViewModel) arg).getAccount();
			case 6:
				return ((ViewModel) arg).getControllerManager();
			case 7:
				return ((ViewModel) arg).getControllerManager();
			case 8:
				return ((ViewModel) arg).getControllerManager();
			case 9:
				return ((ViewModel) arg).getControllerManager();
			case 10:
				return ((ViewModel) arg).getControllerManager();
			case 11:
				return ((ViewModel) arg).getControllerManager();
			case 12:
				return ((ViewModel) arg).getControllerManager();
			case 17:
				return ((ViewModel) arg).getUsername();
		}

		// Kinds without a case here, including 2 used by UserRoleWrapper.NAME_SELECTOR, return the
		// internal role name rather than the localized display name.
		Role role = (Role) arg;
		return role.getUserRole().getName();
	}

	@Override
	public Spannable format(Object arg) {
		UserRoleWrapper role = (UserRoleWrapper) arg;
		return new SpannableString(role.getName());
	}

	@Override
	public boolean equals(Object arg1, Object arg2) {
		return UserItem.isSameContent((UserItem) arg1, (UserItem) arg2);
	}
}
