/*
 * Save and cancel actions that the company data forwards to its page.
 */
package de.quadato.smokerapp.fragments.editcompanyinfo;

interface PageCallback {
	void save();

	void onCancel();
}
