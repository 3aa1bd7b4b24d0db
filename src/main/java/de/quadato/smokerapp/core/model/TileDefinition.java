/*
 * Layout and binding data for one tile: its position, size and aspect, the resource it shows
 * (given by type and uuid), its tile type and its action. Jackson deserializes it as
 * TileDefinitionImplementation.
 */
package de.quadato.smokerapp.core.model;

import android.graphics.Point;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

import java.io.Serializable;

@JsonDeserialize(as = TileDefinitionImplementation.class)
public interface TileDefinition extends UuidOwner, TilePosition, Observable, Serializable
{
	@FloatRange(from = 0)
	float getAspect();

	@NonNull
	Point getPosition();

	@NonNull
	Point getSize();

	@NonNull
	ResourceType getResourceType();
	@NonNull
	String getResourceUuid();
	@NonNull
	TileType getType();
	@NonNull
	TileAction getAction();

	/**
	 * TileDefinitionImplementation rejects out-of-range values with ArgumentOutOfRangeException. A
	 * null aspect keeps the current one.
	 */
	void resize(@IntRange(from = 1L) int x,
				@IntRange(from = 1L) int y,
				@Nullable @FloatRange(from = 0.0) Float aspect);
	void setPosition(@IntRange(from = 0) int x, @IntRange(from = 0) int y);
}
