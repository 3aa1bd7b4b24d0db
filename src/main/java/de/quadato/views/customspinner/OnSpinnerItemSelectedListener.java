/*
 * Callback given the spinner and a position when an item is selected.
 */
package de.quadato.views.customspinner;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(final CustomSpinner spinner, final int position);
}
