/*
 * Holds one Swan device configuration as a mutable bean. Jackson maps its private fields to
 * snake_case JSON keys, leaves out every null property and writes each Boolean flag as a number.
 * Every field is a reference type, and null stands for "not set", which the merge constructor
 * relies on when it layers a preset over a base configuration. The enum getters and setters turn
 * null into Undefined instead. equals and hashCode read the same list of getters, so the two
 * agree, while isDefault and the two-argument equals hand their work to CommonHelpers.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Objects;

import unnamed.CommonHelpers;

/**
 * JsonInclude NON_NULL drops null properties when serializing, so an object filled only in part
 * produces JSON with just the keys that were set. JsonClassDescription supplies the type name
 * shown by JSON schema generation. The class is package-private, so code in other packages cannot
 * name it and works with it through the SwanSettings interface it implements.
 */
@JsonClassDescription("SwanDeviceSettings")
@JsonInclude(JsonInclude.Include.NON_NULL)
@KeepConstructor
class SwanSettingsImplementation implements SwanSettings {

    /**
     * The NUMBER shape makes Jackson write true as 1 and false as 0 instead of JSON booleans,
     * which every Boolean field below repeats. As a boxed Boolean the value has three states:
     * true, false, or null for unset. In the merge constructor a preset's false counts as set and
     * overrides the base value.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "upload_after_collect")
    @JsonPropertyDescription("If this value is set to 1 the collected data will be uploaded immediately after a data collection process. If no separate upload event is required it has to be deactivated in this case by deselecting all months.")
    private Boolean uploadAfterCollect;

    /**
     * Holds a twelve-bit month mask, and its getter carries an upper bound of 4095 (0xFFF, all
     * twelve bits set). For uploads in March and December the value is 0x004 | 0x800 = 0x804 =
     * 2052. Each mask in this class is merged and compared field by field, with no check across
     * related masks.
     */
    @JsonProperty(value = "upload_months")
    @JsonPropertyDescription("These are the binary coded months of the year when data upload will occur. Each bit represents one month. January is 0x01, February is 0x02, March is 0x04, … , December is 0x800. Every month is 0xFFF.")
    private Long uploadMonths;

    /**
     * Held as Long because the last-day bit, 0x80000000 = 2147483648, is one past
     * Integer.MAX_VALUE (2147483647) and would turn negative in an int. Uploading on the 1st and
     * 15th of a month sets bits 0 and 14: 1 + 16384 = 16385.
     */
    @JsonProperty(value = "upload_days")
    @JsonPropertyDescription("These are the binary coded days of a month when an upload will occur. Each bit represents a day of the month. First day of the month is 0x01, second day of the month 0x02, third day of the month 0x04, … , 31 day of the month is 0x40000000. Last day of the month is bit 31 or 0x80000000, which is either day 30/31 or in case of February either 28/29. If this setting is > 0x0 it will overwrite 'upload_week_days' and 'upload_weeks'.")
    private Long uploadDays;

    /**
     * Holds a five-bit mask; 31 (0x1F) sets every week. Uploads in the first and third week give
     * 0x01 | 0x04 = 5. The getter and setter annotate the range 0 to 31.
     */
    @JsonProperty(value = "upload_weeks")
    @JsonPropertyDescription("These are the binary coded weeks of a month for the data upload. Each bit represents one week. All weeks of the month is 0x1F. Will be ignored if 'upload_days' is configured.")
    private Long uploadWeeks;

    /**
     * Holds a seven-bit mask with Monday in bit 0, so 127 (0x7F) sets all days. Monday plus Friday
     * gives 0x01 | 0x10 = 17.
     */
    @JsonProperty(value = "upload_week_days")
    @JsonPropertyDescription("These are the binary coded weekdays for data upload. Each bit represents one day of the week. Monday is 0x01, Tuesday 0x02, Wednesday is 0x04 and so on. On all weekdays equals 0x7F. Will be ignored if 'upload_days' is configured.")
    private Long uploadWeekDays;

    /**
     * Its getter and setter carry no IntRange annotation, so static analysis places no bound on
     * this hour value.
     */
    @JsonProperty(value = "upload_start_hour")
    @JsonPropertyDescription("This is the hour of the data upload event. Will be ignored if an hour is selected in 'upload_hours' is configured.")
    private Long uploadStartHour;

    /**
     * The getter and setter annotate the range 0 to 59.
     */
    @JsonProperty(value = "upload_start_minute")
    @JsonPropertyDescription("This is the minute of the data upload event. Will be ignored if multiple events per hour are configured via 'upload_per_hour'.")
    private Long uploadStartMinute;

    /**
     * Holds a 24-bit mask, one bit per hour, so its upper bound 16777215 is 0xFFFFFF. Uploads at
     * 08:00 and 17:00 give (1 << 8) | (1 << 17) = 256 + 131072 = 131328 (0x20100).
     */
    @JsonProperty(value = "upload_hours")
    @JsonPropertyDescription("These are the binary coded hours of a day when the data upload event occurs. Hour 0 is 0x01, hour 1 is 0x02, hour 3 is 0x04, …, hour 23 is 0x800000. Every hour of the day equals 0xFFFFFF. If this value is > 0x0 the parameter 'upload_start_hour' is ignored.")
    private Long uploadHours;

    /**
     * Following the description's 60 / n rule, a value of 4 spaces events 15 minutes apart, at
     * minutes 0, 15, 30 and 45. The getter and setter annotate 0 to 12.
     */
    @JsonProperty(value = "upload_per_hour")
    @JsonPropertyDescription("This setting defines how often the event is repeated when the configured hour of the event is reached. The range is 1 to 12. If this value is set to > 1 the 'upload_start_minute' parameter is ignored and the first event happens at minute 0 and then all '60/upload_per_hour' minutes.")
    private Long uploadsPerHour;

    /**
     * The collection schedule uses the same bit layout as the upload schedule but lives in
     * separate fields. Merging and equality treat each of these fields on its own.
     */
    @JsonProperty(value = "collect_months")
    @JsonPropertyDescription("These are the binary coded months of the year when data upload will occur. Each bit represents one month. January is 0x01, February is 0x02, March is 0x04, … , December is 0x800. Every month is 0xFFF.")
    private Long collectMonths;

    /**
     * Annotated up to 4294967295 = 2^32 − 1, the mask with all 32 day bits set, including the
     * last-day bit 31.
     */
    @JsonProperty(value = "collect_days")
    @JsonPropertyDescription("These are the binary coded days of a month when an upload will occur. Each bit represents a day of the month. First day of the month is 0x01, second day of the month 0x02, third day of the month 0x04, … , 31 day of the month is 0x40000000. Last day of the month is bit 31 or 0x80000000, which is either day 30/31 or in case of February either 28/29. If this setting is > 0x0 it will overwrite collect_week_days' and 'collect_weeks'.")
    private Long collectDays;

    /**
     * Holds a five-bit week mask with the range 0 to 31, the same layout as uploadWeeks.
     */
    @JsonProperty(value = "collect_weeks")
    @JsonPropertyDescription("These are the binary coded weeks of a month for the data collection. Each bit represents one week. All weeks of the month is 0x1F. Will be ignored if 'collect_days' is configured")
    private Long collectWeeks;

    /**
     * Holds a seven-bit weekday mask. Collecting only on Saturday and Sunday gives 0x20 | 0x40 =
     * 96.
     */
    @JsonProperty(value = "collect_week_days")
    @JsonPropertyDescription("These are the binary coded weekdays for data collection. Each bit represents one day of the week. Monday is 0x01, Tuesday 0x02, Wednesday is 0x04 and so on. On all weekdays equals 0x7F. Will be ignored if 'collect_days' is configured.")
    private Long collectWeekDays;

    /**
     * The getter and setter annotate the hours 0 to 23.
     */
    @JsonProperty(value = "collect_start_hour")
    @JsonPropertyDescription("This is the hour of the data collection event. Will be ignored if an hour is selected in 'collect_hours' is configured.")
    private Long collectStartHour;

    /**
     * The getter and setter annotate the range 0 to 59.
     */
    @JsonProperty(value = "collect_start_minute")
    @JsonPropertyDescription("collect_start_minute")
    private Long collectStartMinute;

    /**
     * Uses the same 24-bit layout as uploadHours. Collection at 06:00 and 18:00 gives (1 << 6) |
     * (1 << 18) = 64 + 262144 = 262208.
     */
    @JsonProperty(value = "collect_hours")
    @JsonPropertyDescription("These are the binary coded hours of a day when the data collection event occurs. Hour 0 is 0x01, hour 1 is 0x02, hour 3 is 0x04, …, hour 23 is 0x800000. Every hour of the day equals 0xFFFFFF. If this value is > 0x0 the parameter 'collect_start_hour' is ignored.")
    private Long collectHours;

    /**
     * The annotated range is 1 to 12. A value of 12 repeats the event every 60 / 12 = 5 minutes:
     * 0, 5, 10, and so on up to 55.
     */
    @JsonProperty(value = "collect_per_hour")
    @JsonPropertyDescription("This setting defines how often the event is repeated when the configured hour of the event is reached. The range is 1 to 12. If this value is set to > 1 the 'collect_start_minute' parameter is ignored and the first event happens at minute 0 and then all '60/collect_per_hour' minutes.")
    private Long collectPerHour;

    /**
     * This value is read by neither equals nor hashCode. The merge constructor takes it only from
     * its first argument, and the SimpleSwanSettings constructor copies it as well. It is
     * serialized under the camelCase key gatewayPassword whenever it is non-null.
     */
    @JsonProperty(value = "gatewayPassword")
    private String gatewayPassword;

    /**
     * The JSON key contains a space, so clients must send exactly "device tag" for Jackson to fill
     * this field. The Java property is still called name.
     */
    @JsonProperty(value = "device tag")
    @JsonPropertyDescription("A user-definable text to identify the device.")
    private String name;

    /**
     * Stored as a plain String with no format check in this class.
     */
    @JsonProperty(value = "nb1_plmn")
    @JsonPropertyDescription("The PLMN for the NB1 Network.")
    private String narrowBand1ProviderLocalNetwork;

    /**
     * Kept as one String, for example a combination of bands. Nothing here parses it or checks it
     * against the supported bands.
     */
    @JsonProperty(value = "nb1_bands")
    @JsonPropertyDescription("The bands that should be used for the NB1 Network. Supported bands are 3, 8 and 20. A combination of these bands can be provided.")
    private String narrowBand1Bands;

    @JsonProperty("nb1_apn")
    @JsonPropertyDescription("The APN for the NarrowBand1 Network.")
    private String narrowBand1Apn;

    /**
     * Held as Long with no annotated range, so any packet count or null passes through unchanged.
     */
    @JsonProperty("nb1_rai")
    @JsonPropertyDescription("Maximum number of packets for the NB1 Release Assistance.")
    private Long narrowBand1Rai;

    /**
     * Has no description and no range annotation; the value is passed through unchanged by every
     * getter, setter and constructor here.
     */
    @JsonProperty("nb1_apn_account_index")
    private Long narrowBand1ApnAccountIndex;

    /**
     * Either an address or a host name fits, because the value is a free String and this class
     * does not resolve it.
     */
    @JsonProperty("ntp_server")
    @JsonPropertyDescription("The IP address or domain name of an NTP Server which is used to set the device time.")
    private String ntpServer;

    /**
     * The getter and setter annotate 0 to 65535, the full 16-bit port range; the well-known NTP
     * port 123 is not filled in by default here.
     */
    @JsonProperty(value = "ntp_port")
    @JsonPropertyDescription("The port of the NTP Server which is used to set the device time.")
    private Long ntpPort;

