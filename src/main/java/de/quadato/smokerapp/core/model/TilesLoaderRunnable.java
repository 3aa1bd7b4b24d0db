/*
 * Hands the tiles a loader produced to its view model, or a new collection built for the loader's
 * account when none were loaded.
 */
package de.quadato.smokerapp.core.model;

public final class TilesLoaderRunnable implements Runnable {
	public final Object loader;

	public TilesLoaderRunnable(Object p) {
		loader = p;
	}

	@Override
	public void run() {
		ViewModel.TilesLoader l = (ViewModel.TilesLoader) loader;
		TileCollection coll = l.loadedTiles;
		TileCollection fallback = new TileCollectionImplementation(l.account);
		if (coll == null)
			coll = fallback;

		l.viewModel.setTiles(coll);
	}
}
