/*
 * Derives a meter DeviceType from the device name of a radio scan entry.
 */
package de.quadato.smokerapp.core.model.converter;

import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceType;

/**
 * Represents a converter to transform RadioScanEntry values into a resourceId
 */
public final class RadioScanEntryToResourceIdConverter {

    /**
     * Reads the fourth dash-separated segment as a two-digit type code, e.g. "a-b-c-07" gives
     * OmsWaterMeter. A name with fewer than four segments, or a code not listed such as "05",
     * gives Unknown.
     */
    public static DeviceType parseDeviceType(String deviceName) {
        final String[] split = StringUtil.splitBy(deviceName, "-");
        final String typeCode = (split.length >= 4) ? split[3] : "";

        switch (typeCode) {
            case "02":
                return DeviceType.OmsElectricityMeter;

            case "03":
                return DeviceType.OmsGasMeter;

            case "04":
                return DeviceType.OmsHeatMeter;

            case "06":
                return DeviceType.OmsWarmWaterMeter;

            case "07":
                return DeviceType.OmsWaterMeter;

            case "08":
                return DeviceType.OmsHeatCostAllocator;
        }

        return DeviceType.Unknown;
    }
}
