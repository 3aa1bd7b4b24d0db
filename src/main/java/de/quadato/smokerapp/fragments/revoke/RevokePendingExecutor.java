/*
 * Revokes one shared permission by id through the aggregation controller, with retry handling from
 * FragmentRetryExecutor, and on success lets the fragment move on to its next revocation. The flow
 * mirrors the user-rights executor except for the controller used and the response type, which
 * here comes from the aggregator package.
 */
package de.quadato.smokerapp.fragments.revoke;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.aggregator.RevokeSharedPermissionResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

final class RevokePendingExecutor extends FragmentRetryExecutor
{
	public final String permissionId;

	public RevokePendingExecutor(RevokePermissionsFragment fragment, String permissionId) {
		super(fragment);
		// Error title and default retry text configure the base class dialog shown on failure.
		setErrorTextId(R.string.request_error_dialog_title);
		setDefaultRetryText();

		this.permissionId = permissionId;
	}

	@Override
	public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
		RequestToken token = null;

		ViewModel model = ViewModel.instance;

		// Nothing is requested, and the dialog left alone, when no ViewModel exists; the null
		// token is returned.
		if (model != null) {
			waitDialog.setMessage(Strings.getString(R.string.revoke_permissions_waitdialog));

			// An already visible dialog is reused rather than shown again.
			if (! waitDialog.isShowing()) {
				waitDialog.show();
			}

			ControllerManager controllerManager = model.getControllerManager();

			// No ControllerManager means no request and a null token, with the dialog left
			// showing.
			if (controllerManager != null) {
				token = controllerManager.getAggregation().revokeSharedPermission(permissionId, callback);
			}
		}

		return token;
	}

	@Override
	public final void onResponse(int code, @Nullable Response response, @Nullable BaseFragment fragment1, @Nullable WaitDialog waitDialog) {
		RevokeSharedPermissionResponse rsp = (RevokeSharedPermissionResponse)response;
		RevokePermissionsFragment fragment = (RevokePermissionsFragment)fragment1;

		// The chain continues only when both fragment and response are present.
		if (fragment != null && rsp != null) {
			fragment.revokeNextPermission();
		}
	}
}
