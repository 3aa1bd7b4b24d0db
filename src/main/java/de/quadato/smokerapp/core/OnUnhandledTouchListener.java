package de.quadato.smokerapp.core;

/**
 * Used to track the user interaction globally.
 */
public interface OnUnhandledTouchListener {
	/**
	 * This method will be invoked when an unhandled touch-event occured. That means no other view will intercept the event.
	 */
	void onUnhandledTouch();
}
