/*
 * Wraps one shared resource permission for the revoke screen and classifies it once, at
 * construction, against the current account taken from ViewModel. The flags isPending, isGranted
 * and showOriginator drive the list rows and the text that showInfoDialog builds and shows in an
 * InfoDialog. Equality and hash code rest on the wrapped UUID alone, so two wrappers of the same
 * permission compare equal.
 */
package de.quadato.smokerapp.fragments.revoke;

import androidx.annotation.NonNull;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.aggregator.ActionableItem;
import de.quadato.iotapi.aggregator.ExtendedUserInfo;
import de.quadato.iotapi.aggregator.RevocableSharedResourcePermission;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.dialog.infodialog.InfoDialog;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CompositeEqualityComparator;
import unnamed.ItemSelector;

public final class RevocablePermission implements UuidOwner, ActionableItem
{
	private final RevocableSharedResourcePermission original;
	private final boolean isPending;
	private final boolean isGranted;
	private final boolean showOriginator;
	private final String originator;
	private final String grantee;
	private final ReadOnlyCollection<String> permissions;

	public RevocablePermission(@NonNull RevocableSharedResourcePermission perm) {
		original = perm;
		isPending = perm.getPendingInvitation();

		// When no account is returned, isGranted and showOriginator both stay false and the item
		// reads as outgoing.
		Account account = (Account)ViewModel.select(new ItemSelector(9));

		// With current account A: recipient A gives isGranted true; recipient B granted by C gives
		// showOriginator true; recipient B granted by A leaves both false.
		isGranted = account != null && StringUtil.equalsNullSafe(perm.getExtendedRecipient().getAccountUuid(), account.getUuid());
		showOriginator = !isGranted && account != null && !StringUtil.equalsNullSafe(perm.getGrantedBy().getAccountUuid(), account.getUuid());

		// Both names are fixed via toString at construction, and FilterPredicate searches these
		// stored strings.
		originator = perm.getGrantedBy().toString();
		grantee = perm.getExtendedRecipient().toString();
		permissions = ReadOnlyCollections.asReadOnly(perm.getPermissions());
	}

	@NonNull
	public final String getGrantee() {
		return grantee;
	}

	public final boolean isGranted() {
		return isGranted;
	}

	public final boolean isPending() {
		return isPending;
	}

	@NonNull
	public final RevocableSharedResourcePermission getOriginal() {
		return original;
	}

	@NonNull
	public final String getOriginator() {
		return originator;
	}

	@Override
	public final boolean equals(Object o) {
		// Agrees with hashCode, which also uses only the UUID.
		return this == o || o instanceof RevocablePermission && UuidPredicate.sameUuid(this, (RevocablePermission)o);
	}

	public final boolean isShowOriginator() {
		return showOriginator;
	}

	@NonNull
	public final String getCompanyName() {
		return original.getCompanyName();
	}

	@NonNull
	public final ExtendedUserInfo getGrantedBy() {
		return original.getGrantedBy();
	}

	@NonNull
	public final String getLocationName() {
		return original.getLocationName();
	}

	@NonNull
	public final ExtendedUserInfo getRecipient() {
		return original.getExtendedRecipient();
	}

	@NonNull
	@Override
	public final String getUuid() {
		return original.getUuid();
	}

	public final void showInfoDialog() {
		// The first line joins two resource strings: the pending, incoming or outgoing part, then
		// the "to" part only when neither isGranted nor showOriginator holds, else the "from"
		// part.
		String description = Strings.getString(
				isPending ? R.string.revoke_permissions_info_part_pending :
				(isGranted
				? R.string.revoke_permissions_info_part_incoming
				: R.string.revoke_permissions_info_part_outgoing))+
				Strings.getString(!isGranted && !showOriginator
				? R.string.revoke_permissions_info_part_to
				: R.string.revoke_permissions_info_part_from);

		ArrayList<String> lines = CollectionsUtil.asArrayList(description);

		// The granter is shown for incoming or third-party shares, the recipient otherwise; an
		// empty name shows just the email, else the name followed by the bracketed email.
		if (isGranted || showOriginator) {
			if (getGrantedBy().getName().isEmpty()) {
				lines.add(getGrantedBy().getEmail());
			}
			else {
				lines.add(getGrantedBy().getName());
				lines.add("[" + getGrantedBy().getEmail() + "]");
			}
		}
		else {
			if (getRecipient().getName().isEmpty()) {
				lines.add(getRecipient().getEmail());
			}
			else {
				lines.add(getRecipient().getName());
				lines.add("[" + getRecipient().getEmail() + "]");
			}
		}

		lines.add("");
		lines.add(original.getResourceType() + ": " + original.getLocationName());
		lines.add("");

		// Role names outside these five cases add no role line.
		switch (original.getRoleName()) {
			case "TENANT":
				lines.add(Strings.getString(R.string.userrole)+": "+Strings.getString(R.string.userrole_tenant));
				break;
			case "INSTALLER":
				lines.add(Strings.getString(R.string.userrole)+": "+Strings.getString(R.string.userrole_installer));
				break;
			case "ADMIN":
				lines.add(Strings.getString(R.string.userrole)+": "+Strings.getString(R.string.userrole_admin));
				break;
			case "OWNER":
				lines.add(Strings.getString(R.string.userrole)+": "+Strings.getString(R.string.userrole_owner));
				break;
			case "CUSTOM":
				ViewModel model = ViewModel.instance;

				// Custom permissions are listed only with a ViewModel and a non-empty list, after
				// two CollectionsUtil.select passes.
				if (model != null && CollectionsUtil.hasAny(permissions)) {
					lines.add(Strings.getString(R.string.userrole_custom)+":");

					ArrayList selected = CollectionsUtil.select(permissions, new CompositeEqualityComparator(model, 20));
					selected = CollectionsUtil.select(selected, new ItemSelector(8));

					lines.addAll(new ArrayList<>(selected));
				}

				break;
		}

		// All lines, empty separators included, are joined with newlines into the dialog text.
		final String result = StringUtil.join("\n", lines.toArray(new String[]{}));

		CustomDialogFragment.showDialog(new InfoDialog(result));
	}

	@Override
	public final int hashCode() {
		return Objects.hash(getUuid());
	}
}
