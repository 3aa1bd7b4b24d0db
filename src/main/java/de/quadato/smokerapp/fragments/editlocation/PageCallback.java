/*
 * Receives the save, delete, cancel and update actions that EditLocationData forwards.
 */
package de.quadato.smokerapp.fragments.editlocation;

interface PageCallback {
    void onSave();

    void onDelete();

    void onCancel();

    void onUpdate();
}
