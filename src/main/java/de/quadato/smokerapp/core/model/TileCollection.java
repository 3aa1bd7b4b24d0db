/*
 * Read-only observable collection of tile definitions for one account, plus lookup by resource and
 * a list view of the tiles; Jackson builds a TileCollectionImplementation for it.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.observable.ReadOnlyObservableCollection;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.List;

@JsonDeserialize(as=TileCollectionImplementation.class)
public interface TileCollection extends ReadOnlyObservableCollection<TileDefinition>, TileCollectionInternals {
	boolean findTile(ResourceType resourceType, String resourceUuid);

	@NonNull
	List getTiles();
}
