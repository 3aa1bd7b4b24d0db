package de.quadato.smokerapp.core.customdialog.events;

import androidx.annotation.NonNull;

import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;

/**
 * Requests a fragment to be shown as a custom dialog.
 */
public final class ShowCustomDialogEvent {

    /**
     * The fragment instance to show; the constructor stores it as given, without a null check.
     */
    public final CustomDialogFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment Fragment to show as a custom dialog.
     */
    public ShowCustomDialogEvent(final CustomDialogFragment fragment) { this.fragment = fragment; }

    /**
     * The text is the same for every fragment, so it does not identify which dialog was requested.
     */
    @Override
    @NonNull
    public final String toString() { return "ShowCustomDialogEvent"; }
}
