/*
 * Selector and equality test whose behaviour is picked by an int type code: select unwraps a
 * TripleArrayMap.Value for SELECT_VALUE and reads the key of a KeyValuePair for any other code.
 */
package de.quadato.common.collections;

import de.quadato.common.types.EqualityComparator;
import de.quadato.common.types.Selector;

import java.util.Objects;

public final class SelectorComparator implements Selector, EqualityComparator {
	static final int COMPARE_KEYS = 2, COMPARE_VALUES_BY_REFERENCE = 3, SELECT_VALUE = 0;

	public SelectorComparator(final int type) {
		this.type = type;
	}

	public final int type;

	@Override
	public final Object select(final Object object) {
		switch(type) {
		case SELECT_VALUE:
			return TripleArrayMap.Value.getValue((TripleArrayMap.Value<?, ?>)object);
		// Any code other than SELECT_VALUE, COMPARE_KEYS included, casts to KeyValuePair, so other
		// objects cause a ClassCastException.
		default:
			return ((KeyValuePair)object).getKey();
		}
	}

	@Override
	public final boolean equals(final Object a, final Object b) {
		// Every type code compares with Objects.equals, so null equals only null.
		switch(type) {
		case COMPARE_KEYS:
			return Objects.equals(a, b);
		case COMPARE_VALUES_BY_REFERENCE:
			return Objects.equals(a, b);
		default:
			return Objects.equals(a, b);
		}
	}
}
