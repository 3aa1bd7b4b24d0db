/*
 * Actions the personal-info data object forwards to its owning page.
 */
package de.quadato.smokerapp.fragments.editpersonalinfo;

interface PageCallback
{
    void onCancel();

    void onSaveRequested();

    void onDeleteRequested();
}
