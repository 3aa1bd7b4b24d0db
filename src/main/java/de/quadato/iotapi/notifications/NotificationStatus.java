/*
 * Maps the delivery states of a notification to the text used on the wire. Each constant
 * serializes as its value, and Parse turns incoming text back into a constant, with Unknown as the
 * fallback.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum NotificationStatus implements Serializable
{
    Unknown(""),
    Sent("SENT"),
    SendingFailed("SEND_FAILED"),
    SentAndReceived("SENT_AND_RECIEVED"),
    Scheduled("SCHEDULED"),
    Aborted("ABORTED");

    private final String value;

    @JsonValue @NonNull
    public String getValue()
    {
        return value;
    }

    private static final long serialVersionUID = -135435452455224L;

    NotificationStatus(String value)
    {
        this.value = value;
    }

    @Override @NonNull
    public String toString()
    {
        return this.value;
    }

    @NonNull
    @JsonCreator
    public static NotificationStatus Parse(String value)
    {
        // Null input maps to Unknown rather than throwing.
        if (value == null) return Unknown;

        NotificationStatus resolution = null;

        try
        {
            // First tries the Java constant name, e.g. "Sent". A wire value such as "SEND_FAILED"
            // names no constant, so valueOf throws, the error is swallowed, and the loop below
            // resolves SendingFailed.
            resolution = NotificationStatus.valueOf(value);
        } catch (Throwable ignored) { }

        if( resolution == null ) {
            for (NotificationStatus r : EnumSet.allOf(NotificationStatus.class)) {
                if( StringUtil.equalsOptionalIgnoreCase(value, r.getValue(), true)) {
                    resolution = r;
                    break;
                }
            }
        }

        if (resolution == null)
            resolution = Unknown;

        return resolution;
    }

}