    /**
     * Held as a Boolean, so only true and false are represented, written to JSON as 1 and 0 by the
     * NUMBER shape.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "ntp_auto_sync")
    @JsonPropertyDescription("Enables the automatic time sync via the NTP server if this value is larger 0. Automatic time sync only occurs after an upload. The value represents the minimum number of days that have to pass since the last NTP sync processes to start a new NTP sync process after an upload.")
    private Boolean ntpEnabled;

    /**
     * The annotated range 0 to 255 fits one unsigned byte. At four 15-minute steps per hour, a
     * value of 8 stands for a two-hour offset.
     */
    @JsonProperty(value = "timezone")
    @JsonPropertyDescription("The offset of the time zone of the device to UTC in 15 minute steps. An offset of 1 hour equals a value of 4.")
    private Long timezone;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "daylightsaving_enable")
    @JsonPropertyDescription("If set to 1 enables the automatic switching of the time between the standard and the daylight saving time in the device.")
    private Boolean daylightSavingEnabled;

    /**
     * No URI prefix is added or checked here, so the string must already follow the form the
     * description gives for HTTP/S.
     */
    @JsonProperty(value = "upload_server")
    @JsonPropertyDescription("The IP address or domain name of the upload server. If HTTP/S is selected as upload protocol an URI-Prefix has to be provided in the form '<UPLOAD_SERVER>/<URI_PREFIX>' (for example “upload-server.example/SWAN2”).")
    private String uploadServer;

    /**
     * The getter and setter annotate 0 to 65535, the same range as uploadLocalPort and ntpPort.
     */
    @JsonProperty(value = "upload_remote_port")
    @JsonPropertyDescription("The remote port of the upload server.")
    private Long uploadRemotePort;

    @JsonProperty(value = "upload_local_port")
    @JsonPropertyDescription("The local port used for the upload.")
    private Long uploadLocalPort;

    /**
     * The getter and setter both replace null with SwanUploadProtocol.Undefined. In the merge
     * constructor, a preset overrides this field only when its value is something other than
     * Undefined.
     */
    @JsonProperty(value = "upload_proto")
    @JsonPropertyDescription("The protocol that will be used for the upload.")
    private SwanUploadProtocol uploadProtocol;

    /**
     * Handled like uploadProtocol: null reads as SwanUploadMethod.Undefined, and only a preset
     * method other than Undefined replaces the base.
     */
    @JsonProperty(value = "upload_method")
    @JsonPropertyDescription("Depending on the selected method the HTTP/S upload behaves differently. In case of PUT a file will be created on the server at the following location: '<UPLOAD_SERVER>/<IMEI>_<SESSION_ID>_<UPLOAD_TIMESTAMP>_<FILE_COUNTER>.csv'. In case of POST it will be directed to the URI specified by the Upload Server.")
    private SwanUploadMethod uploadMethod;

    /**
     * Zero is a real value and not unset, so in the merge constructor a preset's 0 overrides a
     * base index.
     */
    @JsonProperty(value = "upload_account_index")
    @JsonPropertyDescription("The index of the account credentials that should be used for the HTTP/S upload. If 0 is provided no account credentials will be used.")
    private Long uploadAccountIndex;

    /**
     * Read through a getter that returns SwanUploadFormat.Undefined for null; equality compares
     * this normalized value.
     */
    @JsonProperty(value = "upload_format")
    @JsonPropertyDescription("The format that is used to upload the data.")
    private SwanUploadFormat uploadFormat;

    /**
     * Each format spec is a 32-bit mask annotated up to 4294967295. That is why the three fields
     * use Long.
     */
    @JsonProperty(value = "upload_format_spec_1")
    @JsonPropertyDescription("Configures which values will be transmitted in the CSV-String in packets of type 1. Each bit represents one value inside the CSV.")
    private Long uploadFormatSpec1;

    @JsonProperty(value = "upload_format_spec_2")
    @JsonPropertyDescription("Configures which values will be transmitted in the CSV-String in packets of type 2. Each bit represents one value inside the CSV.")
    private Long uploadFormatSpec2;

    @JsonProperty(value = "upload_format_spec_3")
    @JsonPropertyDescription("Configures which values will be transmitted in the CSV-String in packets of type 3. Each bit represents one value inside the CSV.")
    private Long uploadFormatSpec3;

    /**
     * The getter and setter annotate 0 to 3, matching the three retry windows the description
     * lists.
     */
    @JsonProperty(value = "upload_retries")
    @JsonPropertyDescription("Number of retries if an upload fails. Up to 3 retries can be configured. First retry will be done in a time frame of 1 to 3 hours after the initial failed upload, second retry 3 to 7 hours after the initial failed upload and third retry will be done in a time frame of 7 to 15 hours after an initial failed upload.")
    private Long uploadRetries;

    /**
     * The upper bound 1440 is 24 × 60, the number of minutes in one day. A value of 0 means no
     * random delay.
     */
    @JsonProperty(value = "upload_jitter")
    @JsonPropertyDescription("This parameter allows a delay of event execution. A random delay between 0 and the provided value is selected for each event. The event will be delayed by the randomly selected value. This can be used to prevent the synchronized upload of multiple devices which have the same event configuration. Example: If a daily event is configured for 15:00 and a value of 30 is provided here. The event can occur randomly between 15:00 and 15:30 each day.")
    private Long uploadJitter;

    /**
     * Annotated 1 to 300.
     */
    @JsonProperty(value = "lwm2m_idle_time")
    @JsonPropertyDescription("When this idle time expires the device will deregister from the LwM2M Server. This time is reset after a request from the LwM2M Server is received by the device. The latency of the network and the battery life has to be taken into account when configuring this value.")
    private Long lwm2mIdleTime;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "lwm2m_notify_with_ack")
    @JsonPropertyDescription("If this resource is true a Notify for an observed resource will be transmitted with an acknowledge request (CON). The server has to acknowledge that the Notify arrived at the server in this case.")
    private Boolean lwm2mNotifyWithAck;

    /**
     * Annotated 0 to 8.
     */
    @JsonProperty(value = "lwm2m_notify_retry_cnt")
    @JsonPropertyDescription("The number of times a Notify will be retransmitted if no Acknowledge was received. This option only has an effect if “Notify Acknowledge” is enabled.")
    private Long lwm2mNotifyRetryCount;

    /**
     * Annotated 1 to 20 seconds.
     */
    @JsonProperty(value = "lwm2m_notify_timeout")
    @JsonPropertyDescription("The time in seconds for a retry of a Notify if no Acknowledge was received. This option only has an effect if “Notify Acknowledge” is enabled.")
    private Long lwm2mNotifyTimeout;

    /**
     * Annotated 15 to 300.
     */
    @JsonProperty(value = "lwm2m_lifetime")
    @JsonPropertyDescription("The LwM2M lifetime that will be communicated to the LwM2M Server during the next registration. This lifetime mainly controls the time between PING from the client so the LwM2M Server knows if the LwM2M Client is still reachable.")
    private Long lwm2mLifetime;

    /**
     * Stored as an enum whose getter returns SwanCollectMode.Undefined for null. The setter stores
     * Undefined for null, and merging uses Undefined as the "not set" marker.
     */
    @JsonProperty(value = "collect_mode")
    @JsonPropertyDescription("The data collection mode of the device is configured via this parameter. Not all devices support all collection modes. A value that is for a mode of an interface that the device does not have cannot be configured.")
    private SwanCollectMode collectMode;

    /**
     * The annotated range −108 to 127 includes negative dBm values, which the signed Long keeps as
     * they are. With a minimum of −100, a telegram at −90 passes and one at −105 does not.
     */
    @JsonProperty(value = "collect_rssi_min")
    @JsonPropertyDescription("The device will not collect wM-Bus-telegrams that are received with an RSSI (dBm) lower than this value. A higher RSSI threshold improves reception performance in noisy environments. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Long collectRssiMin;

    /**
     * Shares the −108 to 127 range with the minimum. The class does not check that the minimum
     * stays below the maximum.
     */
    @JsonProperty(value = "collect_rssi_max")
    @JsonPropertyDescription("The device will not collect wM-Bus-telegrams that are received with an RSSI (dBm) higher than this value. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Long collectRssiMax;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "collect_use_dll")
    @JsonPropertyDescription("If this option is activate the DLL will be used for T & C/T Mode. This improves wM-Bus-Telegram reception in noisy environments in exchange for reduced tolerance for chip rate deviations. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Boolean collectUseDll;

    /**
     * Only a lower bound of 1 is annotated, because the upper limit depends on the device.
     */
    @JsonProperty(value = "collect_max_num_meters")
    @JsonPropertyDescription("The number of meters that will be collected during a data collection process. If this number is reached the collection process stops. The maximum value for this parameter depends on the device.")
    private Long collectMaximumMeasurands;

    /**
     * The range is 15 to 65535 seconds. 65535 is the largest unsigned 16-bit value, about 18.2
     * hours (65535 / 3600).
     */
    @JsonProperty(value = "collect_duration")
    @JsonPropertyDescription("The maximum duration of data collection in seconds. Data collection will be stopped before the duration is reached if the number of wM-Bus-Telegrams configured in 'collect_max_num_meters' is reached.")
    private Long collectDuration;

    /**
     * Annotated 0 to 1, so despite the Long type it acts as a single on/off value.
     */
    @JsonProperty(value = "collect_flags")
    @JsonPropertyDescription("If this option is enabled, the value configured in the resource Max. Telegrams is ignored and data collection is stopped when the device receives all meters configured in the Whitelist or if the time configured in the resource Duration passes. Configuration of a Whitelist without Wildcards is required in this case.")
    private Long collectFlags;

    /**
     * Keeps an underscored Java name, mirrored by getCollect_datalog_flags and
     * setCollect_datalog_flags. It has no description or range annotation.
     */
    @JsonProperty(value = "collect_datalog_flags")
    private Long collect_datalog_flags;

    /**
     * Like collect_datalog_flags, it has no description or range and is passed through unchanged.
     */
    @JsonProperty(value = "collect_tele_age")
    private Long collect_tele_age;

    /**
     * Bounded like uploadJitter at 1440 minutes. It applies to the first collection schedule only;
     * collectJitter2 covers the second.
     */
    @JsonProperty(value = "collect_jitter")
    @JsonPropertyDescription("This parameter allows a delay of event execution. A random delay between 0 and the provided value is selected for each event. The event will be delayed by the randomly selected value. This can be used to prevent the synchronized upload of multiple devices which have the same event configuration. Example: If a daily event is configured for 15:00 and a value of 30 is provided here. The event can occur randomly between 15:00 and 15:30 each day.")
    private Long collectJitter;

    /**
     * The _2 fields below form a second complete collection setup with the same types, ranges and
     * JSON naming as the first. Every constructor, getter, setter, equals and hashCode handles
     * each _2 field separately from its first-set counterpart.
     */
    @JsonProperty(value = "collect_mode_2")
    @JsonPropertyDescription("The data collection mode of the device is configured via this parameter. Not all devices support all collection modes. A value that is for a mode of an interface that the device does not have cannot be configured.")
    private SwanCollectMode collectMode2;

    /**
     * Annotated −108 to 127, like collectRssiMin.
     */
    @JsonProperty(value = "collect_rssi_min_2")
    @JsonPropertyDescription("The device will not collect wM-Bus-telegrams that are received with an RSSI (dBm) lower than this value. A higher RSSI threshold improves reception performance in noisy environments. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Long collectRssiMin2;

    @JsonProperty(value = "collect_rssi_max_2")
    @JsonPropertyDescription("The device will not collect wM-Bus-telegrams that are received with an RSSI (dBm) higher than this value. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Long collectRssiMax2;

    /**
     * Written as 1 or 0 through the NUMBER shape, like collectUseDll.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "collect_use_dll_2")
    @JsonPropertyDescription("If this option is activate the DLL will be used for T & C/T Mode. This improves wM-Bus-Telegram reception in noisy environments in exchange for reduced tolerance for chip rate deviations. This configuration parameter only exist if the device has a wM-Bus-Interface.")
    private Boolean collectUseDll2;

    @JsonProperty(value = "collect_max_num_meters_2")
    @JsonPropertyDescription("The number of meters that will be collected during a data collection process. If this number is reached the collection process stops. The maximum value for this parameter depends on the device.")
    private Long collectMaximumMeasurands2;

    /**
     * Annotated 15 to 65535 seconds, like collectDuration.
     */
    @JsonProperty(value = "collect_duration_2")
    @JsonPropertyDescription("The maximum duration of data collection in seconds. Data collection will be stopped before the duration is reached if the number of wM-Bus-Telegrams configured in 'collect_max_num_meters' is reached.")
    private Long collectDuration2;

    /**
     * The description is joined from two literals, so the stored schema text contains a line
     * break.
     */
    @JsonProperty(value = "collect_flags_2")
    @JsonPropertyDescription("If this option is enabled, the value configured in the resource Max. Telegrams is ignored and data collection is stopped when the device \n" +
            "receives all meters configured in the Whitelist or if the time configured in the resource Duration passes. Configuration of a Whitelist without Wildcards is required in this case.")
    private Long collectFlags2;

    @JsonProperty(value = "collect_datalog_flags_2")
    private Long collect_datalog_flags_2;

    @JsonProperty(value = "collect_tele_age_2")
    private Long collect_tele_age_2;

    /**
     * Uses the twelve-bit month layout; 4095 selects every month.
     */
    @JsonProperty(value = "collect_months_2")
    @JsonPropertyDescription("These are the binary coded months of the year when data upload will occur. Each bit represents one month. January is 0x01, February is 0x02, March is 0x04, … , December is 0x800. Every month is 0xFFF.")
    private Long collectMonths2;

    /**
     * Uses the 32-bit day layout annotated up to 4294967295, which needs Long for the top bit.
     */
    @JsonProperty(value = "collect_days_2")
    @JsonPropertyDescription("These are the binary coded days of a month when an upload will occur. Each bit represents a day of the month. First day of the month is 0x01, second day of the month 0x02, third day of the month 0x04, … , 31 day of the month is 0x40000000. Last day of the month is bit 31 or 0x80000000, which is either day 30/31 or in case of February either 28/29. If this setting is > 0x0 it will overwrite collect_week_days' and 'collect_weeks'.")
    private Long collectDays2;

    @JsonProperty(value = "collect_weeks_2")
    @JsonPropertyDescription("These are the binary coded weeks of a month for the data collection. Each bit represents one week. All weeks of the month is 0x1F. Will be ignored if 'collect_days' is configured")
    private Long collectWeeks2;

    @JsonProperty(value = "collect_week_days_2")
    @JsonPropertyDescription("These are the binary coded weekdays for data collection. Each bit represents one day of the week. Monday is 0x01, Tuesday 0x02, Wednesday is 0x04 and so on. On all weekdays equals 0x7F. Will be ignored if 'collect_days' is configured.")
    private Long collectWeekDays2;

    @JsonProperty(value = "collect_start_hour_2")
    @JsonPropertyDescription("This is the hour of the data collection event. Will be ignored if an hour is selected in 'collect_hours' is configured.")
    private Long collectStartHour2;

    @JsonProperty(value = "collect_start_minute_2")
    @JsonPropertyDescription("collect_start_minute")
    private Long collectStartMinute2;

    /**
     * Uses the 24-bit hour layout; 16777215 selects every hour.
     */
    @JsonProperty(value = "collect_hours_2")
    @JsonPropertyDescription("These are the binary coded hours of a day when the data collection event occurs. Hour 0 is 0x01, hour 1 is 0x02, hour 3 is 0x04, …, hour 23 is 0x800000. Every hour of the day equals 0xFFFFFF. If this value is > 0x0 the parameter 'collect_start_hour' is ignored.")
    private Long collectHours2;

    /**
     * Annotated 1 to 12.
     */
    @JsonProperty(value = "collect_per_hour_2")
    @JsonPropertyDescription("This setting defines how often the event is repeated when the configured hour of the event is reached. The range is 1 to 12. If this value is set to > 1 the 'collect_start_minute' parameter is ignored and the first event happens at minute 0 and then all '60/collect_per_hour' minutes.")
    private Long collectPerHour2;

    @JsonProperty(value = "collect_jitter_2")
    @JsonPropertyDescription("This parameter allows a delay of event execution. A random delay between 0 and the provided value is selected for each event. The event will be delayed by the randomly selected value. This can be used to prevent the synchronized upload of multiple devices which have the same event configuration. Example: If a daily event is configured for 15:00 and a value of 30 is provided here. The event can occur randomly between 15:00 and 15:30 each day.")
    private Long collectJitter2;

    /**
     * Serialized as 1 or 0 and merged independently of uploadAfterCollect.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "upload_after_collect_2")
    @JsonPropertyDescription("If this value is set to 1 the collected data will be uploaded immediately after a data collection process. If no separate upload event is required it has to be deactivated in this case by deselecting all months.")
    private Boolean uploadAfterCollect2;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "quietmode")
    @JsonPropertyDescription("Activates the Quietmode which disables LEDs when the device processes a data collection or upload event if set to 1.")
    private Boolean quietMode;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "nfc_fast_install")
    @JsonPropertyDescription("If set to enabled, the NFC-Fast-Installation option for activation of device when it is in Shipping Mode. This allows the activation of the device without the NFC-App by simple holding an NFC-Field near the device for 10 seconds. The device will wake up from shipping mode, sync the device time via NTP and collect data and upload the data to the server.")
    private Boolean nfcFastInstall;

    /**
     * The capitalized field name is mirrored by getUARTSciEnabled and setUARTSciEnabled. The JSON
     * key is the lower-case uart_sci.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "uart_sci")
    @JsonPropertyDescription("This parameter disables or enables the UART-SCI interface. If the UART-SCI is enabled the device can be configured using the FTDI interface.")
    private Boolean UARTSciEnabled;

    /**
     * Four byte-sized values packed into 32 bits, which is why the range ends at 4294967295 = 2^32
     * − 1. Zero is non-null, so a preset's 0 overrides a base blacklist during merging.
     */
    @JsonProperty(value = "ci_field_blacklist")
    @JsonPropertyDescription("A blacklist for CI-Field-Values of wM-Bus-Telegrams. Each byte of this value represents a CI-Field. Up to four CI-Field values can be provided to the blacklist. wM-Bus-Telegrams with a CI-Field that is in the blacklist will be discarded. In the example above telegrams with the CI-Fields 0xAB, 0x12, 0xEF and 0x33 will be discarded. If this is set to zero CI-Field filtering is disabled. ")
    private Long ciFieldBlacklist;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty(value = "autostart")
    @JsonPropertyDescription("If this option is enabled (1) the device will synchronize device time and perform a collect and upload immediately after the device is powered on (power jumper connected). The device will be ready to handle the configured events afterwards. The device should be configured before this option is enabled.")
    private Boolean autostart;

    /**
     * Has no description but the NUMBER shape, so it is written as 1 or 0 like the other flags.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty("clear_status_after_ul")
    private Boolean clearStatusAfterUpload;

    /**
     * An empty string is non-null, so in the merge constructor a preset's "" replaces a base
     * filter value.
     */
    @JsonProperty("prefilter_devicetype")
    @JsonPropertyDescription("Parameter to provide a pre-filter for specific device types. Only the device types provided here will pass the pre-filter. If nothing is provided telegrams with any device types will pass the pre-filter.")
    private String prefilterDeviceType;

    @JsonProperty("prefilter_manufacturer")
    @JsonPropertyDescription("Parameter to provide a pre-filter for specific manufacturers. Only manufacturers provided here will be pass the pre-filter. If nothing is provided telegrams from all manufacturers will pass the pre-filter.")
    private String prefilterManufacturer;

    /**
     * The sync_rx values, like the alarm values further down, carry no description or range
     * annotation. They are passed through, merged and compared like the other nullable fields.
     */
    @JsonProperty("sync_rx")
    private Long syncRx;

    @JsonProperty("sync_rx_rssi_min")
    private Long syncRxRssiMin;

    @JsonProperty("sync_rx_flags")
    private Long syncRxFlags;

    @JsonProperty("sync_rx_offset")
    private Long syncRxOffset;

    @JsonProperty("sync_rx_duration")
    private Long syncRxDuration;

    @JsonProperty("sync_rx_interval")
    private Long syncRxInterval;

    @JsonProperty("sync_rx_storage")
    private Long syncRxStorage;

    @JsonProperty("sync_rx_max_time_gap")
    private Long syncRxMaxTimeGap;

    /**
     * Unlike the other sync_rx values, this one is a String, so an empty string counts as set when
     * merging.
     */
    @JsonProperty("sync_rx_meter")
    private String syncRxMeter;

    /**
     * Stored as Long with no range; the merge and equality rules are the same as for the other
     * masks.
     */
    @JsonProperty("upload_alarm_mask")
    private Long uploadAlarmMask;

    @JsonProperty("upload_alarm_interval")
    private Long uploadAlarmInterval;

    /**
     * Java supplies a default constructor only when a class declares none, and this class declares
     * three others. This explicit no-argument constructor therefore keeps default Jackson
     * deserialization possible. It leaves every field null.
     */
    public SwanSettingsImplementation() {
    }

    @Nullable
    @Override
    public Boolean getAutostart() {
        return autostart;
    }

    /**
     * The bound 4294967295 exceeds Integer.MAX_VALUE, hence Long. androidx IntRange is only
     * checked by static analysis, so a stored value outside the range is returned unchanged.
     */
    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getCiFieldBlacklist() {
        return ciFieldBlacklist;
    }

    @Nullable
    @Override
    public Boolean getClearStatusAfterUpload() {
        return clearStatusAfterUpload;
    }

    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getCollectDays() {
        // Returns the raw stored mask; a null here means no day mask was set, not an all-zero
        // mask.
        return collectDays;
    }

    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getCollectDays2() {
        return collectDays2;
    }

    /**
     * Lint treats the value as seconds between 15 and 65535; the getter itself only returns what
     * was stored.
     */
    @IntRange(from = 15, to = 65535)
    @Nullable
    @Override
    public Long getCollectDuration() {
        return collectDuration;
    }

    @IntRange(from = 15, to = 65535)
    @Nullable
    @Override
    public Long getCollectDuration2() {
        return collectDuration2;
    }

    @IntRange(from = 0, to = 1)
    @Nullable
    @Override
    public Long getCollectFlags() {
        return collectFlags;
    }

    @IntRange(from = 0, to = 1)
    @Nullable
    @Override
    public Long getCollectFlags2() {
        return collectFlags2;
    }

    /**
     * 16777215 = 0xFFFFFF, every hour bit from 0 to 23 set.
     */
    @IntRange(from = 0, to = 16777215)
    @Nullable
    @Override
    public Long getCollectHours() {
        return collectHours;
    }

    @IntRange(from = 0, to = 16777215)
    @Nullable
    @Override
    public Long getCollectHours2() {
        return collectHours2;
    }

    /**
     * 1440 = 24 × 60, the minutes in one day.
     */
    @IntRange(from = 0, to = 1440)
    @Nullable
    @Override
    public Long getCollectJitter() {
        return collectJitter;
    }

    @IntRange(from = 0, to = 1440)
    @Nullable
    @Override
    public Long getCollectJitter2() {
        return collectJitter2;
    }

    /**
     * Only a minimum is declared, so lint flags 0 or negative values but no large ones.
     */
    @IntRange(from = 1)
    @Nullable
    @Override
    public Long getCollectMaximumMeasurands() {
        return collectMaximumMeasurands;
    }

    @IntRange(from = 1)
    @Nullable
    @Override
    public Long getCollectMaximumMeasurands2() {
        return collectMaximumMeasurands2;
    }

    /**
     * Maps a stored null to SwanCollectMode.Undefined, so callers never get null even from an
     * object made by the no-argument constructor. Because equals and hashCode go through this
     * getter, a null field and an explicit Undefined compare equal and hash alike.
     */
    @NonNull
    @Override
    public SwanCollectMode getCollectMode() {
        return collectMode == null ? SwanCollectMode.Undefined : collectMode;
    }

    /**
     * Applies the same null-to-Undefined mapping to the second collection mode.
     */
    @NonNull
    @Override
    public SwanCollectMode getCollectMode2() {
        return collectMode2 == null ? SwanCollectMode.Undefined : collectMode2;
    }

    /**
     * 4095 = 0xFFF. Collecting in June, July and August sets bits 5 to 7: 0x20 | 0x40 | 0x80 =
     * 224.
     */
    @IntRange(from = 0, to = 4095)
    @Nullable
    @Override
    public Long getCollectMonths() {
        return collectMonths;
    }

    @IntRange(from = 0, to = 4095)
    @Nullable
    @Override
    public Long getCollectMonths2() {
        return collectMonths2;
    }

    /**
     * A value of 6 spaces the events 60 / 6 = 10 minutes apart: 0, 10, 20, 30, 40 and 50.
     */
    @IntRange(from = 1, to = 12)
    @Nullable
    @Override
    public Long getCollectPerHour() {
        return collectPerHour;
    }

    @IntRange(from = 1, to = 12)
    @Nullable
    @Override
    public Long getCollectPerHour2() {
        return collectPerHour2;
    }

    /**
     * The signed range is kept as given; the getter does not compare it with the minimum.
     */
    @IntRange(from = -108, to = 127)
    @Nullable
    @Override
    public Long getCollectRssiMax() {
        return collectRssiMax;
    }

    @IntRange(from = -108, to = 127)
    @Nullable
    @Override
    public Long getCollectRssiMax2() {
        return collectRssiMax2;
    }

    @IntRange(from = -108, to = 127)
    @Nullable
    @Override
    public Long getCollectRssiMin() {
        return collectRssiMin;
    }

    @IntRange(from = -108, to = 127)
    @Nullable
    @Override
    public Long getCollectRssiMin2() {
        return collectRssiMin2;
    }

    /**
     * Annotated 0 to 23, one value per hour of the day.
     */
    @IntRange(from = 0, to = 23)
    @Nullable
    @Override
    public Long getCollectStartHour() {
        return collectStartHour;
    }

    @IntRange(from = 0, to = 23)
    @Nullable
    @Override
    public Long getCollectStartHour2() {
        return collectStartHour2;
    }

    @IntRange(from = 0, to = 59)
    @Nullable
    @Override
    public Long getCollectStartMinute() {
        return collectStartMinute;
    }

    @IntRange(from = 0, to = 59)
    @Nullable
    @Override
    public Long getCollectStartMinute2() {
        return collectStartMinute2;
    }

    @Nullable
    @Override
    public Boolean getCollectUseDll() {
        return collectUseDll;
    }

    @Nullable
    @Override
    public Boolean getCollectUseDll2() {
        return collectUseDll2;
    }

    /**
     * 127 = 0x7F, all seven weekday bits set.
     */
    @IntRange(from = 0, to = 127)
    @Nullable
    @Override
    public Long getCollectWeekDays() {
        return collectWeekDays;
    }

    @IntRange(from = 0, to = 127)
    @Nullable
    @Override
    public Long getCollectWeekDays2() {
        return collectWeekDays2;
    }

    /**
     * 31 = 0x1F, all five week bits set.
     */
    @IntRange(from = 0, to = 31)
    @Nullable
    @Override
    public Long getCollectWeeks() {
        return collectWeeks;
    }

    @IntRange(from = 0, to = 31)
    @Nullable
    @Override
    public Long getCollectWeeks2() {
        return collectWeeks2;
    }

    /**
     * No IntRange is declared, so any Long or null is returned unchanged.
     */
    @Nullable
    @Override
    public Long getCollect_datalog_flags() {
        return collect_datalog_flags;
    }

    @Nullable
    @Override
    public Long getCollect_datalog_flags_2() {
        return collect_datalog_flags_2;
    }

    @Nullable
    @Override
    public Long getCollect_tele_age() {
        return collect_tele_age;
    }

    @Nullable
    @Override
    public Long getCollect_tele_age_2() {
        return collect_tele_age_2;
    }

    @Nullable
    @Override
    public Boolean getDaylightSavingEnabled() {
        return daylightSavingEnabled;
    }

    /**
     * Returned as stored. equals and hashCode never call this getter, so the password takes no
     * part in equality.
     */
    @Nullable
    @Override
    public String getGatewayPassword() {
        return gatewayPassword;
    }

    /**
     * Lint range 1 to 300.
     */
    @IntRange(from = 1, to = 300)
    @Nullable
    @Override
    public Long getLwm2mIdleTime() {
        return lwm2mIdleTime;
    }

    /**
     * Lint range 15 to 300.
     */
    @IntRange(from = 15, to = 300)
    @Nullable
    @Override
    public Long getLwm2mLifetime() {
        return lwm2mLifetime;
    }

    /**
     * Lint range 0 to 8.
     */
    @IntRange(from = 0, to = 8)
    @Nullable
    @Override
    public Long getLwm2mNotifyRetryCount() {
        return lwm2mNotifyRetryCount;
    }

    /**
     * Lint range 1 to 20 seconds.
     */
    @IntRange(from = 1, to = 20)
    @Nullable
    @Override
    public Long getLwm2mNotifyTimeout() {
        return lwm2mNotifyTimeout;
    }

    @Nullable
    @Override
    public Boolean getLwm2mNotifyWithAck() {
        return lwm2mNotifyWithAck;
    }

    @Nullable
    @Override
    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public String getNarrowBand1Apn() {
        return narrowBand1Apn;
    }

    @Nullable
    @Override
    public Long getNarrowBand1ApnAccountIndex() {
        return narrowBand1ApnAccountIndex;
    }

    @Nullable
    @Override
    public String getNarrowBand1Bands() {
        return narrowBand1Bands;
    }

    @Nullable
    @Override
    public String getNarrowBand1ProviderLocalNetwork() {
        return narrowBand1ProviderLocalNetwork;
    }

    @Nullable
    @Override
    public Long getNarrowBand1Rai() {
        return narrowBand1Rai;
    }

    @Nullable
    @Override
    public Boolean getNfcFastInstall() {
        return nfcFastInstall;
    }

    @Nullable
    @Override
    public Boolean getNtpEnabled() {
        return ntpEnabled;
    }

    /**
     * Any 16-bit port from 0 to 65535 passes lint; nothing here supplies a default.
     */
    @IntRange(from = 0, to = 65535)
    @Nullable
    @Override
    public Long getNtpPort() {
        return ntpPort;
    }

    @Nullable
    @Override
    public String getNtpServer() {
        return ntpServer;
    }

    @Nullable
    @Override
    public String getPrefilterDeviceType() {
        return prefilterDeviceType;
    }

    @Nullable
    @Override
    public String getPrefilterManufacturer() {
        return prefilterManufacturer;
    }

    @Nullable
    @Override
    public Boolean getQuietMode() {
        return quietMode;
    }

    @Nullable
    @Override
    public Long getSyncRx() {
        return syncRx;
    }

    @Nullable
    @Override
    public Long getSyncRxDuration() {
        return syncRxDuration;
    }

    @Nullable
    @Override
    public Long getSyncRxFlags() {
        return syncRxFlags;
    }

    @Nullable
    @Override
    public Long getSyncRxInterval() {
        return syncRxInterval;
    }

    @Nullable
    @Override
    public Long getSyncRxMaxTimeGap() {
        return syncRxMaxTimeGap;
    }

    @Nullable
    @Override
    public String getSyncRxMeter() {
        return syncRxMeter;
    }

    @Nullable
    @Override
    public Long getSyncRxOffset() {
        return syncRxOffset;
    }

    @Nullable
    @Override
    public Long getSyncRxRssiMin() {
        return syncRxRssiMin;
    }

    @Nullable
    @Override
    public Long getSyncRxStorage() {
        return syncRxStorage;
    }

    /**
     * One unsigned byte, 0 to 255.
     */
    @IntRange(from = 0, to = 255)
    @Nullable
    @Override
    public Long getTimezone() {
        return timezone;
    }

    @Nullable
    @Override
    public Boolean getUARTSciEnabled() {
        return UARTSciEnabled;
    }

    @Nullable
    @Override
    public Long getUploadAccountIndex() {
        return uploadAccountIndex;
    }

    @Nullable
    @Override
    public Boolean getUploadAfterCollect() {
        return uploadAfterCollect;
    }

    @Nullable
    @Override
    public Boolean getUploadAfterCollect2() {
        return uploadAfterCollect2;
    }

    @Nullable
    @Override
    public Long getUploadAlarmInterval() {
        return uploadAlarmInterval;
    }

    @Nullable
    @Override
    public Long getUploadAlarmMask() {
        return uploadAlarmMask;
    }

    @IntRange(from = 0, to = 4095)
    @Nullable
    @Override
    public Long getUploadDays() {
        return uploadDays;
    }

    /**
     * Returns SwanUploadFormat.Undefined in place of null, which the merge constructor uses to
     * decide whether a preset format overrides the base.
     */
    @NonNull
    @Override
    public SwanUploadFormat getUploadFormat() {
        return uploadFormat == null ? SwanUploadFormat.Undefined : uploadFormat;
    }

    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getUploadFormatSpec1() {
        return uploadFormatSpec1;
    }

    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getUploadFormatSpec2() {
        return uploadFormatSpec2;
    }

    @IntRange(from = 0, to = 4294967295L)
    @Nullable
    @Override
    public Long getUploadFormatSpec3() {
        return uploadFormatSpec3;
    }

    @IntRange(from = 0, to = 16777215)
    @Nullable
    @Override
    public Long getUploadHours() {
        return uploadHours;
    }

    @IntRange(from = 0, to = 1440)
    @Nullable
    @Override
    public Long getUploadJitter() {
        return uploadJitter;
    }

    @IntRange(from = 0, to = 65535)
    @Nullable
    @Override
    public Long getUploadLocalPort() {
        return uploadLocalPort;
    }

    /**
     * Returns SwanUploadMethod.Undefined for a null field, so callers and equals never see null.
     */
    @NonNull
    @Override
    public SwanUploadMethod getUploadMethod() {
        return uploadMethod == null ? SwanUploadMethod.Undefined : uploadMethod;
    }

    @IntRange(from = 0, to = 4095)
    @Nullable
    @Override
    public Long getUploadMonths() {
        return uploadMonths;
    }

    /**
     * Returns SwanUploadProtocol.Undefined for null; that Undefined value is what the merge
     * constructor treats as unset.
     */
    @NonNull
    @Override
    public SwanUploadProtocol getUploadProtocol() {
        return uploadProtocol == null ? SwanUploadProtocol.Undefined : uploadProtocol;
    }

    @IntRange(from = 0, to = 65535)
    @Nullable
    @Override
    public Long getUploadRemotePort() {
        return uploadRemotePort;
    }

    /**
     * Lint range 0 to 3 retries.
     */
    @IntRange(from = 0, to = 3)
    @Nullable
    @Override
    public Long getUploadRetries() {
        return uploadRetries;
    }

    @Nullable
    @Override
    public String getUploadServer() {
        return uploadServer;
    }

    /**
     * Declares no IntRange, so lint gives no bound on the hour returned.
     */
    @Nullable
    @Override
    public Long getUploadStartHour() {
        return uploadStartHour;
    }

    @IntRange(from = 0, to = 59)
    @Nullable
    @Override
    public Long getUploadStartMinute() {
        return uploadStartMinute;
    }

    @IntRange(from = 0, to = 127)
    @Nullable
    @Override
    public Long getUploadWeekDays() {
        return uploadWeekDays;
    }

    @IntRange(from = 0, to = 31)
    @Nullable
    @Override
    public Long getUploadWeeks() {
        return uploadWeeks;
    }

    @IntRange(from = 0, to = 12)
    @Nullable
    @Override
    public Long getUploadsPerHour() {
        return uploadsPerHour;
    }

    /**
     * Objects.hash puts the getter results into an array and folds them as 31 × h + hash(element),
     * starting from h = 1, with null counting as 0. For two values a and b the result is 31 × (31
     * + hash(a)) + hash(b). The list matches the fields equals compares, and gatewayPassword is in
     * neither, so equal objects hash alike. Enum hash codes are identity-based, so the number can
     * change between JVM runs and is unsuitable for storage.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getName(), getNarrowBand1ProviderLocalNetwork(), getNarrowBand1Bands(), getNarrowBand1Apn(), getNarrowBand1Rai(), getNarrowBand1ApnAccountIndex(), getNtpServer(), getNtpPort(), getNtpEnabled(), getTimezone(), getDaylightSavingEnabled(), getUploadServer(), getUploadRemotePort(), getUploadLocalPort(), getUploadProtocol(), getUploadMethod(), getUploadAccountIndex(), getUploadFormat(), getUploadFormatSpec1(), getUploadFormatSpec2(), getUploadFormatSpec3(), getUploadRetries(), getUploadMonths(), getUploadDays(), getUploadWeeks(), getUploadWeekDays(), getUploadStartHour(), getUploadStartMinute(), getUploadHours(), getUploadsPerHour(), getUploadJitter(), getLwm2mIdleTime(), getLwm2mNotifyWithAck(), getLwm2mNotifyRetryCount(), getLwm2mNotifyTimeout(), getLwm2mLifetime(), getCollectMode(), getCollectRssiMin(), getCollectRssiMax(), getCollectUseDll(), getCollectMaximumMeasurands(), getCollectDuration(), getCollectFlags(), getCollect_datalog_flags(), getCollect_tele_age(), getCollectMonths(), getCollectDays(), getCollectWeeks(), getCollectWeekDays(), getCollectStartHour(), getCollectStartMinute(), getCollectHours(), getCollectPerHour(), getCollectJitter(), getUploadAfterCollect(), getCollectMode2(), getCollectRssiMin2(), getCollectRssiMax2(), getCollectUseDll2(), getCollectMaximumMeasurands2(), getCollectDuration2(), getCollectFlags2(), getCollect_datalog_flags_2(), getCollect_tele_age_2(), getCollectMonths2(), getCollectDays2(), getCollectWeeks2(), getCollectWeekDays2(), getCollectStartHour2(), getCollectStartMinute2(), getCollectHours2(), getCollectPerHour2(), getCollectJitter2(), getUploadAfterCollect2(), getQuietMode(), getNfcFastInstall(), getUARTSciEnabled(), getCiFieldBlacklist(), getAutostart(), getClearStatusAfterUpload(), getPrefilterDeviceType(), getPrefilterManufacturer(), getSyncRx(), getSyncRxRssiMin(), getSyncRxFlags(), getSyncRxOffset(), getSyncRxDuration(), getSyncRxInterval(), getSyncRxStorage(), getSyncRxMaxTimeGap(), getSyncRxMeter(), getUploadAlarmMask(), getUploadAlarmInterval());
    }

    /**
     * Passes this whole object to CommonHelpers.isUnsetSchedule and returns its answer unchanged;
     * the decision is made entirely by that call.
     */
    @Override
    public boolean isDefault() {
        return CommonHelpers.isUnsetSchedule(this);
    }

    /**
     * Setters store their argument as given, null included. The IntRange annotations on the setter
     * parameters below only guide static analysis, so no setter rejects or clamps an out-of-range
     * value at run time.
     */
    @Override
    public void setAutostart(@Nullable Boolean autostart) {
        this.autostart = autostart;
    }

    /**
     * A value such as 4294967296 (2^32) is stored as passed, despite the annotated bound.
     */
    @Override
    public void setCiFieldBlacklist(@IntRange(from = 0, to = 4294967295L) @Nullable Long ciFieldBlacklist) {
        this.ciFieldBlacklist = ciFieldBlacklist;
    }

    @Override
    public void setClearStatusAfterUpload(@Nullable Boolean clearStatusAfterUpload) {
        this.clearStatusAfterUpload = clearStatusAfterUpload;
    }

    @Override
    public void setCollectDays(@IntRange(from = 0, to = 4294967295L) @Nullable Long collectDays) {
        this.collectDays = collectDays;
    }

    @Override
    public void setCollectDays2(@IntRange(from = 0, to = 4294967295L) @Nullable Long collectDays2) {
        this.collectDays2 = collectDays2;
    }

    /**
     * Passing 10 stores 10; the lower bound of 15 is checked only by lint.
     */
    @Override
    public void setCollectDuration(@IntRange(from = 15, to = 65535) @Nullable Long collectDuration) {
        this.collectDuration = collectDuration;
    }

    @Override
    public void setCollectDuration2(@IntRange(from = 15, to = 65535) @Nullable Long collectDuration2) {
        this.collectDuration2 = collectDuration2;
    }

    @Override
    public void setCollectFlags(@IntRange(from = 0, to = 1) @Nullable Long collectFlags) {
        this.collectFlags = collectFlags;
    }

    @Override
    public void setCollectFlags2(@IntRange(from = 0, to = 1) @Nullable Long collectFlags2) {
        this.collectFlags2 = collectFlags2;
    }

    @Override
    public void setCollectHours(@IntRange(from = 0, to = 16777215) @Nullable Long collectHours) {
        this.collectHours = collectHours;
    }

    @Override
    public void setCollectHours2(@IntRange(from = 0, to = 16777215) @Nullable Long collectHours2) {
        this.collectHours2 = collectHours2;
    }

    @Override
    public void setCollectJitter(@IntRange(from = 0, to = 1440) @Nullable Long collectJitter) {
        this.collectJitter = collectJitter;
    }

    @Override
    public void setCollectJitter2(@IntRange(from = 0, to = 1440) @Nullable Long collectJitter2) {
        this.collectJitter2 = collectJitter2;
    }

    @Override
    public void setCollectMaximumMeasurands(@IntRange(from = 1) @Nullable Long collectMaximumMeasurands) {
        this.collectMaximumMeasurands = collectMaximumMeasurands;
    }

    @Override
    public void setCollectMaximumMeasurands2(@IntRange(from = 1) @Nullable Long collectMaximumMeasurands2) {
        this.collectMaximumMeasurands2 = collectMaximumMeasurands2;
    }

    /**
     * Unlike the Long and Boolean setters, this stores SwanCollectMode.Undefined when given null,
     * so the field is never null afterwards. The merge constructor assigns the field directly and
     * can still leave it null, which the getter hides.
     */
    @Override
    public void setCollectMode(SwanCollectMode collectMode) {
        this.collectMode = collectMode == null ? SwanCollectMode.Undefined : collectMode;
    }

    /**
     * Applies the same null-to-Undefined rule to the second collection mode.
     */
    @Override
    public void setCollectMode2(SwanCollectMode collectMode2) {
        this.collectMode2 = collectMode2 == null ? SwanCollectMode.Undefined : collectMode2;
    }

    @Override
    public void setCollectMonths(@IntRange(from = 0, to = 4095) @Nullable Long collectMonths) {
        this.collectMonths = collectMonths;
    }

    @Override
    public void setCollectMonths2(@IntRange(from = 0, to = 4095) @Nullable Long collectMonths2) {
        this.collectMonths2 = collectMonths2;
    }

    @Override
    public void setCollectPerHour(@IntRange(from = 1, to = 12) @Nullable Long collectPerHour) {
        this.collectPerHour = collectPerHour;
    }

    @Override
    public void setCollectPerHour2(@IntRange(from = 1, to = 12) @Nullable Long collectPerHour2) {
        this.collectPerHour2 = collectPerHour2;
    }

    /**
     * Negative values are legitimate here, so a plain signed Long is stored without adjustment.
     */
    @Override
    public void setCollectRssiMax(@IntRange(from = -108, to = 127) @Nullable Long collectRssiMax) {
        this.collectRssiMax = collectRssiMax;
    }

    @Override
    public void setCollectRssiMax2(@IntRange(from = -108, to = 127) @Nullable Long collectRssiMax2) {
        this.collectRssiMax2 = collectRssiMax2;
    }

    @Override
    public void setCollectRssiMin(@IntRange(from = -108, to = 127) @Nullable Long collectRssiMin) {
        this.collectRssiMin = collectRssiMin;
    }

    @Override
    public void setCollectRssiMin2(@IntRange(from = -108, to = 127) @Nullable Long collectRssiMin2) {
        this.collectRssiMin2 = collectRssiMin2;
    }

    @Override
    public void setCollectStartHour(@IntRange(from = 0, to = 23) @Nullable Long collectStartHour) {
        this.collectStartHour = collectStartHour;
    }

    @Override
    public void setCollectStartHour2(@IntRange(from = 0, to = 23) @Nullable Long collectStartHour2) {
        this.collectStartHour2 = collectStartHour2;
    }

    @Override
    public void setCollectStartMinute(@IntRange(from = 0, to = 59) @Nullable Long collectStartMinute) {
        this.collectStartMinute = collectStartMinute;
    }

    @Override
    public void setCollectStartMinute2(@IntRange(from = 0, to = 59) @Nullable Long collectStartMinute2) {
        this.collectStartMinute2 = collectStartMinute2;
    }

    @Override
    public void setCollectUseDll(@Nullable Boolean collectUseDll) {
        this.collectUseDll = collectUseDll;
    }

    @Override
    public void setCollectUseDll2(@Nullable Boolean collectUseDll2) {
        this.collectUseDll2 = collectUseDll2;
    }

    @Override
    public void setCollectWeekDays(@IntRange(from = 0, to = 127) @Nullable Long collectWeekDays) {
        this.collectWeekDays = collectWeekDays;
    }

    @Override
    public void setCollectWeekDays2(@IntRange(from = 0, to = 127) @Nullable Long collectWeekDays2) {
        this.collectWeekDays2 = collectWeekDays2;
    }

    @Override
    public void setCollectWeeks(@IntRange(from = 0, to = 31) @Nullable Long collectWeeks) {
        this.collectWeeks = collectWeeks;
    }

    @Override
    public void setCollectWeeks2(@IntRange(from = 0, to = 31) @Nullable Long collectWeeks2) {
        this.collectWeeks2 = collectWeeks2;
    }

    /**
     * Keeps the underscored name of the field it sets and applies no range.
     */
    @Override
    public void setCollect_datalog_flags(@Nullable Long collect_datalog_flags) {
        this.collect_datalog_flags = collect_datalog_flags;
    }

    @Override
    public void setCollect_datalog_flags_2(@Nullable Long collect_datalog_flags_2) {
        this.collect_datalog_flags_2 = collect_datalog_flags_2;
    }

    @Override
    public void setCollect_tele_age(@Nullable Long collect_tele_age) {
        this.collect_tele_age = collect_tele_age;
    }

    @Override
    public void setCollect_tele_age_2(@Nullable Long collect_tele_age_2) {
        this.collect_tele_age_2 = collect_tele_age_2;
    }

    @Override
    public void setDaylightSavingEnabled(@Nullable Boolean daylightSavingEnabled) {
        this.daylightSavingEnabled = daylightSavingEnabled;
    }

    /**
     * Stores the password as given. Changing it does not affect equals or hashCode.
     */
    @Override
    public void setGatewayPassword(@Nullable String gatewayPassword) {
        this.gatewayPassword = gatewayPassword;
    }

    @Override
    public void setLwm2mIdleTime(@IntRange(from = 1, to = 300) @Nullable Long lwm2mIdleTime) {
        this.lwm2mIdleTime = lwm2mIdleTime;
    }

    @Override
    public void setLwm2mLifetime(@IntRange(from = 15, to = 300) @Nullable Long lwm2mLifetime) {
        this.lwm2mLifetime = lwm2mLifetime;
    }

    @Override
    public void setLwm2mNotifyRetryCount(@IntRange(from = 0, to = 8) @Nullable Long lwm2mNotifyRetryCount) {
        this.lwm2mNotifyRetryCount = lwm2mNotifyRetryCount;
    }

    @Override
    public void setLwm2mNotifyTimeout(@IntRange(from = 1, to = 20) @Nullable Long lwm2mNotifyTimeout) {
        this.lwm2mNotifyTimeout = lwm2mNotifyTimeout;
    }

    @Override
    public void setLwm2mNotifyWithAck(@Nullable Boolean lwm2mNotifyWithAck) {
        this.lwm2mNotifyWithAck = lwm2mNotifyWithAck;
    }

    @Override
    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Override
    public void setNarrowBand1Apn(@Nullable String narrowBand1Apn) {
        this.narrowBand1Apn = narrowBand1Apn;
    }

    @Override
    public void setNarrowBand1ApnAccountIndex(@Nullable Long narrowBand1ApnAccountIndex) {
        this.narrowBand1ApnAccountIndex = narrowBand1ApnAccountIndex;
    }

    @Override
    public void setNarrowBand1Bands(@Nullable String narrowBand1Bands) {
        this.narrowBand1Bands = narrowBand1Bands;
    }

    @Override
    public void setNarrowBand1ProviderLocalNetwork(@Nullable String narrowBand1ProviderLocalNetwork) {
        this.narrowBand1ProviderLocalNetwork = narrowBand1ProviderLocalNetwork;
    }

    @Override
    public void setNarrowBand1Rai(@Nullable Long narrowBand1Rai) {
        this.narrowBand1Rai = narrowBand1Rai;
    }

    @Override
    public void setNfcFastInstall(@Nullable Boolean nfcFastInstall) {
        this.nfcFastInstall = nfcFastInstall;
    }

    @Override
    public void setNtpEnabled(@Nullable Boolean ntpEnabled) {
        this.ntpEnabled = ntpEnabled;
    }

    @Override
    public void setNtpPort(@IntRange(from = 0, to = 65535) @Nullable Long ntpPort) {
        this.ntpPort = ntpPort;
    }

    @Override
    public void setNtpServer(@Nullable String ntpServer) {
        this.ntpServer = ntpServer;
    }

    @Override
    public void setPrefilterDeviceType(@Nullable String prefilterDeviceType) {
        this.prefilterDeviceType = prefilterDeviceType;
    }

    @Override
    public void setPrefilterManufacturer(@Nullable String prefilterManufacturer) {
        this.prefilterManufacturer = prefilterManufacturer;
    }

    @Override
    public void setQuietMode(@Nullable Boolean quietMode) {
        this.quietMode = quietMode;
    }

    @Override
    public void setSyncRx(@Nullable Long syncRx) {
        this.syncRx = syncRx;
    }

    @Override
    public void setSyncRxDuration(@Nullable Long syncRxDuration) {
        this.syncRxDuration = syncRxDuration;
    }

    @Override
    public void setSyncRxFlags(@Nullable Long syncRxFlags) {
        this.syncRxFlags = syncRxFlags;
    }

    @Override
    public void setSyncRxInterval(@Nullable Long syncRxInterval) {
        this.syncRxInterval = syncRxInterval;
    }

    @Override
    public void setSyncRxMaxTimeGap(@Nullable Long syncRxMaxTimeGap) {
        this.syncRxMaxTimeGap = syncRxMaxTimeGap;
    }

    @Override
    public void setSyncRxMeter(@Nullable String syncRxMeter) {
        this.syncRxMeter = syncRxMeter;
    }

    @Override
    public void setSyncRxOffset(@Nullable Long syncRxOffset) {
        this.syncRxOffset = syncRxOffset;
    }

    @Override
    public void setSyncRxRssiMin(@Nullable Long syncRxRssiMin) {
        this.syncRxRssiMin = syncRxRssiMin;
    }

    @Override
    public void setSyncRxStorage(@Nullable Long syncRxStorage) {
        this.syncRxStorage = syncRxStorage;
    }

    @Override
    public void setTimezone(@IntRange(from = 0, to = 255) @Nullable Long timezone) {
        this.timezone = timezone;
    }

    /**
     * The capitalized parameter name matches the field, so this.UARTSciEnabled is required to tell
     * the two apart.
     */
    @Override
    public void setUARTSciEnabled(@Nullable Boolean UARTSciEnabled) {
        this.UARTSciEnabled = UARTSciEnabled;
    }

    @Override
    public void setUploadAccountIndex(@Nullable Long uploadAccountIndex) {
        this.uploadAccountIndex = uploadAccountIndex;
    }

    @Override
    public void setUploadAfterCollect(@Nullable Boolean uploadAfterCollect) {
        this.uploadAfterCollect = uploadAfterCollect;
    }

    @Override
    public void setUploadAfterCollect2(@Nullable Boolean uploadAfterCollect2) {
        this.uploadAfterCollect2 = uploadAfterCollect2;
    }

    @Override
    public void setUploadAlarmInterval(@Nullable Long uploadAlarmInterval) {
        this.uploadAlarmInterval = uploadAlarmInterval;
    }

    @Override
    public void setUploadAlarmMask(@Nullable Long uploadAlarmMask) {
        this.uploadAlarmMask = uploadAlarmMask;
    }

    @Override
    public void setUploadDays(@IntRange(from = 0, to = 4095) @Nullable Long uploadDays) {
        this.uploadDays = uploadDays;
    }

    /**
     * Null is stored as SwanUploadFormat.Undefined, keeping this field in line with what its
     * getter reports.
     */
    @Override
    public void setUploadFormat(SwanUploadFormat uploadFormat) {
        this.uploadFormat = uploadFormat == null ? SwanUploadFormat.Undefined : uploadFormat;
    }

    @Override
    public void setUploadFormatSpec1(@IntRange(from = 0, to = 4294967295L) @Nullable Long uploadFormatSpec1) {
        this.uploadFormatSpec1 = uploadFormatSpec1;
    }

    @Override
    public void setUploadFormatSpec2(@IntRange(from = 0, to = 4294967295L) @Nullable Long uploadFormatSpec2) {
        this.uploadFormatSpec2 = uploadFormatSpec2;
    }

    @Override
    public void setUploadFormatSpec3(@IntRange(from = 0, to = 4294967295L) @Nullable Long uploadFormatSpec3) {
        this.uploadFormatSpec3 = uploadFormatSpec3;
    }

    @Override
    public void setUploadHours(@IntRange(from = 0, to = 16777215) @Nullable Long uploadHours) {
        this.uploadHours = uploadHours;
    }

    @Override
    public void setUploadJitter(@IntRange(from = 0, to = 1440) @Nullable Long uploadJitter) {
        this.uploadJitter = uploadJitter;
    }

    @Override
    public void setUploadLocalPort(@IntRange(from = 0, to = 65535) @Nullable Long uploadLocalPort) {
        this.uploadLocalPort = uploadLocalPort;
    }

    /**
     * Null is stored as SwanUploadMethod.Undefined.
     */
    @Override
    public void setUploadMethod(SwanUploadMethod uploadMethod) {
        this.uploadMethod = uploadMethod == null ? SwanUploadMethod.Undefined : uploadMethod;
    }

    @Override
    public void setUploadMonths(@IntRange(from = 0, to = 4095) @Nullable Long uploadMonths) {
        this.uploadMonths = uploadMonths;
    }

    /**
     * Null is stored as SwanUploadProtocol.Undefined.
     */
    @Override
    public void setUploadProtocol(SwanUploadProtocol uploadProtocol) {
        this.uploadProtocol = uploadProtocol == null ? SwanUploadProtocol.Undefined : uploadProtocol;
    }

    @Override
    public void setUploadRemotePort(@IntRange(from = 0, to = 65535) @Nullable Long uploadRemotePort) {
        this.uploadRemotePort = uploadRemotePort;
    }

    @Override
    public void setUploadRetries(@IntRange(from = 0, to = 3) @Nullable Long uploadRetries) {
        this.uploadRetries = uploadRetries;
    }

    @Override
    public void setUploadServer(@Nullable String uploadServer) {
        this.uploadServer = uploadServer;
    }

    /**
     * The parameter has no IntRange, so lint accepts any hour here.
     */
    @Override
    public void setUploadStartHour(@Nullable Long uploadStartHour) {
        this.uploadStartHour = uploadStartHour;
    }

    @Override
    public void setUploadStartMinute(@IntRange(from = 0, to = 59) @Nullable Long uploadStartMinute) {
        this.uploadStartMinute = uploadStartMinute;
    }

    @Override
    public void setUploadWeekDays(@IntRange(from = 0, to = 127) @Nullable Long uploadWeekDays) {
        this.uploadWeekDays = uploadWeekDays;
    }

    @Override
    public void setUploadWeeks(@IntRange(from = 0, to = 31) @Nullable Long uploadWeeks) {
        this.uploadWeeks = uploadWeeks;
    }

    @Override
    public void setUploadsPerHour(@IntRange(from = 0, to = 12) @Nullable Long uploadsPerHour) {
        this.uploadsPerHour = uploadsPerHour;
    }

    // Copies every value of the first settings, then overrides them with each value set in the second.
    public SwanSettingsImplementation(SwanSettings apiSchedule,
                                      SwanSettings presetSchedule) {
        // When apiSchedule is non-null, every field is taken from it, nulls and Undefined
        // included, so the base fully defines the starting state. When it is null, all fields stay
        // null and only non-null preset values fill them; the rest read as null, or Undefined for
        // enums.
        if (apiSchedule != null) {
            name = apiSchedule.getName();
            narrowBand1ProviderLocalNetwork = apiSchedule.getNarrowBand1ProviderLocalNetwork();
            narrowBand1Bands = apiSchedule.getNarrowBand1Bands();
            narrowBand1Apn = apiSchedule.getNarrowBand1Apn();
            narrowBand1Rai = apiSchedule.getNarrowBand1Rai();
            narrowBand1ApnAccountIndex = apiSchedule.getNarrowBand1ApnAccountIndex();
            ntpServer = apiSchedule.getNtpServer();
            ntpPort = apiSchedule.getNtpPort();
            ntpEnabled = apiSchedule.getNtpEnabled();
            timezone = apiSchedule.getTimezone();
            daylightSavingEnabled = apiSchedule.getDaylightSavingEnabled();
            uploadServer = apiSchedule.getUploadServer();
            uploadRemotePort = apiSchedule.getUploadRemotePort();
            uploadLocalPort = apiSchedule.getUploadLocalPort();
            // Copied through the getter, so a null protocol in a base of this class arrives here
            // as SwanUploadProtocol.Undefined rather than null.
            uploadProtocol = apiSchedule.getUploadProtocol();
            uploadMethod = apiSchedule.getUploadMethod();
            uploadAccountIndex = apiSchedule.getUploadAccountIndex();
            uploadFormat = apiSchedule.getUploadFormat();
            uploadFormatSpec1 = apiSchedule.getUploadFormatSpec1();
            uploadFormatSpec2 = apiSchedule.getUploadFormatSpec2();
            uploadFormatSpec3 = apiSchedule.getUploadFormatSpec3();
            uploadRetries = apiSchedule.getUploadRetries();
            uploadMonths = apiSchedule.getUploadMonths();
            uploadDays = apiSchedule.getUploadDays();
            uploadWeeks = apiSchedule.getUploadWeeks();
            uploadWeekDays = apiSchedule.getUploadWeekDays();
            uploadStartHour = apiSchedule.getUploadStartHour();
            uploadStartMinute = apiSchedule.getUploadStartMinute();
            uploadHours = apiSchedule.getUploadHours();
            uploadsPerHour = apiSchedule.getUploadsPerHour();
            uploadJitter = apiSchedule.getUploadJitter();
            lwm2mIdleTime = apiSchedule.getLwm2mIdleTime();
            lwm2mNotifyWithAck = apiSchedule.getLwm2mNotifyWithAck();
            lwm2mNotifyRetryCount = apiSchedule.getLwm2mNotifyRetryCount();
            lwm2mNotifyTimeout = apiSchedule.getLwm2mNotifyTimeout();
            lwm2mLifetime = apiSchedule.getLwm2mLifetime();
            // Copied through the getter, so a base of this class yields Undefined rather than
            // null.
            collectMode = apiSchedule.getCollectMode();
            collectRssiMin = apiSchedule.getCollectRssiMin();
            collectRssiMax = apiSchedule.getCollectRssiMax();
            collectUseDll = apiSchedule.getCollectUseDll();
            collectMaximumMeasurands = apiSchedule.getCollectMaximumMeasurands();
            collectDuration = apiSchedule.getCollectDuration();
            collectFlags = apiSchedule.getCollectFlags();
            collect_datalog_flags = apiSchedule.getCollect_datalog_flags();
            collect_tele_age = apiSchedule.getCollect_tele_age();
            collectMonths = apiSchedule.getCollectMonths();
            collectDays = apiSchedule.getCollectDays();
            collectWeeks = apiSchedule.getCollectWeeks();
            collectWeekDays = apiSchedule.getCollectWeekDays();
            collectStartHour = apiSchedule.getCollectStartHour();
            collectStartMinute = apiSchedule.getCollectStartMinute();
            collectHours = apiSchedule.getCollectHours();
            collectPerHour = apiSchedule.getCollectPerHour();
            collectJitter = apiSchedule.getCollectJitter();
            uploadAfterCollect = apiSchedule.getUploadAfterCollect();
            collectMode2 = apiSchedule.getCollectMode2();
            collectRssiMin2 = apiSchedule.getCollectRssiMin2();
            collectRssiMax2 = apiSchedule.getCollectRssiMax2();
            collectUseDll2 = apiSchedule.getCollectUseDll2();
            collectMaximumMeasurands2 = apiSchedule.getCollectMaximumMeasurands2();
            collectDuration2 = apiSchedule.getCollectDuration2();
            collectFlags2 = apiSchedule.getCollectFlags2();
            collect_datalog_flags_2 = apiSchedule.getCollect_datalog_flags_2();
            collect_tele_age_2 = apiSchedule.getCollect_tele_age_2();
            collectMonths2 = apiSchedule.getCollectMonths2();
            collectDays2 = apiSchedule.getCollectDays2();
            collectWeeks2 = apiSchedule.getCollectWeeks2();
            collectWeekDays2 = apiSchedule.getCollectWeekDays2();
            collectStartHour2 = apiSchedule.getCollectStartHour2();
            collectStartMinute2 = apiSchedule.getCollectStartMinute2();
            collectHours2 = apiSchedule.getCollectHours2();
            collectPerHour2 = apiSchedule.getCollectPerHour2();
            collectJitter2 = apiSchedule.getCollectJitter2();
            uploadAfterCollect2 = apiSchedule.getUploadAfterCollect2();
            quietMode = apiSchedule.getQuietMode();
            nfcFastInstall = apiSchedule.getNfcFastInstall();
            UARTSciEnabled = apiSchedule.getUARTSciEnabled();
            ciFieldBlacklist = apiSchedule.getCiFieldBlacklist();
            autostart = apiSchedule.getAutostart();
            clearStatusAfterUpload = apiSchedule.getClearStatusAfterUpload();
            prefilterDeviceType = apiSchedule.getPrefilterDeviceType();
            prefilterManufacturer = apiSchedule.getPrefilterManufacturer();
            syncRx = apiSchedule.getSyncRx();
            syncRxRssiMin = apiSchedule.getSyncRxRssiMin();
            syncRxFlags = apiSchedule.getSyncRxFlags();
            syncRxOffset = apiSchedule.getSyncRxOffset();
            syncRxDuration = apiSchedule.getSyncRxDuration();
            syncRxInterval = apiSchedule.getSyncRxInterval();
            syncRxStorage = apiSchedule.getSyncRxStorage();
            syncRxMaxTimeGap = apiSchedule.getSyncRxMaxTimeGap();
            syncRxMeter = apiSchedule.getSyncRxMeter();
            uploadAlarmMask = apiSchedule.getUploadAlarmMask();
            uploadAlarmInterval = apiSchedule.getUploadAlarmInterval();
            // The preset pass below has no step for gatewayPassword, so the merged password always
            // comes from apiSchedule, or stays null when apiSchedule is null.
            gatewayPassword = apiSchedule.getGatewayPassword();
        }
        // A preset field replaces the base one only when it is non-null, so a preset cannot clear
        // a base value back to null. Zero, false and the empty string are non-null and do
        // override. A base quietMode of true with a preset false ends as false, while a preset
        // null keeps true. Each preset getter is called twice, once to test and once to assign.
        if (presetSchedule != null) {
            // With a base name "Hall A", a preset name of null keeps "Hall A", and a preset "Hall
            // B" replaces it.
            if (presetSchedule.getName() != null) {
                name = presetSchedule.getName();
            }

            // The NB1 network values are overridden one by one, so a preset can change the APN
            // while keeping the base PLMN and bands.
            if (presetSchedule.getNarrowBand1ProviderLocalNetwork() != null) {
                narrowBand1ProviderLocalNetwork = presetSchedule.getNarrowBand1ProviderLocalNetwork();
            }
            if (presetSchedule.getNarrowBand1Bands() != null) {
                narrowBand1Bands = presetSchedule.getNarrowBand1Bands();
            }
            if (presetSchedule.getNarrowBand1Apn() != null) {
                narrowBand1Apn = presetSchedule.getNarrowBand1Apn();
            }
            if (presetSchedule.getNarrowBand1Rai() != null) {
                narrowBand1Rai = presetSchedule.getNarrowBand1Rai();
            }
            if (presetSchedule.getNarrowBand1ApnAccountIndex() != null) {
                narrowBand1ApnAccountIndex = presetSchedule.getNarrowBand1ApnAccountIndex();
            }
            if (presetSchedule.getNtpServer() != null) {
                ntpServer = presetSchedule.getNtpServer();
            }
            // With a base ntpPort of 123, a preset of null leaves 123, and a preset of 1123 gives
            // 1123.
            if (presetSchedule.getNtpPort() != null) {
                ntpPort = presetSchedule.getNtpPort();
            }
            if (presetSchedule.getNtpEnabled() != null) {
                ntpEnabled = presetSchedule.getNtpEnabled();
            }
            if (presetSchedule.getTimezone() != null) {
                timezone = presetSchedule.getTimezone();
            }
            if (presetSchedule.getDaylightSavingEnabled() != null) {
                daylightSavingEnabled = presetSchedule.getDaylightSavingEnabled();
            }

            // The connection values use the same null test. Only the enum-valued upload settings
            // further down compare against Undefined instead.
            if (presetSchedule.getUploadServer() != null) {
                uploadServer = presetSchedule.getUploadServer();
            }
            if (presetSchedule.getUploadRemotePort() != null) {
                uploadRemotePort = presetSchedule.getUploadRemotePort();
            }
            if (presetSchedule.getUploadLocalPort() != null) {
                uploadLocalPort = presetSchedule.getUploadLocalPort();
            }
            // Enums are compared against Undefined, which the getters return for an unset value.
            // Any other preset value wins. Because the getter never
            // returns null, the result is not null when this class's implementation is on both
            // sides.
            if (presetSchedule.getUploadProtocol() != SwanUploadProtocol.Undefined) {
                uploadProtocol = presetSchedule.getUploadProtocol();
            }
            if (presetSchedule.getUploadMethod() != SwanUploadMethod.Undefined) {
                uploadMethod = presetSchedule.getUploadMethod();
            }
            // A preset account index of 0 is non-null and replaces the base index.
            if (presetSchedule.getUploadAccountIndex() != null) {
                uploadAccountIndex = presetSchedule.getUploadAccountIndex();
            }
            if (presetSchedule.getUploadFormat() != SwanUploadFormat.Undefined) {
                uploadFormat = presetSchedule.getUploadFormat();
            }
            if (presetSchedule.getUploadFormatSpec1() != null) {
                uploadFormatSpec1 = presetSchedule.getUploadFormatSpec1();
            }
            if (presetSchedule.getUploadFormatSpec2() != null) {
                uploadFormatSpec2 = presetSchedule.getUploadFormatSpec2();
            }
            if (presetSchedule.getUploadFormatSpec3() != null) {
                uploadFormatSpec3 = presetSchedule.getUploadFormatSpec3();
            }
            if (presetSchedule.getUploadRetries() != null) {
                uploadRetries = presetSchedule.getUploadRetries();
            }

            // Schedule masks are overridden individually, not as a group. A preset that sets only
            // uploadHours keeps the base uploadMonths, uploadDays, uploadWeeks and uploadWeekDays,
            // so the merged schedule can combine parts of both sources. A base uploadDays of 0x01
            // with a preset of 0 gives 0.
            if (presetSchedule.getUploadMonths() != null) {
                uploadMonths = presetSchedule.getUploadMonths();
            }
            if (presetSchedule.getUploadDays() != null) {
                uploadDays = presetSchedule.getUploadDays();
            }
            if (presetSchedule.getUploadWeeks() != null) {
                uploadWeeks = presetSchedule.getUploadWeeks();
            }
            if (presetSchedule.getUploadWeekDays() != null) {
                uploadWeekDays = presetSchedule.getUploadWeekDays();
            }
            // If the preset sets uploadStartHour but the base sets uploadHours, both survive the
            // merge; this class does not reconcile the two.
            if (presetSchedule.getUploadStartHour() != null) {
                uploadStartHour = presetSchedule.getUploadStartHour();
            }
            if (presetSchedule.getUploadStartMinute() != null) {
                uploadStartMinute = presetSchedule.getUploadStartMinute();
            }
            if (presetSchedule.getUploadHours() != null) {
                uploadHours = presetSchedule.getUploadHours();
            }
            if (presetSchedule.getUploadsPerHour() != null) {
                uploadsPerHour = presetSchedule.getUploadsPerHour();
            }
            if (presetSchedule.getUploadJitter() != null) {
                uploadJitter = presetSchedule.getUploadJitter();
            }
            // The LwM2M timing values follow the same rule, so a preset can change the lifetime
            // alone and keep the base retry settings.
            if (presetSchedule.getLwm2mIdleTime() != null) {
                lwm2mIdleTime = presetSchedule.getLwm2mIdleTime();
            }
            if (presetSchedule.getLwm2mNotifyWithAck() != null) {
                lwm2mNotifyWithAck = presetSchedule.getLwm2mNotifyWithAck();
            }
            if (presetSchedule.getLwm2mNotifyRetryCount() != null) {
                lwm2mNotifyRetryCount = presetSchedule.getLwm2mNotifyRetryCount();
            }
            if (presetSchedule.getLwm2mNotifyTimeout() != null) {
                lwm2mNotifyTimeout = presetSchedule.getLwm2mNotifyTimeout();
            }
            if (presetSchedule.getLwm2mLifetime() != null) {
                lwm2mLifetime = presetSchedule.getLwm2mLifetime();
            }
            // The same rule applies as for uploadProtocol: a preset mode other than Undefined
            // replaces it.
            if (presetSchedule.getCollectMode() != SwanCollectMode.Undefined) {
                collectMode = presetSchedule.getCollectMode();
            }
            // A preset minimum and a base maximum can end up together; the merge does not check
            // their order, for example a minimum of −70 against a maximum of −80.
            if (presetSchedule.getCollectRssiMin() != null) {
                collectRssiMin = presetSchedule.getCollectRssiMin();
            }
            if (presetSchedule.getCollectRssiMax() != null) {
                collectRssiMax = presetSchedule.getCollectRssiMax();
            }
            if (presetSchedule.getCollectUseDll() != null) {
                collectUseDll = presetSchedule.getCollectUseDll();
            }
            if (presetSchedule.getCollectMaximumMeasurands() != null) {
                collectMaximumMeasurands = presetSchedule.getCollectMaximumMeasurands();
            }
            if (presetSchedule.getCollectDuration() != null) {
                collectDuration = presetSchedule.getCollectDuration();
            }
            if (presetSchedule.getCollectFlags() != null) {
                collectFlags = presetSchedule.getCollectFlags();
            }
            if (presetSchedule.getCollect_datalog_flags() != null) {
                collect_datalog_flags = presetSchedule.getCollect_datalog_flags();
            }
            if (presetSchedule.getCollect_tele_age() != null) {
                collect_tele_age = presetSchedule.getCollect_tele_age();
            }
            // The first collection schedule masks are overridden field by field, just like the
            // upload masks.
            if (presetSchedule.getCollectMonths() != null) {
                collectMonths = presetSchedule.getCollectMonths();
            }
            if (presetSchedule.getCollectDays() != null) {
                collectDays = presetSchedule.getCollectDays();
            }
            if (presetSchedule.getCollectWeeks() != null) {
                collectWeeks = presetSchedule.getCollectWeeks();
            }
            if (presetSchedule.getCollectWeekDays() != null) {
                collectWeekDays = presetSchedule.getCollectWeekDays();
            }
            if (presetSchedule.getCollectStartHour() != null) {
                collectStartHour = presetSchedule.getCollectStartHour();
            }
            if (presetSchedule.getCollectStartMinute() != null) {
                collectStartMinute = presetSchedule.getCollectStartMinute();
            }
            if (presetSchedule.getCollectHours() != null) {
                collectHours = presetSchedule.getCollectHours();
            }
            if (presetSchedule.getCollectPerHour() != null) {
                collectPerHour = presetSchedule.getCollectPerHour();
            }
            if (presetSchedule.getCollectJitter() != null) {
                collectJitter = presetSchedule.getCollectJitter();
            }
            if (presetSchedule.getUploadAfterCollect() != null) {
                uploadAfterCollect = presetSchedule.getUploadAfterCollect();
            }
            // The second collection mode follows the same override rule.
            if (presetSchedule.getCollectMode2() != SwanCollectMode.Undefined) {
                collectMode2 = presetSchedule.getCollectMode2();
            }
            // The second collection setup is merged field by field on its own; a preset value in
            // the first set never affects a _2 field.
            if (presetSchedule.getCollectRssiMin2() != null) {
                collectRssiMin2 = presetSchedule.getCollectRssiMin2();
            }
            if (presetSchedule.getCollectRssiMax2() != null) {
                collectRssiMax2 = presetSchedule.getCollectRssiMax2();
            }
            if (presetSchedule.getCollectUseDll2() != null) {
                collectUseDll2 = presetSchedule.getCollectUseDll2();
            }
            if (presetSchedule.getCollectMaximumMeasurands2() != null) {
                collectMaximumMeasurands2 = presetSchedule.getCollectMaximumMeasurands2();
            }
            if (presetSchedule.getCollectDuration2() != null) {
                collectDuration2 = presetSchedule.getCollectDuration2();
            }
            if (presetSchedule.getCollectFlags2() != null) {
                collectFlags2 = presetSchedule.getCollectFlags2();
            }
            if (presetSchedule.getCollect_datalog_flags_2() != null) {
                collect_datalog_flags_2 = presetSchedule.getCollect_datalog_flags_2();
            }
            if (presetSchedule.getCollect_tele_age_2() != null) {
                collect_tele_age_2 = presetSchedule.getCollect_tele_age_2();
            }
            if (presetSchedule.getCollectMonths2() != null) {
                collectMonths2 = presetSchedule.getCollectMonths2();
            }
            if (presetSchedule.getCollectDays2() != null) {
                collectDays2 = presetSchedule.getCollectDays2();
            }
            if (presetSchedule.getCollectWeeks2() != null) {
                collectWeeks2 = presetSchedule.getCollectWeeks2();
            }
            if (presetSchedule.getCollectWeekDays2() != null) {
                collectWeekDays2 = presetSchedule.getCollectWeekDays2();
            }
            if (presetSchedule.getCollectStartHour2() != null) {
                collectStartHour2 = presetSchedule.getCollectStartHour2();
            }
            if (presetSchedule.getCollectStartMinute2() != null) {
                collectStartMinute2 = presetSchedule.getCollectStartMinute2();
            }
            if (presetSchedule.getCollectHours2() != null) {
                collectHours2 = presetSchedule.getCollectHours2();
            }
            if (presetSchedule.getCollectPerHour2() != null) {
                collectPerHour2 = presetSchedule.getCollectPerHour2();
            }
            if (presetSchedule.getCollectJitter2() != null) {
                collectJitter2 = presetSchedule.getCollectJitter2();
            }
            if (presetSchedule.getUploadAfterCollect2() != null) {
                uploadAfterCollect2 = presetSchedule.getUploadAfterCollect2();
            }
            // Device flags override on any non-null value, so a preset's false switches off a base
            // true.
            if (presetSchedule.getQuietMode() != null) {
                quietMode = presetSchedule.getQuietMode();
            }
            if (presetSchedule.getNfcFastInstall() != null) {
                nfcFastInstall = presetSchedule.getNfcFastInstall();
            }
            if (presetSchedule.getUARTSciEnabled() != null) {
                UARTSciEnabled = presetSchedule.getUARTSciEnabled();
            }
            // A preset 0 is non-null and replaces a base blacklist; the field description says 0
            // disables CI-field filtering.
            if (presetSchedule.getCiFieldBlacklist() != null) {
                ciFieldBlacklist = presetSchedule.getCiFieldBlacklist();
            }
            if (presetSchedule.getAutostart() != null) {
                autostart = presetSchedule.getAutostart();
            }
            if (presetSchedule.getClearStatusAfterUpload() != null) {
                clearStatusAfterUpload = presetSchedule.getClearStatusAfterUpload();
            }
            // A preset empty string is non-null, so it replaces a base filter string.
            if (presetSchedule.getPrefilterDeviceType() != null) {
                prefilterDeviceType = presetSchedule.getPrefilterDeviceType();
            }
            if (presetSchedule.getPrefilterManufacturer() != null) {
                prefilterManufacturer = presetSchedule.getPrefilterManufacturer();
            }
            // The sync_rx values are overridden one by one, so a preset can change the interval
            // while keeping the base duration and offset.
            if (presetSchedule.getSyncRx() != null) {
                syncRx = presetSchedule.getSyncRx();
            }
            if (presetSchedule.getSyncRxRssiMin() != null) {
                syncRxRssiMin = presetSchedule.getSyncRxRssiMin();
            }
            if (presetSchedule.getSyncRxFlags() != null) {
                syncRxFlags = presetSchedule.getSyncRxFlags();
            }
            if (presetSchedule.getSyncRxOffset() != null) {
                syncRxOffset = presetSchedule.getSyncRxOffset();
            }
            if (presetSchedule.getSyncRxDuration() != null) {
                syncRxDuration = presetSchedule.getSyncRxDuration();
            }
            if (presetSchedule.getSyncRxInterval() != null) {
                syncRxInterval = presetSchedule.getSyncRxInterval();
            }
            if (presetSchedule.getSyncRxStorage() != null) {
                syncRxStorage = presetSchedule.getSyncRxStorage();
            }
            if (presetSchedule.getSyncRxMaxTimeGap() != null) {
                syncRxMaxTimeGap = presetSchedule.getSyncRxMaxTimeGap();
            }
            if (presetSchedule.getSyncRxMeter() != null) {
                syncRxMeter = presetSchedule.getSyncRxMeter();
            }
            // These are the last preset overrides. Fields with no step here, gatewayPassword among
            // them, keep the value from apiSchedule.
            if (presetSchedule.getUploadAlarmMask() != null) {
                uploadAlarmMask = presetSchedule.getUploadAlarmMask();
            }
            if (presetSchedule.getUploadAlarmInterval() != null) {
                uploadAlarmInterval = presetSchedule.getUploadAlarmInterval();
            }
        }
    }

    /**
     * An overload, not an override of Object.equals. It compares the two arguments through
     * CommonHelpers.schedulesEqual and never reads this object's fields, so any instance gives the
     * same answer for the same pair. Hash-based collections call equals(Object), not this method.
     */
    @Override
    public boolean equals(SimpleSwanSettings a, SimpleSwanSettings b) {
        return CommonHelpers.schedulesEqual(a, b);
    }

    @Override
    public boolean equals(Object object) {
        // A reference match returns at once and skips the long field comparison.
        if (this == object) return true;
        // instanceof also rejects null. It rejects every other SwanSettings implementation too,
        // even one whose getters would all match, so only instances of this class or its
        // subclasses can be equal.
        if (!(object instanceof SwanSettingsImplementation)) return false;
        SwanSettingsImplementation schedule = (SwanSettingsImplementation) object;
        // The negated OR of per-field differences is the same as an AND of per-field equalities,
        // and it stops at the first field that differs. Long, Boolean and String values use
        // Objects.equals because == on boxed values compares references: two separate Long objects
        // of 1000 can fail == while holding equal values. Enum constants are singletons, so != is
        // exact for them. Reading through getters makes a null enum field equal to Undefined, as
        // in hashCode.
        return !(!Objects.equals(getName(), schedule.getName())
                || !Objects.equals(
                        getNarrowBand1ProviderLocalNetwork(),
                        schedule.getNarrowBand1ProviderLocalNetwork())
                || !Objects.equals(getNarrowBand1Bands(), schedule.getNarrowBand1Bands())
                || !Objects.equals(getNarrowBand1Apn(), schedule.getNarrowBand1Apn())
                || !Objects.equals(getNarrowBand1Rai(), schedule.getNarrowBand1Rai())
                || !Objects.equals(
                        getNarrowBand1ApnAccountIndex(),
                        schedule.getNarrowBand1ApnAccountIndex())
                || !Objects.equals(getNtpServer(), schedule.getNtpServer())
                || !Objects.equals(getNtpPort(), schedule.getNtpPort())
                || !Objects.equals(getNtpEnabled(), schedule.getNtpEnabled())
                || !Objects.equals(getTimezone(), schedule.getTimezone())
                || !Objects.equals(
                        getDaylightSavingEnabled(),
                        schedule.getDaylightSavingEnabled())
                || !Objects.equals(getUploadServer(), schedule.getUploadServer())
                || !Objects.equals(getUploadRemotePort(), schedule.getUploadRemotePort())
                || !Objects.equals(getUploadLocalPort(), schedule.getUploadLocalPort())
                || getUploadProtocol() != schedule.getUploadProtocol()
                || getUploadMethod() != schedule.getUploadMethod()
                || !Objects.equals(getUploadAccountIndex(), schedule.getUploadAccountIndex())
                || getUploadFormat() != schedule.getUploadFormat()
                || !Objects.equals(getUploadFormatSpec1(), schedule.getUploadFormatSpec1())
                || !Objects.equals(getUploadFormatSpec2(), schedule.getUploadFormatSpec2())
                || !Objects.equals(getUploadFormatSpec3(), schedule.getUploadFormatSpec3())
                || !Objects.equals(getUploadRetries(), schedule.getUploadRetries())
                || !Objects.equals(getUploadMonths(), schedule.getUploadMonths())
                || !Objects.equals(getUploadDays(), schedule.getUploadDays())
                || !Objects.equals(getUploadWeeks(), schedule.getUploadWeeks())
                || !Objects.equals(getUploadWeekDays(), schedule.getUploadWeekDays())
                || !Objects.equals(getUploadStartHour(), schedule.getUploadStartHour())
                || !Objects.equals(
                        getUploadStartMinute(),
                        schedule.getUploadStartMinute())
                || !Objects.equals(getUploadHours(), schedule.getUploadHours())
                || !Objects.equals(getUploadsPerHour(), schedule.getUploadsPerHour())
                || !Objects.equals(getUploadJitter(), schedule.getUploadJitter())
                || !Objects.equals(getLwm2mIdleTime(), schedule.getLwm2mIdleTime())
                || !Objects.equals(
                        getLwm2mNotifyWithAck(),
                        schedule.getLwm2mNotifyWithAck())
                || !Objects.equals(
                        getLwm2mNotifyRetryCount(),
                        schedule.getLwm2mNotifyRetryCount())
                || !Objects.equals(
                        getLwm2mNotifyTimeout(),
                        schedule.getLwm2mNotifyTimeout())
                || !Objects.equals(getLwm2mLifetime(), schedule.getLwm2mLifetime())
                || getCollectMode() != schedule.getCollectMode()
                || !Objects.equals(getCollectRssiMin(), schedule.getCollectRssiMin())
                || !Objects.equals(getCollectRssiMax(), schedule.getCollectRssiMax())
                || !Objects.equals(getCollectUseDll(), schedule.getCollectUseDll())
                || !Objects.equals(
                        getCollectMaximumMeasurands(),
                        schedule.getCollectMaximumMeasurands())
                || !Objects.equals(getCollectDuration(), schedule.getCollectDuration())
                || !Objects.equals(getCollectFlags(), schedule.getCollectFlags())
                || !Objects.equals(
                        getCollect_datalog_flags(),
                        schedule.getCollect_datalog_flags())
                || !Objects.equals(
                        getCollect_tele_age(),
                        schedule.getCollect_tele_age())
                || !Objects.equals(getCollectMonths(), schedule.getCollectMonths())
                || !Objects.equals(getCollectDays(), schedule.getCollectDays())
                || !Objects.equals(getCollectWeeks(), schedule.getCollectWeeks())
                || !Objects.equals(
                        getCollectWeekDays(),
                        schedule.getCollectWeekDays())
                || !Objects.equals(
                        getCollectStartHour(),
                        schedule.getCollectStartHour())
                || !Objects.equals(
                        getCollectStartMinute(),
                        schedule.getCollectStartMinute())
                || !Objects.equals(getCollectHours(), schedule.getCollectHours())
                || !Objects.equals(getCollectPerHour(), schedule.getCollectPerHour())
                || !Objects.equals(getCollectJitter(), schedule.getCollectJitter())
                || !Objects.equals(
                        getUploadAfterCollect(),
                        schedule.getUploadAfterCollect())
                || getCollectMode2() != schedule.getCollectMode2()
                || !Objects.equals(getCollectRssiMin2(), schedule.getCollectRssiMin2())
                || !Objects.equals(getCollectRssiMax2(), schedule.getCollectRssiMax2())
                || !Objects.equals(getCollectUseDll2(), schedule.getCollectUseDll2())
                || !Objects.equals(
                        getCollectMaximumMeasurands2(),
                        schedule.getCollectMaximumMeasurands2())
                || !Objects.equals(getCollectDuration2(), schedule.getCollectDuration2())
                || !Objects.equals(getCollectFlags2(), schedule.getCollectFlags2())
                || !Objects.equals(
                        getCollect_datalog_flags_2(),
                        schedule.getCollect_datalog_flags_2())
                || !Objects.equals(
                        getCollect_tele_age_2(),
                        schedule.getCollect_tele_age_2())
                || !Objects.equals(getCollectMonths2(), schedule.getCollectMonths2())
                || !Objects.equals(getCollectDays2(), schedule.getCollectDays2())
                || !Objects.equals(getCollectWeeks2(), schedule.getCollectWeeks2())
                || !Objects.equals(
                        getCollectWeekDays2(),
                        schedule.getCollectWeekDays2())
                || !Objects.equals(
                        getCollectStartHour2(),
                        schedule.getCollectStartHour2())
                || !Objects.equals(
                        getCollectStartMinute2(),
                        schedule.getCollectStartMinute2())
                || !Objects.equals(getCollectHours2(), schedule.getCollectHours2())
                || !Objects.equals(getCollectPerHour2(), schedule.getCollectPerHour2())
                || !Objects.equals(getCollectJitter2(), schedule.getCollectJitter2())
                || !Objects.equals(
                        getUploadAfterCollect2(),
                        schedule.getUploadAfterCollect2())
                || !Objects.equals(getQuietMode(), schedule.getQuietMode())
                || !Objects.equals(getNfcFastInstall(), schedule.getNfcFastInstall())
                || !Objects.equals(getUARTSciEnabled(), schedule.getUARTSciEnabled())
                || !Objects.equals(
                        getCiFieldBlacklist(),
                        schedule.getCiFieldBlacklist())
                || !Objects.equals(getAutostart(), schedule.getAutostart())
                || !Objects.equals(
                        getClearStatusAfterUpload(),
                        schedule.getClearStatusAfterUpload())
                || !Objects.equals(
                        getPrefilterDeviceType(),
                        schedule.getPrefilterDeviceType())
                || !Objects.equals(
                        getPrefilterManufacturer(),
                        schedule.getPrefilterManufacturer())
                || !Objects.equals(getSyncRx(), schedule.getSyncRx())
                || !Objects.equals(getSyncRxRssiMin(), schedule.getSyncRxRssiMin())
                || !Objects.equals(getSyncRxFlags(), schedule.getSyncRxFlags())
                || !Objects.equals(getSyncRxOffset(), schedule.getSyncRxOffset())
                || !Objects.equals(getSyncRxDuration(), schedule.getSyncRxDuration())
                || !Objects.equals(getSyncRxInterval(), schedule.getSyncRxInterval())
                || !Objects.equals(getSyncRxStorage(), schedule.getSyncRxStorage())
                || !Objects.equals(getSyncRxMaxTimeGap(), schedule.getSyncRxMaxTimeGap())
                || !Objects.equals(getSyncRxMeter(), schedule.getSyncRxMeter())
                || !Objects.equals(getUploadAlarmMask(), schedule.getUploadAlarmMask())
                || !Objects.equals(getUploadAlarmInterval(), schedule.getUploadAlarmInterval()));
    }

    /**
     * Copies the 18 values read here: the upload and first collection schedule masks, hours,
     * minutes, per-hour counts, uploadAfterCollect and gatewayPassword. Every other field stays
     * null, and the enum getters report Undefined. A null argument throws NullPointerException at
     * the first getter call. Nothing is validated or masked on the way in.
     */
    public SwanSettingsImplementation(SimpleSwanSettings schedule) {
        // Only the first upload-after-collect flag is read; uploadAfterCollect2 and the whole
        // second collection setup stay null.
        uploadAfterCollect = schedule.getUploadAfterCollect();
        uploadMonths = schedule.getUploadMonths();
        uploadDays = schedule.getUploadDays();
        uploadWeeks = schedule.getUploadWeeks();
        uploadWeekDays = schedule.getUploadWeekDays();
        uploadStartHour = schedule.getUploadStartHour();
        uploadStartMinute = schedule.getUploadStartMinute();
        uploadHours = schedule.getUploadHours();
        uploadsPerHour = schedule.getUploadsPerHour();
        // Jitter values are not read from the argument, so collectJitter and uploadJitter stay
        // null.
        collectMonths = schedule.getCollectMonths();
        collectDays = schedule.getCollectDays();
        collectWeeks = schedule.getCollectWeeks();
        collectWeekDays = schedule.getCollectWeekDays();
        collectStartHour = schedule.getCollectStartHour();
        collectStartMinute = schedule.getCollectStartMinute();
        collectHours = schedule.getCollectHours();
        collectPerHour = schedule.getCollectPerHour();
        // gatewayPassword is the only copied value outside the schedule. Because equals ignores
        // it, two objects built from SimpleSwanSettings that differ only in password still compare
        // equal.
        gatewayPassword = schedule.getGatewayPassword();
    }


}
