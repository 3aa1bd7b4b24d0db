/*
 * Acknowledges one device's alarm through the device controller. select builds the call, and
 * onRequestSuccess removes that device's alarm from the owning ViewModel when the response is
 * non-null.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.devices.AcknowledgeDeviceAlarmResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

/**
 *  Sends {@link AcknowledgeDeviceAlarmRequest} to the controller.
 */
final class AcknowledgeDeviceAlarmRequest extends ViewModelControllerRequest {

    public final String deviceId;

    public AcknowledgeDeviceAlarmRequest(final ViewModel owner, final String deviceId) {
        super(owner);
        this.deviceId = deviceId;
    }


    /**
     * Failures are ignored, and the alarm stays in the ViewModel.
     */
    @Override
    public final void onRequestError(@NonNull final ViewModel owner, final int type, @NonNull final Throwable errorResponse) {}

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel owner, final int type, @Nullable final Response response) {
        switch(type) {
            default:
                switch(type) {
                    default:
                        // Every type value reaches this default branch, so only the response
                        // decides. A null response leaves the alarm in place.
                        if ((AcknowledgeDeviceAlarmResponse)response != null)
                            owner.removeAlarm(this.deviceId);
                }
        }
    }

    @Override
    @Nullable
    public final RequestToken select(@NonNull final ViewModel owner) {
        RequestToken requestToken = null;
        final ControllerManager controllerManager = owner.getControllerManager();
        // Without a controller manager, nothing is sent and null is returned.
        if (controllerManager != null)
            requestToken = controllerManager.getDevices().acknowledgeDeviceAlarm(this.deviceId, this);

        return requestToken;
    }
}
