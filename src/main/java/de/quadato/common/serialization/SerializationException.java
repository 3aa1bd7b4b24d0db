/*
 * Signals a failed object write with a fixed message, keeping the triggering IOException as its
 * cause.
 */
package de.quadato.common.serialization;

import java.io.IOException;
import java.io.NotSerializableException;

public final class SerializationException extends NotSerializableException {

	public SerializationException(final IOException e) {

		super("Serialization failed.");
		initCause(e);

	}

}
