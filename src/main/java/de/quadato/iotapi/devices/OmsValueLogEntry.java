package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.util.Date;

/**
 * Represents a measure on the API
 */
@JsonClassDescription("OMSValueLogEntry")
@JsonDeserialize(as = OmsValueLogEntryImplementation.class)
public interface OmsValueLogEntry extends UuidOwner {

	/**
	 * Gets the timestamp of this value
	 *
	 * @return the date this value was sampled
	 */
	@NonNull Date getDate();

	/**
	 * Gets the oms value description
	 *
	 * @return a string representing this value description
	 */
	@NonNull String getDescription();

	/**
	 * Gets the oms gateway device id
	 *
	 * @return a string representing the gateway device id
	 */
	@Nullable
	String getGatewayId();

	/**
	 * Gets the oms gateway uuid
	 *
	 * @return a string representing the gateway uuid
	 */
	@Nullable
	String getGatewayUuid();

	/**
	 * Gets the value unit
	 *
	 * @return the {@link Unit} of this measurand
	 */
	@NonNull Unit getUnit();

	/**
	 * Gets the oms value uuid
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
