/*
 * Compares and describes Device objects. areDevicesEquivalent holds the full field-by-field check,
 * and the other compare methods forward to it, or to Device itself after casting.
 */
package unnamed;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;

public final class DeviceHelpers {
    public static boolean areEqualDevices(Device ignored, Device d1, Device d2) {
        return areDevicesEquivalent(d1, d2);
    }

    public static boolean equalsDevice(Device device, Object d1, Object d2) {
        // Both objects must be Devices, or the casts throw ClassCastException.
        return device.equals((Device) d1, (Device) d2);
    }

    @NonNull
    public static String describeDevice(Device device) {
        return CoreUtils.buildNodePath(device);
    }

    public static boolean areDevicesEquivalent(Device d1, Device d2) {
        // The same reference is equal and a single null is not. Otherwise equals, the null-safe
        // device id, the six node, city, company and country strings, status, status reason, both
        // battery readings compared with !=, and the heartbeat times in milliseconds must all
        // match. A null heartbeat date on either side makes getTime throw NullPointerException.
        return d1 == d2 || (d1 != null && d2 != null && !(!d1.equals(d2) || !StringUtil.equalsNullSafe(d1.getDeviceId(), d2.getDeviceId()) || (
                d1 != d2 && (!StringUtil.equalsNullSafe(d1.getNodeName(), d2.getNodeName())
                        || !StringUtil.equalsNullSafe(d1.getNodeParents(), d2.getNodeParents())
                        || !StringUtil.equalsNullSafe(d1.getNodeRef(), d2.getNodeRef())
                        || !StringUtil.equalsNullSafe(d1.getCityRef(), d2.getCityRef())
                        || !StringUtil.equalsNullSafe(d1.getCompanyRef(), d2.getCompanyRef())
                        || !StringUtil.equalsNullSafe(d1.getCountryRef(), d2.getCountryRef()))
        )
                || d1.getStatus() != d2.getStatus()
                || d1.getStatusReason() != d2.getStatusReason()
                || d1.getBatteryLevel() != d2.getBatteryLevel()
                || d1.getBatteryLevelPercentage() != d2.getBatteryLevelPercentage()
                || d1.getLastHeartbeatDate().getTime() != d2.getLastHeartbeatDate().getTime()));
    }
}
