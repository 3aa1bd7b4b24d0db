package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.util.Date;

/**
 * Represents a measure on the API
 */
@JsonClassDescription("MiotyValueDto")
@JsonDeserialize(as = MiotyValueLogEntryImplementation.class)
public interface MiotyValueLogEntry extends UuidOwner {

	/**
	 * Gets the miot value description
	 *
	 * @return a string representing this value description
	 */
	@NonNull String getDescription();

	/**
	 * Gets the miot value device id
	 *
	 * @return a string representing the device id
	 */
	@NonNull String getDeviceId();

	/**
	 * Gets the miot value device uuid
	 *
	 * @return a string representing the device uuid
	 */
	@NonNull String getDeviceUuid();

	/**
	 * Gets the miot value name
	 *
	 * @return a string representing this value name
	 */
	@NonNull String getName();

	/**
	 * Gets the time of this value
	 *
	 * @return the date this value was sampled
	 */
	@NonNull Date getTime();

	/**
	 * Gets the value unit
	 *
	 * @return a string representing this measurand unit
	 */
	@NonNull String getUnit();

	/**
	 * Gets the miot value uuid
	 *
	 * @return a string representing this value uuid
	 */
	@NonNull
	@Override
	String getUuid();

	/**
	 * Gets the current value
	 *
	 * @return a string representing the measurand value
	 */
	@NonNull String getValue();
}
