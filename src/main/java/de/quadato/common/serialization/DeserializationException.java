/*
 * Signals a failed object read with a fixed message, keeping the triggering exception as its
 * cause.
 */
package de.quadato.common.serialization;

import java.io.NotSerializableException;

public final class DeserializationException extends NotSerializableException {

	public DeserializationException(final Exception e) {

		super("Deserialization failed.");
		initCause(e);

	}

}
