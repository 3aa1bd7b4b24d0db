package de.quadato.smokerapp.core;

/**
 * Used to enable or disable certain areas when a special action must be avoided.
 */
public interface NavigationHolder {

	/**
	 * Gets a value indicating whether certain areas may be selected.
	 *
	 * @return True if the user can navigate between fragments and false if it's impossible.
	 */
	boolean canNavigate();
}
