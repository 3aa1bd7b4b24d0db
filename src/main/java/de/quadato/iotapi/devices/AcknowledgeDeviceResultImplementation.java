/*
 * Deserializes an acknowledge result: a partialSuccess flag, plus a map from key to success flag.
 * The map may arrive under either acknowledgeResult or alarmResult, and both setters write the
 * same field. If both keys are present, the one Jackson reads last wins. PartialResult keeps only
 * entries whose values are booleans. getAcknowledgeResult substitutes an empty map when none was
 * sent and returns an unmodifiable view of it.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@JsonClassDescription("AcknowledgeTemperedDevicesStatusResponse")
@KeepConstructor
class AcknowledgeDeviceResultImplementation implements AcknowledgeDeviceResult {

    @JsonProperty("partialSuccess")
    private boolean partialSuccess;

    /**
     * Has no JsonProperty; it is filled only through the two JsonSetter methods below.
     */
    private PartialResult result;

    private static final long serialVersionUID = -2523666521525648566L;

    public AcknowledgeDeviceResultImplementation() {
    }

    @SuppressWarnings("unused")
    @JsonSetter("acknowledgeResult")
    private void setAcknowledgeResult(PartialResult result) {
        this.result = result;
    }

    @SuppressWarnings("unused")
    @JsonSetter("alarmResult")
    private void setAlarmResult(PartialResult result) {
        this.result = result;
    }

    @NonNull
    @Override
    public Map<String, Boolean> getAcknowledgeResult() {
        if (this.result == null) {
            this.result = new PartialResult();
        }

        // The view cannot be changed by callers; the map behind it is created at most once.
        return Collections.unmodifiableMap(this.result);
    }

    @Override
    public boolean getPartialSuccess() {
        return this.partialSuccess;
    }

    public static class PartialResult extends HashMap<String, Boolean> {
        private static final long serialVersionUID = -2523666521525648568L;

        public PartialResult() {
        }

        /**
         * Jackson first binds the whole JSON object to a LinkedHashMap and then passes it here.
         * For example, {"a":true,"b":"x","c":null} keeps only a=true.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        public PartialResult(LinkedHashMap<String, ?> result) {

            for (final String key : result.keySet()) {
                final Object resultItem = result.get(key);
                // instanceof is false for null, so null values are skipped along with strings and
                // numbers.
                if (resultItem instanceof Boolean) {
                    put(key, (Boolean) resultItem);
                }
            }
        }
    }
}
