/*
 * LoadExecutor fetches the revocable permissions and splits them into pending, incoming and
 * outgoing lists in permissionsData. The layout shows these lists, and the search box filters
 * them. The user removes entries from the lists. onConfirm then queues every loaded entry that is
 * missing from all three, and revokeNextPermission takes entries off the front one at a time and
 * starts the executor that fits each one. Both executors are disposed in onStop.
 */
package de.quadato.smokerapp.fragments.revoke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.iotapi.aggregator.GetRevocablePermissionsResponse;
import de.quadato.iotapi.aggregator.RevocableSharedResourcePermission;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.RevokePermissionsScreenBinding;
import de.quadato.views.textbox.TextBox;

import java.util.ArrayList;

import unnamed.DeferredActionRunnable;

/**
 * Lists the shares the user granted, received or has pending; the ones the user removed from the
 * lists are revoked one after another on confirm, then the lists are loaded again.
 */
public class RevokePermissionsFragment extends BaseFragment implements PageCallback {

	/**
	 * Created together with the fragment; the constructor makes this fragment its callback before
	 * any view exists.
	 */
	public final RevokePermissionsData permissionsData = new RevokePermissionsData();
	/** Removed permissions not yet revoked, in the order they are sent. */
	public final ArrayList<RevocablePermission> revocations = new ArrayList<>();
	/**
	 * One executor for loading and one for the revoke in progress; each new revoke overwrites the
	 * revoke field.
	 */
	public LoadExecutor loadExecutor;
	public FragmentRetryExecutor revokeExecutor;

	public RevokePermissionsFragment() {
		super();
		permissionsData.callback = this;
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		RevokePermissionsScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.revoke_permissions_screen, container, false);
		binding.setViewModel(ViewModel.instance);
		binding.setPermissionsData(permissionsData);
		// The listener reaches the fragment only through getReferent and ignores changes once the
		// fragment is gone.
		binding.searchTextBox.setOnTextChangedListener(new SearchTextListener(this));
		return binding.getRoot();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Loads on every start, so coming back to the screen shows fresh lists.
		refresh();
	}

	@Override
	public final void onStop() {
		if (loadExecutor != null) loadExecutor.dispose();
		if (revokeExecutor != null) revokeExecutor.dispose();
		super.onStop();
	}

	public final void refresh() {
		// Only one load runs at a time; the previous one is cancelled before the new one starts.
		if (loadExecutor != null) loadExecutor.cancel();
		(loadExecutor = new LoadExecutor(this)).retry();
	}

	/**
	 * Queues every loaded permission that is no longer in one of the three lists.
	 */
	@Override
	public final void onConfirm() {
		// Cleared first so entries from an earlier confirm are not sent again.
		revocations.clear();
		// allSource is null until the first load answers; confirming before that queues nothing
		// and goes straight to the empty-queue branch of revokeNextPermission.
		if (permissionsData.allSource != null) {
			for (Object item : permissionsData.allSource) {
				// An entry counts as removed only when none of the three lists holds it; for
				// example, if A, B and C are loaded and B is taken out of incoming, the queue is
				// [B].
				if (!permissionsData.pendingSource.contains(item) && !permissionsData.incomingSource.contains(item) && !permissionsData.outgoingSource.contains(item)) {
					revocations.add((RevocablePermission) item);
				}
			}
		}
		revokeNextPermission();
	}

	@Override
	public final void onCancel() {
		goBackwards();
	}

	/**
	 * Sends the next queued revocation (a pending invitation through the aggregator, a granted
	 * share through the user rights); with none left the lists are loaded again.
	 */
	public final void revokeNextPermission() {
		if (revocations.isEmpty()) {
			// With the queue empty, a DeferredActionRunnable for this fragment is posted to the
			// main thread, and no executor is started.
			ApplicationContextProvider.runOnMainThread(new DeferredActionRunnable(this, 14));
			return;
		}
		// Taken from the front, so revocations go out in the order onConfirm found them.
		RevocablePermission permission = revocations.remove(0);
		// isPending picks the executor type, and each executor gets only the permission's uuid.
		if (permission.isPending()) revokeExecutor = new RevokePendingExecutor(this, permission.getUuid());
		else revokeExecutor = new RevokeExistingExecutor(this, permission.getUuid());
		revokeExecutor.retry();
	}

	/**
	 * Filters the three lists on each change in the search box's text, which it keeps as typed.
	 */
	public static final class SearchTextListener extends DisposableCallback<RevokePermissionsFragment> implements TextBox.OnTextChangedListener {
		public SearchTextListener(RevokePermissionsFragment referent) {
			super(referent);
		}

		@Nullable
		@Override
		public final String transformText(@NonNull TextBox box, @NonNull String text) {
			RevokePermissionsFragment fragment = getReferent();
			// When the fragment is gone the text change is ignored; otherwise the data filters its
			// lists with the new text.
			if (fragment != null) fragment.permissionsData.setFilterText(text);
			return null;
		}
	}

	/**
	 * Loads the revocable permissions and splits them into pending, incoming (granted to the user)
	 * and outgoing ones.
	 */
	public static final class LoadExecutor extends FragmentRetryExecutor {

		public LoadExecutor(RevokePermissionsFragment fragment) {
			super(fragment);
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
		}

		@Nullable
		@Override
		public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
			// With no manager there is no request and no wait dialog, and null is returned.
			ControllerManager controllerManager = ViewModel.select(instance -> instance.getControllerManager());
			if (controllerManager == null) return null;
			waitDialog.setMessage(Strings.getString(R.string.revoke_permissions_waitdialog));
			// The same dialog may already be showing, so it is shown only when it is not.
			if (!waitDialog.isShowing()) waitDialog.show();
			return controllerManager.getAggregation().getRevocablePermissions(callback);
		}

		@Override
		public final void onResponse(int code, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog waitDialog) {
			GetRevocablePermissionsResponse permissions = (GetRevocablePermissionsResponse) response;
			RevokePermissionsFragment fragment = (RevokePermissionsFragment) instance;
			if (permissions != null && fragment != null) {
				RevokePermissionsData data = fragment.permissionsData;
				// Each response builds fresh lists, so entries the user removed but did not
				// confirm come back if the server still returns them.
				data.allSource = new ArrayList();
				data.pendingSource = new ArrayList();
				data.incomingSource = new ArrayList();
				data.outgoingSource = new ArrayList();
				for (RevocableSharedResourcePermission original : permissions) {
					RevocablePermission permission = new RevocablePermission(original);
					data.allSource.add(permission);
					// Pending is checked first, so a permission that is both pending and granted
					// goes only to pendingSource; anything neither pending nor granted counts as
					// outgoing.
					if (permission.isPending()) data.pendingSource.add(permission);
					else if (permission.isGranted()) data.incomingSource.add(permission);
					else data.outgoingSource.add(permission);
				}
				// Reapplies the current search text so the filtered lists match what the box
				// shows.
				data.refreshFilters(data.filterText);
			}
			// Dismissed even when the response or the fragment is missing.
			if (waitDialog != null) waitDialog.dismiss();
		}
	}
}
