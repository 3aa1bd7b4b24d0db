/*
 * Declares the full read/write contract for a device's settings, extending SimpleSwanSettings with
 * more property groups by prefix: upload, collect, syncRx, narrowBand1, lwm2m, ntp, prefilter, and
 * a second collect group suffixed 2. Jackson deserializes the interface as
 * SwanSettingsImplementation. Most properties are boxed Boolean, Long or String marked @Nullable,
 * so null stays distinct from 0 or false; the four enum getters are declared @NonNull instead. The
 * @IntRange bounds are androidx lint annotations checked at build time, so nothing here rejects an
 * out-of-range Long at runtime. SwanStateImplementation calls isDefault and the
 * SwanSettingsImplementation merge constructor when it overlays pending settings on current ones.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Jackson uses the as-class whenever a property is typed SwanSettings, such as the config field of
 * SwanStateImplementation, so the JSON needs no type id to pick an implementation; the description
 * string is schema metadata.
 */
@JsonClassDescription("SwanDeviceSettings")
@JsonDeserialize(as = SwanSettingsImplementation.class)
public interface SwanSettings extends SimpleSwanSettings {
	@Nullable
	Boolean getQuietMode();

	void setQuietMode(@Nullable Boolean quietMode);

	@Nullable
	Boolean getClearStatusAfterUpload();

	void setClearStatusAfterUpload(@Nullable Boolean clearStatusAfterUpload);

	@Nullable
	Boolean getUARTSciEnabled();

	void setUARTSciEnabled(@Nullable Boolean value);

	@Nullable
	Boolean getNfcFastInstall();

	void setNfcFastInstall(@Nullable Boolean nfcFastInstall);

	@Nullable
	Long getUploadAccountIndex();

	void setUploadAccountIndex(@Nullable Long accountIndex);

	/**
	 * This two-argument equals is not Object.equals; it is redeclared from SimpleSwanSettings and
	 * takes a second settings object as defaults, so implementations decide how unset values
	 * compare against it.
	 */
	@Override
	boolean equals(SimpleSwanSettings that, SimpleSwanSettings defaults);


	@Nullable
	Long getSyncRx();

