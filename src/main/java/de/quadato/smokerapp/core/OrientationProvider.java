package de.quadato.smokerapp.core;

/**
 * Provides information about the exposed orientation of the view.
 */
public interface OrientationProvider {
	/**
	 * Gets a value indicating whether the fragment can not be rotated.
	 *
	 * @return True when the entire fragment has only one valid orientation - landscape or portrait-mode, false if the
	 * user can rotate freely.
	 */
	boolean isOrientationFixed();

	/**
	 * Gets a value indicating whether the fragment wants to be shown in landscape mode.
	 *
	 * @return True if the fragment will be rotated into landscape mode, false if not.
	 */
	boolean isLandscape();
}
