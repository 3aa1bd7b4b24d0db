package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * The values to form {@link TestAccountResponse} and {@link TestProviderResponse} responses.
 */
public enum SiaResponse implements Serializable {

	/** {@link TestAccountResponse} and {@link TestProviderResponse} response to a /provider/test request. */
	Unknown( "UNKNOWN" ),

	/** {@link TestAccountResponse} and {@link TestProviderResponse} response to a /provider/test request. */
	Ack( "ACK" ),

	/** {@link TestAccountResponse} and {@link TestProviderResponse} response to a /provider/test request. */
	Nak( "NAK" ),

	/** {@link TestAccountResponse} and {@link TestProviderResponse} response to a /provider/test request. */
	Duh( "DUH" );

	private static final long serialVersionUID = -1901369602541657594L;

	private final String value;

	/**
	 * Instantiates a new immutable enumeration value.
	 *
	 * @param value
	 *      The value of the enumeration.
	 */
	SiaResponse(final String value) {
		this.value = value;
	}

	@JsonCreator
	public static @NonNull SiaResponse Parse( final String value ) {
		// A null input maps to Unknown instead of failing JSON parsing.
		if( null == value ) return Unknown;
		SiaResponse result = null;
		try {
			// Tries the constant name first, for example "Ack". Any failure is swallowed, and the
			// loop below matches the wire value instead.
			result = Enum.valueOf( SiaResponse.class, value );
		} catch ( Throwable ignored ) { }
		if( null == result ) {
			for (final SiaResponse it : EnumSet.allOf( SiaResponse.class )) {
				// Case-insensitive match on the wire value, so "ack" also yields Ack.
				if( StringUtil.equalsOptionalIgnoreCase(value, it.getValue(), true) ) {
					result = it;
					break;
				}
			}
		}
		// Unrecognised text becomes Unknown, so this method never returns null.
		return null == result ? Unknown : result;
	}

	/**
	 * Serializes as the upper-case wire value, for example "NAK", not the constant name.
	 */
	@JsonValue
	public @NonNull String getValue() {
		return value;
	}

	@Override
	public @NonNull String toString() {
		return value;
	}
}
