package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.devices.DeviceHistoryQuery;
import de.quadato.iotapi.devices.SearchAlarmDevicesQuery;
import de.quadato.iotapi.devices.SearchDevicesQuery;

/**
 * Controller for augmented device requests, rooted at the "LocationDevice" URL from AppSettings.
 */
public final class LocationDeviceController extends IoTController
{
    @Override
    @NonNull
    public final String getControllerName()
    {
        return "LocationDeviceController";
    }

    /**
     * Always fails, since the required device uuid cannot be passed.
     * @param callback The callback which is called after the request returned to the caller.
     * @return never returns.
     */
    public final RequestToken getAugmentedDevice(@NonNull final Callback callback)
    {
        // The thrown exception means no request is ever sent and no token is returned.
        throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
    }

    /**
     * Get Augmented Devices History. Get the changes that have occurred since this historyUuid among all Augmented Devices.
     * @param callback The callback which is called after the request returned to the caller.
     * @return operation token.
     */
    public final RequestToken getAugmentedDeviceHistory(final DeviceHistoryQuery query, @NonNull final Callback<GetAugmentedDeviceHistoryResponse> callback)
    {
        // Query is passed through unchecked, so a null query reaches the request object.
        return execute(new GetAugmentedDeviceHistoryRequest(this.baseUrl, query), callback);
    }

    /**
     * Returns Augmented Devices that have at least one Badge and are marked as Alarming.
     * @param callback The callback which is called after the request returned to the caller.
     * @return operation token.
     */
    public final RequestToken searchAlarmAugmentedDevices(final SearchAlarmDevicesQuery query, @NonNull final Callback<SearchAlarmAugmentedDevicesResponse> callback)
    {
        // Rejected before any request is built, so the callback is never invoked for a null query.
        if (query == null) throw new IllegalArgumentException("Missing the required parameter 'query'.");
        return execute(new SearchAlarmAugmentedDevicesRequest(this.baseUrl, query), callback);
    }

    /**
     * Returns Augmented Devices matching the query criteria.
     * @param callback The callback which is called after the request returned to the caller.
     * @return operation token.
     */
    public final RequestToken searchAugmentedDevices(final SearchDevicesQuery query, @NonNull final Callback<SearchAugmentedDevicesResponse> callback)
    {
        return execute(new SearchAugmentedDevicesRequest(this.baseUrl, query), callback);
    }

    public LocationDeviceController()
    {
        // The base URL is read once here; later settings changes do not affect this instance.
        super(AppSettings.getUrl("LocationDevice"));
    }
}
