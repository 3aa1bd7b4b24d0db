/*
 * Marker type that Serializer.deserialize turns back into null; its NAME, "NULL", is the string
 * form used for null.
 */
package de.quadato.common.serialization;

import androidx.annotation.NonNull;

import java.io.Serializable;

final class Null implements Serializable {

	private static final long serialVersionUID = 68_753_174_528L;

	public static final String NAME = "Null".toUpperCase();

	@Override
	public final @NonNull String toString() {

		return NAME;

	}

	public Null() {}

}
