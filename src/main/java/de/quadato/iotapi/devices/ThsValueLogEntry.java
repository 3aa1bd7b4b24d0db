/*
 * Describes one logged temperature and humidity reading with its date, description and uuid;
 * Jackson builds instances as ThsValueLogEntryImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;

import java.util.Date;

@JsonDeserialize(as = ThsValueLogEntryImplementation.class)
@JsonClassDescription("ThsValueLogEntry")
public interface ThsValueLogEntry extends UuidOwner {

    @NonNull
    Date getDate();

    float getTemperature();

    float getHumidity();

    @NonNull
    String getDescription();

    /**
     * Narrows the inherited uuid getter to a non-null result.
     */
    @Override
    @NonNull
    String getUuid();
}
