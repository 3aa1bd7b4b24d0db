/*
 * Toggles a building through the building controller on behalf of a view model. On success it
 * navigates back to the root. On failure it shows a dialog with the error's message, or with a
 * generic text when that message is null.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.ToggleBuildingResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;

import java.util.Objects;

final class ToggleBuildingRequest extends ViewModelControllerRequest {

	public final String buildingId;

	public ToggleBuildingRequest(ViewModel viewModel, String buildingId) {
		super(viewModel);
		this.buildingId = buildingId;
	}

	@Override
	public final void onRequestError(@NonNull ViewModel viewModel, int id, @NonNull Throwable t) {
		MessageDialogs.showMessageDialog(Strings.getString(R.string.toggling_building_failed),
		                                 Objects.toString(t.getMessage(), Strings.getString(R.string.generic_error_text)),
		                                 null, null, null);
	}

	@Override
	public final void onRequestSuccess(@NonNull ViewModel viewModel, int id, @Nullable Response r) {
		ToggleBuildingResponse r2 = (ToggleBuildingResponse) r;
		viewModel.getNavigation().navigateToRoot();
	}

	@Nullable
	@Override
	public final RequestToken select(@NonNull ViewModel viewModel) {
		// Without a controller manager this returns null, which the base start method treats as an
		// expired login: it throws internally, catches that, and disposes the request.
		ControllerManager cm = viewModel.getControllerManager();
		if (cm != null)
			return cm.getBuildingController().toggleBuilding(buildingId, this);
		return null;
	}
}
