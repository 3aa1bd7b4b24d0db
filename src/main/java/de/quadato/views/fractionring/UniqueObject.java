package de.quadato.views.fractionring;

import androidx.annotation.NonNull;

import de.quadato.common.types.EqualityComparator;

import java.util.UUID;

/**
 * This is an interface for anything that can be considered to be
 * equal to another instance of its own kind by their {@link #getId()}.
 */
interface UniqueObject extends EqualityComparator<UniqueObject> {
	/**
	 * The globally unique id of the instance
	 */
	@NonNull
	UUID getId();
}
