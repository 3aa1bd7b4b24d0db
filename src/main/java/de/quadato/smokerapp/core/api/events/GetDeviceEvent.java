/*
 * Event asking for one device's data by UUID, with a refresh flag that defaults to false. The two
 * constructors that complete always leave both callback fields null.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.devices.DeviceHistory;

public final class GetDeviceEvent {
    public final String deviceUuid;
    public final boolean refresh;
    public final ParametrizedRunnable<Throwable> failureCallback;
    public final ParametrizedRunnable<DeviceHistory> successCallback;

    public GetDeviceEvent(String deviceUuid) {
        this(deviceUuid, false);
    }

    public GetDeviceEvent(String deviceUuid, boolean refresh) {
        if (deviceUuid == null) throw new ArgumentNullException("deviceUuid");
        this.deviceUuid = deviceUuid;
        this.refresh = refresh;
        this.successCallback = null;
        this.failureCallback = null;
    }

    public GetDeviceEvent() {
        // throw null raises a NullPointerException, so this constructor never produces an
        // instance.
        throw null;
    }

    @Override
    @NonNull
    public final String toString() {
        return "GetDeviceEvent";
    }
}
