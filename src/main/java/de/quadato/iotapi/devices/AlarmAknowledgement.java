package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

/**
 * Serialized through getValue, so JSON holds the wire strings such as "NORMAL_OPERATION" rather
 * than the constant names.
 */
public enum AlarmAknowledgement {
	Normal("NORMAL_OPERATION"),
	AlarmAknowleged("ALARM_AKNOWLEDGED")
	;

	private static final long serialVersionUID = 42656546470354L;

	public final String value;
	
	private AlarmAknowledgement(final String value) {
		this.value = value;
	}

	/**
	 * Returns a constant based on a string representation. Useful during Json deserialization, when deserializing the
	 * resource to an enum is not applicable.
	 * 
	 * @param value
	 *            String resource
	 * @return Returns the appropriate constant or null, if no match has been found
	 */
	@JsonCreator
	public static AlarmAknowledgement Parse( @NonNull final String value) {
		AlarmAknowledgement result = null;
		// First attempt to use the internal enum resource
		try {
			// Matches constant names first, e.g. "Normal"; an unknown name throws, and that
			// exception is swallowed.
			result = Enum.valueOf(AlarmAknowledgement.class, value);
		} catch (Throwable e) {}
		// Otherwise validate using the string representation
		if (result == null) {
			for (final AlarmAknowledgement candidate : EnumSet.allOf(AlarmAknowledgement.class)) {
				// Falls back to the wire string, since toString returns value, e.g.
				// "ALARM_AKNOWLEDGED".
				if (StringUtil.equalsOptionalIgnoreCase(value, candidate.toString(), true)) {
					result = candidate;
					break;
				}
			}
		}
		// Null when neither the constant name nor the wire string matched.
		return result;
	}
	
	/**
	 * Returns the internal value used to identify this enumerator
	 * 
	 * @return the internal value
	 */
	@JsonValue
	@NonNull
	public String getValue() {
		return this.value;
	}
	
	@NonNull
	@Override
	public String toString() {
		return getValue();
	}

}
