/*
 * List kept in comparator order and stored in a ConcurrentArrayList: the first constructor copies
 * and sorts a given list once, and insert then puts each new element at its binary-search
 * position. Every method holds the inner list's sync lock, so a search and the add that follows it
 * run as one step against other SortedList callers.
 */
package de.quadato.common.collections;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.collections.observable.DiffObservableList;
import de.quadato.common.exceptions.ArgumentNullException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortedList<T> implements Serializable {
	private static final long serialVersionUID = -1862666454644475565L;
	private final Comparator<? super T> comparator;
	private final ConcurrentArrayList<T> list;
	public SortedList(DiffObservableList<T> list, Comparator<T> comparator) {
		if(list == null) throw new ArgumentNullException("list");
		this.comparator = comparator;
		final ArrayList<T> sortedList = new ArrayList<>(list);
		// A null comparator makes both sort and binarySearch use natural ordering.
		Collections.sort(sortedList, comparator);
		this.list = new ConcurrentArrayList<>(sortedList);
	}

	public SortedList(final Comparator<? super T> comparator) {
		this.list = new ConcurrentArrayList<>();
		this.comparator = comparator;
	}

	public final void insert(final T object) {
		synchronized(list.getSyncLock()) {
			int index = Collections.binarySearch(list, object, comparator);
			// A miss returns -(insertion point) - 1; for example, inserting 4 into [1, 3, 5] gives
			// -3, which becomes index 2. A hit inserts at the matched slot, before that equal
			// element.
			index = index < 0 ? -(index + 1) : index;
			list.add(index, object);
		}
	}

	public final void addAll(final ArrayList<T> objects) {
		synchronized(list.getSyncLock()) {
			// insert takes the same monitor again, which Java allows for the thread that already
			// owns it.
			for(T t:objects) {
				insert(t);
			}
		}
	}

	public final boolean contains(final T object) {
		synchronized(list.getSyncLock()) {
			return list.contains(object);
		}
	}

	public final boolean remove(final T object) {
		synchronized(list.getSyncLock()) {
			return list.remove(object);
		}
	}

	public final T[] toArray(final T[] array) {
		synchronized(list.getSyncLock()) {
			return list.toArray(array);
		}
	}

	public final ArrayList<T> toArrayList() {
		synchronized(list.getSyncLock()) {
			return new ArrayList<>(list);
		}
	}
}
