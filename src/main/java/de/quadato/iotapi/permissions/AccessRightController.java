/*
 * Binds the IoT controller base to the URL that app settings return for the "AccessRight" key, and
 * reports a fixed controller name.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import de.quadato.common.application.AppSettings;
import de.quadato.iotapi.IoTController;

@VisibleForTesting
public final class AccessRightController extends IoTController {

    public AccessRightController() {
        super(AppSettings.getUrl("AccessRight"));
    }

    @Override
    public final @NonNull
    String getControllerName() {
        return "AccessRightController";
    }
}
