/*
 * Lists three view modes, each with a numeric value that toString maps to a localized display
 * name, falling back to the constant's name for any other value.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;

public enum ViewMode {
	Tiles(1), List(2), Map(3);

	private final int value;

	ViewMode(int value) {
		this.value = value;
	}

	@NonNull
	@Override
	public String toString() {
		switch (value) {
			case 1: return Strings.getString(R.string.type_viewmode_tiles);
			case 2: return Strings.getString(R.string.type_viewmode_list);
			case 3: return Strings.getString(R.string.type_viewmode_map);
			default: return super.toString();
		}
	}
}
