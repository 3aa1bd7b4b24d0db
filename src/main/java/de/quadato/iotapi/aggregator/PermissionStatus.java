/*
 * Maps permission states to the strings the server uses. Each constant carries that string, and
 * @JsonValue writes it out. @JsonCreator reads incoming JSON back through Parse, which accepts
 * either a constant name or a wire value and falls back to Unknown.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum PermissionStatus {
    /**
     * Unknown has no wire value of its own and is what Parse returns when nothing matches.
     */
    Unknown(null),
    Pending("PENDING_INVITATION"),
    Expired("EXPIRED"),
    InProgress("IN_PROGRESS"),
    Accepted("ACCEPTED"),
    Rejected("REJECTED"),
    Revoked("REVOKED");
    private final String value;

    PermissionStatus(final @Nullable String value) {
        this.value = value;
    }

    @JsonCreator
    public static @NonNull PermissionStatus Parse(final @NonNull String value) {
        PermissionStatus result;
        // Enum.valueOf throws on an unknown name or a null input; catching Throwable turns either
        // case into the value scan.
        try {
            result = Enum.valueOf(PermissionStatus.class, value);
        } catch (Throwable ignored) {
            result = null;
        }

        if (result == null) {
            for (final PermissionStatus item : EnumSet.allOf(PermissionStatus.class)) {
                if (StringUtil.equalsOptionalIgnoreCase(value, item.getValue(), true)) {
                    result = item;
                    break;
                }
            }
        }
        // Returns Unknown instead of null when neither the name nor a wire value matched.
        return result == null ? Unknown : result;
    }

    @JsonValue
    public @NonNull String getValue() {
        return value;
    }

    @Override
    public @NonNull String toString() {
        return value;
    }
}
