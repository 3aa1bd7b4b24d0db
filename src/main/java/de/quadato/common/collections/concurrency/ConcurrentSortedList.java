/*
 * Declares a serializable, iterable list whose iterator walks a copy of the backing ArrayList.
 * Changes made after iterator() returns are not seen by it, and changes through the iterator
 * affect only the copy.
 */
package de.quadato.common.collections.concurrency;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ConcurrentSortedList<T> implements Iterable<T>, Lockable, Serializable
{
	private static final long serialVersionUID = -1862622214475565L;
	protected SyncObject syncLock;
	private ReentrantReadWriteLock.WriteLock writeLock;
	private ReentrantReadWriteLock.ReadLock readLock;
	private List<T> list = new ArrayList<>();
	private Comparator<? super T> comparator;

	@Override
	public final SyncObj getSyncLock()
	{
		return this.syncLock;
	}

	@Override
	@NonNull
	public final Iterator<T> iterator()
	{
		return new ArrayList<>(this.list).listIterator();
	}
}
