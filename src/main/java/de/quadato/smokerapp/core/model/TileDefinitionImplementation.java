/*
 * Jackson-mapped tile definition whose identity is its uuid: equals compares uuids and hashCode
 * hashes the uuid field. Getters fill in defaults for missing data: enum and string defaults are
 * stored back, while position, size and aspect are clamped into range. Position and size are
 * handed out as cached Point objects that setPosition and resize update in place. A transient
 * current state, set through setCurrentState, carries live data beside the persisted fields.
 */
package de.quadato.smokerapp.core.model;

import android.graphics.Point;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.exceptions.ArgumentOutOfRangeException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.core.api.UuidPredicate;

import java.util.Objects;
import java.util.UUID;

@KeepConstructor
final class TileDefinitionImplementation extends BaseObservable implements TileDefinition, TileState {
	public static final int DEFAULT_PRIORITY = 0;

	@JsonIgnore
	private transient Object currentState;

	@Override
	@Bindable
	@Nullable
	public final Object getCurrentState() {
		return currentState;
	}

	/**
	 * Set to true by setCurrentState even for a null value, so it tells a null state apart from
	 * one that was never set.
	 */
	public transient boolean hasState;

	@JsonProperty("posX")
	private int posX = 0;
	@JsonProperty("posY")
	private int posY = 0;


	@JsonProperty("width")
	private int width = 1;
	@JsonProperty("height")
	private int height = 1;

	@JsonProperty("aspect")
	private float aspect = 0F;

	/**
	 * Built lazily by the getters and then shared with callers, so a Point a caller holds follows
	 * later setPosition and resize calls.
	 */
	public transient Point positionCache;
	public transient Point sizeCache;

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TileDefinition)) {
			return false;
		}
		return UuidPredicate.sameUuid(this, (TileDefinition) o);
	}

	@JsonProperty("uuid")
	private String uuid;

	@JsonProperty("resourceUuid")
	private String resourceUuid;

	@JsonProperty("resourceType")
	private ResourceType resourceType;

	@JsonProperty("type")
	private TileType type;

	@JsonProperty("tileAction")
	private TileAction action;

	@JsonIgnore
	@NonNull
	@Override
	public Point getPosition() {
		if (positionCache == null) {
			// Negative stored coordinates, for example from JSON, read as 0. The fields themselves
			// are left unchanged.
			positionCache = new Point(Math.max(0, this.posX), Math.max(0, this.posY));
		}
		return positionCache;
	}

	@Override
	@NonNull
	public final ResourceType getResourceType() {
		if (resourceType == null) {
			resourceType = ResourceType.Unknown;
		}
		return resourceType;
	}

	@Override
	@NonNull
	public final String getResourceUuid() {
		if (resourceUuid == null) {
			resourceUuid = "";
		}
		return resourceUuid;
	}

	@JsonIgnore
	@NonNull
	@Override
	public Point getSize() {
		if (sizeCache == null) {
			// Sizes below 1 read as 1. For example, a stored width of 0 gives a Point width of 1.
			sizeCache = new Point(Math.max(1, this.width), Math.max(1, this.height));
		}
		return sizeCache;
	}
	@Override
	@NonNull
	public final TileType getType() {
		if (type == null) {
			type = TileType.Unknown;
		}
		return type;
	}

	@Override
	@NonNull
	public final String getUuid() {
		if (uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(uuid);
	}

	@Override
	@FloatRange(from = 0.0f)
	public final float getAspect()
	{
		return Math.max(0f, aspect);
	}

	@Override
	public final void resize(@IntRange(from = 1L) final int width, @IntRange(from = 1L) final int height, @FloatRange(from = 0) @Nullable final Float aspect) {
		// A null aspect keeps the stored one, so an existing ratio still limits the new size.
		float v = this.aspect;
		if (aspect != null) {
			if (aspect < 0 || Float.isNaN(aspect)) {
				throw new ArgumentOutOfRangeException("aspect");
			}
			v = aspect;
		}
		if (width < 1) {
			throw new ArgumentOutOfRangeException("width");
		}
		if (height < 1) {
			throw new ArgumentOutOfRangeException("height");
		}
		// Take a non-zero ratio v. If v is above 1, height must equal width times v; if v is below
		// 1, width must equal height times v. So v=2 accepts 3 by 6, v=0.5 accepts 2 by 4, and v=1
		// passes any size. The fields change only after every check passes.
		if (v != 0 && ((v > 1 && (height != (width*v))) ||
		(v < 1 && width != (height*v)))) {
			throw new IllegalArgumentException("size does not match aspect");
		}
		this.width = width;
		this.height = height;
		this.aspect = v;
		if (sizeCache != null) {
			sizeCache.set(width, height);
		}
	}

	public final void setCurrentState(@Nullable final Object value)
	{
		hasState = true;
		currentState = value;
		notifyPropertyChanged(67);
	}

	@Override
	@NonNull
	public final TileAction getAction() {
		if (this.action == null) {
			this.action = TileAction.None;
		}
		return this.action;
	}

	@Override
	public final void setPosition(@IntRange(from = 0L) int x, @IntRange(from = 0L) int y) {
		if (x < 0) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (y < 0) {
			throw new ArgumentOutOfRangeException("y");
		}
		this.posX = x;
		this.posY = y;
		if (positionCache != null) {
			positionCache.set(x, y);
		}
	}

	@Override
	@NonNull
	public final String toString() {
		// Reads the raw fields rather than the getters, so unset values print as null and no
		// defaults are stored.
		return "TileDefinition {uuid='" + this.uuid + "', type=" + this.type + ", resourceType=" + this.resourceType + ", resourceUuid='" + this.resourceUuid + "', action=" + this.action + '}';
	}

	private static final long serialVersionUID = 14645469364450045L;

	public TileDefinitionImplementation(ResourceType type, String resourceUuid, TileType tileType, TileAction action) {
		// A new random uuid gives each tile built here its own identity for equals and hashCode.
		this.uuid = UUID.randomUUID().toString();
		this.resourceUuid = resourceUuid;
		this.resourceType = type;
		this.type = tileType;
		this.action = action;
	}

	public TileDefinitionImplementation(ResourceType type, String resourceUuid, TileType tileType, TileAction action, @Nullable Object currentState) {
		this(type, resourceUuid, tileType, action);
		this.setCurrentState(currentState);
	}

	/**
	 * Leaves uuid and the other fields null until deserialization sets them or their getters fill
	 * in defaults.
	 */
	public TileDefinitionImplementation() {
		super();
	}

	static {
		// Runs once when the class is initialized, so the comparator is registered before the
		// first instance is built.
		Comparators.register(TileDefinition.class, new TileDefinitionComparator());
	}
}
