/*
 * Combines an alarm collection with a read-only observable collection and data-binding change
 * notification, and adds read-only observable views of open, closed, acknowledged, all and unread
 * alarms.
 */
package de.quadato.smokerapp.core.model;

import androidx.databinding.Observable;

import de.quadato.common.collections.observable.ReadOnlyObservableCollection;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.location.DeviceAlarm;

public interface ObservableAlarmCollection extends AlarmCollection, ReadOnlyObservableCollection<DeviceAlarm>, Observable {
    ReadOnlyObservableCollection<DeviceAlarm> getOpenAlarms();

    ReadOnlyObservableCollection<DeviceAlarm> getClosedAlarms();

    ReadOnlyObservableCollection<DeviceAlarm> getAcknowledgedAlarms();

    ReadOnlyObservableCollection<DeviceAlarm> getAllAlarms();

    ReadOnlyObservableCollection<DeviceAlarm> getUnreadAlarms();

}
