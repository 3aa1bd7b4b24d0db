/*
 * Hands out alarm collections: null, or an iterable with no first element, yields one shared empty
 * instance, created on first need. Any other input gets a new AlarmCollectionImplementation.
 */
package de.quadato.iotapi;

import androidx.annotation.NonNull;

import de.quadato.iotapi.location.DeviceAlarm;

public final class AlarmCollectionFactory {

	// Makes sure AlarmCollection is initialized together with this class.
	static {
		AlarmCollection collection = AlarmCollection.EMPTY;
	}

	@NonNull
	public static AlarmCollection createAlarmCollection(Iterable<DeviceAlarm> alarms) {
		if(alarms == null) {
			if (AlarmCollectionImplementation.emptyInstance == null) {
				AlarmCollectionImplementation.emptyInstance = new AlarmCollectionImplementation.EmptyAlarmCollection();
			}
			return AlarmCollectionImplementation.emptyInstance;
		} else if(alarms.iterator().hasNext()) {
			return new AlarmCollectionImplementation(alarms);
		} else {
			if (AlarmCollectionImplementation.emptyInstance == null) {
				AlarmCollectionImplementation.emptyInstance = new AlarmCollectionImplementation.EmptyAlarmCollection();
			}
			return AlarmCollectionImplementation.emptyInstance;
		}
	}
}
