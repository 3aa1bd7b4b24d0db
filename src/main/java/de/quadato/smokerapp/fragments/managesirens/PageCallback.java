/*
 * Actions that the siren management screen forwards to its fragment.
 */
package de.quadato.smokerapp.fragments.managesirens;

interface PageCallback {
    void saveSirens();
    void onCancel();
}
