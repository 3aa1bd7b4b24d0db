/*
 * Data-binding observable that exposes a tile's current state, which may be null.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

public interface TileState extends Observable {
	@Bindable
	@Nullable
	Object getCurrentState();
}
