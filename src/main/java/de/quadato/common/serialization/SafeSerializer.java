/*
 * Converts Serializable values to and from strings on top of Serializer: serialize passes the
 * serialized bytes to StringUtil.toHexString, and deserialize decodes hex back into bytes and
 * reads the object. Failures in either direction surface as unchecked RuntimeExceptions, with the
 * checked exception as their cause.
 */
package de.quadato.common.serialization;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;

public final class SafeSerializer<T extends Serializable> {

	public final Serializer<T> serializer;

	public SafeSerializer() {

		this.serializer = new Serializer<>();

	}

	public final T deserialize(final String byteString) {

		if(byteString == null) {

			throw new ArgumentNullException("byteString");

		}

		// Matches Serializer.NULL_NAME, so "NULL" yields null without any decoding.
		if(Serializer.NULL_NAME.equals(byteString)) {

			return null;

		}

		DeserializationResult deserializationResult;

		// decode the hex string, two characters per byte
		final int length = byteString.length();
		final byte[] bytes = new byte[length / 2];

		// Needs an even length, because each step reads characters i and i + 1; for "4a" the high
		// part is 4 << 4 = 64, plus 10 for the low part, giving byte 74.
		for(int i = 0; i < length; i += 2) {

			final int high = Character.digit(byteString.charAt(i), 16) << 4;

			bytes[i / 2] = (byte) (Character.digit(byteString.charAt(i + 1), 16) + high);

		}

		if(bytes.length != 0) {

			try {

				deserializationResult = new DeserializationResult<>(
					true,
					Serializer.deserialize(bytes),
					null
				);

			} catch(final DeserializationException de) {

				deserializationResult = new DeserializationResult<>(false, null, de);

			}

		} else {

			// An empty input string decodes to no bytes and returns null.
			deserializationResult = new DeserializationResult<>(true, null, null);

		}

		if(deserializationResult.success) {

			return (T) deserializationResult.result;

		}

		throw new RuntimeException("Deserialization failed.", deserializationResult.exception);

	}

	public final String serialize(final T serializable) {

		try {

			return StringUtil.toHexString(Serializer.serialize(serializable));

		} catch(final SerializationException e) {

			throw new RuntimeException("Serialization failed.", e);

		}

	}

}
