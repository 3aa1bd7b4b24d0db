/*
 * Maps a SirenTreeItem to its uuid; every mode value, not only 0, reaches the same branch.
 */
package de.quadato.smokerapp.datasetviews.sirenselectionview;

import de.quadato.common.types.Selector;

public final class UuidSelector implements Selector<SirenTreeItem, String> {

	public final int mode;

	public UuidSelector(final int mode) {
		this.mode = mode;
	}

	@Override
	public final String select(final SirenTreeItem item) {
		switch (this.mode) {
			default:
			case 0:
				return item.getUuid();
		}
	}
}
