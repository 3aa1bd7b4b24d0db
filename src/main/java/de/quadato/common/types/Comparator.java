/*
 * Pairs an ordering with a separate equality test, so one object can both sort and check equality;
 * compare and equals each delegate to their own stored function. The static factories wrap a given
 * java.util.Comparator in ComparatorImplementation, and naturalOrder builds the Comparable-based
 * variant. When a null equality test is passed, the two-argument constructor supplies a default
 * from MultiFunctionAdapter. reversed builds a reverse-order instance on first use, keeps the same
 * equality test and caches it in a public field.
 */
package de.quadato.common.types;

import androidx.annotation.Nullable;

import unnamed.ChainedComparator;
import unnamed.MultiFunctionAdapter;
import unnamed.SortComparator;

public abstract class Comparator<T> implements EqualityComparator<T>, java.util.Comparator<T>
{
	public static final class ComparatorImplementation<T1> extends Comparator<T1>
	{
		protected ComparatorImplementation(java.util.Comparator<T1> comparator, EqualityComparator<T1> equalityComparator)
		{
			super(comparator, equalityComparator);
		}
	}
	
	public static final class ComparableComparatorImplementation<T1 extends Comparable<T1>> extends Comparator<T1>
	{
		/**
		 * The int argument is ignored. The null equality test makes the base constructor fill in
		 * its default.
		 */
		public ComparableComparatorImplementation(int i)
		{
			super(new SortComparator(6), null);
		}
		
		public ComparableComparatorImplementation()
		{
			// The base constructor without arguments always throws
			super();
		}
	}
	
	public final java.util.Comparator<T> comparator;
	public final EqualityComparator<T> equalityComparator;
	
	public Comparator<T> reversedComparator;
	
	/**
	 * Delegates both compare and equals to the given instance, which is stored raw in both fields.
	 */
	public Comparator(Comparator comparator)
	{
		super();
		
		this.comparator = comparator;
		this.equalityComparator = comparator;
		this.reversedComparator = comparator;
	}
	
	public Comparator(java.util.Comparator<T> comparator, EqualityComparator<T> equalityComparator)
	{
		super();
		
		this.comparator = comparator;
		
		// Replacing a null argument here means that instances built through this constructor
		// always have an equality test.
		if (equalityComparator == null)
		{
			equalityComparator = new MultiFunctionAdapter(2);
		}
		
		this.equalityComparator = equalityComparator;
	}
	
	public Comparator()
	{
		throw null;
	}
	
	@Override
	public final int compare(T lhs, T rhs)
	{
		// Ordering and equality are independent functions, so a 0 from compare need not agree with
		// equals.
		return this.comparator.compare(lhs, rhs);
	}
	
	public static <O extends Comparable<O>> Comparator<O> naturalOrder() throws IllegalArgumentException
	{
		return new ComparableComparatorImplementation<>(0);
	}
	
	public static <O> Comparator<O> fromDefaultEquality(java.util.Comparator<O> comparator) throws IllegalArgumentException
	{
		return new ComparatorImplementation<>(new ChainedComparator(comparator, 2), new MultiFunctionAdapter(0));
	}
	
	public static <O> Comparator<O> fromComparator(java.util.Comparator<O> comparator) throws IllegalArgumentException
	{
		return new ComparatorImplementation<>(comparator, new MultiFunctionAdapter(1));
	}
	
	public static <O> Comparator<O> fromComparatorAndEquality(java.util.Comparator<O> comparator, @Nullable EqualityComparator<O> equalityComparator) throws IllegalArgumentException
	{
		return new ComparatorImplementation<>(new ChainedComparator(comparator, 3), equalityComparator);
	}
	
	@Override
	public final boolean equals(T lhs, T rhs)
	{
		return this.equalityComparator.equals(lhs, rhs);
	}
	
	@Override
	public final Comparator<T> reversed()
	{
		// The reverse is built on the first call and reused afterwards. It keeps the same equality
		// test, because reversing the order does not change which values are equal.
		if (this.reversedComparator == null)
		{
			// An empty anonymous subclass is needed because Comparator is abstract.
			this.reversedComparator = new Comparator<T>(java.util.Collections.reverseOrder(this.comparator), this.equalityComparator)
			{
			};
		}
		
		return this.reversedComparator;
	}
}
