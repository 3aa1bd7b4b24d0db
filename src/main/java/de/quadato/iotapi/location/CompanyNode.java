/*
 * Represents a company node whose children are countries, each holding cities that hold buildings.
 * Jackson passes the children array to setChildren, which orders it, and getChildren exposes the
 * list read-only. countBuildings totals the buildings across the whole subtree once and caches the
 * result.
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
import java.util.List;

import unnamed.CellSelectorPredicate;

@KeepConstructor
public class CompanyNode extends Node {
	protected List<CountryNode> children = null;
	private transient @JsonIgnore ReadOnlyCollection<CountryNode> childrenCollection;
	/**
	 * Stays null until countBuildings first runs, then holds the cached total.
	 */
	private transient @JsonIgnore Integer buildingCount;

	@JsonSetter("children")
	private void setChildren(@JsonDeserialize(as = CountryNode[].class) final CountryNode[] p_entryArray) {
		// Ordered by the string key that CellSelectorPredicate(6) selects; a null array leaves
		// children null for getChildren to replace with an empty list.
		if(p_entryArray != null) children = CollectionsUtil.orderArray(p_entryArray, new CellSelectorPredicate(6), Comparators.stringComparator);
	}

	public final int countBuildings() {
		// The sum skips null countries and cities; for example, two countries whose cities hold 3,
		// 4 and 0 buildings give 7. The cache is never reset, so changes to children after the
		// first call do not change the result.
		if (buildingCount == null) {
			int count = 0;
			for (final var country : getChildren()) {
				if (country != null)
					for (final var city : country.getChildren())
						if (city != null)
							count += city.getChildren().getSize();
			}
			buildingCount = count;
		}
		return buildingCount;
	}

	@Override public final @NonNull ReadOnlyCollection<CountryNode> getChildren() {
		if (childrenCollection == null) {
			if(children == null) children = new ArrayList<>();
			childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
		}
		return childrenCollection;
	}
}
