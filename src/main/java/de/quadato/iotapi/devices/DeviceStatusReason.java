/*
 * Lists the reasons behind a device status, each tied to its wire string, and flags the alarm
 * kinds so callers can test isAlarm instead of listing constants. Parse is Jackson's creator: it
 * tries the Java constant name first and then each wire value, and returns Unknown for null or
 * unmatched input rather than failing. getValue is the serialized form, and toString returns the
 * same string.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

@JsonClassDescription("EDeviceStatusReason")
public enum DeviceStatusReason
       implements Serializable {

    /**
     * Has no wire value and is the fallback result of Parse.
     */
    Unknown(null),
    /**
     * Only the five constants built with true are alarms; every other constant uses the
     * one-argument constructor, and isAlarm returns false for it.
     */
    Alarm("ALARM", true),
    MotionAlarm("MOTION_ALARM", true),
    PanicAlarm("PANIC_ALARM", true),
    LowTemperatureAlarm("LOW_TEMPERATURE_ALARM", true),
    HighTemperatureAlarm("HIGH_TEMPERATURE_ALARM", true),
    PreRegister("PREREGISTER"),
    Register("REGISTER"),
    Decommission("DECOMMISSION"),
    Ok("OK"),
    SirenMalfunction("SIREN_MALFUNCTION"),
    Inactive("INACTIVE"),
    NotReporting("NOT_REPORTING"),
    /**
     * Some constant names differ from their wire strings, such as EndOfLife for
     * "APPROACHING_END_OF_LIFE" and BatteryLow for "BATTERY_VOLTAGE"; Parse accepts either form.
     */
    EndOfLife("APPROACHING_END_OF_LIFE"),
    BatteryLow("BATTERY_VOLTAGE"),
    BatteryRestored("BATTERY_RESTORED"),
    BatteryDead("BATTERY_DEAD"),
    BatteryDeadRestored("BATTERY_DEAD_RESTORED"),
    RoomTemperatureLow("ROOM_TEMPERATURE_LOW"),
    RoomTemperatureHigh("ROOM_TEMPERATURE_HIGH"),
    EnvironmentObstacles("ENVIRONMENT_OBSTACLES"),
    SmokeChamber("SMOKE_CHAMBER"),
    SmokeOpenings("SMOKE_OPENINGS"),
    Tampered("TAMPERED"),
    Decommissioned("DECOMMISSIONED"),
    Acknowledged("ACKNOWLEDGED"),
    AlarmAcknowledged("ALARM_ACKNOWLEDGED"),
    AutomaticallyAcknowledged("AUTOMATICALLY_ACKNOWLEDGED"),
    AlarmAutomaticallyAcknowledged("ALARM_AUTOMATICALLY_ACKNOWLEDGED"),
    MultipleAlarmAcknowledged("MULTIPLE_ALARM_ACKNOWLEDGED"),
    WatchDogReset("WATCHDOG_RESET"),
    MultipleWatchdogAcknowledged("MULTIPLE_WATCHDOG_ACKNOWLEDGED"),
    Motion("MOTION"),
    ButtonPressed("BUTTON_PRESS"),
    ParameterReceived("PARAMETER_RECEIVED"),
    ParameterError("PARAMETER_ERROR"),
    UpdateStart("UPDATE_START"),
    UpdateError("UPDATE_ERROR"),
    HardwareError("HARDWARE_ERROR"),
    InstallationProcess("INSTALLATION_PROCESS"),
    EnvironmentChanged("ENVIRONMENT_CHANGED"),
    AcFailed("AC_FAIL"),
    AcRestored("AC_RESTORED"),
    MoldRisk("MOLD_RISK_HIGH"),
    SwanConfigStored("CONFIG_STORED"),
    OmsDataCorrupted("OMS_DATA_CORRUPTED"),
    DataForwardingSuccess("OMS_DATA_FORWARDING_SUCCESS"),
    FtpDataForwardingFailed("OMS_FTP_DATA_FORWARDING_FAILED"),
    EmailDataForwardingFailed("OMS_EMAIL_DATA_FORWARDING_FAILED")
    ;

    private static final long serialVersionUID = 34505595620146763L;

    private final boolean alarm;

    private final String value;


    DeviceStatusReason(final String value){
        // Sets the alarm flag to false for every reason declared with just a wire string.
        this(value, false);
    }

    DeviceStatusReason(final String value, final boolean isAlarm){
        this.value = value;
        alarm = isAlarm;
    }

    @JsonCreator
    @NonNull
    public static DeviceStatusReason Parse(@Nullable final String strStatusReason){
        // Only null returns early here, unlike DeviceStatus.Parse, which also returns early for
        // blank strings; a blank string goes through both lookups.
        if (strStatusReason == null){
            return Unknown;
        }

        DeviceStatusReason statusReason = null;

        try{
            // Matches constant names exactly, such as "MoldRisk"; any failure is ignored so the
            // wire-value scan gets its turn.
            statusReason = Enum.valueOf(DeviceStatusReason.class, strStatusReason);
        }
        catch (final Throwable ex){
            // do nothing
        }

        if (statusReason == null){
            for (final DeviceStatusReason s : EnumSet.allOf(DeviceStatusReason.class)){
                // Scans the constants in declaration order and stops at the first match, so
                // "MOLD_RISK_HIGH" maps to MoldRisk.
                if (StringUtil.equalsOptionalIgnoreCase(strStatusReason, s.getValue(), true)){
                    statusReason = s;
                    break;
                }
            }
        }

        return statusReason == null ? Unknown : statusReason;
    }

    @JsonValue
    @NonNull
    public String getValue(){
        return value;
    }

    public boolean isAlarm(){
        return alarm;
    }

    @Override
    @NonNull
    public String toString(){
        return getValue();
    }
}
