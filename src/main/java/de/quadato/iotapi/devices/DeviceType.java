package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

/**
 * Each constant carries the wire code used in JSON; Parse and getValue round-trip through it, so
 * renaming a constant is harmless but changing its code string breaks existing payloads.
 */
public enum DeviceType {
    @SuppressWarnings("SpellCheckingInspection")
    Unknown("UNKNOWN"),
    SmokeDetector("RWM"),
    MotionDetector("EIRC"),
    TemperatureHumiditySensor("THS"),
    FireAlarmButton("FAB"),
    PanicButton("PB23"),
    Siren("BX35"),
    OmsGateway("SWAN"),
    Mioty("MIOTY"),
    OmsOilMeter("OMS01"),
    OmsElectricityMeter("OMS02"),
    OmsGasMeter("OMS03"),
    OmsHeatMeter("OMS04"),
    OmsSteamMeter("OMS05"),
    OmsWarmWaterMeter("OMS06"),
    OmsWaterMeter("OMS07"),
    OmsHeatCostAllocator("OMS08"),
    Oms09("OMS09"),
    Oms0A("OMS0A"),
    Oms0B("OMS0B"),
    Oms0C("OMS0C"),
    Oms0D("OMS0D"),
    OmsIrrigationWaterMeter("OMS10"),
    Oms15("OMS15"),
    Oms16("OMS16"),
    OmsDualWaterMeter("OMS17"),
    Oms18("OMS18"),
    OmsSmokeDetector("OMS1A"),
    OmsRoomSensor("OMS1B"),
    OmsGasDetector("OMS1C"),
    OmsWasteWaterMeter("OMS28"),
    OmsElectricityMeterAdapter("OMS37");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    /**
     * Jackson calls this for every incoming device type string. Matching is case-insensitive via
     * StringUtil, and the first constant in declaration order that matches wins.
     */
    @JsonCreator
    @SuppressWarnings({"MethodWithTooManyRfc", "SpellCheckingInspection"})
    public static @NonNull DeviceType Parse(final @Nullable String value) {
        // Null is treated as an empty string so that a missing type still resolves to Unknown
        // instead of throwing.
        final String parse = (value == null) ? "" : value;
        @Nullable DeviceType result = null;
        // EnumSet.allOf iterates in declaration order, so Unknown is tried first. Any string
        // matching no code, including the empty string, ends as Unknown.
        for (DeviceType item : EnumSet.allOf(DeviceType.class)) {
            if (StringUtil.equalsOptionalIgnoreCase(parse, item.getValue(), true)) {
                result = item;
                break;
            }
        }

        // Parse never returns null; unrecognised codes collapse to Unknown, so an added server
        // code shows as Unknown until a constant is declared for it.
        return (result == null) ? Unknown : result;
    }

    /**
     * Gets a value indicating whether this device can be configured
     *
     * @return {@code True} if this device can be configured, otherwise {@code false}
     */
    public boolean canBeConfigured() {
        // The checks compare code strings rather than identities. Each constant has a distinct
        // code, so this gives the same result as comparing with ==.
        return TemperatureHumiditySensor.getValue().equals(value)
                || OmsGateway.getValue().equals(value)
                || OmsHeatCostAllocator.getValue().equals(value);
    }

    /***
     * Gets a device type string resource id corresponding to the device type
     *
     * @return An integer containing the string resource id of the device type
     */
    @StringRes
    @SuppressWarnings({"IfCanBeSwitch", "SpellCheckingInspection"})
    public int getResId() {
        @StringRes int deviceTypeResourceId;
        // Both the native and the OMS smoke detector share one label, so the two codes are tested
        // together.
        if (SmokeDetector.getValue().equals(value) || OmsSmokeDetector.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_smoke_detector;
        } else if (MotionDetector.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_motion_sensor;
        } else if (TemperatureHumiditySensor.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_temperature_humidity_sensor;
        } else if (FireAlarmButton.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_fire_alarm_button;
        } else if (PanicButton.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_panic_button;
        } else if (Siren.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_external_siren;
        } else if (OmsGateway.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_swan;
        } else if (Mioty.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_mioty;
        } else if (OmsHeatCostAllocator.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_heat_cost_allocator;
        } else if (OmsWaterMeter.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_water_meter;
        } else if (OmsWarmWaterMeter.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_warm_water_meter;
        } else if (OmsGasMeter.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_gas_meter;
        } else if (OmsHeatMeter.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_heat_meter;
        } else if (OmsElectricityMeter.getValue().equals(value) || OmsElectricityMeterAdapter.getValue().equals(value)) {
            deviceTypeResourceId = R.string.device_type_oms_electricity_meter;
        } else {
            deviceTypeResourceId = R.string.unknown;
        }

        return deviceTypeResourceId;
    }

    @JsonValue
    public @NonNull String getValue() {
        return value;
    }

