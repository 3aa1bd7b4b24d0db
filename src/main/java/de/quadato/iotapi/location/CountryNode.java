/*
 * A country node whose city children come from the JSON key children. The private setter sorts
 * them as they arrive, and getChildren exposes them through a cached read-only view that is never
 * null.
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
import de.quadato.common.types.Comparator;
import de.quadato.common.types.Comparators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CellSelectorPredicate;

@KeepConstructor
public class CountryNode extends Node {

	@JsonIgnore
	private transient ReadOnlyCollection<CityNode> childrenCollection;
	protected List<CityNode> children = null;

	@JsonSetter(/* value = */  "children")
	private void setChildren(@JsonDeserialize(as = CityNode[].class) final CityNode[] children) {
		if (children != null) {
			final List<CityNode> nodeList = Arrays.asList(children);
			final CellSelectorPredicate selector = new CellSelectorPredicate(8);
			final Comparator<String> comparator = Comparators.stringComparator;
			this.children = CollectionsUtil.orderBy(nodeList, selector, comparator);
		}
	}

	@NonNull
	@Override
	public final ReadOnlyCollection<CityNode> getChildren() {
		// Created on the first call; if no children were received, the view wraps a new empty
		// list.
		if (childrenCollection == null) {
			if (children == null) {
				children = new ArrayList<>();
			}
			childrenCollection = ReadOnlyCollections.asReadOnlyCollection(children);
		}
		return childrenCollection;
	}
}
