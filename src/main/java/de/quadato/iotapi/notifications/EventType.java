/*
 * Maps the server's event names to constants, each with a wire string and an alert flag. Jackson
 * writes through toString, the @JsonValue, and reads through Parse, the @JsonCreator, so a name
 * that matches no constant becomes Unknown instead of failing deserialisation. Only the six *Alert
 * constants other than the acknowledgements have the flag set.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * The events a notification or a push message reports; the wire value is what toString and
 * getValue return and what Jackson writes. Alerts are the events that raise an alarm.
 */
public enum EventType implements Serializable
{
    /**
     * Parse returns this for null input and for input that matches no constant.
     */
    Unknown("", false),
    TaskAssigned("TASK_ASSIGNED", false),
    TaskUpdated("TASK_UPDATED", false),
    TaskRemoved("TASK_REMOVED", false),
    TaskAccepted("TASK_ACCEPTED", false),
    TaskRejected("TASK_REJECTED", false),
    TaskFinished("TASK_FINISHED", false),
    OwnershipTransferInvite("OWNERSHIP_TRANSFER_INVITE", false),
    SharedPermissionInvite("SHARED_PERMISSION_INVITE", false),
    AcceptedOwnershipTransfer("ACCEPTED_OWNERSHIP_TRANSFER", false),
    RejectedOwnershipTransfer("REJECTED_OWNERSHIP_TRANSFER", false),
    OwnershipTransferExpired("OWNERSHIP_TRANSFER_EXPIRED", false),
    AcceptedSharedPermission("ACCEPTED_SHARED_PERMISSION", false),
    RejectedSharedPermission("REJECTED_SHARED_PERMISSION", false),
    PermissionChanged("PERMISSION_CHANGED", false),
    PermissionRevoked("PERMISSION_REVOKED", false),
    DeviceDeleted("DEVICE_DELETED", false),
    BuildingDeleted("BUILDING_DELETED", false),
    NodeDeleted("NODE_DELETED", false),
    BuildingImported("BUILDING_IMPORTED", false),
    NodeAdded("NODE_ADDED", false),
    NodeArmed("NODE_ARMED", false),
    NodeDisarmed("NODE_DISARMED", false),
    DeviceInstalled("DEVICE_INSTALLED", false),
    PrivateDeviceDecommissioned("PRIVATE_DEVICE_DECOMMISSIONED", false),
    DeviceDecommissioned("DEVICE_DECOMMISSIONED", false),
    DeviceWarning("DEVICE_WARNING", false),
    DeviceAcknowledged("DEVICE_ACKNOWLEDGED", false),
    DecommissionedDeviceReport("DECOMMISSIONED_DEVICE_REPORT", false),
    AnnuallyDeviceReport("ANNUALLY_DEVICE_REPORT", false),
    EventReportingFailed("EVENT_REPORTING_FAILED", false),
    Signature("SIGNATURE", false),
    Motion("MOTION", false),
    DeviceAlert("DEVICE_ALERT", true),
    FireAlert("FIRE_ALERT", true),
    MotionAlert("MOTION_ALERT", true),
    PanicAlert("PANIC_ALERT", true),
    LowTemperatureAlert("LOW_TEMPERATURE_ALERT", true),
    HighTemperatureAlert("HIGH_TEMPERATURE_ALERT", true),
    FireAlertAcknowledged("FIRE_ALERT_ACKNOWLEDGED", false),
    MotionAlertAcknowledged("MOTION_ALERT_ACKNOWLEDGED", false),
    PanicAlertAcknowledged("PANIC_ALERT_ACKNOWLEDGED", false),
    TemperatureAlarmAcknowledged("TEMPERATURE_ALARM_ACKNOWLEDGED", false),
    MoldRisk("MOLD_RISK", false);

    private final String value;
    private final boolean alert;

    EventType(String value, boolean alert)
    {
        this.value = value;
        this.alert = alert;
    }

    @NonNull
    public String getValue()
    {
        return this.value;
    }

    public boolean isAlert()
    {
        return this.alert;
    }

    @NonNull
    @Override @JsonValue
    public String toString()
    {
        return this.value;
    }

    @NonNull
    @JsonCreator
    public static EventType Parse(String value)
    {
        // Null returns Unknown early, because valueOf would throw on a null name.
        if (value == null) return Unknown;

        EventType resolution = null;

        try
        {
            // Accepts the constant name first, e.g. "FireAlert", then the wire value, e.g. "FIRE_ALERT".
            resolution = EventType.valueOf(value);
        } catch (Throwable ignored) { }

        if (resolution == null) {
            // Scans the constants in declaration order and stops at the first wire value that
            // StringUtil.equalsOptionalIgnoreCase accepts; for example, "PANIC_ALERT" fails
            // valueOf but matches PanicAlert here.
            for (EventType r : EnumSet.allOf(EventType.class)) {
                if (StringUtil.equalsOptionalIgnoreCase(value, r.toString(), true)) {
                    resolution = r;
                    break;
                }
            }
        }

        // So Parse never returns null, as its @NonNull promises.
        if (resolution == null)
            resolution = Unknown;

        return resolution;
    }
}
