/*
 * Binds the IoT controller base to the URL stored under the "DeviceRegistration" key in
 * AppSettings and gives it a fixed name.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.iotapi.IoTController;

public final class DeviceRegistrationController
       extends IoTController {

    public DeviceRegistrationController(){
        super(AppSettings.getUrl("DeviceRegistration"));
    }


    @Override
    @NonNull
    public final String getControllerName(){
        return "DeviceRegistrationController";
    }
}
