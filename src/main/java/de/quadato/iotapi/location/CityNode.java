/*
 * Represents a city node whose children are buildings. Jackson hands the children array to
 * setChildren, which stores it ordered by the string key that CellSelectorPredicate(4) selects.
 * getChildren then exposes that list read-only, creating an empty list if none arrived and caching
 * the wrapper.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CellSelectorPredicate;

@KeepConstructor
public class CityNode extends Node {
	protected List<BuildingNode> children = null;
	@JsonIgnore private transient ReadOnlyCollection<BuildingNode> childrenCollection;

	@JsonSetter("children")
	private void setChildren(@JsonDeserialize(as = BuildingNode[].class) final BuildingNode[] p_buildingArray) {
		// A null array leaves children null, and getChildren later falls back to an empty list.
		if(p_buildingArray != null) children = CollectionsUtil.orderBy(Arrays.asList(p_buildingArray), new CellSelectorPredicate(4), Comparators.stringComparator);
	}

	@Override public final @NonNull ReadOnlyCollection<BuildingNode> getChildren() {
		if (childrenCollection == null) {
			if(children == null) children = new ArrayList<>();
			childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
		}
		return childrenCollection;
	}
}
