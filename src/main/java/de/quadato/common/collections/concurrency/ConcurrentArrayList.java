/*
 * List backed by an ArrayList behind a ReentrantReadWriteLock: queries take the read lock and
 * changes take the write lock. Lookups by object (contains, indexOf, lastIndexOf, remove and
 * retainAll) match through the EqualityComparator instead of equals, while removeAll delegates to
 * ArrayList. Iterators, sub-lists and arrays come from a copy made under the read lock, so they
 * never see or cause later changes. A separate SyncObject is handed out through getSyncLock for
 * callers that need several calls to run as one step.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.EqualityComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressWarnings({"MethodDoesntCallSuperMethod", "unused", "WeakerAccess"})
public class ConcurrentArrayList<T> implements List<T>, Serializable, LockableList<T> {
	private static final long serialVersionUID = -6770878935396487495L;

	// No method here takes this object, and holding it does not block the read or write lock.
	private final SyncObject syncLock = new SyncObject();

	@Override
	public final SyncObj getSyncLock() {
		return syncLock;
	}

	private final String TAG = "ConcurrentArrayList";
	private final ReentrantReadWriteLock.ReadLock readLock;
	private final ReentrantReadWriteLock.WriteLock writeLock;
	{
		final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
		this.readLock = lock.readLock();
		this.writeLock = lock.writeLock();
	}

	private final int maxLength;
	private final List<T> list;
	private final EqualityComparator<T> comparator;

	public ConcurrentArrayList() {
		this.maxLength = Integer.MAX_VALUE;
		this.list = new ArrayList<>();
		this.comparator = new EntrySelector(2);
	}

	// The elements are copied into a new ArrayList, so later changes to initial do not reach this
	// list.
	public ConcurrentArrayList(final Collection<? extends T> initial) {
		if(initial == null) throw new ArgumentNullException("initial");
		this.maxLength = Integer.MAX_VALUE;
		this.list = new ArrayList<>(initial);
		this.comparator = new EntrySelector(3);
	}

	public ConcurrentArrayList(final @Nullable EqualityComparator<T> comparator) {
		this.maxLength = Integer.MAX_VALUE;
		this.list = new ArrayList<>();
		this.comparator = comparator;
	}

	public ConcurrentArrayList(final Collection initial, final @Nullable Comparator comparator) {
		if(initial == null) throw new ArgumentNullException("initial");
		this.maxLength = Integer.MAX_VALUE;
		this.list = new ArrayList<>(initial);
		this.comparator = comparator == null ? new EntrySelector(4) : comparator;
	}

	@Override
	public final void add(final int location, final T object) {
		writeLock.lock();
		try {
			list.add(location, object);
		} finally {
			writeLock.unlock();
		}
		// The size check runs after the lock is released, so when it throws, the element is
		// already stored.
		if(size() > maxLength) throw new IndexOutOfBoundsException("Size exceeded maximum size: " + maxLength);
	}

	@Override
	public final boolean add(final T object) {
		final boolean result;
		writeLock.lock();
		try {
			result = list.add(object);
		} finally {
			writeLock.unlock();
		}
		if(size() > maxLength) throw new IndexOutOfBoundsException("Size exceeded maximum size: " + maxLength);
		return result;
	}

	@Override
	public final boolean addAll(final int location, @NonNull final Collection<? extends T> objects) {
		final boolean result;
		writeLock.lock();
		try {
			// The objects are inserted starting at location.
			result = list.addAll(location, objects);
		} finally {
			writeLock.unlock();
		}
		if(size() > maxLength) throw new IndexOutOfBoundsException("Size exceeded maximum size: " + maxLength);
		return result;
	}

	@Override
	public final boolean addAll(@NonNull final Collection<? extends T> objects) {
		final boolean result;
		writeLock.lock();
		try {
			result = list.addAll(objects);
		} finally {
			writeLock.unlock();
		}
		if(size() > maxLength) throw new IndexOutOfBoundsException("Size exceeded maximum size: " + maxLength);
		return result;
	}

	@Override
	public final void clear() {
		writeLock.lock();
		try {
			list.clear();
		} finally {
			writeLock.unlock();
		}
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public final boolean contains(final Object object) {
		readLock.lock();
		try {
			// Here the stored element is the first argument and the probe the second, as in
			// indexOf and retainAll; lastIndexOf and remove pass the probe first, which matters
			// for an asymmetric comparator.
			for(final T o:new ArrayList<>(list)) {
				if(comparator.equals(o, (T)object)) return true;
			}
		} finally {
			readLock.unlock();
		}
		return false;
	}

	@Override
	public final boolean containsAll(@NonNull final Collection<?> collection) {
		readLock.lock();
		try {
			for(final Object o:collection) {
				// contains takes the read lock again, which a ReentrantReadWriteLock allows; an
				// empty collection yields true.
				if(!contains(o)) return false;
			}
		} finally {
			readLock.unlock();
		}
		return true;
	}

	@Override
	@SuppressWarnings("MethodWithMultipleReturnPoints")
	public final T get(final int location) {
		readLock.lock();
		try {
			try {
				return list.get(location);
			} catch(final IndexOutOfBoundsException e) {
				e.printStackTrace();
				return null;
			}
		} finally {
			readLock.unlock();
		}
	}

	@Override
	@SuppressWarnings("ForLoopReplaceableByForEach")
	public final int indexOf(final Object object) {
		readLock.lock();
		try {
			final ArrayList<T> temp = new ArrayList<>(list);
			// Returns the first match; for [a, b, a], indexOf(a) is 0 while lastIndexOf(a) is 2.
			for(int i = 0; i < temp.size(); i++) {
				if(comparator.equals(temp.get(i), (T)object)) return i;
			}
			return -1;
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public final boolean isEmpty() {
		readLock.lock();
		try {
			return list.isEmpty();
		} finally {
			readLock.unlock();
		}
	}

	@NonNull
	@Override
	public final Iterator<T> iterator() {
		readLock.lock();
		try {
			// The iterator walks a snapshot, so its remove changes only the copy.
			return new ArrayList<>(list).iterator();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	@SuppressWarnings("ForLoopReplaceableByForEach")
	public final int lastIndexOf(final Object object) {
		readLock.lock();
		try {
			final Object[] temp = list.toArray();
			for(int i = temp.length - 1; i >= 0; i--) {
				if(comparator.equals((T)object, (T)temp[i])) return i;
			}
			return -1;
		} finally {
			readLock.unlock();
		}
	}

	@SuppressWarnings("ListIterator")
	@NonNull
	@Override
	public final ListIterator<T> listIterator() {
		readLock.lock();
		try {
			return new ArrayList<>(list).listIterator();
		} finally {
			readLock.unlock();
		}
	}

	@SuppressWarnings("ListIterator")
	@NonNull
	@Override
	public final ListIterator<T> listIterator(final int location) {
		readLock.lock();
		try {
			return new ArrayList<>(list).listIterator(location);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public final T remove(final int location) {
		writeLock.lock();
		try {
			// Unlike get, a bad index here throws the IndexOutOfBoundsException from ArrayList.
			return list.remove(location);
		} finally {
			writeLock.unlock();
		}
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public final boolean remove(final Object object) {
		writeLock.lock();
		try {
			for(final T o:new ArrayList<>(list)) {
				// The match is found with the comparator, but ArrayList.remove then drops the
				// first element that is equal by equals to that match.
				if(comparator.equals((T)object, o)) return list.remove(o);
			}
			return false;
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public final boolean removeAll(@NonNull final Collection<?> collection) {
		writeLock.lock();
		try {
			// Membership is tested the way ArrayList.removeAll tests it, with equals, not with the
			// comparator.
			return list.removeAll(collection);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	@SuppressWarnings({"ForLoopReplaceableByForEach", "IfCanBeSwitch"})
	public final boolean retainAll(@NonNull final Collection<?> collection) {
		// For [a, b, c] retaining {b}: a is removed and b slides to index 0, b is kept, and c is
		// removed, leaving [b] and returning true. An empty collection empties the list. remove
		// takes the write lock again, which is reentrant for the thread that holds it.
		boolean modified = false;
		writeLock.lock();
		try {
			int i = 0;
			while(i < list.size()) {
				boolean retained = false;
				for(final Object o:collection) {
					if(comparator.equals(this.list.get(i), (T)o)) {
						retained = true;
						break;
					}
				}
				// after a removal the next element moves to index i, so i only advances otherwise
				if(retained || !remove(this.list.get(i))) i++;
				else modified = true;
			}
		} finally {
			writeLock.unlock();
		}
		return modified;
	}

	@Override
	public final T set(final int location, final T object) {
		writeLock.lock();
		try {
			// Returns the element previously at location; a bad index throws.
			return list.set(location, object);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public final int size() {
		readLock.lock();
		try {
			return list.size();
		} finally {
			readLock.unlock();
		}
	}

	@NonNull
	@Override
	public final List<T> subList(final int start, final int end) {
		readLock.lock();
		try {
			// The sub-list is a view of a copy, so writes to it never reach this list.
			return new ArrayList<>(list).subList(start, end);
		} finally {
			readLock.unlock();
		}
	}

	@NonNull
	@Override
	public final Object[] toArray() {
		readLock.lock();
		try {
			return new ArrayList<>(list).toArray();
		} finally {
			readLock.unlock();
		}
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@Override
	public final <T1> T1[] toArray(@NonNull final T1[] array) {
		readLock.lock();
		try {
			// A large enough array is filled from the snapshot; otherwise a new array of the same
			// runtime type is returned.
			return new ArrayList<>(list).toArray(array);
		} finally {
			readLock.unlock();
		}
	}
}
