package de.quadato.smokerapp.core.model;

import android.graphics.Point;

import java.util.Comparator;

/**
 * A tile at (5,0) sorts before one at (0,1) because rows are compared first.
 */
public final class TileDefinitionComparator implements Comparator<TileDefinition> {
	// Orders tiles by row, then by column within the same row.
	@Override
	public int compare(TileDefinition t1, TileDefinition t2) {
		int y1 = t1.getPosition().y;
		int y2 = t2.getPosition().y;
		Point position = t1.getPosition();
		if (y1 == y2)
			return Integer.compare(position.x, t2.getPosition().x);
		return Integer.compare(position.y, t2.getPosition().y);
	}
}
