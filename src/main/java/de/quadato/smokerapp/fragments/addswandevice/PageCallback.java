/*
 * Lets the fragment data reach its page for key validation, submit and cancel without knowing the
 * fragment class.
 */
package de.quadato.smokerapp.fragments.addswandevice;

interface PageCallback {
	void updateKeyError();

	void submit();

	void onCancelRequested();

}
