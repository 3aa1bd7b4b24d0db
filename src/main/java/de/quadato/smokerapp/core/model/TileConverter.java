package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

/**
 * Copies a tile definition into a new TileDefinitionImplementation of the given type, keeping its
 * resource, action, position, size, aspect and, if present, its state.
 */
public final class TileConverter {
	/**
	 * Converts a tile definition (which may not have an implementation associated) into a valid TileDefinition implementation.
	 * @param item Tile definition instance that shall be converted.
	 * @param type Type of new tile to be created.
	 * @return A valid implementation.
	 * @throws ArgumentNullException if item or type is null.
	 */
	@NonNull
	public static TileDefinition convert(TileDefinition item, TileType type) {
		if (item == null)
			throw new ArgumentNullException("item");
		if (type == null)
			throw new ArgumentNullException("type");
		TileDefinitionImplementation r = new TileDefinitionImplementation(item.getResourceType(), item.getResourceUuid(), type, item.getAction());
		r.setPosition(item.getPosition().x, item.getPosition().y);
		r.resize(item.getSize().x, item.getSize().y, item.getAspect());
		// Sources that are not a TileState start without a state.
		if (item instanceof TileState) {
			TileState s = (TileState) item;
			r.setCurrentState(s.getCurrentState());
		}

		return r;
	}
}
