/*
 * Actions ManageProfileFragmentData forwards to its host: save, delete confirmation and cancel.
 */
package de.quadato.smokerapp.fragments.manageprofile;

interface PageCallback {
    void onSave();

    void showDeleteDialog();

    void onCancel();
}
