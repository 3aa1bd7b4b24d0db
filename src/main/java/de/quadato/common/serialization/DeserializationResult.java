/*
 * Carries one deserialization outcome: a success flag, the object cast to E, and any failure;
 * SafeSerializer builds one per call and reads it back at once.
 */
package de.quadato.common.serialization;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class DeserializationResult<E> implements Serializable {

	/**
	 * Always the canonical name of DeserializationResult itself, since the generic declaration of
	 * its own type parameter is this class.
	 */
	public final String type = ((Class) DeserializationResult.class
		.getTypeParameters()[0].getGenericDeclaration()).getCanonicalName();

	public final E result;

	public final boolean success;

	public final DeserializationException exception;

	public DeserializationResult(final boolean success, final Serializable result,
		final DeserializationException exception) {

		this.result = (E) result;
		this.success = success;
		this.exception = exception;

	}

	@Override
	public final @NonNull String toString() {

		return String.format("%s<%s> : %s", "DeserializationResult", this.type,
			this.result == null ? Serializer.NULL_INSTANCE : this.result);

	}

}
