/*
 * Lists the channels a notification can be delivered over; toString doubles as the Jackson wire
 * value, and Parse turns incoming text back into a constant.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum NotificationType implements Serializable
{
    Unknown(""),
    Email("EMAIL"),
    Push("PUSH"),
    WebSocket("WEB_SOCKET"),
    Sia("SIA");

    private final String value;

    private static final long serialVersionUID = -558257654L;

    NotificationType(String value)
    {
        this.value = value;
    }

    @NonNull
    @Override @JsonValue
    public String toString()
    {
        return this.value;
    }

    @NonNull
    @JsonCreator
    public static NotificationType Parse(String value)
    {
        if (value == null) return Unknown;

        NotificationType resolution = null;

        try
        {
            // Accepts the constant name first, e.g. "WebSocket". Wire text such as "WEB_SOCKET"
            // makes valueOf throw, and the loop then matches it against each toString value; input
            // that matches neither way becomes Unknown.
            resolution = NotificationType.valueOf(value);
        } catch (Throwable ignored) { }

        if( resolution == null ) {
            for (NotificationType r : EnumSet.allOf(NotificationType.class)) {
                if (StringUtil.equalsOptionalIgnoreCase(value, r.toString(), true)) {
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
