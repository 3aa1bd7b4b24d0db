/*
 * Fetches the augmented device from the location devices controller. On success with a non-null
 * response it posts a Dashboard interaction event and stores the device on the view model; errors
 * are ignored.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetAugmentedDeviceResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;

import org.greenrobot.eventbus.EventBus;

final class GetDeviceRequest extends ViewModelControllerRequest {

    protected GetDeviceRequest(ViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Failures leave the view model unchanged.
     */
    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        final GetAugmentedDeviceResponse device = (GetAugmentedDeviceResponse) response;
        if (device != null) {
            // The event is posted before setDevice updates the model.
            EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));
            viewModel.setDevice(device);
        }
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        // Without a controller manager nothing is requested and null is returned.
        if (manager != null) {
            return manager.getLocationDevices().getAugmentedDevice(this);
        }
        return null;
    }
}
