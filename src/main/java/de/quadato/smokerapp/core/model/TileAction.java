/*
 * Action a tile performs, written by Jackson as its wire value and read back through Parse. Parse
 * maps null to None, tries an exact constant name, then compares the input with each wire value
 * through StringUtil.equalsOptionalIgnoreCase. Anything that matches neither becomes None.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum TileAction {
	None((String)null),
    ToggleArming("TOGGLE_ARMING"),
	Goto("GOTO");

    private final String value;

    TileAction(final String val) {
        this.value = val;
    }

	@JsonCreator
	@NonNull
	public static TileAction Parse(final String input) {
        if (input == null) {
			return TileAction.None;
		}
		TileAction status = null;
		try {
			// A name that is not a constant throws here. The exception is swallowed, status stays
			// null and the wire-value search below runs.
			status = Enum.valueOf(TileAction.class, input);
		} catch (final Throwable ignored) {}
		if (status == null) {
			for (TileAction item : EnumSet.allOf(TileAction.class)) {
				if (StringUtil.equalsOptionalIgnoreCase(input, item.getValue(), true)) {
                    status = item;
                    break;
                }
			}
		}
		return status == null ? TileAction.None : status;
	}

	@JsonValue
	@NonNull
	public String getValue() {
        return this.value;
    }
}
