/*
 * Same work as the first StructureFinder task: runWith casts its argument to a fetch-full-path
 * callback and calls onFinished on it.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

final class StructureFinder$3 extends WeakRunnable
{
	@Override
	public final void runWith(@NonNull final Object o)
	{
		final StructureFinder.FetchFullPathCallback fetchFullPathCallback = (StructureFinder.FetchFullPathCallback) o;
		fetchFullPathCallback.onFinished();
	}
}
