/*
 * Holds a String in an AtomicReference that starts as null, next to a read/write lock pair from
 * one ReentrantReadWriteLock. toString hands back the current reference directly.
 */
package de.quadato.common.threading.atomic;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AtomicString implements Serializable
{
	private final Lock readLock;
	private final Lock writeLock;
	
	private final AtomicReference<String> value;
	
	public AtomicString()
	{
		super();
		
		ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
		
		this.readLock = rwl.readLock();
		this.writeLock = rwl.writeLock();
		
		this.value = new AtomicReference<>(null);
	}
	
	@Override
	@NonNull
	public final String toString()
	{
		// The AtomicReference read alone gives visibility of the latest set, so no lock is taken
		// here.
		return this.value.get();
	}
}
