/*
 * A registry of Comparator instances keyed by class, plus helpers that chain comparators or
 * compare by a selected property. The static initializer builds the shared comparators, then fills
 * comparatorsByType. It stores natural-order entries for the boxed numeric types, Boolean, Date,
 * UUID, TimeSpan and Country, the custom String comparator and an Object fallback. register wraps
 * a plain java.util.Comparator with a default equality test before storing it. forClass is a
 * direct lookup by the given class key.
 */
package de.quadato.common.types;

import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.concurrency.ConcurrentArrayMap;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.CompositeEqualityComparator;
import unnamed.ChainedComparator;
import unnamed.MultiFunctionAdapter;
import unnamed.SortComparator;

public final class Comparators
{
	/**
	 * Orders T values by projecting each side through the selector and comparing the projections.
	 * The selector runs once per side on every compare call.
	 */
	public static final class PropertyComparator<T, P> implements java.util.Comparator<T>
	{
		public final Selector<T, P> selector;
		public final Comparator<P> comparator;
		
		public PropertyComparator(Selector<T, P> selector, Comparator<P> comparator)
		{
			super();
			
			this.selector = selector;
			this.comparator = comparator;
		}
		
		@Override
		public final int compare(T lhs, T rhs)
		{
			P leftProperty = selector.select(lhs);
			P rightProperty = selector.select(rhs);
			
			return this.comparator.compare(leftProperty, rightProperty);
		}
	}
	
	public static final Comparator<Integer> integerComparator;
	public static final Comparator<Long> longComparator;
	public static final Comparator<Float> floatComparator;
	public static final Comparator<Boolean> booleanComparator;
	public static final Comparator<Date> dateComparator;
	public static final Comparator<String> stringComparator;
	public static final Comparator<String> collatorStringComparator;
	
	public static final List<Character> collationOrder;
	public static final ConcurrentArrayMap comparatorsByType;
	
	static
	{
		// Each naturalOrder call builds a new instance, so these fields are separate objects from
		// the ones registerNatural stores below.
		integerComparator = Comparator.naturalOrder();
		longComparator = Comparator.naturalOrder();
		Comparator.naturalOrder();
		Comparator.naturalOrder();
		floatComparator = Comparator.naturalOrder();
		Comparator.naturalOrder();
		booleanComparator = Comparator.naturalOrder();
		dateComparator = Comparator.naturalOrder();
		Comparator.naturalOrder();
		
		{
			// Ordering and equality come from two separate adapters and are wrapped directly, so
			// no factory substitutes its own equality test.
			SortComparator customComparator = new SortComparator(8);
			MultiFunctionAdapter customEqualityComparator = new MultiFunctionAdapter(3);
			
			stringComparator = new Comparator.ComparatorImplementation<>(customComparator, customEqualityComparator);
		}
		{
			SortComparator customComparator = new SortComparator(9);
			MultiFunctionAdapter customEqualityComparator = new MultiFunctionAdapter(4);
			
			collatorStringComparator = new Comparator.ComparatorImplementation<>(customComparator, customEqualityComparator);
		}
		
		// Kept local: it is reachable only through the Object.class entry registered below.
		Comparator<Object> objectComparator = Comparator.fromComparator(new SortComparator(7));
		
		// Holds the literal's characters, in the order they are written, as an unmodifiable list.
		collationOrder = CollectionsUtil.toUnmodifiableCharList("0123456789Aa\u00c4\u00e4\u00c1\u00e1\u00c0\u00e0\u00c2\u00e2BbCc\u00e7DdEe\u00c9\u00e9\u00c8\u00e8\u00ca\u00eaFfGgHhIi\u00cd\u00ed\u00cc\u00ec\u00ce\u00eeJjKkLlMmNnOo\u00d6\u00f6\u00d3\u00f3\u00d2\u00f2\u00d4\u00f4PpQqRrSs\u00dfTtUu\u00dc\u00fc\u00da\u00fa\u00d9\u00f9\u00db\u00fbVvWwXxYyZz .-_:,;".toCharArray());
		
		// The map must exist before the register calls that follow, which write into it.
		comparatorsByType = new ConcurrentArrayMap<>();
		
		Comparators.registerNatural(Integer.class);
		Comparators.registerNatural(Long.class);
		Comparators.registerNatural(Byte.class);
		Comparators.registerNatural(Short.class);
		Comparators.registerNatural(Float.class);
		Comparators.registerNatural(Double.class);
		Comparators.registerNatural(Boolean.class);
		Comparators.registerNatural(Date.class);
		Comparators.registerNatural(UUID.class);
		Comparators.registerNatural(TimeSpan.class);
		Comparators.registerNatural(Country.class);
		// stringComparator is already a Comparator, so register stores it unchanged.
		Comparators.register(String.class, Comparators.stringComparator);
		Comparators.register(Object.class, objectComparator);
	}
	
	/**
	 * Stores a new natural-order instance under the class key.
	 */
	public static <T extends Comparable<T>> void registerNatural(Class<T> clazz)
	{
		Comparators.comparatorsByType.put(clazz, Comparator.naturalOrder());
	}
	
	public static <T> void register(Class<T> clazz, @Nullable java.util.Comparator<T> comparator)
	{
		// instanceof is false for null, so a null comparator takes the else branch.
		if (comparator instanceof Comparator)
		{
			Comparators.comparatorsByType.put(clazz, (Comparator<?>) comparator);
		}
		else
		{
			// A plain comparator gains the default equality test, so the stored value is always a
			// full Comparator.
			Comparators.comparatorsByType.put(clazz, Comparator.fromDefaultEquality(comparator));
		}
	}
	
	@SuppressWarnings("unchecked")
	@SafeVarargs
	public static <T> Comparator<T> combine(Comparator<T>... comparators)
	{
		// Rejects the whole call if any element is null.
		boolean valid = !CollectionsUtil.asArrayList(comparators).contains(null);
		
		if (valid)
		{
			// Copying the array keeps later changes to the caller's varargs array out of the
			// combined comparator.
			Comparator<T>[] sourceComparators = Arrays.copyOf(comparators, comparators.length);
			
			// The ordering and the equality test are both built from the same copied array, so
			// they see the same comparators in the same order.
			java.util.Comparator<T> comparator = new ChainedComparator(sourceComparators, 4);
			EqualityComparator<T> equalityComparator = new CompositeEqualityComparator(sourceComparators, 16);
			
			return (Comparator<T>) Comparator.fromComparatorAndEquality(comparator, equalityComparator);
		}
		else
		{
			throw new IllegalArgumentException("One of the arguments is null");
		}
	}
	
	public static <T, P> Comparator<T> byProperty(Selector<T, P> selector, Comparator<P> comparator)
	{
		// PropertyComparator.compare only calls compare on this wrapper, so its equality test is
		// not used for the property.
		Comparator<P> equalityComparator = Comparator.fromDefaultEquality(comparator);
		
		// The outer comparator gets the default equality from fromComparator, not a property-based
		// one.
		return Comparator.fromComparator(new PropertyComparator<>(selector, equalityComparator));
	}
	
	@Nullable
	public static <T> Comparator<T> forClass(Class<T> clazz)
	{
		// An unchecked cast from the raw map; register's signature keeps each stored comparator's
		// type matched to its class key.
		return (Comparator<T>) Comparators.comparatorsByType.get(clazz);
	}
}
