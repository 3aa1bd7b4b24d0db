/*
 * Task on the WeakRunnable base whose runWith casts its argument to a StructureFinder
 * fetch-full-path callback and tells that callback the fetch has finished.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class StructureFinder$1 extends WeakRunnable
{
	@Override
	public final void runWith(@NonNull final Object o)
	{
		final StructureFinder.FetchFullPathCallback fetchFullPathCallback = (StructureFinder.FetchFullPathCallback) o;
		fetchFullPathCallback.onFinished();
	}

	// Construction always fails.
	public StructureFinder$1()
	{
		throw null;
	}
}
