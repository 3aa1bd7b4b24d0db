/*
 * Fetches fresh state for one tile and stores it on the tile. The request depends on the tile's
 * resource type: building and structure tiles ask the statistics controller, and device tiles ask
 * for device history. Each response comes back through a TileRequestCallback, which forwards it to
 * this request only while the view model is still reachable and then disposes the request.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.smokerapp.core.api.ControllerManager;

final class UpdateTileRequest extends ViewModelControllerRequest<Response> {
	public final TileDefinition tileDefinition;

	public UpdateTileRequest(ViewModel viewModel, TileDefinition tileDefinition) {
		super(viewModel);
		this.tileDefinition = tileDefinition;
	}

	@Override
	public final void onRequestError(@NonNull ViewModel viewModel, int id, @NonNull Throwable t) {
	}

	@Override
	public final void onRequestSuccess(@NonNull ViewModel viewModel, int id, @Nullable Response response) {
		// A null response, or a tile that is not a TileDefinitionImplementation, leaves the tile
		// unchanged.
		if (response != null && tileDefinition instanceof TileDefinitionImplementation) {
			((TileDefinitionImplementation) tileDefinition).setCurrentState(response);
			if (viewModel.isAuthenticating())
				viewModel.updateAuthenticated();
		}
	}

	@Nullable
	@Override
	public final RequestToken select(@NonNull ViewModel viewModel) {
		ControllerManager cm = viewModel.getControllerManager();
		// Without a controller manager, or for any other resource type, null is returned and no
		// request is sent.
		if (cm != null)
			switch (tileDefinition.getResourceType()) {
				case Building:
					return cm.getStatistics().getBuildingStats(tileDefinition.getResourceUuid(), new TileRequestCallback<>(this));
				case Structure:
					return cm.getStatistics().getNodeStats(tileDefinition.getResourceUuid(), new TileRequestCallback<>(this));
				case Device:
					return cm.getDevices().getDeviceHistoryFrom(tileDefinition.getResourceUuid(), new TileRequestCallback<>(this));
			}
		return null;
	}

	public static final class TileRequestCallback<T extends Response> implements Callback<T> {

		public final UpdateTileRequest myCallback;

		public TileRequestCallback(UpdateTileRequest request) {
			myCallback = request;
		}

		@Override
		public void onSuccess(int id, @Nullable T response) {
			UpdateTileRequest c = myCallback;
			ViewModel vm = c.getReferent();
			if (vm != null)
				c.onRequestSuccess(vm, id, response);
			// The request is disposed whether or not the view model was still reachable.
			c.dispose();
		}

		@Override
		public void onError(int id, @NonNull Throwable error) {
			UpdateTileRequest c = myCallback;
			ViewModel vm = c.getReferent();
			if (vm != null)
				c.onRequestError(vm, id, error);
			c.dispose();
		}
	}
}
