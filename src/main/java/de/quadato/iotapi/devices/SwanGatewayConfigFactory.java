package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Collection;

/**
 * Entry point to create instances of SwanGatewayConfigImplementation
 */
public final class SwanGatewayConfigFactory {
    /**
     * Entry point to create instances of SwanGatewayConfigImplementation
     *
     * @param deviceUuid Id of the gateway
     * @param settings   Settings including schedule
     * @param whiteList  white list of node device ids plus an optional alias
     * @return An instance of SwanGatewayConfigImplementation
     */
    @NonNull
    public static SwanGatewayConfig create(
            String deviceUuid,
            SwanSettings settings,
            Collection<String> whiteList) {
        // All three arguments are required. An empty whiteList passes this check.
        if (deviceUuid == null) throw new ArgumentNullException("deviceUuid");
        if (settings == null) throw new ArgumentNullException("settings");
        if (whiteList == null) throw new ArgumentNullException("whiteList");
        return new SwanGatewayConfigImplementation(deviceUuid, settings, whiteList);
    }

    /**
     * Entry point to create instances of SwanGatewayConfigImplementation
     *
     * @param gatewayState state as reported from the Gateway
     * @param lastValue    previous configuration, not used
     * @return An instance of SwanGatewayConfigImplementation
     */
    @NonNull
    public static SwanGatewayConfig createFromState(SwanState gatewayState,
                                                    @Nullable SwanGatewayConfig lastValue) {
        // lastValue is never read. The result depends only on the state.
        if (gatewayState == null) {
            throw new ArgumentNullException("state");
        }
        return new SwanGatewayConfigImplementation(gatewayState);
    }
}
