/*
 * Lists device states and maps each one to and from its upper-case wire string for Jackson. Parse
 * accepts either a constant name or a wire value and falls back to Unknown, so unrecognised input
 * does not fail deserialization.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum DeviceStatus
    implements Serializable {

    Unknown(null),
    Active("ACTIVE"),
    Warning("WARNING"),
    Inactive("INACTIVE"),
    Error("ERROR"),
    Decommissioned("DECOMMISSIONED");

    private static final long serialVersionUID = -16546546364594L;

    private final String value;


    DeviceStatus(final String value){
        this.value = value;
    }


    @JsonCreator
    @NonNull
    public static DeviceStatus Parse(final String strStatus){
        // Blank input goes straight to Unknown before either lookup.
        if (StringUtil.isBlank(strStatus)){
            return Unknown;
        }

        DeviceStatus status = null;

        try{
            // The first lookup tries the Java constant name, such as "Active"; valueOf throws for
            // anything else, and the exception is swallowed so the wire-value loop can still run.
            status = Enum.valueOf(DeviceStatus.class, strStatus);
        }
        catch (final Throwable ex){
            // do nothing
        }

        if (status == null){
            for (final DeviceStatus s : EnumSet.allOf(DeviceStatus.class)){
                if (StringUtil.equalsOptionalIgnoreCase(strStatus, s.getValue(), true)){
                    status = s;
                    break;
                }
            }
        }

        return status == null ? Unknown : status;
    }

    @JsonValue
    @NonNull
    public String getValue(){
        return value;
    }

    @Override
    @NonNull
    public String toString(){
        return getValue();
    }
}
