/*
 * Saves the tiles through the stored callback when run. Every kind value takes the same path, so
 * kind does not change what happens.
 */
package de.quadato.smokerapp.core.model;

public final class TilesChangedRunnable implements Runnable {

	public TilesChangedRunnable(ViewModel.TilesChangedCallback callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	public final ViewModel.TilesChangedCallback callback;

	public final int kind;

	@Override
	public void run() {
		switch (kind) {
			case 0:
				ViewModel.TilesChangedCallback.saveTiles(callback);
				break;
			case 1:
				ViewModel.TilesChangedCallback.saveTiles(callback);
				break;
			default:
				ViewModel.TilesChangedCallback.saveTiles(callback);
				break;
		}
	}
}