    /**
     * Gets a value indicating whether this device publishes alerts for some detected events (such as panic, fire
     * or security alarms)
     *
     * @return {@code True} if this device publishes alerts, otherwise {@code false}
     */
    public boolean hasAlerts() {
        // Only these four types report alerts; sirens, fire alarm buttons and all OMS meters
        // return false.
        return SmokeDetector.getValue().equals(value) || MotionDetector.getValue().equals(value) || TemperatureHumiditySensor.getValue().equals(value) || PanicButton.getValue().equals(value);
    }

    /**
     * Gets a value indicating whether this device publishes the humidity
     *
     * @return {@code True} if this device publishes the humidity, otherwise {@code false}
     */
    public boolean hasHumidity() {
        return TemperatureHumiditySensor.getValue().equals(value);
    }

    /**
     * Gets a value indicating whether this device has or publishes any measurand information
     *
     * @return {@code True} if this device has or publishes any measurand information, otherwise {@code false}
     */
    public boolean hasMeasurands() {
        @SuppressWarnings("IfCanBeSwitch") final boolean result;
        // Keep this list in step with getResId: each type listed here also has its own display
        // label there.
        if (TemperatureHumiditySensor.getValue().equals(value)
                || Mioty.getValue().equals(value)
                || OmsHeatCostAllocator.getValue().equals(value)
                || OmsWaterMeter.getValue().equals(value)
                || OmsWarmWaterMeter.getValue().equals(value)
                || OmsGasMeter.getValue().equals(value)
                || OmsHeatMeter.getValue().equals(value)
                || OmsElectricityMeter.getValue().equals(value)
                || OmsElectricityMeterAdapter.getValue().equals(value)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Gets a value indicating whether this device has or publishes more than one measurand
     *
     * @return {@code True} if this device has or publishes more than one measurand, otherwise {@code false}
     */
    public boolean hasMultipleMeasurands() {
        @SuppressWarnings("IfCanBeSwitch") final boolean result;
        // Of the types in hasMeasurands, only these two report more than one measurand.
        if (value.equals(TemperatureHumiditySensor.getValue())
                || value.equals(OmsElectricityMeterAdapter.getValue())) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Gets a value indicating whether this device publishes the temperature
     *
     * @return {@code True} if this device publishes the temperature, otherwise {@code false}
     */
    public boolean hasTemperature() {
        return SmokeDetector.getValue().equals(value) || TemperatureHumiditySensor.getValue().equals(value);
    }

    /**
     * Gets a value indicating whether this device is a mioty device
     *
     * @return {@code True} if this device is a mioty device, otherwise {@code false}
     */
    public boolean isMioty() {
        // Identity comparison is enough here because each enum constant is a singleton.
        return Mioty == this;
    }

    /**
     * Gets a value indicating whether this device is an OMS device
     *
     * @return {@code True} if this device is an OMS device, otherwise {@code false}
     */
    public boolean isOms() {
        // Every constant whose code starts with OMS is listed, while the gateway SWAN is not, so
        // it counts as non-OMS. A new OMS constant must be added here by hand.
        return OmsElectricityMeter == this
                || OmsGasMeter == this
                || OmsHeatMeter == this
                || OmsWarmWaterMeter == this
                || OmsWaterMeter == this
                || OmsHeatCostAllocator == this
                || OmsOilMeter == this
                || OmsSteamMeter == this
                || Oms09 == this
                || Oms0A == this
                || Oms0B == this
                || Oms0C == this
                || Oms0D == this
                || OmsIrrigationWaterMeter == this
                || Oms15 == this
                || Oms16 == this
                || Oms18 == this
                || OmsDualWaterMeter == this
                || OmsSmokeDetector == this
                || OmsRoomSensor == this
                || OmsGasDetector == this
                || OmsWasteWaterMeter == this
                || OmsElectricityMeterAdapter == this;
    }

    /***
     * Returns a string representation of the current device type
     *
     * @return Returns a string describing the current device type
     */
    @Override
    @NonNull
    @SuppressWarnings({"IfCanBeSwitch", "SpellCheckingInspection"})
    public String toString() {
        // This mirrors getResId branch for branch but resolves the text through Strings. Edit both
        // together, or labels and resource ids will drift apart.
        @NonNull final String result;
        if (SmokeDetector.getValue().equals(value) || OmsSmokeDetector.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_smoke_detector);
        } else if (MotionDetector.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_motion_sensor);
        } else if (TemperatureHumiditySensor.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_temperature_humidity_sensor);
        } else if (FireAlarmButton.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_fire_alarm_button);
        } else if (PanicButton.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_panic_button);
        } else if (Siren.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_external_siren);
        } else if (OmsGateway.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_swan);
        } else if (Mioty.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_mioty);
        } else if (OmsHeatCostAllocator.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_heat_cost_allocator);
        } else if (OmsWaterMeter.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_water_meter);
        } else if (OmsWarmWaterMeter.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_warm_water_meter);
        } else if (OmsGasMeter.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_gas_meter);
        } else if (OmsHeatMeter.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_heat_meter);
        } else if (OmsElectricityMeter.getValue().equals(value) || OmsElectricityMeterAdapter.getValue().equals(value)) {
            result = Strings.getString(R.string.device_type_oms_electricity_meter);
        } else {
            result = Strings.getString(R.string.unknown);
        }

        return result;
    }
}
