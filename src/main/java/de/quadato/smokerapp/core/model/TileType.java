/*
 * Kind of tile, written by Jackson as its wire value and read through Parse. Parse maps null to
 * Unknown, tries the exact constant name, then compares the input with each wire value through
 * StringUtil.equalsOptionalIgnoreCase, and falls back to Unknown.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum TileType {
    Unknown(null),
    Graph("GRAPH"),
    Status("STATUS"),
    Button("BUTTON");

    private final String value;

    TileType(final String val) {
        this.value = val;
    }

	@JsonCreator
	@NonNull
	public static TileType Parse(final String input) {
        if (input == null) {
			return TileType.Unknown;
		}
		TileType status = null;
		try {
			// An unknown name throws inside valueOf. The exception is caught, status stays null
			// and the wire-value search below runs instead.
			status = Enum.valueOf(TileType.class, input);
		} catch (final Throwable ignored) {}
		if (status == null) {
			for (TileType item : EnumSet.allOf(TileType.class)) {
				if (StringUtil.equalsOptionalIgnoreCase(input, item.getValue(), true)) {
                    status = item;
                    break;
                }
			}
		}
		return status == null ? TileType.Unknown : status;
	}

	@JsonValue
	@NonNull
	public String getValue() {
        return this.value;
    }
}
