/*
 * Keeps a forward key-to-value map and a reverse value-to-key map in step, so getKeyForValue can
 * find a key from its value. Every mutation takes the inherited write lock, updates the forward
 * map through the superclass and then adjusts the reverse map. When several keys hold the same
 * value, the reverse map points to the key written last, and removing an older key leaves that
 * link alone.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;

import java.util.Map;

public class ConcurrentDoubleLinkedHashMap<T1, T2> extends ConcurrentLinkedHashMap<T1, T2> {

    private static final long serialVersionUID = -18626222100565L;
    /**
     * Value-to-key index, kept in step by put, putAll, remove and clear.
     */
    private final ConcurrentLinkedHashMap<T2, T1> reverseMap;

    public ConcurrentDoubleLinkedHashMap(final Map<T1, T2> data) {
        super(data);
        this.reverseMap = new ConcurrentLinkedHashMap<>();
        // When two keys in data share a value, the later one in data's iteration order wins in the
        // reverse map.
        for (final Map.Entry<T1, T2> entry : data.entrySet()) {
            this.reverseMap.put(entry.getValue(), entry.getKey());
        }
    }

    public ConcurrentDoubleLinkedHashMap() {
        this.reverseMap = new ConcurrentLinkedHashMap<>();
    }

    @Override
	public final void clear() {
        // The inherited lock is reentrant, so super.clear() taking it again inside this block does
        // not block.
        this.writeLock.lock();
		try {
			this.reverseMap.clear();
			super.clear();
		} finally {
            this.writeLock.unlock();
        }
	}

	public final T1 getKeyForValue (T2 value) {
        this.readLock.lock();
		try {
			// Returns null when no key maps to value.
			return this.reverseMap.get(value);
		} finally {
            this.readLock.unlock();
        }
	}

    @Override
	public final T2 put(@NonNull T1 key, @NonNull T2 value) {
        this.writeLock.lock();
		try {
			// The forward map is written first. An older reverse entry for a value replaced under
			// the same key is removed when it still points to this key.
			final T2 previous = super.put(key, value);
			// Example: after put(a, 1), put(a, 2) returns 1, finds the reverse link 1 -> a and
			// drops it, then records 2 -> a. The match uses key.equals, not the map's comparator.
			if (previous != null && key.equals(this.reverseMap.get(previous))) {
				this.reverseMap.remove(previous);
			}
			this.reverseMap.put(value, key);
			return previous;
		} finally {
            this.writeLock.unlock();
        }

	}

    @Override
	public final void putAll(@NonNull java.util.Map<? extends T1, ? extends T2> map) {
        // Held across the loop so the whole batch is applied under one write-lock hold; each put
        // retakes the reentrant lock.
        this.writeLock.lock();
		try {
			for (final T1 key : map.keySet()) {
				this.put(key, map.get(key));
			}
		} finally {
            this.writeLock.unlock();
        }
	}

    @Override
	public final T2 remove(final Object key) {
        this.writeLock.lock();
		try {
			final T2 value = super.remove(key);
			// The reverse entry is removed only when it still points to the removed key.
			if (value != null) {
				// Example: with a -> 1 and b -> 1 the reverse map holds 1 -> b, so remove(a) keeps
				// that link.
				final T1 mapped = this.reverseMap.get(value);
				if (mapped != null && mapped.equals(key)) {
					this.reverseMap.remove(value);
				}
			}
			return value;
		} finally {
            this.writeLock.unlock();
        }
	}
}
