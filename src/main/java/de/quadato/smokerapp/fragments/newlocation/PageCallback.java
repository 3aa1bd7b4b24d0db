/*
 * Actions that the new-location screen forwards to its host.
 */
package de.quadato.smokerapp.fragments.newlocation;

import android.view.View;

interface PageCallback {
    void onDismiss();
    void onViewClick(View view);
    void onConfirm();
}
