/*
 * Contract for objects that expose a non-null string identifier.
 */
package de.quadato.iotapi;

import androidx.annotation.NonNull;

public interface UuidOwner {

	@NonNull
	String getUuid();
}
