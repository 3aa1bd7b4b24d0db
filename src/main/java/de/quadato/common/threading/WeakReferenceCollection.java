/*
 * Holds elements through WeakReferences in a CopyOnWriteArrayList, so the collection does not keep
 * an element alive and a collected element drops out. Each index walk (contains, size, toArray,
 * remove and the others) purges null or cleared references as it finds them. After a purge it
 * steps the index back, so the slot that moves into place is read too. Itr reads the same list
 * through an unmodifiable view and yields only values that are still reachable. Null values are
 * never stored, and size is recounted on every call.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeakReferenceCollection<T> implements Collection<T>, RandomAccess {
	public static final class Itr<E> implements Iterator<E> {

		public final List<WeakReference<E>> refs;
		/**
		 * Index where hasNext resumes scanning; next moves it to just past lastIndex.
		 */
		public int cursor;
		public int lastIndex = -1;
		/**
		 * Strong hold on the value that hasNext found, so it cannot be collected before next
		 * returns it.
		 */
		public E nextValue = null;

		public Itr(final CopyOnWriteArrayList<WeakReference<E>> ref) {
			super();
			// This is a view of the live list, not a copy, so later changes can show up in this
			// iteration; with no remove of its own, Iterator's default remove throws
			// UnsupportedOperationException.
			this.refs = Collections.unmodifiableList(ref);
		}

		@Override
		public final void finalize() throws Throwable {
			nextValue = null;
			super.finalize();
		}

		@Override
		public final boolean hasNext() {
			// A pending value makes repeated hasNext calls return true without scanning again.
			if (nextValue != null)
				return true;

			for (int i = cursor; i < refs.size(); ++i) {
				final Reference<E> ref = refs.get(i);
				if (ref == null) continue;
				final E val = ref.get();
				if (val != null) {
					nextValue = val;
					lastIndex = i;
					return true;
				}
			}

			return false;
		}

		@Override
		public final E next() {
			// e.g. with slots [a, cleared, b], the first next returns a and sets cursor to 1; the
			// second skips slot 1, returns b and sets cursor to 3.
			if (hasNext() && nextValue != null) {
				cursor = lastIndex + 1;
				final E ret = nextValue;
				nextValue = null;
				return ret;
			}

			throw new NoSuchElementException();
		}
	}

	public final CopyOnWriteArrayList<WeakReference<T>> elements;

	public WeakReferenceCollection() {
		super();
		elements = new CopyOnWriteArrayList<>();
	}

	/**
	 * Removes by position and clears the removed reference; an index already out of range, as
	 * after another thread shortened the list, is ignored.
	 */
	public final void removeAt(final int index) {
		try {
			final WeakReference<T> ref = elements.remove(index);
			if (ref != null)
				ref.clear();
		} catch (final ArrayIndexOutOfBoundsException malIndex) {
		}
	}

	/**
	 * Removes the given null or cleared reference by identity, so a slot that another thread
	 * already purged is not taken for the element shifted into its index. Returns i - 1.
	 */
	private int purge(@Nullable final WeakReference<T> ref, final int i) {
		elements.remove(ref);
		return i - 1;
	}

	@Override
	public final boolean add(final T value) {
		// Returns false for null and stores nothing.
		return value != null && elements.add(new WeakReference<>(value));
	}

	@Override
	public final boolean addAll(@NonNull final Collection<? extends T> collection) {
		boolean ret = true;
		for (final T val : collection)
			if (val == null || !add(val)) ret = false;
		return ret;
	}

	@Override
	public final void clear() {
		// Always removes slot 0, clearing each reference as it is dropped, until the list is
		// empty.
		while (!elements.isEmpty())
			removeAt(0);
	}

	@Override
	public final boolean contains(@Nullable final Object value) {
		// Calls equals on the stored value, so contains(null) is false by the equals contract.
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
				else if (val.equals(value)) return true;
			}
		}
		return false;
	}

	@Override public final boolean containsAll(@NonNull Collection<?> collection) {
		// Copy Collection to be able to remove values
		final ConcurrentArrayList<Object> copy = new ConcurrentArrayList<Object>(collection);
		// An empty argument never reaches the early return and is decided after the loop.
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
				// Value is in collection => removing all its occurrences and testing if there are more values
				else if (copy.remove(val)) {
					while (copy.remove(val)) ;
					// e.g. elements [a, b] with argument [a, a, b]: a removes both a's from the
					// copy, leaving [b], and b then empties the copy, so the result is true.
					if (copy.isEmpty()) return true;
				}
			}
		}
		return copy.isEmpty();
	}

	@Override
	public final boolean isEmpty() {
		return 0 == size();
	}

	@NonNull
	@Override
	public final Iterator<T> iterator() {
		return new Itr<T>(elements);
	}

	@Override
	public final boolean remove(@Nullable final Object value) {
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) {
					i = purge(ref, i);
					// A null argument matches the first null or cleared slot, which is purged and
					// reported as removed, e.g. remove(null) on [cleared, a] returns true and
					// leaves [a].
					if (value == null) return true;
				} else if (Objects.equals(value, val)) {
					removeAt(i);
					return true;
				}
			}
		}
		return false;
	}

	@Override public final boolean removeAll(@NonNull Collection<?> collection) {
		// A snapshot of the collection, for the membership tests below
		final ConcurrentArrayList<Object> copy = new ConcurrentArrayList<>(collection);
		boolean removed = false;
		// Every matching slot is removed, and removeAt(i--) steps back so the element shifted into
		// slot i is tested too, e.g. [a, a, b] with argument [a] leaves [b] and returns true.
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
					// Collection contains this value => remove it
				else if (copy.contains(val)) {
					// removing ref
					removeAt(i--);
					// remembering that something was removed
					removed = true;
				}
			}
		}
		return removed;
	}

	@Override
	public final boolean retainAll(@NonNull final Collection<?> collection) {
		// TODO Does nothing right now
		return false;
	}

	@Override
	public final int size() {
		// Counts only references that still hold a value, e.g. [a, cleared, b] purges the middle
		// slot, reads index 1 again and returns 2.
		int count = 0;
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
				else ++count;
			}
		}
		return count;
	}

	@NonNull
	@Override
	public final Object[] toArray() {
		// Collects live values into an ArrayList first, so the array length matches the values
		// still reachable during this walk.
		final ArrayList<Object> ret = new ArrayList<>();
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
				else ret.add(val);
			}
		}
		return ret.toArray();
	}

	@NonNull
	@Override
	public final <T1> T1[] toArray(@NonNull final T1[] vals) {
		final ArrayList<T> list = new ArrayList<>();
		for (int i = 0; i < elements.size(); ++i) {
			final WeakReference<T> ref = elements.get(i);
			if (ref == null) i = purge(ref, i);
			else {
				final T val = ref.get();
				if (val == null) i = purge(ref, i);
				else {
					list.add(val);
				}
			}
		}
		// ArrayList.toArray fills vals when it is large enough, setting the slot after the last
		// value to null, and otherwise allocates a new array of vals' runtime type.
		return list.toArray(vals);
	}
}
