/*
 * Provides a LinkedHashMap whose entries live in a private CustomLinkedHashMap guarded by a
 * ReentrantReadWriteLock, while the inherited storage stays empty. Reads take the read lock and
 * writes the write lock; entrySet, keySet and values return read-only snapshot copies in insertion
 * order. An optional EqualityComparator decides key matches in get, containsKey and remove, which
 * scan entries linearly, while put and putAll store through the backing map's own equals and
 * hashCode. Both locks come from one reentrant lock, so methods can call each other, and a
 * write-lock holder can also take the read lock.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;

import de.quadato.common.types.EqualityComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ConcurrentLinkedHashMap<K, V> extends LinkedHashMap<K, V> implements LockableMap<K, V>, Serializable {

    private static final long serialVersionUID = 64543546450865L;

    /**
     * Holds every entry; all access to it goes through the locks below.
     */
    private final CustomLinkedHashMap<K, V> map;
    protected final SyncObject syncLock = new SyncObject();
    protected final Lock writeLock;
    protected final Lock readLock;
    /**
     * Null means keys match by the stored key's equals.
     */
    protected final EqualityComparator<K> comparator;

    public ConcurrentLinkedHashMap() {
        super();
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
		this.map = new CustomLinkedHashMap<>(0);
        this.comparator = null;
	}

    public ConcurrentLinkedHashMap(final Map<K, V> data) {
        super();
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
		this.map = new CustomLinkedHashMap<>(0);
		// Null data gives an empty map.
		if (data != null) {
            this.map.putAll(data);
        }
        this.comparator = null;
	}

    public ConcurrentLinkedHashMap(final EqualityComparator<K> comparator) {
        super();
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
		this.map = new CustomLinkedHashMap<>(0);
		this.comparator = comparator;
	}

    public ConcurrentLinkedHashMap(final EqualityComparator<K> comparer, final Set<Entry<K, V>> data) {
        super();
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
		this.map = new CustomLinkedHashMap<>(0);
		// data must not be null here; entries are copied in its iteration order.
		for (Entry<K, V> entry : data) {
            this.map.put(entry.getKey(), entry.getValue());
        }
        this.comparator = comparer;
    }

    @Override
    public final SyncObj getSyncLock() {
        return this.syncLock;
    }

    @Override
    public void clear() {
        this.writeLock.lock();
        try {
            this.map.clear();
        } finally {
            this.writeLock.unlock();
        }
    }

    @NonNull
    @Override
    public final Object clone() {
        // The copy keeps the comparator and the snapshot's insertion order.
        this.readLock.lock();
        try {
            final Set<Entry<K, V>> set = this.entrySet();
            return new ConcurrentLinkedHashMap<>(this.comparator, set);
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        this.readLock.lock();
        try {
            // With a comparator, areEqual decides; without one, each stored key's equals is called
            // with the argument. Either way the keys are scanned from a snapshot, not hashed.
            if (this.comparator != null) {
                for (K k : this.keySet()) {
                    if (areEqual(this.comparator, k, (K) key)) {
                        return true;
                    }
                }
            } else {
                for (K k : this.keySet()) {
                    if (k.equals(key)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public boolean containsValue(Object value) {
        this.readLock.lock();
        try {
            // The comparator applies to keys only: both branches compare values by equals, the
            // first through null-safe Objects.equals.
            if (this.comparator != null) {
                for (V v : this.values()) {
                    if (Objects.equals(value, v)) {
                        return true;
                    }
                }
            } else {
                for (V v : this.values()) {
                    if (v.equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            this.readLock.unlock();
        }
    }

    public final K keyAt(final int index) {
        this.readLock.lock();
        try {
            // Copies the key set to an array on each call, so indexed access costs linear time;
            // the index follows insertion order, and an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            return (K) this.map.keySet().toArray()[index];
        } finally {
            this.readLock.unlock();
        }
    }

    @NonNull
    @Override
    public final Set<Entry<K, V>> entrySet() {
        this.readLock.lock();
        try {
            // Snapshot copy in a LinkedHashSet. Callers iterate this copy in insertion order.
            return Collections.unmodifiableSet(new LinkedHashSet<>(this.map.entrySet()));
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public V get(Object key) {
        this.readLock.lock();
        try {
            // Scans a snapshot instead of hashing, so keys match as in containsKey and remove.
            // Null means absent or mapped to null.
            if (this.comparator != null) {
                for (Entry<K, V> entry : this.entrySet()) {
                    if (areEqual(this.comparator, entry.getKey(), (K) key)) {
                        return entry.getValue();
                    }
                }
            } else {
                for (Entry<K, V> entry : this.entrySet()) {
                    if (entry.getKey().equals(key)) {
                        return entry.getValue();
                    }
                }
            }
            return null;
        } finally {
            this.readLock.unlock();
        }
    }

    public final V valueAt(final int index) {
        this.readLock.lock();
        try {
            // Same array copy as keyAt, over the values in insertion order.
            return (V) this.map.values().toArray()[index];
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public final boolean isEmpty() {
        this.readLock.lock();
        try {
            return this.map.isEmpty();
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    @NonNull
    public final Set<K> keySet() {
        this.readLock.lock();
        try {
            // LinkedHashSet copy, so the key snapshot keeps insertion order too.
            return Collections.unmodifiableSet(new LinkedHashSet<>(this.map.keySet()));
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public V put(@NonNull K key, V value) {
        this.writeLock.lock();
        try {
            // Stores through the backing map's hashing, not the comparator, and returns the prior
            // value or null.
            return this.map.put(key, value);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public void putAll(@NonNull java.util.Map<? extends K, ? extends V> m) {
        this.writeLock.lock();
        try {
            this.map.putAll(m);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V remove(Object key) {
        this.writeLock.lock();
        try {
            // Iterates a snapshot, so removing from the backing map inside the loop is allowed. A
            // stored null key matches only a null argument. Removal uses the stored key object, so
            // the backing map's hash lookup finds it even when the comparator matched a different
            // instance.
            for (Entry<K, V> entry : this.entrySet()) {
                if (entry.getKey() == null) {
                    if (key != null)
                        continue;
                    return this.map.remove(null);
                }
                if (this.comparator != null) {
                    if (areEqual(this.comparator, entry.getKey(), (K) key)) {
                        return this.map.remove(entry.getKey());
                    }
                } else if (entry.getKey().equals(key)) {
                    return this.map.remove(entry.getKey());
                }
            }
            return null;
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        this.writeLock.lock();
        try {
            // CustomLinkedHashMap keeps LinkedHashMap's check, which returns false, so no entry is
            // evicted.
            return CustomLinkedHashMap.evictEldest(this.map, eldest);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public final int size() {
        this.readLock.lock();
        try {
            return this.map.size();
        } finally {
            this.readLock.unlock();
        }
    }

    @NonNull
    @Override
    public Collection<V> values() {
        this.readLock.lock();
        try {
            // ArrayList copy of the values in insertion order, wrapped read-only.
            return Collections.unmodifiableCollection(new ArrayList<>(this.map.values()));
        } finally {
            this.readLock.unlock();
        }
    }

    // The defaults that LinkedHashMap and HashMap give below would use the empty inherited
    // storage, so they go through this map's own methods, as Map's defaults do, under its locks.

    @Override
    public V getOrDefault(Object key, V defaultValue) {
        this.readLock.lock();
        try {
            final V value = get(key);
            // containsKey separates a key mapped to null, which returns null, from an absent key,
            // which returns defaultValue.
            return value != null || containsKey(key) ? value : defaultValue;
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public void forEach(@NonNull BiConsumer<? super K, ? super V> action) {
        // No lock is held while action runs; it walks a snapshot, so action may change the map.
        for (Entry<K, V> entry : this.entrySet()) {
            action.accept(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void replaceAll(@NonNull BiFunction<? super K, ? super V, ? extends V> function) {
        // The write lock covers the whole pass; putting an existing key keeps its place, so
        // insertion order is unchanged.
        this.writeLock.lock();
        try {
            for (Entry<K, V> entry : this.entrySet()) {
                put(entry.getKey(), function.apply(entry.getKey(), entry.getValue()));
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V putIfAbsent(K key, V value) {
        this.writeLock.lock();
        try {
            final V old = get(key);
            // A key mapped to null counts as absent and is overwritten; put then returns that
            // null.
            return old != null ? old : put(key, value);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public boolean remove(Object key, Object value) {
        this.writeLock.lock();
        try {
            // containsKey is needed because get also returns null for an absent key: remove(k,
            // null) removes only if k is present.
            if (!Objects.equals(get(key), value) || !containsKey(key)) {
                return false;
            }
            remove(key);
            return true;
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        this.writeLock.lock();
        try {
            // As in remove(key, value), containsKey keeps replace(k, null, v) from adding an
            // absent key.
            if (!Objects.equals(get(key), oldValue) || !containsKey(key)) {
                return false;
            }
            put(key, newValue);
            return true;
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V replace(K key, V value) {
        this.writeLock.lock();
        try {
            // For an absent key nothing is stored and null is returned.
            return containsKey(key) ? put(key, value) : null;
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V computeIfAbsent(K key, @NonNull Function<? super K, ? extends V> mappingFunction) {
        this.writeLock.lock();
        try {
            final V old = get(key);
            // A null result from mappingFunction stores nothing, so the key stays absent.
            if (old != null) {
                return old;
            }
            final V value = mappingFunction.apply(key);
            if (value != null) {
                put(key, value);
            }
            return value;
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V computeIfPresent(K key, @NonNull BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        this.writeLock.lock();
        try {
            final V old = get(key);
            // A null old value counts as absent; a null remapped result removes the key through
            // store.
            return old == null ? null : store(key, remappingFunction.apply(key, old));
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V compute(K key, @NonNull BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        this.writeLock.lock();
        try {
            // The function sees null for an absent key; returning null removes the key.
            return store(key, remappingFunction.apply(key, get(key)));
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public V merge(K key, @NonNull V value, @NonNull BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
        this.writeLock.lock();
        try {
            final V old = get(key);
            // Example: with k -> 2 and a summing function, merge(k, 3, sum) stores 5; with k
            // absent it stores 3 without calling the function.
            return store(key, old == null ? value : remappingFunction.apply(old, value));
        } finally {
            this.writeLock.unlock();
        }
    }

    /** Puts a computed value, or removes the key for null, as Map's compute methods do. */
    private V store(K key, V value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
        return value;
    }

    /**
     * Subclass whose role here is to expose removeEldestEntry through evictEldest.
     */
    public static final class CustomLinkedHashMap<K1, V1> extends LinkedHashMap<K1, V1> implements Serializable {

        private static final long serialVersionUID = 64543546450866L;

        /**
         * The int argument is ignored.
         */
        public CustomLinkedHashMap(int i) {
            this();
        }

        // Exposes the protected eviction check of the backing map.
        public static boolean evictEldest(CustomLinkedHashMap map, Map.Entry entry) {
            return map.removeEldestEntry(entry);
        }

        private CustomLinkedHashMap() {}
    }

    /**
     * Identity is checked first, so two nulls match; otherwise the comparer decides if given, else
     * equals, with null on either side giving false. Example: areEqual(null, null, "x") is false.
     */
    public static <T, T1 extends T, T2 extends T> boolean areEqual(EqualityComparator<T> comparer, T1 obj1, T2 obj2) {
        if (obj1 == obj2)
            return true;
        if (comparer != null)
            return comparer.equals(obj1, obj2);
		return obj1 != null && obj2 != null && obj1.equals(obj2);
    }
}
