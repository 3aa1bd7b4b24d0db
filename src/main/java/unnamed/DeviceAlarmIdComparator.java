/*
 * Orders DeviceAlarms by their device id strings, leaving both the ordering and any null handling
 * of ids to Comparators.stringComparator.
 */
package unnamed;

import de.quadato.common.types.Comparators;
import de.quadato.iotapi.location.DeviceAlarm;

import java.util.Comparator;

public final class DeviceAlarmIdComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Compares DeviceAlarms by device id.
        DeviceAlarm alarm = (DeviceAlarm)first;
        // Both arguments are cast, so any other type throws ClassCastException, and a null alarm
        // throws NullPointerException at getDeviceId.
        DeviceAlarm other = (DeviceAlarm)second;
        return Comparators.stringComparator.compare(alarm.getDeviceId(), other.getDeviceId());
    }
}