	void setSyncRx(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxInterval();

	void setSyncRxInterval(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxOffset();

	void setSyncRxOffset(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxRssiMin();

	void setSyncRxRssiMin(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxMaxTimeGap();

	void setSyncRxMaxTimeGap(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxDuration();

	void setSyncRxDuration(@Nullable Long syncRx);

	@Nullable
	Long getSyncRxStorage();

	void setSyncRxStorage(@Nullable Long syncRx);

	@Nullable
	String getSyncRxMeter();

	void setSyncRxMeter(@Nullable String syncRxMeter);

	@Nullable
	Long getSyncRxFlags();

	void setSyncRxFlags(@Nullable Long syncRxFlags);

	/**
	 * The bound 0xFFFFFFFF is 4294967295, the full unsigned 32-bit range, which exceeds Java's int
	 * maximum of 2147483647; this is why such values are held as Long.
	 */
	@IntRange(from = 0L, to = 0xFFFFFFFFL)
	@Nullable
	Long getCiFieldBlacklist();

	void setCiFieldBlacklist(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long ciFieldBlacklist);

	@Override
	@Nullable
	Boolean getUploadAfterCollect();

	void setUploadAfterCollect(@Nullable Boolean value);

	/**
	 * 4095 is 2^12 - 1, the largest 12-bit value; the same bound is used for upload months and
	 * both collect month properties.
	 */
	@Override
	@IntRange(from = 0L, to = 4095L)
	@Nullable
	Long getUploadDays();

	void setUploadDays(@Nullable @IntRange(from = 0L, to = 4095L) Long value);

	/**
	 * The getter writes the bound as 16777215L and the setter as 0xFFFFFFL; both are 2^24 - 1, the
	 * largest 24-bit value, so the two annotations agree.
	 */
	@Override
	@IntRange(from = 0L, to = 16777215L)
	@Nullable
	Long getUploadHours();

	void setUploadHours(@Nullable @IntRange(from = 0L, to = 0xFFFFFFL) Long value);

	@Override
	@IntRange(from = 0L, to = 4095L)
	@Nullable
	Long getUploadMonths();

	void setUploadMonths(@Nullable @IntRange(from = 0L, to = 4095L) Long value);

	/**
	 * No range annotation is declared here, so lint checks no bound on callers, whereas
	 * getCollectStartHour declares 0..23.
	 */
	@Override
	@Nullable
	Long getUploadStartHour();

	void setUploadStartHour(@Nullable Long value);

	@Override
	@IntRange(from = 0L, to = 59L)
	@Nullable
	Long getUploadStartMinute();

	void setUploadStartMinute(@Nullable @IntRange(from = 0L, to = 59L) Long value);

	/**
	 * 127 is 0b1111111, the largest 7-bit value; any value from 0 to 127 passes lint, e.g.
	 * 0b0000101 = 5.
	 */
	@Override
	@IntRange(from = 0L, to = 127L)
	@Nullable
	Long getUploadWeekDays();

	void setUploadWeekDays(@Nullable @IntRange(from = 0L, to = 127L) Long value);

	@Override
	@IntRange(from = 0L, to = 31L)
	@Nullable
	Long getUploadWeeks();

	void setUploadWeeks(@Nullable @IntRange(from = 0L, to = 31L) Long value);

	/**
	 * Zero is inside this range, unlike getCollectPerHour and getCollectPerHour2, which start at
	 * 1.
	 */
	@Override
	@IntRange(from = 0L, to = 12L)
	@Nullable
	Long getUploadsPerHour();

	void setUploadsPerHour(@Nullable @IntRange(from = 0L, to = 12L) Long value);

	/**
	 * The enum getters promise a non-null result while their setter parameters carry no nullness
	 * annotation, so a caller reading these needs no null check.
	 */
	@NonNull
	SwanUploadMethod getUploadMethod();

	void setUploadMethod(SwanUploadMethod uploadMethod);

	@Nullable
	String getUploadServer();

	void setUploadServer(@Nullable String value);

	@NonNull
	SwanUploadProtocol getUploadProtocol();

	void setUploadProtocol(SwanUploadProtocol uploadProtocol);

	/**
	 * 0xFFFF is 65535, the 16-bit range of TCP/UDP port numbers; the remote port and the NTP port
	 * use the same bound.
	 */
	@IntRange(from = 0L, to = 0xFFFFL)
	@Nullable
	Long getUploadLocalPort();

	void setUploadLocalPort(@Nullable @IntRange(from = 0L, to = 0xFFFFL) Long value);

	@IntRange(from = 0L, to = 0xFFFFL)
	@Nullable
	Long getUploadRemotePort();

	void setUploadRemotePort(@Nullable @IntRange(from = 0L, to = 0xFFFFL) Long value);

	@NonNull
	SwanUploadFormat getUploadFormat();

	void setUploadFormat(SwanUploadFormat uploadFormat);

	/**
	 * Each of the three format spec values may use the full unsigned 32-bit range, 0 to
	 * 4294967295.
	 */
	@IntRange(from = 0L, to = 0xFFFFFFFFL)
	@Nullable
	Long getUploadFormatSpec1();

	void setUploadFormatSpec1(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long value);

	@IntRange(from = 0L, to = 0xFFFFFFFFL)
	@Nullable
	Long getUploadFormatSpec2();

	void setUploadFormatSpec2(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long value);

	@IntRange(from = 0L, to = 0xFFFFFFFFL)
	@Nullable
	Long getUploadFormatSpec3();

	void setUploadFormatSpec3(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long value);

	/**
	 * 0x03 limits retries to 0 through 3, the values that fit in two bits.
	 */
	@IntRange(from = 0L, to = 0x03L)
	@Nullable
	Long getUploadRetries();

	void setUploadRetries(@Nullable @IntRange(from = 0L, to = 0x03L) Long value);

	@IntRange(from = 0L, to = 1440L)
	@Nullable
	Long getUploadJitter();

	void setUploadJitter(@Nullable @IntRange(from = 0L, to = 1440L) Long value);

	@Nullable
	Long getNarrowBand1Rai();

	void setNarrowBand1Rai(@Nullable Long value);

	@Nullable
	Long getNarrowBand1ApnAccountIndex();

	void setNarrowBand1ApnAccountIndex(@Nullable Long value);

	@Nullable
	String getNarrowBand1Apn();

	void setNarrowBand1Apn(@Nullable String value);

	@Nullable
	String getNarrowBand1ProviderLocalNetwork();

	void setNarrowBand1ProviderLocalNetwork(@Nullable String value);

	@Nullable
	String getNarrowBand1Bands();

	void setNarrowBand1Bands(@Nullable String value);

	@Nullable
	Boolean getAutostart();

	void setAutostart(@Nullable Boolean autostart);

	/**
	 * The getter bound 4294967295L and the setter bound 0xFFFFFFFFL are equal, so collect days
	 * span 32 bits, while upload days stop at 4095.
	 */
	@Override
	@IntRange(from = 0L, to = 4294967295L)
	@Nullable
	Long getCollectDays();

	void setCollectDays(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long value);

	@Override
	@IntRange(from = 0L, to = 16777215L)
	@Nullable
	Long getCollectHours();

	void setCollectHours(@Nullable @IntRange(from = 0L, to = 0xFFFFFFL) Long value);

	@Override
	@IntRange(from = 0L, to = 31L)
	@Nullable
	Long getCollectWeeks();

	void setCollectWeeks(@Nullable @IntRange(from = 0L, to = 31L) Long value);

	@Override
	@IntRange(from = 0L, to = 4095L)
	@Nullable
	Long getCollectMonths();

	void setCollectMonths(@Nullable @IntRange(from = 0L, to = 4095L) Long value);

	@Override
	@IntRange(from = 0L, to = 23L)
	@Nullable
	Long getCollectStartHour();

	void setCollectStartHour(@Nullable @IntRange(from = 0L, to = 23L) Long value);

	@Override
	@IntRange(from = 0L, to = 59L)
	@Nullable
	Long getCollectStartMinute();

	void setCollectStartMinute(@Nullable @IntRange(from = 0L, to = 59L) Long value);

	@Override
	@IntRange(from = 0L, to = 127L)
	@Nullable
	Long getCollectWeekDays();

	void setCollectWeekDays(@Nullable @IntRange(from = 0L, to = 127L) Long value);

	/**
	 * The range starts at 1, so lint flags a constant 0 here, while 0 is accepted for uploads per
	 * hour.
	 */
	@Override
	@IntRange(from = 1L, to = 12L)
	@Nullable
	Long getCollectPerHour();

	void setCollectPerHour(@Nullable @IntRange(from = 1L, to = 12L) Long value);

	/**
	 * Only a lower bound is given, so lint flags 0 or negative constants and accepts any positive
	 * value.
	 */
	@IntRange(from = 1L)
	@Nullable
	Long getCollectMaximumMeasurands();

	void setCollectMaximumMeasurands(@Nullable @IntRange(from = 1L) Long value);

	@NonNull
	SwanCollectMode getCollectMode();

	void setCollectMode(SwanCollectMode mode);

	/**
	 * The upper bound 65535 is the largest 16-bit value; a constant below 15, e.g. 10, is flagged
	 * by lint.
	 */
	@IntRange(from = 15L, to = 65535L)
	@Nullable
	Long getCollectDuration();

	void setCollectDuration(@Nullable @IntRange(from = 15L, to = 65535L) Long value);

	@IntRange(from = 0L, to = 1L)
	@Nullable
	Long getCollectFlags();

	void setCollectFlags(@Nullable @IntRange(from = 0L, to = 1L) Long value);

	/**
	 * The range -108..127 tops out at the largest signed byte value. Min and max share the same
	 * range, and nothing in this interface requires min ≤ max.
	 */
	@IntRange(from = -108L, to = 127L)
	@Nullable
	Long getCollectRssiMin();

	void setCollectRssiMin(@Nullable @IntRange(from = -108L, to = 127L) Long value);

	@IntRange(from = -108L, to = 127L)
	@Nullable
	Long getCollectRssiMax();

	void setCollectRssiMax(@Nullable @IntRange(from = -108L, to = 127L) Long value);

	@IntRange(from = 0L, to = 1440L)
	@Nullable
	Long getCollectJitter();

	void setCollectJitter(@Nullable @IntRange(from = 0L, to = 1440L) Long value);

	@Nullable
	Boolean getCollectUseDll();

	void setCollectUseDll(@Nullable Boolean useDll);

	@Nullable
	Boolean getCollectUseDll2();

	void setCollectUseDll2(@Nullable Boolean useDll);

	/**
	 * The alarm interval and alarm mask declare no range, so lint checks no bound on either.
	 */
	@Nullable
	Long getUploadAlarmInterval();

	void setUploadAlarmInterval(@Nullable Long alarmIntervall);

	@Nullable
	Long getUploadAlarmMask();

	void setUploadAlarmMask(@Nullable Long alarmMask);

	@Nullable
	Long getCollect_datalog_flags();

	void setCollect_datalog_flags(@Nullable Long value);

	@Nullable
	Long getCollect_datalog_flags_2();

	void setCollect_datalog_flags_2(@Nullable Long value);

	@Nullable
	Long getCollect_tele_age();

	void setCollect_tele_age(@Nullable Long value);

	@Nullable
	Long getCollect_tele_age_2();

	void setCollect_tele_age_2(@Nullable Long value);

	@Nullable
	Boolean getDaylightSavingEnabled();

	void setDaylightSavingEnabled(@Nullable Boolean value);

	/**
	 * Lifetime is bounded 15..300 and idle time 1..300; no annotation relates the two, so an idle
	 * time above the lifetime passes lint.
	 */
	@IntRange(from = 15L, to = 300L)
	@Nullable
	Long getLwm2mLifetime();

	void setLwm2mLifetime(@Nullable @IntRange(from = 15L, to = 300L) Long value);

	@IntRange(from = 1L, to = 300L)
	@Nullable
	Long getLwm2mIdleTime();

	void setLwm2mIdleTime(@Nullable @IntRange(from = 1L, to = 300L) Long value);

	@IntRange(from = 1L, to = 20L)
	@Nullable
	Long getLwm2mNotifyTimeout();

	void setLwm2mNotifyTimeout(@Nullable @IntRange(from = 1L, to = 20L) Long value);

	@IntRange(from = 0L, to = 8L)
	@Nullable
	Long getLwm2mNotifyRetryCount();

	void setLwm2mNotifyRetryCount(@Nullable @IntRange(from = 0L, to = 8L) Long value);

	@Nullable
	Boolean getLwm2mNotifyWithAck();

	void setLwm2mNotifyWithAck(@Nullable Boolean value);

	@Nullable
	Boolean getUploadAfterCollect2();

	void setUploadAfterCollect2(@Nullable Boolean value);

	@IntRange(from = 0L, to = 4294967295L)
	@Nullable
	Long getCollectDays2();

	void setCollectDays2(@Nullable @IntRange(from = 0L, to = 0xFFFFFFFFL) Long value);

	@IntRange(from = 0L, to = 16777215L)
	@Nullable
	Long getCollectHours2();

	void setCollectHours2(@Nullable @IntRange(from = 0L, to = 0xFFFFFFL) Long value);

	@IntRange(from = 0L, to = 31L)
	@Nullable
	Long getCollectWeeks2();

	void setCollectWeeks2(@Nullable @IntRange(from = 0L, to = 31L) Long value);

	@IntRange(from = 0L, to = 4095L)
	@Nullable
	Long getCollectMonths2();

	void setCollectMonths2(@Nullable @IntRange(from = 0L, to = 4095L) Long value);

	@IntRange(from = 0L, to = 23L)
	@Nullable
	Long getCollectStartHour2();

	void setCollectStartHour2(@Nullable @IntRange(from = 0L, to = 23L) Long value);

	@IntRange(from = 0L, to = 59L)
	@Nullable
	Long getCollectStartMinute2();

	void setCollectStartMinute2(@Nullable @IntRange(from = 0L, to = 59L) Long value);

	@IntRange(from = 0L, to = 127L)
	@Nullable
	Long getCollectWeekDays2();

	void setCollectWeekDays2(@Nullable @IntRange(from = 0L, to = 127L) Long value);

	@IntRange(from = 1L, to = 12L)
	@Nullable
	Long getCollectPerHour2();

	void setCollectPerHour2(@Nullable @IntRange(from = 1L, to = 12L) Long value);

	@IntRange(from = 1L)
	@Nullable
	Long getCollectMaximumMeasurands2();

	void setCollectMaximumMeasurands2(@Nullable @IntRange(from = 1L) Long value);

	/**
	 * Like getCollectMode, the second collect mode getter is declared non-null.
	 */
	@NonNull
	SwanCollectMode getCollectMode2();

	void setCollectMode2(SwanCollectMode mode);

	@IntRange(from = 15L, to = 65535L)
	@Nullable
	Long getCollectDuration2();

	void setCollectDuration2(@Nullable @IntRange(from = 15L, to = 65535L) Long value);

	@IntRange(from = 0L, to = 1L)
	@Nullable
	Long getCollectFlags2();

	void setCollectFlags2(@Nullable @IntRange(from = 0L, to = 1L) Long value);

	@IntRange(from = -108L, to = 127L)
	@Nullable
	Long getCollectRssiMin2();

	void setCollectRssiMin2(@Nullable @IntRange(from = -108L, to = 127L) Long value);

	@IntRange(from = -108L, to = 127L)
	@Nullable
	Long getCollectRssiMax2();

	void setCollectRssiMax2(@Nullable @IntRange(from = -108L, to = 127L) Long value);

	@IntRange(from = 0L, to = 1440L)
	@Nullable
	Long getCollectJitter2();

	void setCollectJitter2(@Nullable @IntRange(from = 0L, to = 1440L) Long value);

	/**
	 * The gateway password getter overrides SimpleSwanSettings; only its setter is added here.
	 */
	@Override
	@Nullable
	String getGatewayPassword();

	void setGatewayPassword(@Nullable String gatewayPassword);

	@Nullable
	String getNtpServer();

	void setNtpServer(@Nullable String ntpServer);

	@IntRange(from = 0L, to = 0xFFFFL)
	@Nullable
	Long getNtpPort();

	void setNtpPort(@Nullable @IntRange(from = 0L, to = 0xFFFFL) Long ntpPort);

	/**
	 * 0xFF keeps the timezone within one unsigned byte, 0 to 255, so negative values fall outside
	 * the declared range.
	 */
	@IntRange(from = 0L, to = 0xFFL)
	@Nullable
	Long getTimezone();

	void setTimezone(@Nullable @IntRange(from = 0L, to = 0xFFL) Long timezone);

	@Nullable
	Boolean getNtpEnabled();

	void setNtpEnabled(@Nullable Boolean ntpEnabled);

	@Nullable
	String getPrefilterManufacturer();

	void setPrefilterManufacturer(@Nullable String prefilterManufacturer);

	@Nullable
	String getPrefilterDeviceType();

	void setPrefilterDeviceType(@Nullable String prefilterManufacturer);

	@Nullable
	String getName();

	void setName(@Nullable String name);

	/**
	 * SwanStateImplementation merges pending settings only when this returns false; a pending
	 * object reporting true leaves the current settings and config date untouched.
	 */
	@Override
	boolean isDefault();

}
