/*
 * Actions the registration page reports to its host; ManageRegistrationsData calls them when a
 * callback is set.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

interface PageCallback {
    void onCancel();

    void onFinished();

    void onEditRequested();

    void onSaveRequested();

    void onRemoveRequested();
}
