/*
 * A country identified by a code and shown by its display name; its natural ordering compares
 * codes. The static initializer registers a Country comparator with Comparators when the class is
 * initialized.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;

import unnamed.SortComparator;

public final class Country implements Comparable
{
	public static final int ZERO;
	
	public final String code;
	public final String displayName;
	
	public Country(String code, String displayName)
	{
		super();
		
		this.code = code;
		this.displayName = displayName;
	}
	
	@Override
	public final int compareTo(Object rhs)
	{
		Country country = (Country) rhs;
		// A null argument makes this country sort after it (the method returns 1), while a
		// non-Country argument throws ClassCastException at the cast. Codes use case-sensitive
		// String order, so "DE" comes before "FR" and also before "de".
		return country != null ? this.code.compareTo(country.code) : 1;
	}
	
	@Override
	@NonNull
	public final String toString()
	{
		return this.displayName;
	}
	
	static
	{
		ZERO = 0;
		
		Comparators.register(Country.class, Comparator.fromComparator(Comparator.fromDefaultEquality(new SortComparator(10))));
	}
}
