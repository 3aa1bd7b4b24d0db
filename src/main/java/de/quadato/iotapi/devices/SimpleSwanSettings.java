package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import de.quadato.common.types.EqualityComparator;

/**
 * The range annotations follow bit widths: week days use 7 bits (0-127), months 12 bits (0-4095),
 * hours 24 bits, and collect days 32 bits. All values are nullable, with null meaning not set.
 */
public interface SimpleSwanSettings extends EqualityComparator<SimpleSwanSettings> {
    /**
     * Gets collect start hour.
     *
     * @return Collect start hour, 0-23 or null
     */
    @Nullable
    @IntRange(from = 0, to = 23)
    Long getCollectStartHour();

    /**
     * Gets collect start minute.
     *
     * @return Collect start minute, 0-59 or null
     */
    @Nullable
    @IntRange(from = 0, to = 59)
    Long getCollectStartMinute();

    /**
     * Gets weeks value for collection.
     *
     * @return Weeks value for collection
     */
    @Nullable
    @IntRange(from = 0, to = 31)
    Long getCollectWeeks();

    /**
     * Gets week days value for collection.
     *
     * @return Week days value for collection
     */
    @Nullable
    @IntRange(from = 0, to = 127)
    Long getCollectWeekDays();

    /**
     * Gets collect days value.
     *
     * @return Collect days value or null
     */
    @Nullable
    @IntRange(from = 0, to = (1L << 32) - 1)
    Long getCollectDays();

    /**
     * Gets collect months value.
     *
     * @return Collect months value or null
     */
    @Nullable
    @IntRange(from = 0, to = (1 << 12) - 1)
    Long getCollectMonths();

    /**
     * Gets collect hours value.
     *
     * @return Collect hours value or null
     */
    @Nullable
    @IntRange(from = 0, to = (1 << 24) - 1)
    Long getCollectHours();

    /**
     * Gets count of collects per hour.
     *
     * @return Count of collects per hour, [1..12]
     */
    @Nullable
    @IntRange(from = 1, to = 12)
    Long getCollectPerHour();

    /**
     * Gets a Boolean indicating whether upload should be after collect.
     *
     * @return true if upload after collect, false otherwise
     */
    @Nullable
    Boolean getUploadAfterCollect();

    /**
     * Gets upload start hour.
     *
     * @return Upload start hour or null
     */
    @Nullable
    Long getUploadStartHour();

    /**
     * Gets upload start minute.
     *
     * @return Upload start minute, 0-59 or null
     */
    @Nullable
    @IntRange(from = 0, to = 59)
    Long getUploadStartMinute();

    /**
     * Gets weeks value for upload.
     *
     * @return Weeks value for upload
     */
    @Nullable
    @IntRange(from = 0, to = 31)
    Long getUploadWeeks();

    /**
     * Gets week days value for upload.
     *
     * @return Week days value for upload
     */
    @Nullable
    @IntRange(from = 0, to = 127)
    Long getUploadWeekDays();

    /**
     * Gets upload days value.
     *
     * @return Upload days value
     */
    @Nullable
    @IntRange(from = 0, to = (1 << 12) - 1)
    Long getUploadDays();

    /**
     * Gets upload months value.
     *
     * @return Upload months value
     */
    @Nullable
    @IntRange(from = 0, to = (1 << 12) - 1)
    Long getUploadMonths();

    /**
     * Gets upload hours value.
     *
     * @return Upload hours value
     */
    @Nullable
    @IntRange(from = 0, to = (1 << 24) - 1)
    Long getUploadHours();

    /**
     * Gets count of uploads per hour.
     *
     * @return Count of uploads per hour
     */
    @Nullable
    @IntRange(from = 0, to = 12)
    Long getUploadsPerHour();

    /**
     * Gets gateway password.
     *
     * @return Gateway password
     */
    @Nullable
    String getGatewayPassword();

    /**
     * Returns a Boolean indicating whether this {@link SimpleSwanSettings} is a default.
     *
     * @return true if candidate is a default, false otherwise
     */
    boolean isDefault();

    /**
     * Returns a Boolean indicating whether the two specified instances are equal.
     *
     * @param first  First instance to compare
     * @param second Second instance to compare
     * @return true if both are equal, false otherwise
     */
    boolean equals(SimpleSwanSettings first, SimpleSwanSettings second);
}
