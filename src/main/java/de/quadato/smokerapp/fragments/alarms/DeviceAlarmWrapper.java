package de.quadato.smokerapp.fragments.alarms;

import androidx.databinding.BaseObservable;

import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.core.model.converter.DeviceStatusReasonToResourceIdConverter;

/**
 * Wraps either a single alarm, which has an empty label, or a group header, which has no alarm and
 * takes its label from the reason's plural title.
 */
public final class DeviceAlarmWrapper extends BaseObservable
{
    public final DeviceAlarm alarm;
    public final String label;

    public boolean hasAlarms = false;

    /**
     * Sets the value of the property
     * <code>hasAlarms</code>.
     *
     * @param hasAlarms New value to set
     */
    public final void setHasAlarms(final boolean hasAlarms)
    {
        // The field is assigned before notifying, so bound views read the new value.
        this.hasAlarms = hasAlarms;
        // data binding property id
        this.notifyPropertyChanged(181);
    }

    public String description;

    public String statusText;

    public DeviceAlarmWrapper(final DeviceAlarm alarm)
    {
        super();

        this.alarm = alarm;
        this.label = "";
    }

    /**
     * Initializes a new instance of the {@link DeviceAlarmWrapper} type.
     *
     * @param reason The reason of the device alarm group.
     */
    public DeviceAlarmWrapper(final DeviceStatusReason reason)
    {
        super();

        this.alarm = null;
        this.label = Strings.getString(DeviceStatusReasonToResourceIdConverter.getAlarmPluralTitleResId(reason));
    }
}
