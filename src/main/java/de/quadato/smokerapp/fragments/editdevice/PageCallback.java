/*
 * Receives the save and cancel actions that EditDeviceFragmentData forwards.
 */
package de.quadato.smokerapp.fragments.editdevice;

interface PageCallback {
    void onSave();

    void onCancel();
}
