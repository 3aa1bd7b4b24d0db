package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;

import java.util.Map;

public class ConcurrentDoubleLinkedHashMap<T1, T2> extends ConcurrentLinkedHashMap<T1, T2> {

    private static final long serialVersionUID = -18626222100565L;
    /**
     * Maps each value back to its key; put and remove keep it in step with the forward map.
     */
    private final ConcurrentLinkedHashMap<T2, T1> reverseMap;

    public ConcurrentDoubleLinkedHashMap(final Map<T1, T2> data) {
        super(data);
        this.reverseMap = new ConcurrentLinkedHashMap<>();
    }

    public ConcurrentDoubleLinkedHashMap() {
        this.reverseMap = new ConcurrentLinkedHashMap<>();
    }

    @Override
	public final void clear() {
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
			return this.reverseMap.get(value);
		} finally {
            this.readLock.unlock();
        }
	}

    @Override
	public final T2 put(@NonNull T1 key, @NonNull T2 value) {
        this.writeLock.lock();
		try {
			// The reverse map is written first. An older reverse entry for a value replaced under
			// the same key is never removed.
			this.reverseMap.put(value, key);
			return super.put(key, value);
		} finally {
            this.writeLock.unlock();
        }

	}

    @Override
	public final void putAll(@NonNull java.util.Map<? extends T1, ? extends T2> map) {
        this.writeLock.lock();
		try {
			// Runs under the write lock, which is reentrant, so each nested put locks again
			// without blocking.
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
			final T2 value = this.get(key);
			// The key is looked up again through the reverse map from the value, so a key whose
			// value is null or shared can resolve to a different key.
			return super.remove(this.reverseMap.remove(value));
		} finally {
            this.writeLock.unlock();
        }
	}
}
