/*
 * Jackson-bound DTO behind OwnershipTransfer. The raw JSON strings for the start and end dates are
 * kept as-is and converted to epoch milliseconds lazily, with the result cached in transient
 * fields. The asset list is likewise wrapped once in a read-only collection on first access. Other
 * getters return the deserialized fields directly.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@KeepConstructor
@JsonClassDescription("OwnershipTransferDto")
class OwnershipTransferImplementation implements OwnershipTransfer {

    /**
     * Pattern has no zone, so SimpleDateFormat interprets timestamps in the JVM default time zone;
     * Locale.ROOT keeps parsing independent of the device language. The instance is static and
     * shared by all objects.
     */
    private static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    /**
     * Cached epoch milliseconds for endDate; null until a parse succeeds.
     */
    @JsonIgnore
    private transient Long end;
    @JsonProperty("accountUuid")
    private String accountUuid;
    @JsonProperty("ownershipTransferAssets")
    private List<Asset> assets;
    /**
     * Lazily created read-only wrapper over assets, reused on later calls.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<Asset> assetsCollection;
    @JsonProperty("endDate")
    private String endDate;
    @JsonProperty("recipientAccountUuid")
    private String recipientAccountUuid;
    /**
     * Cached epoch milliseconds for startDate; null until a parse succeeds.
     */
    @JsonIgnore
    private transient Long start;
    @JsonProperty("startDate")
    private String startDate;
    @JsonProperty("status")
    private PermissionStatus status;
    @JsonProperty("type")
    private ResourceType type;
    @JsonProperty("userInfo")
    private ExtendedUserInfo userInfo;
    @JsonProperty("uuid")
    private String uuid;

    public OwnershipTransferImplementation() {
    }


    @Override
    public @NonNull String getAccountUuid() {
        return accountUuid;
    }

    @Override
    public ReadOnlyCollection<Asset> getAssets() {
        if (assetsCollection == null) {
            // A missing asset list becomes an empty list before wrapping, so the view is never
            // null.
            if (assets == null) assets = new ArrayList<>();
            assetsCollection = ReadOnlyCollections.asReadOnlyCollection(assets);
        }
        return assetsCollection;
    }

    @Override
    public @Nullable Long getEndDate() {
        if (end == null) {
            // An empty or absent endDate returns null without caching anything.
            if (StringUtil.isNullOrEmpty(endDate)) return null;
            try {
                // Everything from the first "." on is dropped before parsing, so a value ending in
                // seconds with a fraction such as "30.123" is parsed as ending at "30". If parsing
                // throws, the stack trace is printed and end stays null, so the next call parses
                // again.
                Date parsedEndDate = DateFormat.parse(endDate.contains(".") ? StringUtil.substringBefore(endDate, ".", false) : endDate);
                if (parsedEndDate != null) end = parsedEndDate.getTime();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return end;
    }

    @Override
    public @NonNull String getRecipientAccountUuid() {
        return recipientAccountUuid;
    }

    @Override
    public @Nullable Long getStartDate() {
        if (start == null) {
            // Same handling as getEndDate: empty or absent input returns null.
            if (StringUtil.isNullOrEmpty(startDate)) return null;
            try {
                // Fractional seconds are cut at the first "." before parsing; on failure start
                // stays null and later calls retry.
                Date parsedStartDate = DateFormat.parse(startDate.contains(".") ? StringUtil.substringBefore(startDate, ".", false) : startDate);
                if (parsedStartDate != null) start = parsedStartDate.getTime();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return start;
    }

    @Override
    public @NonNull PermissionStatus getStatus() {
        return status;
    }

    @Override
    public @NonNull ResourceType getType() {
        return type;
    }

    @Override
    public @NonNull ExtendedUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public @NonNull String getUuid() {
        return uuid;
    }
}
