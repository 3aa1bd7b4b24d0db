/*
 * Implements Map as an ordered list of key-value pairs held in a ConcurrentArrayList, so entries
 * keep a position and can be read by index. Key lookups scan the list linearly and compare keys
 * with an EqualityComparator, which defaults to Objects.equals, so keys need no hashCode. Compound
 * steps such as put, insertAt, remove and indexOfKey synchronize on the list's own lock and call
 * the indexed helpers getKey and getValue inside those blocks. get, containsKey, put, insertAt and
 * remove reject a null key with ArgumentNullException; null values are allowed.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.ArraySet;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.KeyValuePair;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.EqualityComparator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ConcurrentArrayMap<K, V> implements Map<K, V>, LockableMap<K, V>, Serializable, Cloneable {

    private static final long serialVersionUID = 25568864563462L;
    /**
     * Pairs in position order; put appends new keys at the end, while insertAt places a key at a
     * given index.
     */
    private final ConcurrentArrayList<LocalKeyValuePair<K, V>> list;
    /**
     * Decides key matches in every lookup of this class.
     */
    private final EqualityComparator<K> comparator;
    /**
     * Returned by getSyncLock; the methods of this class synchronize on the list's lock rather
     * than on this object.
     */
    protected final SyncObject syncLock = new SyncObject();

    public ConcurrentArrayMap() {
        this.list = new ConcurrentArrayList<>();
        this.comparator = new DefaultComparator<>();
    }

    public ConcurrentArrayMap(@NonNull final ConcurrentArrayMap<K, V> map) {
        this.list = new ConcurrentArrayList<>();
        // The copy is taken under the source list's lock so writers using that lock cannot change
        // it midway; each pair is new, but keys, values and the comparator are shared with the
        // source.
        synchronized (map.list.getSyncLock()) {
            for (final LocalKeyValuePair<K, V> pair : map.list) {
                this.list.add(new LocalKeyValuePair<>(pair.getKey(), pair.getValue()));
            }
        }
        this.comparator = map.comparator;
    }

    public ConcurrentArrayMap(@Nullable final EqualityComparator<K> equalityComparator) {
        this.list = new ConcurrentArrayList<>();
        // A null comparator falls back to DefaultComparator.
        this.comparator = equalityComparator == null ? new DefaultComparator<>() : equalityComparator;
    }

    @Override
    public final SyncObj getSyncLock() {
        return this.syncLock;
    }

    @Nullable
	public final K findKey(final V val) {
		// Returns the first key in list order whose value matches by Objects.equals, so a null val
		// finds the first key mapped to null; a null result can also mean no match.
		for (int i = 0; i < size(); i++) {
			if(Objects.equals(val, getValue(i))) {
				return getKey(i);
			}
		}
		return null;
	}

	public final K getKey(final int index) {
		// An out-of-range index is thrown again with only the message "index".
		try {
			return list.get(index).getKey();
		} catch (IndexOutOfBoundsException ex) {
			throw new IndexOutOfBoundsException("index");
		}
	}

    @Override
	public final void clear() {
        this.list.clear();
	}

    @Override
    @NonNull
	public final Object clone() throws CloneNotSupportedException {
		// Called for Object.clone's Cloneable check; its result is discarded and the copy
		// constructor builds the returned map.
		super.clone();
		return new ConcurrentArrayMap<>(this);
	}

    @Override
	public final boolean containsKey(final Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        // The cast is unchecked, so a key of another type reaches the comparator; a
        // ClassCastException from it counts as not contained.
        try {
			return indexOfKey((K) key) != -1;
		} catch (ClassCastException e) {
			return false;
		}
	}

    @Override
	public final boolean containsValue(final Object value) {
		// Values are compared with Objects.equals, never with the key comparator.
		for(final LocalKeyValuePair<K, V> pair : this.list) {
			if(Objects.equals(pair.getValue(), value)) {
				return true;
			}
		}
		return false;
	}

    @Nullable
	public final V getValue(final int index) {
		try {
            return this.list.get(index).getValue();
		} catch (IndexOutOfBoundsException ex) {
			throw new IndexOutOfBoundsException("index");
		}
	}

	public final int indexOfKey(final K key) {
		// Holds the list's lock across the loop so size() and getKey(i) see one state;
		// synchronized is reentrant, so put and insertAt can call this while already holding it.
		synchronized (this.list.getSyncLock()) {
			for(int i = 0; i < size(); i++) {
				if(comparator.equals(getKey(i), key)) {
					return i;
				}
			}
			return -1;
		}
    }

    @Override
    @NonNull
	public final Set<Entry<K, V>> entrySet() {
		// The returned set is read-only and built from the stored pairs.
		return java.util.Collections.unmodifiableSet(new ArraySet<>(list));
	}

    @Override
	public final V get(final Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        // Linear scan; the unchecked cast passes any key type to the comparator. Null is returned
        // both for an absent key and for a key mapped to null.
        for(final LocalKeyValuePair<K, V> pair : this.list) {
            if(this.comparator.equals(pair.getKey(), (K) key)) {
                return pair.getValue();
            }
        }
		return null;
	}

    public final List<K> keyList() {
		// Projects each pair to its key with EntrySelector.KV_KEY and wraps the result read-only.
		return (List<K>) CollectionsUtil.asUnmodifiable(CollectionsUtil.select(list, new EntrySelector<>(EntrySelector.KV_KEY)));
	}

	@Override
	public final boolean isEmpty() {
		return this.list.isEmpty();
	}

    /**
     * Moves or inserts a pair at index, applied after any existing pair for the key is taken out:
     * with keys [a, b, c], insertAt(2, a, v) removes a to get [b, c], then adds it at 2, giving
     * [b, c, a]. Returns the old value for an existing key, else null.
     */
    public final V insertAt(final int index, final K key, final V value) {
		if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0");
        }
		if (key == null) {
            throw new ArgumentNullException("key");
        }
		synchronized (this.list.getSyncLock()) {
			int currentIndex = indexOfKey(key);
            LocalKeyValuePair<K, V> pair;
            V previous = null;
			if(currentIndex >= 0) {
				pair = this.list.remove(currentIndex);
                // indexOfKey compared with the arguments in the other order, so the stored key is
                // swapped only when the comparator answers differently in reverse; for a symmetric
                // comparator the stored key stays.
                if (!comparator.equals(key, pair.getKey())) {
                    LocalKeyValuePair.setKey(pair, key);
                }
				previous = pair.setValue(value);
			} else {
                pair = new LocalKeyValuePair<>(key, value);
            }
            this.list.add(index, pair);
			return previous;
		}
	}

	@Override
    @NonNull
	public final Set<K> keySet() {
		// Built from keyList, so each call makes a new read-only set.
		return Collections.unmodifiableSet(new ArraySet<>(keyList()));
	}

    /**
     * Appends a new key at the end; for an existing key it keeps the position, stores the given
     * key object in place of the old one and returns the old value.
     */
    @Override
	public V put(final K key, final V value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
		synchronized (this.list.getSyncLock()) {
			final int currentIndex = indexOfKey(key);
			if(currentIndex < 0) {
				if(this.list.add(new LocalKeyValuePair<>(key, value))) {
					return null;
                }
			} else {
                final LocalKeyValuePair<K, V> pair = this.list.get(currentIndex);
				if(pair != null) {
					LocalKeyValuePair.setKey(pair, key);
					return pair.setValue(value);
				}
			}
			// Reached only if add reports no change or the list holds a null pair at the found
			// index.
			throw new RuntimeException("SHOULD NEVER HAPPEN!");
		}
	}

    @Override
    public void putAll(@NonNull java.util.Map<? extends K, ? extends V> map) {
        // Each entry goes through put separately, so no lock is held across the batch; a later
        // entry for an equal key overwrites an earlier one.
        for(Entry<? extends K, ? extends V> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

    @Override
	public final V remove(final Object key) {
		if (key == null) {
			throw new ArgumentNullException("key");
		}
		// Lookup and removal happen in one lock hold, so the pair removed is the one just found.
		synchronized (this.list.getSyncLock()) {
			LocalKeyValuePair<K, V> pair = null;
			for (final LocalKeyValuePair<K, V> current : this.list) {
				if (this.comparator.equals(current.getKey(), (K)key)) {
					pair = current;
					break;
				}
			}
			if (pair == null) {
				return null;
			}
			// The pair was just found by iteration under the list lock, so a failed removal
			// should not occur.
			if (!this.list.remove(pair)) {
				throw new RuntimeException("SHOULD NEVER HAPPEN!");
			}
			return pair.getValue();
		}
	}

    @Override
	public final int size() {
		return this.list.size();
	}

    @Override
    @NonNull
	public final Collection<V> values() {
		// Projects each pair to its value with EntrySelector.KV_VALUE and wraps the result
		// read-only.
		return CollectionsUtil.asUnmodifiable(CollectionsUtil.select(this.list, new EntrySelector<>(EntrySelector.KV_VALUE)));
	}

    /**
     * Pair type the map stores; the no-argument constructor leaves key and value null.
     */
    public static class LocalKeyValuePair<K, V> extends KeyValuePair<K, V> {

        public LocalKeyValuePair() {
            super(null, null);
        }

        public LocalKeyValuePair(K key, V value) {
            super(key, value);
        }

        // Replaces the stored key of an existing entry.
        public static void setKey(LocalKeyValuePair<?, ?> kvPair, Object key) {
            ((LocalKeyValuePair) kvPair).key = key;
        }
    }

    /**
     * Default key equality: null-safe Objects.equals, so two null keys match.
     */
    public static final class DefaultComparator<K1> implements EqualityComparator<K1> {
        @Override
        public final boolean equals(final K1 x, final K1 y) {
            return Objects.equals(x, y);
        }
    }
}
