/*
 * Carries one serialization outcome: a success flag, the written bytes and any failure.
 */
package de.quadato.common.serialization;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class SerializationResult<E> implements Serializable {

	private static final long serialVersionUID = -7609812743621864726L;

	public final byte[] result;

	public final boolean success;

	public final SerializationException exception;

	public SerializationResult(final boolean success, final byte[] result, final SerializationException exception) {

		this.result = result;
		this.success = success;
		this.exception = exception;

	}

	@Override
	public final @NonNull String toString() {

		// A null result prints as NULL through Serializer.NULL_INSTANCE; a non-null array prints
		// as Java's default array text, not its contents.
		return String.format("%s: %s",
			"SerializationResult",
			this.result == null ? Serializer.NULL_INSTANCE : this.result);

	}

}
