/*
 * Holds a reading that Jackson fills through the private fields. The string and date getters
 * substitute defaults for missing values, and equality rests on the uuid alone.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Date;
import java.util.Objects;

@JsonClassDescription("ThsValueLogEntry")
@KeepConstructor
class ThsValueLogEntryImplementation implements ThsValueLogEntry {

    @JsonProperty("uuid")
    private String uuid;

    @Override
    @NonNull
    public String getUuid() {
        if (uuid == null) uuid = "";
        return uuid;
    }

    @JsonProperty("date")
    private Date date;

    @Override
    @NonNull
    public Date getDate() {
        // A missing date becomes the time of the first call and is stored, so later calls return
        // that same moment.
        if (date == null) date = new Date();
        return date;
    }

    @JsonProperty("temperature")
    private float temperature;

    @Override
    public float getTemperature() {
        return temperature;
    }

    @JsonProperty("humidity")
    private float humidity;

    @Override
    public float getHumidity() {
        return humidity;
    }

    @JsonProperty("description")
    private String description;

    @Override
    @NonNull
    public String getDescription() {
        if (description == null) description = "";
        return description;
    }


    public ThsValueLogEntryImplementation() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ThsValueLogEntry)) {
            return false;
        }
        var other = (ThsValueLogEntry) obj;
        // Only uuids are compared, so two readings with the same uuid but different temperature or
        // humidity are equal; hashCode is derived from the same field.
        return Objects.equals(uuid, other.getUuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }
}
