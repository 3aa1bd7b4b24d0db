package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Map;

/**
 * Base interface for responses providing an acknowledge result.
 */
@JsonDeserialize(as = AcknowledgeDeviceResultImplementation.class)
@JsonClassDescription("AcknowledgeTemperedDevicesStatusResponse")
public interface AcknowledgeDeviceResult extends Serializable {

    /**
     * @return The result map of the acknowledge operation.
     */
    @NonNull
    Map<String, Boolean> getAcknowledgeResult();

    /**
     * @return {@code true} if the acknowledge operation was only partial successful, {@code false} otherwise.
     */
    boolean getPartialSuccess();
}
