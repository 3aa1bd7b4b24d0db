/*
 * Map backed by a ConcurrentArrayMap that stores each value in a Value box, which also has a tag
 * of type S. Reads unwrap the boxes with Value.getValue, and put changes an existing box in place.
 * entrySet and values build fresh views that unwrap each box, so callers only see plain V values.
 */
package de.quadato.common.collections;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TripleArrayMap<K, V, S> implements TripleMap<K, V, S>, Serializable {
	private static final long serialVersionUID = 72984890275687L;

	private final ConcurrentArrayMap<K, Value<V, S>> map = new ConcurrentArrayMap<>();

	@Override
	public final void clear() {
		map.clear();
	}

	@Override
	public final boolean containsKey(final Object key) {
		return map.containsKey(key);
	}

	@Override
	public final boolean containsValue(final Object value) {
		// The probe is boxed because the stored values are Value objects; Value.equals and
		// hashCode look only at the held value, never at the tag.
		return map.containsValue(new Value<Object, Object>(value));
	}

	@NonNull
	@Override
	public final Set<Map.Entry<K, V>> entrySet() {
		// A new ArraySet is built on each call, with one EntryImplementation per stored entry.
		final ArraySet<Map.Entry<K, V>> set = new ArraySet<>();
		for(final Map.Entry<K, Value<V, S>> entry:map.entrySet()) {
			set.add(new EntryImplementation<>(entry));
		}
		return set;
	}

	@Override
	@SuppressWarnings("Java8MapApi")
	public final V get(final Object key) {
		final Value<V, S> v = map.get(key);
		// Null comes back both for a missing key and for a stored null; containsKey tells the two
		// apart.
		return v == null ? null : Value.getValue(v);
	}

	@Override
	public final boolean isEmpty() {
		return map.isEmpty();
	}

	@NonNull
	@Override
	public final Set<K> keySet() {
		return map.keySet();
	}

	@SuppressWarnings("Java8MapApi")
	@Override
	public final V put(final K key, final V value) {
		final Value<V, S> stored = map.get(key);
		// A new key gets a fresh box and returns null. An existing key keeps its box and only
		// swaps the held value, so put(k, 1) followed by put(k, 2) returns 1.
		if(stored == null) {
			map.put(key, new Value<>(value));
			return null;
		} else {
			final V prev = Value.getValue(stored);
			Value.setValue(stored, value);
			return prev;
		}
	}

	@Override
	public final void putAll(@NonNull final Map<? extends K, ? extends V> map) {
		// The parameter shadows the field, so this.map is the storage. Unlike put, every key gets
		// a fresh box and previous values are not reported.
		for(final K key:map.keySet()) {
			this.map.put(key, new Value<V, S>(map.get(key)));
		}
	}

	@SuppressWarnings("Java8MapApi")
	@Override
	public final V remove(final Object key) {
		final Value<V, S> stored = map.remove(key);
		return stored == null ? null : Value.getValue(stored);
	}

	@Override
	public final int size() {
		return map.size();
	}

	@NonNull
	@Override
	public final Collection<V> values() {
		// SELECT_VALUE makes the selector unwrap each box, and the resulting list is wrapped as
		// unmodifiable.
		return Collections.unmodifiableList(CollectionsUtil.select(map.values(), new SelectorComparator(SelectorComparator.SELECT_VALUE)));
	}

	public static final class EntryImplementation<K, V, S> implements TripleMap.Entry<K, V, S> {
		public final Map.Entry<K, Value<V, S>> entry;

		public EntryImplementation(final Map.Entry<K, Value<V, S>> entry) {
			this.entry = entry;
		}

		@Override
		public final K getKey() {
			return entry.getKey();
		}

		@Override
		public final V getValue() {
			return Value.getValue(entry.getValue());
		}

		@Override
		public final V setValue(final V value) {
			// The old value is read before the box is overwritten so that it can be returned.
			final V v = getValue();
			Value.setValue(entry.getValue(), value);
			return v;
		}
	}

	/**
	 * Mutable holder whose static accessors let the map read and replace the value without
	 * reaching the field directly.
	 */
	public static final class Value<X, Y> implements Serializable {
		private static final long serialVersionUID = 72984890275688L;

		private X value;
		@SuppressWarnings("unused")
		private Y tag;

		public Value(final X value) {
			this.value = value;
		}

		public Value(final X value, final int ignored) {
			this.value = value;
		}

		public Value() {
			throw null;
		}

		public static <X> X getValue(final Value<X, ?> value) {
			return value.value;
		}

		public static <X> void setValue(final Value<X, ?> value, final X newValue) {
			value.value = newValue;
		}

		@Override
		public final boolean equals(final Object o) {
			// Only exact Value instances whose held values are equal match; the tag is ignored, as
			// it is in hashCode.
			return this == o || (o != null && Value.class == o.getClass() && Objects.equals(value, ((Value<?, ?>)o).value));
		}

		@Override
		public final int hashCode() {
			return Objects.hash(value);
		}

		@NonNull
		@Override
		public final String toString() {
			// Nulls print as <null>; for example, value 5 with no tag gives "5, Tag=<null>".
			return new StringBuilder().append(value == null ? "<null>" : value.toString()).append(", Tag=").append(tag == null ? "<null>" : tag.toString()).toString();
		}
	}
}
