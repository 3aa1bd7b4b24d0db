/*
 * Runnable whose runWith treats its argument as a StructureFinder.FetchFullPathCallback and calls
 * onFinished on it, passing no result.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.types.WeakRunnable;

/**
 * Weakly bound runnable that reports completion to the callback if it is still alive.
 */
final class BuildingNotFoundRunnable extends WeakRunnable
{
	@Override
	public final void runWith(@NonNull final Object o)
	{
		// The referent must be a FetchFullPathCallback or this cast throws ClassCastException.
		final StructureFinder.FetchFullPathCallback finisher = (StructureFinder.FetchFullPathCallback) o;
		new Exception("Building not found.");
		// onFinished takes no arguments, so the callback receives nothing beyond the call itself.
		finisher.onFinished();
	}

	// Construction always fails.
	public BuildingNotFoundRunnable()
	{
		throw null;
	}
}
