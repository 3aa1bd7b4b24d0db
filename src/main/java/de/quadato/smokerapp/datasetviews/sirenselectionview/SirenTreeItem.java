/*
 * An immutable item for one structure in the siren tree, holding its uuid, display text, icon
 * resource and a path.
 */
package de.quadato.smokerapp.datasetviews.sirenselectionview;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
class SirenTreeItem {

	private final @NonNull String text;

	private final @DrawableRes int icon;

	private final @NonNull String uuid;

	private final @NonNull String path;

	public SirenTreeItem(final @NonNull String uuid, final @NonNull String text,
	                     final @DrawableRes int iconRes, final String path) {
		this.uuid = uuid;
		// A null text becomes an empty string, so getText never returns null.
		this.text = text != null ? text : "";
		this.icon = iconRes;
		this.path = path;
	}

	public SirenTreeItem(final @NonNull SirenTreeItem parent, final @NonNull String uuid,
	                     final @NonNull String text, final @DrawableRes int iconRes) {
		this.uuid = uuid;
		this.text = text != null ? text : "";
		this.icon = iconRes;
		this.path = parent.path + "\\" + uuid;
	}

	/**
	 * Copies every field except text. A null text keeps the original, and the path is taken over
	 * as it is rather than recomputed.
	 */
	public static @NonNull SirenTreeItem ChangeValues(final @NonNull SirenTreeItem original,
	                                                  final @Nullable String text) {
		return new SirenTreeItem(
				original.uuid,
				text != null ? text : original.text,
				original.icon,
				original.path
		);
	}

	public @NonNull String getUuid() {
		return this.uuid;
	}

	public @NonNull String getText() {
		return this.text;
	}

	public @DrawableRes int getIcon() {
		return this.icon;
	}

	public String getPath() {
		return path;
	}
}
