/*
 * Contract for objects that report their full path as a non-null string.
 */
package de.quadato.iotapi;

import androidx.annotation.NonNull;

public interface PathOwner {

	@NonNull
	String getFullPath();
}
