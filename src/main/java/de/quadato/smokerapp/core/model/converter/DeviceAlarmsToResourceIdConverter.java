/*
 * Maps an alarm collection to one drawable id: the reason's icon when all alarms share a reason,
 * the multiple-alarms drawable when reasons differ, and 0 for a null or empty collection.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.HashSet;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.smokerapp.R;

public final class DeviceAlarmsToResourceIdConverter {

    @DrawableRes
    public static int convert(AlarmCollection alarms) {
        if (alarms != null && !alarms.isEmpty()) {
            // Collects the distinct reasons; every element is cast to DeviceAlarm, so the
            // collection must hold only that type.
            HashSet<DeviceStatusReason> collection = CollectionsUtil.toHashSet(alarms, a -> ((DeviceAlarm) a).getReason());
            if (collection.size() > 1) {
                return R.drawable.multiple_alarms;
            }

            // Exactly one distinct reason remains here; the lookup throws if that reason is null
            // and returns 0 for reasons without an icon.
            return DeviceStatusReasonToResourceIdConverter.getIconResId(collection.iterator().next());
        }
        return 0;
    }
}
