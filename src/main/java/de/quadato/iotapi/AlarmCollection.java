/*
 * Read-only collection of device alarms that also reports whether it holds plain, motion, panic,
 * temperature or other alarms.
 */
package de.quadato.iotapi;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.location.DeviceAlarm;

public interface AlarmCollection extends ReadOnlyCollection<DeviceAlarm> {

	AlarmCollection EMPTY = AlarmCollectionFactory.createAlarmCollection(null);

	boolean hasAlarms();

	boolean hasMotionAlarms();

	boolean hasOtherAlarms();

	boolean hasPanicAlarms();

	boolean hasTemperatureAlarms();
}
