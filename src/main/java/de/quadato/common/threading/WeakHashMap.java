/*
 * Maps keys to weakly held values using a plain list of WeakEntry objects searched linearly with
 * Objects.equals, so keys are held strongly and only equals matters. Reads take the read lock of
 * one ReentrantReadWriteLock and changes take its write lock; putAll can call put while holding
 * the write lock because that lock is reentrant. An entry whose value was collected stays in the
 * list. For such an entry, get returns null and size and isEmpty still count it, while keySet and
 * values skip it.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.HashSet;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WeakHashMap<K, V> implements Map<K, V> {
	public final ReentrantReadWriteLock.ReadLock readLock;
	public final ReentrantReadWriteLock.WriteLock writeLock;

	/**
	 * Holds one entry per distinct key, because put reuses an existing entry instead of adding
	 * another.
	 */
	public final ArrayList<Entry<K, V>> entries;

	public WeakHashMap() {
		super();
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
		readLock = lock.readLock();
		writeLock = lock.writeLock();
		entries = new ArrayList<>();
	}

	public static final class WeakEntry<K1, V1> implements Entry<K1, V1> {
		public final K1 key;
		/**
		 * Null when the entry was given a null value; otherwise the collector clears it once
		 * nothing else holds the value.
		 */
		public WeakReference<V1> valueRef;

		public WeakEntry(final K1 key, final V1 value) {
			this.key = key;
			this.valueRef = value == null ? null : new WeakReference<>(value);
		}

		// Always fails; entries are only created with a key and a value
		public WeakEntry() {
			throw null;
		}

		@Override public final void finalize() throws Throwable {
			final Reference<V1> ref = valueRef;
			if(ref != null) ref.clear();
			super.finalize();
		}

		@Override public final K1 getKey() {
			return key;
		}

		@Nullable @Override public final V1 getValue() {
			final Reference<V1> ref = valueRef;
			return ref == null ? null : ref.get();
		}

		@Nullable
		@Override public final V1 setValue(@Nullable final V1 value) {
			// Reads the old value before clearing its reference so it can be returned; a null
			// value leaves valueRef null rather than a reference to null.
			final V1 old = getValue();
			final Reference<V1> ref = valueRef;
			if(ref != null) ref.clear();
			valueRef = value == null ? null : new WeakReference<>(value);
			return old;
		}
	}

	@Override public final void clear() {
		final Lock writeLock = this.writeLock;
		writeLock.lock();
		final ArrayList<Entry<K, V>> entries = this.entries;
		try {
			// Clears each entry's reference before dropping the entries, which also affects
			// entries still reachable through an earlier entrySet.
			for(final Entry<K, V> entry : entries) entry.setValue(null);
			entries.clear();
		} finally {
			writeLock.unlock();
		}
	}

	@Override public final boolean containsKey(@Nullable final Object o) {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			for(final Entry<K, V> entry : entries) if(Objects.equals(o, entry.getKey())) return true;
		} finally {
			readLock.unlock();
		}
		return false;
	}

	@Override public final boolean containsValue(@Nullable final Object o) {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			// A collected value reads as null, so containsValue(null) is true when any entry holds
			// null or has lost its value.
			for (final Entry<K, V> entry : entries) if (Objects.equals(o, entry.getValue()))
				return true;
		} finally {
			readLock.unlock();
		}
		return false;
	}

	@NonNull @Override
	public final Set<Entry<K, V>> entrySet() {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			// The set holds the live WeakEntry objects, so setValue on one of its elements changes
			// this map.
			return new HashSet<>(entries);
		} finally {
			readLock.unlock();
		}
	}

	@Nullable @Override
	public final V get(@Nullable final Object key) {
		final Lock readLock = this.readLock;
		readLock.lock();
		Entry<K, V> entry;
		try {
			for(final Iterator<Entry<K, V>> iterator = entries.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				if(Objects.equals(key, entry.getKey())) return entry.getValue();
			}
		} finally {
			readLock.unlock();
		}
		return null;
	}

	@Override public final boolean isEmpty() {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			return entries.isEmpty();
		} finally {
			readLock.unlock();
		}
	}

	@NonNull @Override
	public final Set<K> keySet() {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			final HashSet<K> l = new HashSet<>();
			for (final Entry<K, V> entry : entries)
				if (entry.getValue() != null) l.add(entry.getKey());
			return l;
		} finally {
			readLock.unlock();
		}
	}

	@Nullable @Override
	public final V put(final K key, final V value) {
		final Lock writeLock = this.writeLock;
		writeLock.lock();
		final ArrayList<Entry<K, V>> entries = this.entries;
		Entry<K, V> entry;
		try {
			for(final Iterator<Entry<K, V>> iterator = entries.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				// An existing key keeps its entry and only swaps the value, e.g. put(k, v2) after
				// put(k, v1) returns v1 if v1 is still reachable and null otherwise.
				if(Objects.equals(key, entry.getKey())) return entry.setValue(value);
			}
			this.entries.add(new WeakEntry<K,V>(key, value));
		} finally {
			writeLock.unlock();
		}
		return null;
	}

	@Override public final void putAll(@NonNull Map<? extends K, ? extends V> map) {
		final Lock writeLock = this.writeLock;
		writeLock.lock();
		try {
			// Each put reacquires the write lock already held here, so the whole copy happens as a
			// single change.
			for(final K k : map.keySet()) put(k, map.get(k));
		} finally {
			writeLock.unlock();
		}
	}

	@Nullable @Override
	public final V remove(@Nullable final Object o) {
		final Lock writeLock = this.writeLock;
		writeLock.lock();
		final ArrayList<Entry<K, V>> entries = this.entries;
		Entry<K, V> entry = null;
		try {
			for(final Iterator<Entry<K, V>> iterator = entries.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				if(Objects.equals(o, entry.getKey())) {
					this.entries.remove(entry);
					// The value is read after the entry leaves the list and may be null if it was
					// already collected.
					return entry.getValue();
				} else entry = null;
			}
		} finally {
			writeLock.unlock();
		}
		return null;
	}

	@Override public final int size() {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			// Counts every entry, including those whose value was collected or set to null.
			return entries.size();
		} finally {
			readLock.unlock();
		}
	}

	@NonNull @Override
	public final Collection<V> values() {
		final Lock readLock = this.readLock;
		readLock.lock();
		try {
			final HashSet<V> l = new HashSet<>();
			V value;
			for (final Entry<K, V> entry : entries)
				if ((value = entry.getValue()) != null) l.add(value);
			return l;
		} finally {
			readLock.unlock();
		}
	}
}
