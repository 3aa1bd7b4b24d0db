/*
 * Callbacks a page uses to toggle the name editor, commit, cancel or save.
 */
package de.quadato.smokerapp.fragments.editstructure;

interface PageCallback {

	void showEditor();

	void hideEditor();

	void commitEdit();

	void onCancel();

	@SuppressWarnings("unused")
	void onUpdate();

}
