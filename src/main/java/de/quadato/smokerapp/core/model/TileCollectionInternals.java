/*
 * Mutating and account-lookup operations that TileCollection adds beside its read-only observable
 * view.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

interface TileCollectionInternals
{
	boolean removeTile(TileDefinition item);
	@NonNull
	String getAccountUuid();
	void addTile(TileDefinition item);
}
