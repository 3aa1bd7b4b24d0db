/*
 * Lists the actions an automation can run, each paired with the text used on the wire, and maps
 * incoming text back to a constant, with Unknown as the fallback.
 */
package de.quadato.iotapi.automation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum AutomationAction implements Serializable {
	Unknown(""),
	Arm("ARM"),
	Disarm("DISARM"),
	Report("REPORT");

	private static final long serialVersionUID = 104149525550146063L;

	private final String value;

	AutomationAction(String value) {
		this.value = value;
	}

	@JsonCreator
	@NonNull
	public static AutomationAction Parse(@Nullable String value) {
		if (value == null) {
			return Unknown;
		}

		AutomationAction res = null;
		try {
			// valueOf throws for names that are not constants; the catch leaves res null so the
			// search over wire values runs.
			res = Enum.valueOf(AutomationAction.class, value);
		} catch (Throwable e) {
			// not a constant name, fall back to matching the serialized values
		}
		if (res == null) {
			for (AutomationAction automation : EnumSet.allOf(AutomationAction.class)) {
				if (StringUtil.equalsNullSafe(value, automation.getValue())) {
					res = automation;
					break;
				}
			}
		}
		if (res == null) {
			res = Unknown;
		}

		return res;
	}

	@JsonValue
	@NonNull
	public String getValue() {
		return this.value;
	}

	@Override
	@NonNull
	public String toString() {
		// Returns the localized label from the string resources, not the wire value; use getValue
		// when serializing.
		switch (this) {
			case Arm: {
				return Strings.getString(R.string.automationAction_arm);
			}
			case Disarm: {
				return Strings.getString(R.string.automationAction_disarm);
			}
			case Report: {
				return Strings.getString(R.string.automationAction_report);
			}

			default: {
				return Strings.getString(R.string.automationAction_unknown);
			}
		}
	}
}
