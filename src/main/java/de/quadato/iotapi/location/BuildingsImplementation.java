/*
 * Holds a deserialized set of companies and private houses, plus the devices that are currently
 * alarming, and compares two such sets by structure. Jackson fills the list fields. Each getter
 * wraps its list in a read-only collection on first call and caches it in a transient field, using
 * an empty list if none arrived. The static Equals walks from companies down through countries and
 * cities to buildings, and the three nested comparators decide whether each matched pair agrees on
 * the fields they check.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.EqualityComparator;
import de.quadato.iotapi.AlarmCollection;
import de.quadato.iotapi.AlarmCollectionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.CellSelectorPredicate;

@KeepConstructor
@JsonClassDescription("Buildings")
class BuildingsImplementation implements Buildings {
	/**
	 * Java serialization skips the transient wrappers, and the getters rebuild them lazily on the
	 * next call.
	 */
	private static final long serialVersionUID = 3465874116900L;
	/**
	 * These comparators have no fields, so every Equals call shares the same instances.
	 */
	private static final CompanyComparator CompanyComparator = new CompanyComparator();
	private static final BuildingComparator BuildingComparator = new BuildingComparator();
	private static final NodeComparator<Node> NodeComparator = new NodeComparator<>();

	@JsonProperty("alarmingDevices")
	private List<DeviceAlarm> alarming;
	private transient @JsonIgnore AlarmCollection alarmingCollection;

	@JsonProperty("companies")
	private List<CompanyNode> companies;
	private transient @JsonIgnore ReadOnlyCollection<CompanyNode> companiesCollection;

	/**
	 * This list is filled through setChildren from the privateHouses JSON array rather than by
	 * field binding, so it arrives already ordered.
	 */
	private List<BuildingNode> houses;
	private transient @JsonIgnore ReadOnlyCollection<BuildingNode> housesCollection;

	public BuildingsImplementation() {}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean Equals(final Buildings left, final Buildings right) {
		// Two references to the same object, or two nulls, count as equal; if exactly one side is
		// null, the result is false.
		if (left == right) return true;
		if (left == null || right == null) return false;
		if (left.getCompanies().getSize() != right.getCompanies().getSize()) return false;
		if (left.getPrivateHouses().getSize() != right.getPrivateHouses().getSize()) return false;

		for (final var b : left.getPrivateHouses()) {
			final var cmpB = CollectionsUtil.findEqual(right.getPrivateHouses(), b);
			if (cmpB == null || !BuildingComparator.equals(b, cmpB))
				return false;
		}
		for (final var c : left.getCompanies()) {
			final var cmp = CollectionsUtil.findEqual(right.getCompanies(), c);
			if (cmp == null || !CompanyComparator.equals(c, cmp)) return false;
			// Countries and cities use the base NodeComparator, so only their name, alarm flag and
			// SIA flag must match.
			for (final var ctry : c.getChildren()) {
				final var cmpCtry = CollectionsUtil.findEqual(cmp.getChildren(), ctry);
				if (cmpCtry == null || !NodeComparator.equals(ctry, cmpCtry)) return false;
				for (final var cty : ctry.getChildren()) {
					final var cmpCty = CollectionsUtil.findEqual(cmpCtry.getChildren(), cty);
					if (cmpCty == null || !NodeComparator.equals(cty, cmpCty)) return false;

					for (final var b : cty.getChildren()) {
						final var cmpB = CollectionsUtil.findEqual(cmpCty.getChildren(), b);
						if (cmpB == null || !BuildingComparator.equals(b, cmpB))
							return false;
					}
				}
			}
		}
		return true;
	}

	@JsonSetter("privateHouses")
	private void setChildren(@JsonDeserialize(as = BuildingNode[].class) final BuildingNode[] p_houseArray) {
		if (p_houseArray != null) houses = CollectionsUtil.orderBy(Arrays.asList(p_houseArray), new CellSelectorPredicate(3), Comparators.stringComparator);
	}

	@Override public boolean equals(final Object p_compare) {
		// Any Buildings implementation is accepted, so the comparison goes through the interface
		// getters rather than fields.
		return this == p_compare ? true : p_compare instanceof Buildings other ? Equals(this, other) : false;
	}

	@Override public @NonNull AlarmCollection getAlarmingDevices() {
		// The alarm collection is created once from the alarming list, and later reads return the
		// cached object.
		if (alarmingCollection == null) {
			if(alarming == null) alarming = new ArrayList<>();
			alarmingCollection = AlarmCollectionFactory.createAlarmCollection(alarming);
		}
		return alarmingCollection;
	}

	@Override public @NonNull ReadOnlyCollection<CompanyNode> getCompanies() {
		if (companiesCollection == null) {
			if(companies == null) companies = new ArrayList<>();
			// Unlike houses, companies are ordered here on first access rather than in a setter,
			// by the key that CellSelectorPredicate(2) selects.
			companiesCollection = ReadOnlyCollections.asReadOnlyCollection(CollectionsUtil.orderBy(companies, new CellSelectorPredicate(2), Comparators.stringComparator));
		}
		return companiesCollection;
	}

	@Override
	public @NonNull ReadOnlyCollection<BuildingNode> getPrivateHouses()  {
		if (housesCollection == null) {
			if(houses == null) houses = new ArrayList<>();
			housesCollection = ReadOnlyCollections.asReadOnlyCollection(houses);
		}
		return housesCollection;
	}

	@Override public int hashCode() {
		// Hashes only the house and company counts, which Equals also checks. Alarms are ignored by
		// Equals and therefore left out here.
		return Objects.hash(getPrivateHouses().getSize(), getCompanies().getSize());
	}

	@Override public @NonNull String toString() {
		// Locale.ROOT keeps the counts formatted the same whatever the device locale is.
		return String.format(Locale.ROOT, "%s\n" + "  Companies: %d\n" + "  Private houses: %d\n" + "  Alarms: %d\n",
			getClass().getSimpleName(),
			getCompanies().getSize(),
			getPrivateHouses().getSize(),
			getAlarmingDevices().getSize());
	}


	/**
	 * Compares two nodes by name, alarm state and SIA coverage; the subclasses run this check
	 * first and then compare their own fields.
	 */
	public static class NodeComparator<T extends Node> implements EqualityComparator<T> {
		@SuppressWarnings("SimplifiableIfStatement")
		@Override
		public boolean equals(final T left, final T right) {
			if (!left.getName().equals(right.getName())) return false;
			if (left.hasAlarms() != right.hasAlarms()) return false;
			return left.isSiaCovered() == right.isSiaCovered();
		}
	}

	public static final class CompanyComparator extends NodeComparator<CompanyNode> {
		@SuppressWarnings({"SimplifiableIfStatement", "EqualsMethodShouldCallEquals"})
		@Override
		public final boolean equals(final CompanyNode left, final CompanyNode right) {
			// Besides the base fields, two companies must hold the same number of buildings, which
			// countBuildings totals across all their countries and cities.
			if (!super.equals(left, right)) return false;
			return left.countBuildings() == right.countBuildings();
		}
	}

	public static final class BuildingComparator extends NodeComparator<BuildingNode> {
		@SuppressWarnings({"SimplifiableIfStatement", "EqualsMethodShouldCallEquals"})
		@Override
		public final boolean equals(final BuildingNode left, final BuildingNode right) {
			// Two buildings must also agree on whether they can be armed and on their current arm
			// state.
			if (!super.equals(left, right)) return false;
			if (left.isArmable() != right.isArmable()) return false;
			return left.getArmState() == right.getArmState();
		}
	}
}
