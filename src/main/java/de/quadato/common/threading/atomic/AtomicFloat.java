/*
 * Holds a float behind a read/write lock pair taken from one ReentrantReadWriteLock. The value
 * lives in a mutable Value box that starts at 0. toString reads it under the read lock.
 */
package de.quadato.common.threading.atomic;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AtomicFloat implements Serializable
{
	/**
	 * A mutable box for the float: the final field below always points at the same box, so only
	 * its contents change.
	 */
	public static final class Value
	{
		public float value;
	}
	
	private final Lock readLock;
	private final Lock writeLock;
	
	private final Value value = new Value();
	
	public AtomicFloat()
	{
		super();
		
		ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
		
		this.readLock = rwl.readLock();
		this.writeLock = rwl.writeLock();
		
		this.value.value = 0f;
	}
	
	@Override
	@NonNull
	public final String toString()
	{
		// The read lock lets several readers in at once while shutting out any thread that holds
		// the matching write lock. The unlock in finally releases it even if formatting throws.
		this.readLock.lock();
		
		try
		{
			return Float.toString(this.value.value);
		}
		finally
		{
			this.readLock.unlock();
		}
	}
}
